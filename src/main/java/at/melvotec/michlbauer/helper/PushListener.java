/*
 * Receives Firebase Cloud Messaging pushes and passes them to the app in two ways.
 * onMessageReceived reads the title and body from the data payload and drops any push without a
 * title. It stores the push in the static MainActivity.message field and sends it as an in-process
 * local broadcast. It then posts a system notification only while the static MainActivity.isActive
 * flag is false. Both static fields are shared with MainActivity, so a message arriving while the
 * activity is in front reaches it only through the broadcast and that field.
 */
package at.melvotec.michlbauer.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import at.melvotec.michlbauer.MainActivity;
import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.model.PushMessage;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Locale;
import java.util.Map;

public class PushListener extends FirebaseMessagingService {

    // Data-Fields:
    private static final String TAG = PushListener.class.getSimpleName();
    /**
     * Action that receivers must register for with LocalBroadcastManager to get the intent built
     * in sendBroadcast below.
     */
    public static final String ACTION_PUSH_NOTIFICATION = "push-notification";
    /**
     * Extra keys under which sendBroadcast stores sender, title and body; receivers must read with
     * these same keys.
     */
    public static final String INTENT_NOTIFICATION_FROM = "from";
    public static final String INTENT_NOTIFICATION_TITLE = "title";
    public static final String INTENT_NOTIFICATION_BODY = "body";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Log.e(TAG, "onMessageReceived");

        Map<String, String> dataMap = remoteMessage.getData();
        Log.e(TAG, "dataMap: "+dataMap.entrySet().toString());

        // Title and body are read from the data payload
        String from = remoteMessage.getFrom();
        // Both values come only from the data map under these fixed keys; a push whose
        // notification block carries the text but whose data map lacks them yields null here.
        String pushTitle = dataMap.get("pinpoint.notification.title");
        String pushBody = dataMap.get("pinpoint.notification.body");


        Log.d(TAG, "title: " + pushTitle);

        // A null or empty title stops everything: nothing is stored, broadcast or notified. A null
        // body is let through and is passed on as null.
        if (null == pushTitle || pushTitle.isEmpty()) {
            Log.e(TAG, "ERROR: NO PUSH-TITLE !!!");
            return;
        }

        // Replaces the previous message, so only the latest push is held; an earlier one received
        // before the activity reads this field is lost.
        MainActivity.message = new PushMessage(pushTitle, pushBody);

        // The broadcast goes out whether or not the activity is active; only the system
        // notification depends on isActive.
        sendBroadcast(from, pushTitle, pushBody);

        if (!MainActivity.isActive) {
            makeNotification(from, pushTitle, pushBody);
        }
    }

    /**
     * Builds a notification showing the app name as its title and the push body as text and
     * expanded text; the push title only appears in the log.
     */
    private void makeNotification(String from, String title, String body) {

        Log.d(TAG, String.format(Locale.GERMAN,
                "Make notification from %s a message with title: %s and body: %s",
                from, title, body));

        // Tapping the notification opens MainActivity with the extra "goto" set to "Push Archive".
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("goto", "Push Archive");
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification reuse one PendingIntent
        // whose extras are replaced by the newest intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationChannel channel = null;
        // Notification channels exist only from Android O on; below that the channel stays null
        // and is never registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Creating a channel
            channel = new NotificationChannel("michlbauer_channel", "Michlbauer Channel", NotificationManager.IMPORTANCE_DEFAULT);
        }
        //Pushing a notification
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, "michlbauer_channel")
                        .setSmallIcon(R.drawable.ic_michlbauer_notification)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_michlbauer_notification))
                        .setContentIntent(pendingIntent)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(body)
                        .setChannelId("michlbauer_channel")
                        .setAutoCancel(true)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Registering a channel whose ID already exists does not create a second one, so
                // calling this on every push is harmless.
                notificationManager.createNotificationChannel(channel);
            }
        }
        // The fixed notification ID 0 means each new push replaces the notification already shown
        // instead of adding another.
        notificationManager.notify(0 /* ID of notification*/, notificationBuilder.build());

    }

    /**
     * Private helper taking three strings, distinct from Context.sendBroadcast(Intent); it packs
     * them into an ACTION_PUSH_NOTIFICATION intent.
     */
    private void sendBroadcast(String from, String title, String body) {

        Log.e(TAG, String.format(Locale.GERMAN,
                "PUSH -> sendBroadcast...\n\tfrom: %s, title: %s, body:%s",
                from, title, body));

        Log.d(TAG, String.format(Locale.GERMAN, "Got from %s a message with title: %s and body: %s",
                from, title, body));

        // broadcast the push to rest of the app
        Intent pushNotification = new Intent(ACTION_PUSH_NOTIFICATION);
        pushNotification.putExtra(INTENT_NOTIFICATION_FROM, from);
        pushNotification.putExtra(INTENT_NOTIFICATION_TITLE, title);
        pushNotification.putExtra(INTENT_NOTIFICATION_BODY, body);
        pushNotification.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK);

        // LocalBroadcastManager delivers only to receivers registered in this app's process, never
        // to other apps.
        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
    }
}
