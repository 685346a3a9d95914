/*
 * Tests the ticket tab of HomeActivity. It checks the rows' subject, date and status, dates drawn
 * in the Jalali or the Gregorian calendar according to the account, the spinning wheel and the
 * toast after a failed load, and the intents for opening a thread or starting a ticket. ticketTab,
 * row and text are shared with TicketActivityTest, which opens threads from this same list. The
 * last test also checks that the list loads again when the home screen returns to the front.
 */
package com.torlaDex.imamsadegh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TicketFragmentTest extends TestBackend {

    /** HomeActivity with its ticket tab chosen, as the bottom navigation does. */
    static ActivityController<HomeActivity> ticketTab() {
        // Selecting the item on the bottom navigation swaps in the ticket tab as a tap would;
        // settle then lets the list request answer.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        ((BottomNavigationView) home.get().findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_ticket);
        TestBackend.settle();
        return home;
    }

    static RecyclerView list(ActivityController<HomeActivity> home) {
        return home.get().findViewById(R.id.recycler_ListTicket);
    }

    /** Subject, date and status label of a row. */
    static String row(RecyclerView list, int position) {
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        // Joins three text views with " | " so a whole row is checked in one assertion.
        return text(h, R.id.txt_subject) + " | " + text(h, R.id.txt_dateMessageRep) + " | " + text(h, R.id.status_message);
    }

    static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsJalaliDatesAndStatusesAndOpensThreadsAndNewTicket() throws Exception {
        signIn("ali", "ali12345");
        ActivityController<HomeActivity> home = ticketTab();
        RecyclerView list = list(home);
        HomeActivity activity = home.get();

        assertEquals(2, list.getAdapter().getItemCount());
        // This account's dates appear in the Jalali calendar, with hours and minutes not
        // zero-padded, as in 9:7.
        assertEquals("ثبت نام | 1402/11/12 8:30 | " + activity.getString(R.string.closed), row(list, 0));
        assertEquals("ویدیو | 1402/12/15 9:7 | " + activity.getString(R.string.answered), row(list, 1));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent thread = shadowOf(activity).getNextStartedActivity();
        assertEquals(TicketActivity.class.getName(), thread.getComponent().getClassName());
        // A row opens its existing thread: newTicket 0, the row's id as parent_id and its subject;
        // the -1 defaults make a missing extra fail.
        assertEquals(0, thread.getIntExtra("newTicket", -1));
        assertEquals(1, thread.getIntExtra("parent_id", -1));
        assertEquals("ویدیو", thread.getStringExtra("subject"));

        activity.findViewById(R.id.fab_newTicket).performClick();
        Intent create = shadowOf(activity).getNextStartedActivity();
        assertEquals(TicketActivity.class.getName(), create.getComponent().getClassName());
        assertEquals(1, create.getIntExtra("newTicket", -1));
    }

    @Test
    public void failedLoadStopsTheWheelAndIsTold() throws Exception {
        signIn("ali", "ali12345");
        // Offline is installed before the tab loads, so the list request fails: the wheel is
        // hidden and the connection error is toasted.
        offline();
        RecyclerView list = list(ticketTab());
        // The wheel is found through the list's parent view.
        assertEquals(View.INVISIBLE, ((View) list.getParent()).findViewById(R.id.progress_wheel).getVisibility());
        assertEquals(list.getContext().getString(R.string.Error_ConnectToServer), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void englishUserSeesGregorianDatesAndPendingLabel() throws Exception {
        signIn("john", "john12345");
        RecyclerView list = list(ticketTab());
        // Dates for this account are Gregorian with unpadded minutes, as in 12:0, and the ticket
        // carries the pending label.
        assertEquals("Certificate | 2024/4/10 12:0 | " + list.getContext().getString(R.string.pending), row(list, 0));
    }

    @Test
    public void newTicketIsSentAsParentAndListedWhenTheTabShowsAgain() throws Exception {
        signIn("sara", "sara12345");
        ActivityController<HomeActivity> home = ticketTab();
        assertEquals(0, list(home).getAdapter().getItemCount());

        home.get().findViewById(R.id.fab_newTicket).performClick();
        Intent create = shadowOf(home.get()).getNextStartedActivity();
        // Home is paused and stopped as when the ticket screen covers it, so restart and resume
        // below replay the return to it.
        home.pause().stop();
        TicketActivity ticket = Robolectric.buildActivity(TicketActivity.class, create).setup().get();
        ((TextView) ticket.findViewById(R.id.txt_subject)).setText("Books");
        ((TextView) ticket.findViewById(R.id.txt_message)).setText("Where are the books?");
        ticket.findViewById(R.id.btn_send).performClick();
        TestBackend.settle();
        // A ticket the backend accepts finishes its screen and is logged under the user's id.
        assertTrue(ticket.isFinishing());
        assertTrue(TestBackend.log().contains("log user 4 ticket: "));

        // Returning to home must load the list again, which now holds the new ticket as its only,
        // pending row.
        home.restart().resume();
        TestBackend.settle();
        RecyclerView list = list(home);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(row(list, 0).startsWith("Books | "));
        assertTrue(row(list, 0).endsWith(" | " + list.getContext().getString(R.string.pending)));
    }
}
