/*
 * Runs as an IntentService that takes each start intent in turn, reads an S3 key and a
 * ResultReceiver from its extras, and passes the key to S3Helper for download through a new
 * PlayerListener. onCreate puts the service in the foreground with a silent, minimal-priority
 * notification before any intent is handled. loadSong replaces each "+" in the key with a space
 * before downloading. The listener reports a finished transfer to the receiver with code 111, the
 * state name and the key as it arrived. A failed transfer shows a short toast, and the first
 * transfer error starts one more download.
 */
package at.melvotec.michlbauer.services;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.helper.S3Helper;
import at.melvotec.michlbauer.ui.archives.ExoViewModel;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Locale;

/**
 * Downloads the requested S3 object in the background and reports
 * the completed transfer to the caller's ResultReceiver.
 */

@SuppressWarnings("all")
public class PlayerNetworkService extends IntentService {

    private static final String LOG_TAG = PlayerNetworkService.class.getSimpleName();
    private static final String MEDIA_SESSION_TAG = "mediasession";
    /**
     * The builder in onCreate uses this id too, so the notification is posted to the channel that
     * onCreate registers.
     */
    private static final String CHANNEL_ID = "demoapp_player_service_channel";
    private static final String CHANNEL_NAME = "Demoapp Player Service Channel";
    private SimpleExoPlayer simpleExoPlayer;
    private PlayerNotificationManager playerNotificationManager;
    /**
     * Static, so every instance shares one key. A later intent overwrites it; each transfer
     * listener keeps the key and receiver of the intent that started its download.
     */
    private static String s3Key;
    private PlayerListener listener;
    private ResultReceiver receiver;
    private ExoViewModel exoViewModel;
    private Context mContext;

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(LOG_TAG, "onBind");
        return null;
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // onHandleIntent runs on the IntentService worker thread and takes one queued intent at a
        // time, so the static key is set and read without another intent running in between.
        Log.d(LOG_TAG, "onHandleIntent");
        if(intent == null) {
            Log.d(LOG_TAG, "onHandleIntent: intent is NULL");
            return;
        }
        // The receiver from this intent gets the COMPLETED result of the transfer it starts.
        receiver = intent.getParcelableExtra("receiver");
        // If the "s3" extra is absent, the key becomes the empty string, and loadSong then returns
        // without starting a download.
        String s3 = intent.getExtras().getString("s3", "");
        Log.d(LOG_TAG, "s3 = "+ s3);
        // loadSong reads the static field and not a parameter, so the key must be stored before
        // the call below.
        s3Key = s3;
        // Each intent starts its own download, also on an instance that is still alive.
        listener = null;
        loadSong();
    }

    public PlayerNetworkService() {
        super("Player Service");
    }

    /**
     * Provide object of ExoViewModel
     * @param viewModel set object of this type
     * @return this object
     */
    public PlayerNetworkService withViewModel(ExoViewModel viewModel) {
        // A null argument keeps the view model that was set before.
        if (viewModel != null)
            this.exoViewModel = viewModel;
        Log.i(LOG_TAG, "exoViewModel: " + exoViewModel.toString());
        return this;
    }

    /**
     * Runs the service in the foreground with a silent notification
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(LOG_TAG, "onCreate");
        mContext = this;
        NotificationChannel channel = null;
        // NotificationChannel exists only from API 26 (O). On older versions channel stays null,
        // and the check before createNotificationChannel skips registering it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel = new NotificationChannel(
                    CHANNEL_ID,
                    CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_MIN);
        }

        // The silent flag and PRIORITY_MIN keep the notification quiet on versions below O, where
        // no channel importance applies.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.app_name))
                .setSmallIcon(R.drawable.ziehharmonika_zu)
                .setChannelId(CHANNEL_ID)
                .setAutoCancel(true)
                .setNotificationSilent()
                .setPriority(NotificationCompat.PRIORITY_MIN);

        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            nm.createNotificationChannel(channel);
        // startForeground runs in onCreate, so the service is in the foreground with notification
        // id 1 before the first intent reaches onHandleIntent.
        startForeground(1, builder.build());
    }

    /**
     * Is called every time startService is called for this service
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The super call is needed because IntentService queues the intent for onHandleIntent
        // there. START_REDELIVER_INTENT asks the system to restart the service and deliver the
        // intent again if the process dies before onHandleIntent returns.
        super.onStartCommand(intent, flags, startId);
        Log.d(LOG_TAG, "onStartCommand");

        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(LOG_TAG, "onDestroy");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(LOG_TAG, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        Log.d(LOG_TAG, "onLowMemory");
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        Log.d(LOG_TAG, "onTrimMemory");
        super.onTrimMemory(level);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d(LOG_TAG, "onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        Log.d(LOG_TAG, "onRebind");
        super.onRebind(intent);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.d(LOG_TAG, "onTaskRemoved");
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels the notification id that PlayerNotificationService passes to its
        // PlayerNotificationManager, which removes the player notification when the task is swiped
        // away.
        nm.cancel(R.string.mb_player_notification_id);
        super.onTaskRemoved(rootIntent);
    }

    @Override
    protected void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
        Log.d(LOG_TAG, "dump");
        super.dump(fd, writer, args);
    }


    // ------------------------------ Get Song from S3 ---------------------------------------------
    /**
     * Starts the download of the current S3 key, only once per listener
     */
    public void loadSong() {
        Log.d(LOG_TAG, "loadSong");
        if(s3Key == null || s3Key.isEmpty())
            return;

        // For example, the key "a+b.mp3" is downloaded as "a b.mp3", while the listener still
        // reports "a+b.mp3" in its result bundle.
        final String data = s3Key.replace("+", " ");
        // A download starts only while no listener exists; each intent clears it first.
        if(listener == null) {
            listener = new PlayerListener();
            // The result of this download reaches the service only through the listener's
            // callbacks.
            S3Helper.getInstance(this.getApplicationContext()).downloadData(listener, data);
        }
    }

    /**
     * Handles one download. It keeps the key and receiver it was created with, so a later intent
     * cannot redirect its result.
     */
    private class PlayerListener implements TransferListener {
        private boolean mp3Failed;
        private final String key = s3Key;
        /**
         * Field initializers run when loadSong creates the listener, after onHandleIntent has
         * stored this intent's receiver.
         */
        private final ResultReceiver receiver = PlayerNetworkService.this.receiver;

        @Override
        public void onStateChanged(int id, TransferState state) {
            Log.d(LOG_TAG, String.format(Locale.GERMAN,"onStateChanged -> [%d] %s",
                    state.ordinal(),
                    state.name()));
            switch (state) {
                case COMPLETED:
                    Bundle data = new Bundle();
                    data.putString("state", state.name());
                    data.putString("s3", key);
                    // Code 111 and the keys "state" and "s3" are what the caller's ResultReceiver
                    // reads. Only COMPLETED sends a result, and every other state except FAILED is
                    // only logged.
                    receiver.send(111, data);
                    break;
                case FAILED:
                    // mContext is set in onCreate, which runs before any listener exists.
                    Toast.makeText(mContext, "Dieser Titel wurde noch nicht geladen!", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        @Override
        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
            // The bytes are divided as floats and then truncated, so 512 of 2048 bytes gives 25.
            int progress = (int) (((float) bytesCurrent / bytesTotal) * 100);
            Log.d(LOG_TAG, "   ID:" + id + "   bytesCurrent: " + bytesCurrent + "   bytesTotal: " + bytesTotal + " " + progress + "%");
        }

        @Override
        public void onError(int id, Exception ex) {
            Log.d(LOG_TAG, "Failed");
            // The first error downloads this listener's key once more; every later error only
            // prints the stack trace.
            if (!mp3Failed) {
                mp3Failed = true;
                // The retry reuses this listener, so mp3Failed stays set for the second attempt.
                // The key is converted again the same way loadSong does it.
                S3Helper.getInstance(getApplicationContext()).downloadData(this, key.replace("+", " "));
            } else {
                ex.printStackTrace();
            }
        }
    }

    // ------------------------------ Play SimpleExoPlayer -----------------------------------------
    private void initializePlayer() {
        Log.d(LOG_TAG, " initializePlayer");

        TrackSelector trackSelector = new DefaultTrackSelector(mContext);

        if (simpleExoPlayer == null) {
            Log.d(LOG_TAG, " initializePlayer - getInstance");
            simpleExoPlayer = new SimpleExoPlayer.Builder(mContext)
                    .setTrackSelector(trackSelector).build();

            simpleExoPlayer.setPlayWhenReady(true);
        }
        simpleExoPlayer.prepare();
    }
}
