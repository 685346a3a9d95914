/*
 * Delivers messages to MyFirebaseMessagingService and checks the notification posted under id 200,
 * the intent behind it and the sound it plays. listenForSounds registers the raw notification
 * sound as a 500 ms media item and records every player the app creates, so playedOnce can require
 * exactly one started player with that source. receive builds a data message from a title, a
 * message, ln and optional key/value pairs. A message whose ln differs from the saved "My_Lang"
 * posts nothing, so the lookup returns null.
 */
package com.torlaDex.imamsadegh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.torlaDex.imamsadegh.Api.Get_Info;
import com.torlaDex.imamsadegh.Notification.services.MyFirebaseMessagingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest extends TestBackend {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The resource URI must equal the data source the app sets on its player; otherwise the equals
     * in playedOnce fails.
     */
    private final DataSource sound = DataSource.toDataSource(app, Uri.parse("android.resource://com.torlaDex.imamsadegh/raw/notification"));
    /** The players the app made. */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void listenForSounds() {
        // MediaInfo(500, 0) gives the sound a 500 ms duration and no preparation delay, so a
        // player set to this source can start.
        ShadowMediaPlayer.addMediaInfo(sound, new ShadowMediaPlayer.MediaInfo(500, 0));
        // The listener records every player that is created, including ones never started, so
        // playedOnce can detect extra players.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // A ringtone sounds only while the ringer is not silent.
        app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
    }

    /** Whether res/raw/notification was started once, and nothing else. */
    private boolean playedOnce() {
        // A second player, another source or a player that was never started all make this false.
        return players.size() == 1 && sound.equals(players.get(0).getDataSource())
                && players.get(0).getState() == ShadowMediaPlayer.State.STARTED;
    }

    /** Delivers a message as Firebase would, and returns what is shown. */
    private Notification receive(Bundle message) {
        // A new service instance handles each message, and idling then runs any work it posted to
        // the main thread.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(message));
        shadowOf(Looper.getMainLooper()).idle();
        // Only id 200 is looked up, so each message replaces the one before; the result is null
        // when nothing was shown.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(200);
    }

    private Notification receive(String ln, String... more) {
        Bundle data = new Bundle();
        data.putString("title", "New lesson");
        data.putString("message", "Term 2 is open");
        data.putString("ln", ln);
        // The extra arguments are read as key/value pairs, so an odd count throws an
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < more.length; i += 2) data.putString(more[i], more[i + 1]);
        return receive(data);
    }

    private Intent opens(Notification notification) {
        // getSavedIntent returns the intent that the notification's PendingIntent wraps.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void messageInTheSavedLanguageIsShownAndOpensHome() {
        app.getSharedPreferences("Settings", 0).edit().putString("My_Lang", "en").apply();
        Notification notification = receive("en");
        assertEquals("New lesson", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Term 2 is open", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(HomeActivity.class.getName(), opens(notification).getComponent().getClassName());
        // The channel "myChannel" exists once a notification has been shown.
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("myChannel"));
        assertTrue(playedOnce());
    }

    @Test
    public void otherLanguageIsNotShownAndNoLanguageOpensTickets() throws Exception {
        app.getSharedPreferences("Settings", 0).edit().putString("My_Lang", "fa").apply();
        assertNull(receive("en"));
        // A message without ln is for every language, as an empty one is.
        assertEquals(TicketActivity.class.getName(), opens(receive((String) null)).getComponent().getClassName());
        Notification all = receive("");
        // Both a missing ln and an empty one count as a message for everyone, and both open
        // TicketActivity.
        assertEquals(TicketActivity.class.getName(), opens(all).getComponent().getClassName());
        // A tap starts the screen from the notification's own intent, ready for a new ticket.
        all.contentIntent.send();
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent the tap started is used to build TicketActivity, so the test checks what that
        // intent itself sets up.
        TicketActivity ticket = Robolectric.buildActivity(TicketActivity.class, tap).setup().get();
        assertTrue(ticket.findViewById(R.id.txt_subject).isShown());
    }

    @Test
    public void notificationMessageOpensHome() {
        Bundle message = new Bundle();
        // The gcm.n. keys give the bundle a notification part in the form Firebase delivers, not
        // only data, and that path must also open Home and play the sound.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "Exam");
        message.putString("gcm.n.body", "Tomorrow");
        Notification notification = receive(message);
        assertEquals("Exam", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(HomeActivity.class.getName(), opens(notification).getComponent().getClassName());
        assertTrue(playedOnce());
    }

    @Test
    public void actionsOpenTheLinkOrTheNamedActivity() {
        // The "url" action opens its destination with ACTION_VIEW.
        Intent link = opens(receive("", "action", "url", "action_destination", "https://example.com/term"));
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/term", link.getDataString());
        Intent named = opens(receive("", "action", "activity", "action_destination", "HomeActivity"));
        assertEquals(HomeActivity.class.getName(), named.getComponent().getClassName());
        // An unknown activity name falls back to the message's own screen.
        Intent unknown = opens(receive("", "action", "activity", "action_destination", "ExamActivity"));
        assertEquals(TicketActivity.class.getName(), unknown.getComponent().getClassName());
    }

    @Test
    public void imageIsShownBigAndOneThatFailsFallsBackToText() {
        // An image that loads makes a BigPictureStyle notification, while one the backend cannot
        // serve falls back to InboxStyle text.
        Notification picture = receive("", "image", backend.url() + "uploads/lesson-101.png");
        assertEquals("android.app.Notification$BigPictureStyle", picture.extras.getString(Notification.EXTRA_TEMPLATE));
        Notification text = receive("", "image", backend.url() + "uploads/missing.png");
        assertEquals("android.app.Notification$InboxStyle", text.extras.getString(Notification.EXTRA_TEMPLATE));
    }

    @Test
    public void tokenIsNullUntilFirebaseIssuesOne() throws Exception {
        // The system starts the providers the manifest declares before the app runs.
        for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // Each provider class named in the manifest is instantiated and created with its own
            // ProviderInfo.
            Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create(p);
        }
        // No token has been issued in the test, so UpdateTokenFireBase(null) returns null.
        assertNull(Get_Info.UpdateTokenFireBase(null));
    }
}
