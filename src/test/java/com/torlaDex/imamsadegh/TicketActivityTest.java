/*
 * Tests TicketActivity, which shows one ticket thread and sends replies, or creates a ticket when
 * started with newTicket set to 1. Threads are opened with the same extras the ticket list puts in
 * its intent. Results are judged by the rendered rows, the message field and the backend log,
 * where each send request leaves a "POST v1/ticket/send" line.
 */
package com.torlaDex.imamsadegh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TicketActivityTest extends TestBackend {
    /**
     * View types of the thread adapter; the tests expect RIGHT for the signed-in user's own
     * messages.
     */
    private static final int LEFT = 0, RIGHT = 1;

    /** The screen as a row of the ticket list opens it. */
    private static TicketActivity thread(int id, String subject) {
        // newTicket 0 opens an existing thread; parent_id selects it and subject fills its header.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketActivity.class)
                .putExtra("newTicket", 0).putExtra("parent_id", id).putExtra("subject", subject);
        TicketActivity activity = Robolectric.buildActivity(TicketActivity.class, intent).setup().get();
        TestBackend.settle();
        return activity;
    }

    /** Message text and side of each item of the thread. */
    private static String messages(TicketActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_Ticket);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            // Each row becomes "text >" for RIGHT or "text <" otherwise, one per line, so a whole
            // thread is compared as one string; every row must be laid out, or its holder is null.
            s.append(TicketFragmentTest.text(h, R.id.txt_show_message)).append(h.getItemViewType() == RIGHT ? " >" : " <").append('\n');
        }
        return s.toString();
    }

    private static TextView field(TicketActivity activity, int id) {
        return activity.findViewById(id);
    }

    private static int sends() throws Exception {
        // Counts send requests over the whole log by splitting on the line prefix; the -1 limit
        // keeps trailing empty parts, so a log with two such lines gives three parts and a count
        // of 2.
        return TestBackend.log().split("POST v1/ticket/send ", -1).length - 1;
    }

    @Test
    public void replyFromTheListIsSentLoggedClearedAndShownAfterReload() throws Exception {
        signIn("john", "john12345");
        HomeActivity home = TicketFragmentTest.ticketTab().get();
        ((RecyclerView) home.findViewById(R.id.recycler_ListTicket)).findViewHolderForAdapterPosition(0).itemView.performClick();
        TicketActivity activity = Robolectric.buildActivity(TicketActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestBackend.settle();
        assertEquals("Certificate", field(activity, R.id.tv_subject).getText().toString());
        assertEquals("Do I get a certificate? >\n", messages(activity));

        field(activity, R.id.txt_message).setText("Which courses count?");
        activity.findViewById(R.id.btn_send).performClick();
        TestBackend.settle();
        assertEquals("", field(activity, R.id.txt_message).getText().toString());
        // The backend logs an accepted ticket message under the user's id; after settling, the
        // field is cleared and the reloaded thread shows the reply.
        assertTrue(TestBackend.log().contains("log user 3 ticket: "));
        assertEquals("Do I get a certificate? >\nWhich courses count? >\n", messages(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void threadShowsOwnMessagesRightAndAnEmptyReplyIsNotSent() throws Exception {
        signIn("ali", "ali12345");
        TicketActivity activity = thread(1, "ویدیو");
        assertEquals("ویدیو پخش نمی‌شود >\nبرنامه را به‌روز کنید <\n", messages(activity));

        int sent = sends();
        // Sending with an empty message puts an error on the field and leaves the send count
        // unchanged.
        activity.findViewById(R.id.btn_send).performClick();
        TestBackend.settle();
        assertNotNull(field(activity, R.id.txt_message).getError());
        assertEquals(sent, sends());
    }

    @Test
    public void replyTheBackendDoesNotTakeStaysInTheField() throws Exception {
        signIn("ali", "ali12345");
        TicketActivity activity = thread(3, "ثبت نام");
        // Log snapshot taken before sending, so only lines written by this send are searched
        // below.
        String log = TestBackend.log();
        field(activity, R.id.txt_message).setText("Any news?");
        activity.findViewById(R.id.btn_send).performClick();
        TestBackend.settle();
        // The backend refuses this reply: the text stays in the field, no ticket message is logged
        // and the thread keeps its single message.
        assertEquals("Any news?", field(activity, R.id.txt_message).getText().toString());
        assertFalse(TestBackend.log().substring(log.length()).contains("ticket: "));
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recycler_Ticket)).getAdapter().getItemCount());
    }

    @Test
    public void newTicketNeedsSubjectThenMessage() throws Exception {
        signIn("mike", "mike12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketActivity.class).putExtra("newTicket", 1);
        TicketActivity activity = Robolectric.buildActivity(TicketActivity.class, intent).setup().get();
        int sent = sends();
        field(activity, R.id.txt_message).setText("Hello");
        activity.findViewById(R.id.btn_send).performClick();
        // The subject is checked first, so a message alone is refused with an error on the subject
        // field.
        assertNotNull(field(activity, R.id.txt_subject).getError());

        field(activity, R.id.txt_subject).setText("Exams");
        field(activity, R.id.txt_message).setText("");
        activity.findViewById(R.id.btn_send).performClick();
        assertNotNull(field(activity, R.id.txt_message).getError());
        // Settling before counting makes sure no send is still in flight when the log is compared.
        TestBackend.settle();
        assertEquals(sent, sends());
        assertFalse(activity.isFinishing());
    }
}
