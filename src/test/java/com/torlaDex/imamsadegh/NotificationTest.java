package com.torlaDex.imamsadegh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.torlaDex.imamsadegh.Notification.services.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** Delivers a data message as Firebase would, and returns what is shown. */
    private Notification receive(String ln) {
        Bundle data = new Bundle();
        data.putString("title", "New lesson");
        data.putString("message", "Term 2 is open");
        data.putString("ln", ln);
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(200);
    }

    private String opens(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void messageInTheSavedLanguageIsShownAndOpensHome() {
        app.getSharedPreferences("Settings", 0).edit().putString("My_Lang", "en").apply();
        Notification notification = receive("en");
        assertEquals("New lesson", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Term 2 is open", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(HomeActivity.class.getName(), opens(notification));
    }

    @Test
    public void otherLanguageIsNotShownAndNoLanguageOpensTickets() {
        app.getSharedPreferences("Settings", 0).edit().putString("My_Lang", "fa").apply();
        assertNull(receive("en"));
        assertEquals(TicketActivity.class.getName(), opens(receive("")));
    }
}
