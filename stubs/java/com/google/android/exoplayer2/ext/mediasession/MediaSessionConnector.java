/*
 * Stand-in for ExoPlayer's mediasession extension (served only for ExoPlayer 2.19.1, which does not
 * fit the 2.14.2 used here): joins a MediaSessionCompat to a Player. The session's transport
 * controls (headset buttons, lock screen, notification) reach the player, and the player's state,
 * queue and current item are published on the session.
 */
package com.google.android.exoplayer2.ext.mediasession;

import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Player;

import java.util.ArrayList;
import java.util.List;

public final class MediaSessionConnector {

    /**
     * This fixed set is always advertised, whatever the player can do; the library's connector
     * derives the enabled actions from the player's state and the queue navigator.
     */
    private static final long ACTIONS = PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_SEEK_TO
            | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
            | PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM;

    private final MediaSessionCompat mediaSession;
    @Nullable private TimelineQueueNavigator queueNavigator;
    @Nullable private Player player;

    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onEvents(Player player, Player.Events events) {
            publish();
        }
    };

    private final MediaSessionCompat.Callback callback = new MediaSessionCompat.Callback() {
        @Override
        public void onPlay() {
            player.play();
        }

        @Override
        public void onPause() {
            player.pause();
        }

        @Override
        public void onStop() {
            player.stop();
        }

        @Override
        public void onSeekTo(long position) {
            player.seekTo(position);
        }

        @Override
        public void onSkipToNext() {
            player.next();
        }

        @Override
        public void onSkipToPrevious() {
            player.previous();
        }

        @Override
        public void onSkipToQueueItem(long id) {
            player.seekToDefaultPosition((int) id);
        }
    };

    public MediaSessionConnector(MediaSessionCompat mediaSession) {
        this.mediaSession = mediaSession;
    }

    public void setQueueNavigator(@Nullable TimelineQueueNavigator queueNavigator) {
        this.queueNavigator = queueNavigator;
    }

    public void setPlayer(@Nullable Player player) {
        if (this.player != null) {
            this.player.removeListener(playerListener);
        }
        this.player = player;
        mediaSession.setCallback(player == null ? null : callback);
        if (player != null) {
            player.addListener(playerListener);
            publish();
        }
    }

    private void publish() {
        int state;
        switch (player.getPlaybackState()) {
            case Player.STATE_BUFFERING:
                state = PlaybackStateCompat.STATE_BUFFERING;
                break;
            case Player.STATE_READY:
                state = player.getPlayWhenReady() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
                break;
            default:
                state = PlaybackStateCompat.STATE_STOPPED;
        }
        int current = player.getCurrentWindowIndex();
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(ACTIONS)
                .setActiveQueueItemId(current)
                .setState(state, player.getCurrentPosition(), player.getPlaybackParameters().speed)
                .build());
        int windows = player.getCurrentTimeline().getWindowCount();
        if (queueNavigator == null || current >= windows) {
            return;
        }
        List<MediaSessionCompat.QueueItem> queue = new ArrayList<>();
        // Every timeline window goes into the queue, while the library's TimelineQueueNavigator
        // publishes only a window of at most its maximum queue size around the current item.
        for (int i = 0; i < windows; i++) {
            queue.add(new MediaSessionCompat.QueueItem(queueNavigator.getMediaDescription(player, i), i));
        }
        mediaSession.setQueue(queue);
        MediaDescriptionCompat description = queue.get(current).getDescription();
        mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, String.valueOf(description.getTitle()))
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, String.valueOf(description.getSubtitle()))
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, description.getMediaId())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, player.getDuration())
                .build());
    }
}
