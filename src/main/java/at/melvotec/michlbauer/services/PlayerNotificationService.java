/*
 * Plays one downloaded MP3 at a time as a started LifecycleService. onStartCommand reads a
 * service-action extra: the stop action stops the service and releases the player. The play-next
 * action stores the song title, album title, S3 key and list position, builds the player once
 * through initializePlayer, and starts an S3Helper download with the shared Mp3Listener. When the
 * transfer completes, playMedia looks up the local file that S3Helper.outputMap holds for the key
 * and makes it the player's only media source. The player notification keeps the service in the
 * foreground, the media session exposes playback to remote controls, and releasePlayer detaches
 * both from the player.
 */
package at.melvotec.michlbauer.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadata;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleService;

import at.melvotec.michlbauer.MainActivity;
import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.helper.S3Helper;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.util.Locale;

/**
 * for playing MP3
 */

public class PlayerNotificationService extends LifecycleService {
    private static final String LOG_TAG = PlayerNotificationService.class.getSimpleName();

    /**
     * The same key serves as the S3 download key, the lookup key in S3Helper.outputMap and the
     * media URI in the queue description.
     */
    private String s3;
    private String songTitle;
    private String albumTitle;


    private Mp3Listener mp3Listener;
    private SimpleExoPlayer simpleExoPlayer;
    private PlayerNotificationManager playerNotificationManager;
    private ConcatenatingMediaSource concatenatingMediaSource;

    private MediaSessionCompat mediaSession;
    private MediaSessionConnector mediaSessionConnector;

    private int pos;

    public PlayerNotificationService() {
        super();
        Log.d(LOG_TAG, " new ExoPlayerService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Builds a new player and wires it to the notification and the media session. The first posted
     * notification puts the service in the foreground. While a player exists it is kept, with its
     * session and notification, for the next song; releasePlayer ends them.
     */
    public void initializePlayer(final Context context) {
        Log.d(LOG_TAG, " onCreate -> initializePlayer");
        // The early return keeps one player, notification manager and session across songs. Only
        // releasePlayer clears simpleExoPlayer, so a new player can be built only after it.
        if (simpleExoPlayer != null) return;

        TrackSelector trackSelector = new DefaultTrackSelector(context);
        simpleExoPlayer = new SimpleExoPlayer.Builder(context)
                .setTrackSelector(trackSelector).build();
        simpleExoPlayer.prepare();
        simpleExoPlayer.setPlayWhenReady(true);

        /**
         *  calls play / stop / next / previous on the player
         * */
        playerNotificationManager = PlayerNotificationManager.createWithNotificationChannel(
                 context,
                 getString(R.string.mb_player_channel_id),
                 R.string.mb_player_channel_name,
                 R.string.mb_player_channel_description,
                 R.string.mb_player_notification_id,
                new PlayerNotificationManager.MediaDescriptionAdapter() {
                    // The adapter reads the fields each time the manager builds the notification,
                    // so titles stored by a later play-next intent appear in the notification
                    // built after them.
                    @Override
                    public CharSequence getCurrentContentTitle(Player player) {
                        return songTitle;
                    }

                    @Override
                    public PendingIntent createCurrentContentIntent(Player player) {
                        Log.d(LOG_TAG, "createCurrentContentIntent");
                        // Tapping the notification opens MainActivity. FLAG_UPDATE_CURRENT reuses
                        // a matching PendingIntent with fresh extras, and FLAG_IMMUTABLE stops
                        // other apps from changing it.
                        final Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                        // Callback if clicked on notification
                        return PendingIntent.getActivities(getApplicationContext(), 8,
                                new Intent[]{mainIntent},
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    }

                    @Override
                    public CharSequence getCurrentContentText(Player player) {
                        return albumTitle;
                    }

                    @Override
                    public Bitmap getCurrentLargeIcon(Player player, PlayerNotificationManager.BitmapCallback callback) {
                        // Returning null with no call to the callback leaves the notification
                        // without a large icon.
                        return null;
                    }
                },
                new PlayerNotificationManager.NotificationListener() {
                    @Override
                    public void onNotificationCancelled(int notificationId, boolean dismissedByUser) {
                        Log.d(LOG_TAG, String.format(Locale.GERMAN, "onNotificationCancelled: dismissedByUser = %b, id = %d", dismissedByUser, notificationId));
                        // When the notification is cancelled, by the user or by the manager, the
                        // service stops itself and leaves the foreground, removing the
                        // notification.
                        PlayerNotificationService.this.stopSelf();
                        stopForeground(true);
                    }

                    @Override
                    public void onNotificationPosted(int notificationId, Notification notification, boolean ongoing) {
                        Log.d(LOG_TAG, String.format(Locale.GERMAN, "onNotificationPosted: ongoing = %b, id = %d\nNotification: %s", ongoing, notificationId, notification.toString()));
                        // Every posted notification calls startForeground with the same id. The
                        // first call puts the service in the foreground, and later calls update
                        // that notification.
                        startForeground(notificationId, notification);
                    }
                }
        );

        // Shows the previous and next actions, including in the compact view, so the notification
        // can move through the player's timeline.
        playerNotificationManager.setUseNavigationActions(true);
        playerNotificationManager.setUseNavigationActionsInCompactView(true);

        playerNotificationManager.setColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        playerNotificationManager.setColorized(true);

        playerNotificationManager.setSmallIcon(R.drawable.ziehharmonika_zu);
        playerNotificationManager.setBadgeIconType(NotificationCompat.BADGE_ICON_NONE);
        // Linking the player makes the notification follow its play and pause state and send
        // button presses to it.
        playerNotificationManager.setPlayer(simpleExoPlayer);

        /**
         *      Media Session Management
         *      -> Configure the media session for remote control
         */
        mediaSession = new MediaSessionCompat( context,
                getString(R.string.media_session_tag));
        // The session is activated here so that media buttons and controllers can reach it. Its
        // token lets the notification use the media style.
        mediaSession.setActive(true);
        playerNotificationManager.setMediaSessionToken(mediaSession.getSessionToken());

        /**
         *      Connects the media session to the player
         */
        mediaSessionConnector = new MediaSessionConnector(mediaSession);

        // Builds the queue entry for each timeline window. Every window gets the current titles
        // and s3 URI because these are single fields, and only the media id comes from the
        // window's item.
        mediaSessionConnector.setQueueNavigator(new TimelineQueueNavigator(mediaSession) {
            @Override
            public MediaDescriptionCompat getMediaDescription(Player player, int windowIndex) {
                Bundle extras = new Bundle();
                extras.putString(MediaMetadata.METADATA_KEY_ARTIST, albumTitle);
                extras.putString(MediaMetadata.METADATA_KEY_TITLE, songTitle);

                return new MediaDescriptionCompat.Builder()
                        .setExtras(extras)
                        .setTitle(songTitle)
                        .setSubtitle(albumTitle)
                        .setMediaUri(Uri.parse(s3))
                        .setMediaId(player.getMediaItemAt(windowIndex).mediaId)
                        .build();
            }
        });
        mediaSessionConnector.setPlayer(simpleExoPlayer);
    }

    @Override
    public void onDestroy() {
        Log.d(LOG_TAG, "onDestroy -> release player");
        // releasePlayer returns at once if the player is already gone, so calling it here after a
        // stop action does no harm.
        releasePlayer();

        stopSelf();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        super.onBind(intent);
        Log.d(LOG_TAG, "onBind");
        return null;
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        // LifecycleService needs the super call to send its lifecycle start event.
        super.onStartCommand(intent, flags, startId);
        Log.d(LOG_TAG, "onStartCommand: ");
        if(intent != null && intent.getExtras() != null)
            Log.d(LOG_TAG, "onStartCommand: Intent-Extras = " + intent.getExtras().toString());
        // A null intent, as on a sticky restart, throws inside this block. The catch prints the
        // stack trace and the method still returns START_STICKY.
        try {
            // Intent.getIdentifier exists only from API 29 (Q), so older versions log without it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                Log.d(LOG_TAG, String
                        .format(Locale.GERMAN, "onStartCommand -> with Intent[%s - %s], flag [%d], startId [%d]",
                                intent.getAction(),
                                intent.getIdentifier(),
                                flags,
                                startId));
            else
                Log.d(LOG_TAG, String.format(Locale.GERMAN, "onStartCommand -> with Intent[%s], flag [%d], startId [%d]", intent.getAction(), flags, startId));

            String serviceAction = intent.getStringExtra(getString(R.string.args_service_action));
            // Without an action the service only stays started, and START_STICKY asks the system
            // to recreate it after the process is killed.
            if(serviceAction == null || serviceAction.isEmpty()) return START_STICKY;
            Log.d(LOG_TAG, "service_action = " + serviceAction);

            // Actions are compared to string resources without regard to case.
            if (serviceAction.equalsIgnoreCase(getString(R.string.service_action_stop))) {
                stopSelf();
                // stopSelf only asks for the stop, and the player is released right away in this
                // call. onDestroy later calls releasePlayer again, which then returns early.
                releasePlayer();
            } else if (serviceAction.equalsIgnoreCase(getString(R.string.service_action_play_next))) {
                songTitle = intent.getStringExtra(getString(R.string.args_exo_title));
                albumTitle = intent.getStringExtra(getString(R.string.args_album_title));
                s3 = intent.getStringExtra(getString(R.string.args_s3));
                // If the position extra is missing, it defaults to 0.
                pos = intent.getIntExtra(getString(R.string.args_list_pos), 0);
                // The player must exist before the download finishes, because the completion
                // callback calls playMedia, which uses simpleExoPlayer.
                initializePlayer(getApplicationContext());
                loadSong();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.d(LOG_TAG, "onTaskRemoved");
        releasePlayer();
        super.onTaskRemoved(rootIntent);
    }

    private void releasePlayer() {
        // The check covers only the player, because initializePlayer creates the session,
        // connector and notification manager together with it.
        if(simpleExoPlayer == null) return;
        Log.d(LOG_TAG, "releasePlayer");
        // The session is released and the connector and notification are detached before the
        // player itself is released, and the field is then set to null so that initializePlayer
        // builds a new player.
        mediaSession.release();
        mediaSessionConnector.setPlayer(null);
        playerNotificationManager.setPlayer(null);
        simpleExoPlayer.release();
        simpleExoPlayer = null;
    }


    private class Mp3Listener implements TransferListener {
        /**
         * The flag is never cleared, and loadSong reuses this listener for every song. So only the
         * first error in the service's lifetime starts a retry.
         */
        private boolean mp3Failed;

        @Override
        public void onStateChanged(int id, TransferState state) {
            // Only COMPLETED starts playback; every other state is ignored.
            if (TransferState.COMPLETED == state) {
                Log.d(LOG_TAG, "Downcomplete");
                playMedia();
            }
        }

        @Override
        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
            int progress = (int) (((float) bytesCurrent / bytesTotal) * 100);
            Log.d(LOG_TAG, "   ID:" + id + "   bytesCurrent: " + bytesCurrent + "   bytesTotal: " + bytesTotal + " " + progress + "%");
        }

        @Override
        public void onError(int id, Exception ex) {
            Log.d(LOG_TAG, "Failed");
            if (!mp3Failed) {
                mp3Failed = true;
                // The retry downloads the current value of s3, which a later play-next intent may
                // already have replaced.
                loadSong();
            } else {
                ex.printStackTrace();
            }
        }
    }

    private void loadSong() {
        Log.d(LOG_TAG, " loadSong");
        // One listener serves all downloads for the life of the service.
        if(mp3Listener == null) mp3Listener = new Mp3Listener();
        S3Helper.getInstance(getApplicationContext()).downloadData(mp3Listener, s3);
    }

    private void playMedia() {
        Log.d(LOG_TAG, "playMedia");
        if(s3 == null || s3.isEmpty()) {
            Log.e(LOG_TAG, "playMedia: S3 is NULL or EMPTY");
            return;
        }
        MediaSource mediaSource = buildMediaSource(Uri.fromFile(S3Helper.outputMap.get(s3)));
        // Passing true resets the playback position, so the new song starts from the beginning
        // instead of the old song's position.
        simpleExoPlayer.setMediaSource(mediaSource, true);
        simpleExoPlayer.prepare();
        simpleExoPlayer.setPlayWhenReady(true);
    }


    private MediaSource buildMediaSource(Uri uri) {
        // Each source reads the local file through a DefaultDataSourceFactory that uses the
        // "demoapp" user agent.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getApplicationContext(), Util.getUserAgent(getApplicationContext(), "demoapp"));
        // A fresh, empty list is built on every call, replacing the previous playlist; the song
        // is its only item, whatever its position in the album.
        concatenatingMediaSource = new ConcatenatingMediaSource();

        Log.d(LOG_TAG, " create MediaSource");
        MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(new MediaItem.Builder()
                        .setUri(uri)
                        .build());
        concatenatingMediaSource.addMediaSource(mediaSource);

        return concatenatingMediaSource;
    }

}
