/*
 * Turns each incoming push message into one high-priority notification that opens SplashActivity
 * when tapped. onMessageReceived logs the payload and always passes the data map to
 * sendNotification. On Android O and later, sendNotification first registers the channel through
 * createNotificationChannel, then builds and posts the notification. The app's package name serves
 * as the channel ID for both the channel and the builder.
 */
package com.home.playhome.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.home.playhome.AppController;
import com.home.playhome.main.SplashActivity;
import com.playzuflix.zuflix.R;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Resolved once when the class loads, so the AppController instance must already exist by
     * then; the channel and the builder share this ID, so the notification lands in that channel.
     */
    private static final String NOTIFICATION_CHANNEL_ID=AppController.getInstance().getPackageName();

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // The new token is only logged; nothing here stores it or sends it anywhere.
        Log.e(TAG, "Token refreshed");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "Recibida");
        super.onMessageReceived(remoteMessage);
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Message data payload: " +  remoteMessage.getData());

        }

        if (remoteMessage.getNotification() != null) {
            Log.e(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // Runs even when the data map is empty or the message had only a notification part; the
        // "message" and "content" lookups then yield null.
        sendNotification(remoteMessage.getData());
    }

    public void sendNotification(Map<String, String> data) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }

        Intent intent = new Intent(this, SplashActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing SplashActivity in the task is brought forward
        // and activities above it are cleared, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(data.get("message"))
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setContentText(data.get("content"))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(data.get("content")))
                        .setSound(defaultSoundUri)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed ID 0 makes each new message replace the previous notification rather than add
        // another.
        notificationManager.notify(0, notificationBuilder.build());
    }

    private void createNotificationChannel() {

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        CharSequence name = "Media playback";
        String description = "Media playback controls";
        NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription(description);
        channel.setShowBadge(false);
        notificationManager.createNotificationChannel(channel);
    }


}
