/*
 * Turns incoming Firebase Cloud Messaging pushes into status-bar notifications. onMessageReceived
 * gives a message with a data payload to handleData, and otherwise gives its notification payload
 * to handleNotification. Each handler builds a NotificationVO and a tap Intent, passes them to
 * NotificationUtils.displayNotification and then plays the sound with playNotificationSound.
 * handleData also filters on the ln key against the language stored in the "Settings" preferences,
 * so the same push can be shown to one language group and ignored by another.
 */
package com.torlaDex.imamsadegh.Notification.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.torlaDex.imamsadegh.HomeActivity;
import com.torlaDex.imamsadegh.Notification.utils.NotificationUtils;
import com.torlaDex.imamsadegh.Notification.vo.NotificationVO;
import com.torlaDex.imamsadegh.R;
import com.torlaDex.imamsadegh.TicketActivity;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgingService";
    /**
     * These are the keys read from the data payload map. Map.get returns null for any key the
     * sender left out, and those nulls flow on into NotificationVO.
     */
    private static final String TITLE = "title";
    private static final String MESSAGE = "message";
    private static final String IMAGE = "image";
    private static final String LN="ln";
    private static final String ACTION = "action";
    private static final String ACTION_DESTINATION = "action_destination";
    private static final String DATA = "data";
    private static final String EMPTY = "";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            handleData(remoteMessage.getData());
        } else if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            handleNotification(remoteMessage.getNotification());
        }
    }


    /**
     * Builds the notification directly with the default notification sound and posts it under ID
     * 0, so a later call replaces an earlier one still on screen.
     */
    private void sendNotification(String messageBody,Intent intent) {
        // The intent is launched from a service context, which is not inside any activity task, so
        // the activity has to start in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(TITLE)
                .setContentText(messageBody)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());

    }

    /**
     * Only the title and body are copied, so the VO has no icon URL or action. displayNotification
     * then uses the inbox style and falls through to its default branch, which opens HomeActivity.
     */
    private void handleNotification(RemoteMessage.Notification RemoteMsgNotification) {
        String message = RemoteMsgNotification.getBody();
        String title = RemoteMsgNotification.getTitle();

        NotificationVO notificationVO = new NotificationVO();
        notificationVO.setTitle(title);
        notificationVO.setMessage(message);

        Intent resultIntent = new Intent(getApplicationContext(), HomeActivity.class);
        NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
        notificationUtils.displayNotification(notificationVO, resultIntent);
        notificationUtils.playNotificationSound();
    }

    /**
     * Worked cases: ln "fa" with "fa" saved runs the first block. ln "fa" with "en" saved matches
     * neither block, so nothing is shown and no sound plays. A payload with no ln key runs only
     * the second block.
     */
    private void handleData(Map<String, String> data) {
        String title = data.get(TITLE);
        String message = data.get(MESSAGE);
        String image = data.get(IMAGE);
        String action = data.get(ACTION);
        // ln picks which users see the message. It is compared with the language saved under
        // "My_Lang" in the "Settings" preferences. A message without ln counts as an empty one.
        String ln = data.get(LN) == null ? EMPTY : data.get(LN);
        SharedPreferences prefs = getSharedPreferences("Settings",Context.MODE_PRIVATE);
        // Defaults to "" when no language has been saved. That value can never satisfy the first
        // block, because the first block also requires a non-empty ln.
        String lang = prefs.getString("My_Lang", "");
        // A matching, non-empty language shows the notification and opens HomeActivity.
        if (ln.equals(lang) && !ln.equals(EMPTY)){
            String actionDestination = data.get(ACTION_DESTINATION);
            NotificationVO notificationVO = new NotificationVO();
            notificationVO.setTitle(title);
            notificationVO.setMessage(message);
            notificationVO.setIconUrl(image);
            notificationVO.setAction(action);
            notificationVO.setActionDestination(actionDestination);
            // NotificationUtils uses this intent only when the payload's action is neither "url"
            // nor "activity" with a registered destination. Otherwise the action decides what a
            // tap opens.
            Intent resultIntent = new Intent(getApplicationContext(), HomeActivity.class);
            NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
            notificationUtils.displayNotification(notificationVO, resultIntent);
            notificationUtils.playNotificationSound();

        }
        // An empty ln is shown regardless of the saved language and opens TicketActivity for a new
        // ticket. Only this block runs for it, even when no language is saved ("").
        if (ln.equals(EMPTY)){
            String actionDestination = data.get(ACTION_DESTINATION);
            NotificationVO notificationVO = new NotificationVO();
            notificationVO.setTitle(title);
            notificationVO.setMessage(message);
            notificationVO.setIconUrl(image);
            notificationVO.setAction(action);
            notificationVO.setActionDestination(actionDestination);
            Intent resultIntent = new Intent(getApplicationContext(), TicketActivity.class);
            // When NotificationUtils falls back to this intent, it builds the PendingIntent with
            // FLAG_CANCEL_CURRENT. That stops an older PendingIntent with request code 0 from
            // hiding this newTicket extra.
            resultIntent.putExtra("newTicket", 1);
            NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
            notificationUtils.displayNotification(notificationVO, resultIntent);
            notificationUtils.playNotificationSound();

        }

    }
}
