/*
 * Stand-in for ExoPlayer's mediasession extension (served only for ExoPlayer 2.19.1, which does not
 * fit the 2.14.2 used here): describes each window of the player's timeline as a queue item of the
 * media session that MediaSessionConnector keeps.
 */
package com.google.android.exoplayer2.ext.mediasession;

import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.google.android.exoplayer2.Player;

public abstract class TimelineQueueNavigator {

    protected TimelineQueueNavigator(MediaSessionCompat mediaSession) {
    }

    /** The description of the window at windowIndex, shown as that queue item. */
    public abstract MediaDescriptionCompat getMediaDescription(Player player, int windowIndex);
}
