/*
 * Builds and posts the app's status-bar notification from a NotificationVO and plays a bundled
 * sound. displayNotification downloads the optional image and chooses what a tap opens: a web URL,
 * an activity registered in activityMap, or the caller's intent. It uses a big-picture style when
 * an image was decoded and an inbox style otherwise, creates the channel on Android 8.0 and later,
 * and posts under one fixed ID. playNotificationSound works on its own; callers invoke it right
 * after displayNotification.
 */
package com.torlaDex.imamsadegh.Notification.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.Html;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.torlaDex.imamsadegh.HomeActivity;
import com.torlaDex.imamsadegh.Notification.vo.NotificationVO;
import com.torlaDex.imamsadegh.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class NotificationUtils {
    /**
     * The builder and the channel created below both use this ID. On Android 8.0 and later a
     * notification is shown only on a channel that exists.
     */
    private static final String CHANNEL_ID = "myChannel";
    private static final String CHANNEL_NAME = "myChannelName";
    private static final String ACTIVITY = "activity";
    private static final String URL = "url";
    private static final String PUSH_NOTIFICATION = "pushNotification";
    private Context mContext;
    /**
     * Holds the names a payload may give as destination for the "activity" action. Only
     * "HomeActivity" is registered, so any other name falls back to the caller's intent.
     */
    Map<String, Class> activityMap = new HashMap<>();
    /**
     * Every notification uses this ID, so a new one replaces the one still shown instead of
     * stacking.
     */
    private static final int NOTIFICATION_ID = 200;


    public NotificationUtils(Context mContext) {
        this.mContext = mContext;
        //for each Activity map its name to its class

        activityMap.put("HomeActivity",HomeActivity.class);
    }

    /**
     * Displays notification with image on status bar
     */
    public void displayNotification(NotificationVO notificationVO, Intent resultIntent) {
        String message = notificationVO.getMessage();
        String title = notificationVO.getTitle();
        String iconUrl = notificationVO.getIconUrl();
        String action = notificationVO.getAction();
        String destination = notificationVO.getActionDestination();
        Bitmap bitmap = null;

        // The download runs on the calling thread and blocks until it finishes. Any failure
        // returns null, and the inbox style is used instead.
        if (iconUrl != null) {
            //Big Picture Style
            bitmap = getBitmapFromURL(iconUrl);
        }
        PendingIntent resultPendingIntent;

        // The constant is the receiver of equals, so a null action takes the else branch instead
        // of throwing.
        if (URL.equals(action)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(destination));
            // Flags 0 returns an existing matching PendingIntent unchanged. Matching compares the
            // request code and the intent's action and data, so a different URL yields a new
            // PendingIntent.
            resultPendingIntent =
                    PendingIntent.getActivity(
                            mContext,
                            0,
                            intent,
                            0
                    );
        } else if (ACTIVITY.equals(action) && activityMap.containsKey(destination)) {
            Intent intent = new Intent(mContext, activityMap.get(destination));
            resultPendingIntent =
                    PendingIntent.getActivity(
                            mContext,
                            0,
                            intent,
                            PendingIntent.FLAG_CANCEL_CURRENT
                    );
        } else {
            // With CLEAR_TOP and SINGLE_TOP, if the target activity is already in its task, the
            // activities above it are finished and that instance receives the intent through
            // onNewIntent. setFlags replaces any flags the caller had set.
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Every branch uses request code 0. FLAG_CANCEL_CURRENT cancels a matching older
            // PendingIntent, so the extras on the new intent are the ones delivered.
            resultPendingIntent =
                    PendingIntent.getActivity(
                            mContext,
                            0,
                            resultIntent,
                            PendingIntent.FLAG_CANCEL_CURRENT
                    );
        }

        NotificationCompat.Builder mBuilder;
        mBuilder = new NotificationCompat.Builder(mContext, CHANNEL_ID);

        Notification notification;

        // Without a bitmap, the message becomes the single line of an inbox style.
        if (bitmap == null) {
            //Small Normal Style
            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
            inboxStyle.addLine(message);
            notification = mBuilder
                    .setSmallIcon(R.drawable.logo)
                    .setTicker(title).setWhen(0)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentIntent(resultPendingIntent)
                    .setStyle(inboxStyle)
                    .setSmallIcon(R.drawable.logo)
                    .setColor(ContextCompat.getColor(mContext,R.color.color_G_1))
                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo))
                    .setContentText(message)
                    .build();
        } else {
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.setBigContentTitle(title);
            // The summary strips HTML markup through Html.fromHtml, while setContentText below
            // receives the raw message.
            bigPictureStyle.setSummaryText(Html.fromHtml(message).toString());
            bigPictureStyle.bigPicture(bitmap);
            notification = mBuilder
                    .setSmallIcon(R.drawable.logo).setTicker(title).setWhen(0)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentIntent(resultPendingIntent)
                    .setStyle(bigPictureStyle)
                    .setColor(ContextCompat.getColor(mContext,R.color.color_G_1))
                    .setSmallIcon(R.drawable.logo)
                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo))
                    .setContentText(message)
                    .build();
        }


        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // NotificationChannel exists only from API 26. Creating a channel that already exists does
        // not change its importance, so repeating this on every notification keeps the existing
        // channel's settings.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);

            notificationManager.createNotificationChannel(channel);

        }
        notificationManager.notify(NOTIFICATION_ID, notification);

    }

    /**
     * Downloading push notification image before displaying it in
     * the notification tray
     */
    private Bitmap getBitmapFromURL(String strURL) {
        // A malformed URL or an I/O error is caught and yields null. BitmapFactory.decodeStream
        // also returns null when the bytes are not a decodable image. The try-with-resources
        // closes the stream before the finally block disconnects.
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Playing notification sound
    public void playNotificationSound() {
        try {
            // The android.resource URI points to res/raw/notification in this app's package.
            // getRingtone returns null when the sound cannot be loaded, and the exception play()
            // then raises is caught like any other, so a sound failure never reaches the caller.
            Uri alarmSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + mContext.getPackageName() + "/raw/notification");
            Ringtone r = RingtoneManager.getRingtone(mContext, alarmSound);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
