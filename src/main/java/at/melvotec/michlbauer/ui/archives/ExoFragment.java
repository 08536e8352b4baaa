/*
 * Displays an album's songs and plays the chosen one with ExoPlayer, with tempo buttons, an A–B
 * loop, shuffle, repeat-one and a media notification. Song rows come from a database query when
 * the device is online and are inserted into a Room-backed view model. A LiveData observer turns
 * those rows back into songs, filters them by tune and hands them to the screen's view model,
 * whose song list feeds the recycler adapter. Playing a song sends its S3 key to a network
 * service, and the reply arrives through a result receiver. That reply triggers playMedia, which
 * plays the downloaded file and rebuilds the notification and media session. The player is a
 * static field, so it is shared by every instance of this fragment and is released only on detach.
 */
package at.melvotec.michlbauer.ui.archives;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import at.melvotec.michlbauer.MainActivity;
import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.database.models.SongDO;
import at.melvotec.michlbauer.database.tasks.DBParams;
import at.melvotec.michlbauer.database.tasks.DBTaskFactory;
import at.melvotec.michlbauer.database.tasks.QueryTaskCallBack;
import at.melvotec.michlbauer.databinding.ExoFragmentBinding;
import at.melvotec.michlbauer.databinding.ExoPlayerControlViewBinding;
import at.melvotec.michlbauer.helper.ConnectionHelper;
import at.melvotec.michlbauer.helper.DateHelper;
import at.melvotec.michlbauer.helper.MainLifecycleObserver;
import at.melvotec.michlbauer.helper.S3Helper;
import at.melvotec.michlbauer.room.entities.MP3;
import at.melvotec.michlbauer.room.entities.MP3ViewModel;
import at.melvotec.michlbauer.services.PlayerNetworkService;
import at.melvotec.michlbauer.services.PlayerNotificationService;
import at.melvotec.michlbauer.services.PlayerSource;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * A Fragment whose host context must implement OnExoInteractionListener, which onAttach enforces.
 */
public class ExoFragment extends Fragment {

        private static final String LOG_TAG = "ExoFragment";

        private OnExoInteractionListener mListener;
        /**
         * The notification manager, session and connector are replaced on every playMedia call;
         * detachNotificationAndSession makes the old ones let go of the player first.
         */
        private PlayerNotificationManager playerNotificationManager;
        private MediaSessionCompat mediaSession;
        private MediaSessionConnector mediaSessionConnector;
        /**
         * Static, so a player built by one instance of the fragment stays in use by the next until
         * releasePlayer nulls it; initializePlayer builds a new one only when this is null.
         */
        private static SimpleExoPlayer simpleExoPlayer;
        private PlaybackStateListener playbackStateListener;
        /**
         * releasePlayer copies the player's play flag, position and window index into these three
         * fields just before releasing it.
         */
        private boolean playWhenReady = true;
        private int currentWindow = 0;
        private long playbackPosition = 0;
        private Context mContext;
        private Intent playerIntent;
        private Intent serviceIntent;
        /**
         * Set after the first missing-file playback error, so onPlayerError calls loadSong for
         * that kind of error just once per fragment instance.
         */
        private boolean reloaded;
        private MP3ViewModel mp3ViewModel;
        private Mp3Listener mp3Listener;
        /**
         * The four tempo buttons, gathered in onResume so that one click listener can be attached
         * to each.
         */
        private ImageView[] tempoViews;

        private ExoFragmentBinding binding;
        private ExoPlayerControlViewBinding exoControlBinding;
        private ExoViewModel exoViewModel;
        /**
         * Songs from the latest database query result; exoForwardRewind does nothing while this is
         * null or empty.
         */
        private ArrayList<SongDO> songDOS;
        private ExoRecyclerViewAdapter adapter;

        /**
         * Callbacks the host must offer; onAttach throws if the context lacks them, and the
         * recycler adapter receives the instance.
         */
        public interface OnExoInteractionListener{
            void onExoInteraction(String caller, SongDO song, int position, ExoFragment fragment);
            void onDownloadInteraction(SongDO song);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            getLifecycle().addObserver(new MainLifecycleObserver(getViewLifecycleOwner()));

            // A plain factory makes a fresh view model that is not shared with the activity; the
            // null check keeps the same one for this fragment instance when its view is recreated.
            if (exoViewModel == null){
                exoViewModel = new ViewModelProvider.NewInstanceFactory().create(ExoViewModel.class);
            }
            // Each argument falls back to "" when absent, and the tempo starts again at normal
            // speed (1.0) whenever arguments are present.
            if (getArguments() != null){
                String coverString = getArguments().getString(getString(R.string.args_album_cover), "");
                String title = getArguments().getString(getString(R.string.args_album_title), "");
                String id = getArguments().getString(getString(R.string.args_album_id), "");
                String source = getArguments().getString(getString(R.string.args_exo_title), "");
                String tune = getArguments().getString(getString(R.string.args_selected_tune), "");
                exoViewModel.setAlbumCover(coverString);
                exoViewModel.setAlbumTitle(title);
                exoViewModel.setAlbumID(id);
                exoViewModel.setArchiveType(source);
                exoViewModel.setSelectedTune(tune);
                exoViewModel.setSelectedTempo(1.0f);
            }

            binding = DataBindingUtil.inflate(inflater, R.layout.exo_fragment, container, false);
            binding.setViewmodel(exoViewModel);
            Log.d(LOG_TAG, "pending bindings: " + binding.hasPendingBindings());
            // Running pending bindings now writes the view-model values into the views at once,
            // rather than at the next frame.
            if (binding.hasPendingBindings()){
                binding.executePendingBindings();
            }
            binding.progressBar.setVisibility(View.VISIBLE);


            // The control layout lives inside the player view, so it is bound on its own and given
            // the same view model; both layouts then show the same LiveData.
            exoControlBinding = DataBindingUtil.bind(binding.exoView.findViewById(R.id.exo_control_layout));
            Objects.requireNonNull(exoControlBinding).setViewmodel(exoViewModel);
            Log.d(LOG_TAG, "pending exoControl-bindings: " + exoControlBinding.hasPendingBindings());
            if (exoControlBinding.hasPendingBindings()){
                exoControlBinding.executePendingBindings();
            }

            binding.exoView.setShutterBackgroundColor(Color.TRANSPARENT);

            // Fetched from the activity's provider under a string-resource key, so every fragment
            // asking with that key gets the same Room view model.
            if (mp3ViewModel == null){
                mp3ViewModel = new ViewModelProvider(requireActivity()).get(getString(R.string.mp3_viewmodel), MP3ViewModel.class);
            }

            String albumId = exoViewModel.getAlbumID().getValue();
            // Room rows for the album are turned back into SongDO objects here, which is how songs
            // inserted by SongsQueryCB reach the screen; a null or empty list leaves the current
            // songs untouched.
            mp3ViewModel.getAllMP3sByAlbum(albumId).observe(getViewLifecycleOwner(), new Observer<List<MP3>>() {
                @Override
                public void onChanged(List<MP3> mp3s) {
                    if (mp3s != null && !mp3s.isEmpty()){
                        ArrayList<SongDO> songs = new ArrayList<>();
                        Log.d(LOG_TAG, "onChanged - mp3s: " + mp3s.size());

                        for (MP3 mp3: mp3s) {
                            SongDO song = new SongDO();
                            song.setHashKey(mp3.albumKey);
                            song.setSortKey(mp3.mp3Key);
                            song.setmTitle(mp3.title);
                            song.setmNummer(mp3.number);
                            song.setmPath(mp3.mp3Path);

                            // A song is kept only if no equal song (by SongDO.equals) is already
                            // listed and either no tune is selected or its sort key starts with
                            // the tune; with tune "G", a key "G-12" passes while "C-03" is logged
                            // and dropped.
                            String tune = exoViewModel.getSelectedTune().getValue();
                            if (!songs.contains(song) && (tune == null || tune.isEmpty())) {
                                songs.add(song);
                            } else if (!songs.contains(song) && song.getSortKey().startsWith(tune)){
                                songs.add(song);
                            } else {
                                Log.d(LOG_TAG, "song exists or has wrong tuning: " + song.toString());
                            }

                        }

                        exoViewModel.setSongs(songs);
                    }
                }
            });

            // Every new song list goes through showSongDOs, which replaces the adapter.
            exoViewModel.getSongs().observe(getViewLifecycleOwner(), this::showSongDOs);

            return binding.getRoot();
        }

        /**
         * Runs when playback starts; Glide loads the animated GIF into a custom target so the
         * drawable itself is received, set on the image view and started by hand.
         */
        public void showHarmonikaGif(){
            binding.exoView.setShutterBackgroundColor(Color.TRANSPARENT);
            // Load GIF from resources
            Glide.with(this)
                    .asGif()
                    .load(R.drawable.zieharmonika)
                    .into(new CustomTarget<GifDrawable>() {
                        @Override
                        public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                            // Set the GifDrawable to the image view
                            binding.playerFrequenz.setImageDrawable(resource);
                            // Start playing the GIF
                            resource.start();
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            // Called when the resource is cleared
                        }
                    });
        }

    /**
     * Changes the selected song by delegating to the adapter. With shuffle on, the direction is
     * ignored and a shuffled position is chosen. Otherwise "forward" or "rewind" steps the
     * position, and any other value only swaps the label for the loading indicator. It is also
     * called automatically when a track ends.
     */
    public void exoForwardRewind(String value){
        ArrayList<SongDO> songs = songDOS;
        if (songs == null || songs.size() == 0){
            Log.d(LOG_TAG, "song list is EMPTY");
            return;
        }
        Log.d(LOG_TAG, "exoForwardRewind " + value);
        Log.d(LOG_TAG, "exoForwardRewind Shuffle" + simpleExoPlayer.getShuffleModeEnabled());
        // The loading indicator replaces the song label until onTracksChanged, onIsLoadingChanged
        // or the ready state shows the label again.
        exoControlBinding.playerSongLabel.setVisibility(View.INVISIBLE);
        exoControlBinding.exoLoadingProcess.setVisibility(View.VISIBLE);

        // set position to next value
        if (simpleExoPlayer.getShuffleModeEnabled()){
            adapter.shufflePosition();
        } else {
            switch (value) {
                case "forward":
                    adapter.forwardPosition();
                    break;
                case "rewind":
                    adapter.rewindPosition();
                    break;
            }
        }

    }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Log.d(LOG_TAG,  "ON_CREATE");
            if (getArguments() != null) {
                String albumId = getArguments().getString("albumId");
                String tune = "";
                String filterTune = getArguments().getString("selectedTune");
                if (filterTune != null && getArguments().getString("selectedTune") != null){
                    tune = getArguments().getString("selectedTune");
                }

                // The list is emptied before the query, so exoForwardRewind does nothing until
                // results arrive.
                songDOS = new ArrayList<>();

                loadAlbumSongs(albumId, tune != null ? tune : "");
            }
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            initializePlayer();
        }

        /**
         * Queries songs for the album only when online; offline, nothing is fetched here, and the
         * screen shows only songs already stored in Room. An empty tune queries the album's
         * objects directly, a non-empty one runs the contains query with the tune, and both
         * deliver results to SongsQueryCB.
         */
        private void loadAlbumSongs(String albumId, String tune) {
            if (!ConnectionHelper.isConnectedToInternet(mContext)) {
                return;
            }
            Log.d(LOG_TAG, String.format("(Re)Loading Songs [album: %s]", albumId));

            DBParams params;
            DBTaskFactory<SongDO> objectDBTaskFactory;
            QueryTaskCallBack callback;

            if (tune.isEmpty()){
                callback = new SongsQueryCB(albumId);
                params = new DBParams(mContext, SongDO.class, albumId, "", callback);
                objectDBTaskFactory = new DBTaskFactory<>();
                objectDBTaskFactory.queryObject(params);
            } else {
                callback = new SongsQueryCB(albumId);
                params = new DBParams(mContext, SongDO.class, albumId, tune, callback);
                objectDBTaskFactory = new DBTaskFactory<>();
                objectDBTaskFactory.queryContainsObjects(params);
            }

        }

        /**
         * Starts PlayerNetworkService with the current S3 key and a result receiver; the service's
         * reply arrives in S3Receiver.onReceiveResult, which starts playback. Without a key,
         * nothing happens.
         */
        public void loadSong() {
            Log.d(LOG_TAG, "loadSong");
            if (exoViewModel.getS3().getValue() == null || exoViewModel.getS3().getValue().isEmpty()){
                return;
            }
            // Plus signs in the key become spaces before it is sent, e.g. "Album+1/Song+2.mp3"
            // becomes "Album 1/Song 2.mp3".
            String downloadPath = exoViewModel.getS3().getValue().replace("+", " ");

            if (mp3Listener == null){
                mp3Listener = new Mp3Listener();
            }
            playerIntent = new Intent(getActivity(), PlayerNetworkService.class);
            S3Receiver s3Receiver = new S3Receiver(new PlayerSource(), ExoFragment.this);
            playerIntent.putExtra("s3", downloadPath);
            playerIntent.putExtra("receiver", s3Receiver);

            // From Android 8.0 (API 26), a service started while the app may be in the background
            // must be started with startForegroundService, and that service must then call
            // startForeground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Log.d(LOG_TAG, "startForegroundService >= OREO ");
                getActivity().startForegroundService(playerIntent);
            } else {
                Log.d(LOG_TAG, "startService");
                getActivity().startService(playerIntent);
            }
        }

    /**
     * Receives the network service's reply. new Handler() binds to the looper of the thread that
     * builds the receiver, so onReceiveResult runs on that thread; when it is built on the main
     * thread, it can touch views and the player.
     */
    private class S3Receiver extends ResultReceiver {
            private Fragment fragment;
            public S3Receiver(PlayerSource source, Fragment fragment) {
                super(new Handler());
                this.fragment = fragment;
            }

            @Override
            public void send(int resultCode, Bundle resultData) {
                super.send(resultCode, resultData);
            }

            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                super.onReceiveResult(resultCode, resultData);
                Log.d(LOG_TAG, "onReceiveResult: " + resultCode);
                Log.d(LOG_TAG, "onReceiveResult: " + resultData.toString());

                // The key in the reply, or "" if absent, replaces the view model's key; playMedia
                // then shows an error toast if that key is empty or has no downloaded file.
                String s3Value = resultData.getString("s3", "");

                exoViewModel.setS3(s3Value);
                playMedia();

                // After playback has started, the notification service is told to play the same
                // song (title, album, S3 key, list position) in the background.
                serviceIntent = new Intent(mContext, PlayerNotificationService.class);
                serviceIntent.putExtra(getString(R.string.args_service_action), getString(R.string.service_action_play_next));
                serviceIntent.putExtra(getString(R.string.args_exo_title), exoViewModel.getTitle().getValue());
                serviceIntent.putExtra(getString(R.string.args_album_title), exoViewModel.getAlbumTitle().getValue());
                serviceIntent.putExtra(getString(R.string.args_s3), s3Value);
                // The list position is unboxed from its LiveData, so it must already hold a value
                // when a result arrives, or unboxing throws.
                serviceIntent.putExtra(getString(R.string.args_list_pos), (int) exoViewModel.getPosition().getValue());
                // die Notification mit dem Service aktualisieren
                Util.startForegroundService(mContext, serviceIntent);
            }

            @Override
            public int describeContents() {
                return super.describeContents();
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                super.writeToParcel(parcel, i);
            }

        }

        /**
         * Transfer callbacks: a completed transfer starts playback, progress is only logged, and
         * the first error retries loadSong.
         */
        private class Mp3Listener implements TransferListener {
            private boolean mp3Failed = false;

            @Override
            public void onStateChanged(int id, TransferState state) {
                if (TransferState.COMPLETED == state) {
                    Log.d(LOG_TAG, "Downcomplete");
                    playMedia();
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                // Float division gives the percentage, which is then truncated: 512 of 2048 bytes
                // gives 25.0, then 25. With bytesTotal 0, the result is NaN or Infinity, which
                // cast to 0 or Integer.MAX_VALUE.
                float percentDonef = ((float) bytesCurrent / bytesTotal) * 100;
                int percentDone = (int) percentDonef;
                Log.d(LOG_TAG, "   ID:" + id + "   bytesCurrent: " + bytesCurrent
                        + "   bytesTotal: " + bytesTotal + " " + percentDone + "%");
            }

            @Override
            public void onError(int id, Exception ex) {
                Log.d(LOG_TAG, "Failed");
                // The flag belongs to the listener object, and loadSong keeps reusing the same
                // listener, so a second error only prints the stack trace.
                if (!mp3Failed){
                    mp3Failed = true;
                    // retry loading the song once
                    loadSong();
                } else {
                    ex.printStackTrace();
                }
            }
        }

        /**
         * Builds a progressive single-file source; the default data source factory reads the file
         * URIs from playMedia as well as network URIs, and the default extractors detect the audio
         * container, such as MP3.
         */
        private MediaSource buildMediaSource(Uri uri) {

            DefaultDataSourceFactory dataSourceFactory = null;
            DefaultExtractorsFactory extractorsFactory = null;

            extractorsFactory = new DefaultExtractorsFactory();
            dataSourceFactory =
                    new DefaultDataSourceFactory(mContext, Util.getUserAgent(mContext, "exampleplayer"));

            return new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                    .createMediaSource(new MediaItem.Builder().setUri(uri).build());
        }

        /**
         * Keeps the control overlay and the accordion image in step with the player, and handles
         * track ends and errors.
         */
        private class PlaybackStateListener implements Player.EventListener {

            @Override
            public void onTracksChanged(@NonNull TrackGroupArray trackGroups, @NonNull TrackSelectionArray trackSelections) {
                String log = "onTracksChanged " + trackGroups.toString() + " " + trackSelections.toString();
                Log.e(LOG_TAG, log);
                // When not looping, each new track returns to tempo 1.0, which the tempo observer
                // from onResume then applies to the player; with repeat-one on, as during an A–B
                // loop, the chosen tempo stays.
                if (simpleExoPlayer.getRepeatMode() == Player.REPEAT_MODE_OFF){
                    // Wenn Loop-Modus aus, dann Tempo zurücksetzten
                    exoViewModel.setSelectedTempo(1.0f);
                }
                exoControlBinding.exoLoadingProcess.setVisibility(View.GONE);
                exoControlBinding.playerSongLabel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onIsLoadingChanged(boolean isLoading) {
                Log.d(LOG_TAG, "onLoadingChanged " + isLoading);
                // Three cases: done loading while set to play shows progress and label, still
                // loading shows only the spinner, and done loading while paused shows the same as
                // the first case.
                if (!isLoading && simpleExoPlayer.getPlayWhenReady()){
                    exoControlBinding.exoLoadingProcess.setVisibility(View.GONE);
                    exoControlBinding.exoProgress.setVisibility(View.VISIBLE);
                    exoControlBinding.playerSongLabel.setVisibility(View.VISIBLE);
                } else if (isLoading) {
                    exoControlBinding.exoLoadingProcess.setVisibility(View.VISIBLE);
                    exoControlBinding.exoProgress.setVisibility(View.INVISIBLE);
                    exoControlBinding.playerSongLabel.setVisibility(View.INVISIBLE);
                } else {
                    // Loaded while paused (by the user or a stopped loop): it stays paused.
                    exoControlBinding.exoLoadingProcess.setVisibility(View.GONE);
                    exoControlBinding.exoProgress.setVisibility(View.VISIBLE);
                    exoControlBinding.playerSongLabel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying){
                binding.exoView.setShutterBackgroundColor(Color.TRANSPARENT);
                Log.d(LOG_TAG, "onIsPlayingChanged " + isPlaying);
                // Playing shows the pause button and the animated accordion; not playing shows the
                // play button and the still image of the closed accordion.
                if (isPlaying){
                    exoControlBinding.exoPlay.setVisibility(View.INVISIBLE);
                    exoControlBinding.exoPause.setVisibility(View.VISIBLE);
                    exoControlBinding.playerSongLabel.setVisibility(View.VISIBLE);
                    exoControlBinding.exoLoadingProcess.setVisibility(View.INVISIBLE);

                    // Gif statt Bild anzeigen
                    showHarmonikaGif();
                } else {
                    exoControlBinding.exoPlay.setVisibility(View.VISIBLE);
                    exoControlBinding.exoPause.setVisibility(View.INVISIBLE);

                    // Bild statt Gif anzeigen
                    Glide.with(mContext)
                            .load(R.drawable.ziehharmonika_zu)
                            .into(binding.playerFrequenz);
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode){
                Log.d(LOG_TAG, "onRepeatModeChanged " + repeatMode);
            }

            @Override
            public void onShuffleModeEnabledChanged(final boolean shuffleModeEnabled) {
                Log.d(LOG_TAG, "onShuffleModeEnabledChanged " + shuffleModeEnabled);
            }

        @Override
            public void onPlayerError(@NonNull ExoPlaybackException error){
                Log.e(LOG_TAG, "onPlayerError " + error.toString());
                switch (error.type){
                    case ExoPlaybackException.TYPE_SOURCE:
                        // Only a source error caused by a missing file triggers a new request
                        // through loadSong, and only while reloaded is false; other source errors,
                        // and later missing files, are only logged.
                        if (!reloaded && error.getSourceException() instanceof FileNotFoundException) {
                            // file not found -> reload the song once
                            Log.e(LOG_TAG, "TYPE_SOURCE: FileNotFoundException -> retrying playMedia()");
                            loadSong();
                            reloaded = true;
                        } else {
                            Log.e(LOG_TAG, "TYPE_SOURCE: " + error.getSourceException().getMessage());
                        }
                        break;
                    case ExoPlaybackException.TYPE_RENDERER:
                        Log.e(LOG_TAG, "TYPE_RENDERER: " + error.getRendererException().getMessage());
                        break;
                    case ExoPlaybackException.TYPE_UNEXPECTED:
                        Log.e(LOG_TAG, "TYPE_UNEXPECTED: " + error.getUnexpectedException().getMessage());
                        break;
                    case ExoPlaybackException.TYPE_REMOTE:
                        Log.e(LOG_TAG, "TYPE_REMOTE: " + error.getMessage());
                        break;
                }
            }

            @Override
            public void onPositionDiscontinuity(int reason){
                // Handle discontinuity, e.g. when the window index is changed
                if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
                    Log.d(LOG_TAG, "onPositionDiscontinuity - currentWindowIndex: " + simpleExoPlayer.getCurrentWindowIndex());
                } else if (reason == Player.DISCONTINUITY_REASON_SEEK_ADJUSTMENT) {
                    // Handle seek adjustment: seek again to the current position
                    simpleExoPlayer.seekTo(simpleExoPlayer.getCurrentWindowIndex(), simpleExoPlayer.getCurrentPosition());
                }
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                Log.d(LOG_TAG, "onPlaybackParametersChanged " + playbackParameters.toString());
            }

            @Override
            public void onPlaybackStateChanged(final int playbackState) {
                // Buffering shows the spinner, ready picks the play or pause button by the
                // player's play flag, and ended moves on to the next song.
                binding.exoView.setShutterBackgroundColor(Color.TRANSPARENT);
                String stateString = "";
                switch (playbackState) {
                    case ExoPlayer.STATE_IDLE:
                        stateString += "ExoPlayer.STATE_IDLE      -";
                        break;
                    case ExoPlayer.STATE_BUFFERING:
                        stateString += "ExoPlayer.STATE_BUFFERING -";

                        exoControlBinding.exoLoadingProcess.setVisibility(View.VISIBLE);
                        exoControlBinding.playerSongLabel.setVisibility(View.INVISIBLE);
                        break;
                    case ExoPlayer.STATE_READY:
                        stateString += "ExoPlayer.STATE_READY     -";
                        if (simpleExoPlayer.getPlayWhenReady()) {
                            exoControlBinding.exoPlay.setVisibility(View.INVISIBLE);
                            exoControlBinding.exoPause.setVisibility(View.VISIBLE);
                        } else {
                            exoControlBinding.exoPlay.setVisibility(View.VISIBLE);
                            exoControlBinding.exoPause.setVisibility(View.INVISIBLE);
                        }
                        exoControlBinding.exoLoadingProcess.setVisibility(View.INVISIBLE);
                        exoControlBinding.playerSongLabel.setVisibility(View.VISIBLE);

                        binding.exoView.setShutterBackgroundColor(Color.TRANSPARENT);

                        break;
                    case ExoPlayer.STATE_ENDED:
                        Log.e(LOG_TAG, "STATE_ENDED: repeat = " + simpleExoPlayer.getRepeatMode() + ": shuffle =" + simpleExoPlayer.getShuffleModeEnabled());
                        // After playback completes, continue with the next item.
                        simpleExoPlayer.setPlayWhenReady(true);
                        // Advancing goes through the adapter like the next button, so shuffle is
                        // honoured here as well.
                        exoForwardRewind("forward");
                        stateString += "ExoPlayer.STATE_ENDED     -";
                        break;
                    default:
                        stateString += "UNKNOWN_STATE             -";
                        break;
                }
                Log.d(LOG_TAG, "changed state to " + stateString + " playWhenReady: " + playWhenReady);
                Log.e(LOG_TAG, stateString + ": repeat = " + simpleExoPlayer.getRepeatMode() + ": shuffle =" + simpleExoPlayer.getShuffleModeEnabled());
            }
        }

        /**
         * Saves the play flag, position and window, detaches the notification and session, removes
         * the listener, and releases and nulls the shared static player. It then sends the stop
         * action to the notification service. Any exception is printed, so onDetach still goes on
         * to clear the listener.
         */
        private void releasePlayer() {
            try {
                if (simpleExoPlayer != null) {
                    playWhenReady = simpleExoPlayer.getPlayWhenReady();
                    playbackPosition = simpleExoPlayer.getCurrentPosition();
                    currentWindow = simpleExoPlayer.getCurrentWindowIndex();
                    detachNotificationAndSession();
                    simpleExoPlayer.removeListener(playbackStateListener);
                    simpleExoPlayer.release();
                    simpleExoPlayer = null;
                }
                // Benachrichtigung stoppen
                Intent stopIntent = new Intent(mContext, PlayerNotificationService.class);
                stopIntent.putExtra(getString(R.string.args_service_action), getString(R.string.service_action_stop));
                Util.startForegroundService(mContext, stopIntent);
                mContext.startService(stopIntent);
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        private void initializePlayer() {

            Log.d(LOG_TAG, " initializePlayer");

            DefaultTrackSelector trackSelector = new DefaultTrackSelector(mContext);
            // An existing shared player is reused as is; listener and start position are set only
            // when a new player is built. The view is bound each time, since a recreated view
            // starts without a player.
            if (simpleExoPlayer == null) {
                Log.d(LOG_TAG, " initializePlayer - getInstance");
                simpleExoPlayer =
                        new SimpleExoPlayer.Builder(mContext)
                                .setTrackSelector(trackSelector)
                                .build();

                if (playbackStateListener == null){
                    playbackStateListener = new PlaybackStateListener();
                }
                simpleExoPlayer.addListener(playbackStateListener);
                simpleExoPlayer.setPlayWhenReady(true);
                simpleExoPlayer.seekTo(0, 0);
            }
            binding.exoView.setPlayer(simpleExoPlayer);
            binding.exoView.setShutterBackgroundColor(Color.TRANSPARENT);
            // The song label stays hidden until track, loading or ready events show it.
            exoControlBinding.playerSongLabel.setVisibility(View.INVISIBLE);
        }

        /**
         * For each non-empty list, the adapter is rebuilt on the UI thread with the listener, this
         * fragment and the view model; a null or empty list leaves the current adapter in place.
         */
        private void showSongDOs(ArrayList<SongDO> songDOS) {
            if (songDOS == null || songDOS.isEmpty()) return;

            Log.d(LOG_TAG, "showSongDOs: " + songDOS.size());

            ThreadUtils.runOnUiThread(() -> {
                binding.progressBar.setVisibility(View.GONE);
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

                adapter = new ExoRecyclerViewAdapter(songDOS, mListener, ExoFragment.this, exoViewModel);
                binding.recyclerView.setAdapter(adapter);
            });
        }

    /**
     * Receives database query results: entries that are not SongDO are skipped, and the songs
     * replace songDOS. If there are any, they are inserted into Room, which in turn fires the
     * observer set up in onCreateView.
     */
    private class SongsQueryCB implements QueryTaskCallBack {

            private SongsQueryCB(String albumId) {
                Log.d("SQCB", "Callback for " + albumId);
            }

            @Override
            public void listResult(List<?> resultList) {
                // A null result leaves songDOS as it was.
                if (resultList == null) return;

                ArrayList<SongDO> songs = new ArrayList<>();
                for (Object o: resultList) {
                    if (o instanceof SongDO){
                        SongDO song = (SongDO) o;
                        Log.d(LOG_TAG, o.toString());
                        songs.add(song);
                    }
                }
                Log.d(LOG_TAG, "song count: " + songs.size());

                songDOS = songs;

                if (songDOS.size() > 0){
                    saveToRoom(songDOS);
                }

            }

            /**
             * The query starts in onCreate, before onCreateView fetches the Room view model, so
             * the field may still be null here and is fetched under the same activity-scoped key;
             * requireActivity throws if the fragment is not attached.
             */
            private void saveToRoom(ArrayList<SongDO> songDOS) {
                if (mp3ViewModel == null){
                    mp3ViewModel = new ViewModelProvider(requireActivity()).get(getString(R.string.mp3_viewmodel), MP3ViewModel.class);
                }
                SongDO[] songDOArray = songDOS.toArray(new SongDO[0]);
                mp3ViewModel.insert(songDOArray);
            }

        }

        @Override
        public void onResume() {
            super.onResume();

            playerIntent = new Intent(getActivity(), PlayerNetworkService.class);
            String downloadPath = exoViewModel.getS3().getValue();
            S3Receiver s3Receiver = new S3Receiver(new PlayerSource(), this);
            playerIntent.putExtra("s3", downloadPath);
            playerIntent.putExtra("receiver", s3Receiver);

            tempoViews = new ImageView[]{binding.tempo05, binding.tempo08, binding.tempo1, binding.tempo12};

            for (ImageView tempoView: tempoViews){
                tempoView.setOnClickListener(view -> {
                    // Each button's tag holds its speed as text, parsed to a float; a tag "0.8"
                    // selects 0.8f, while a tag that is not a number throws NumberFormatException.
                    exoViewModel.setSelectedTempo(Float.parseFloat(view.getTag().toString()));
                });
            }

            // Each tempo change highlights one button and sets the player speed;
            // PlaybackParameters(1.2f) plays 20 % faster, with the pitch left at its default of
            // 1.0.
            exoViewModel.getSelectedTempo().observe(getViewLifecycleOwner(), tempo -> {
                Log.d(LOG_TAG, "selected tempo changed: " + tempo);
                updateTempoView(tempo);

                PlaybackParameters playbackParameters = new PlaybackParameters(tempo);
                simpleExoPlayer.setPlaybackParameters(playbackParameters);
            });

            binding.loopAB.setOnClickListener(view -> {
                String operation = view.getTag().toString();

                // The tag cycles "a" → "b" → "ab" → "a": the first press stores the start, the
                // second stores the end and starts the loop, and the third stops it and clears
                // both times.
                switch (operation){
                    case "a":
                        // Player positions are in milliseconds, but ClippingMediaSource takes
                        // microseconds, hence the factor of 1000; at 12,500 ms the start becomes
                        // 12,500,000 µs.
                        exoViewModel.setLoopStart((simpleExoPlayer.getCurrentPosition() * 1000));
                        view.setTag("b");
                        break;
                    case "b":
                        exoViewModel.setLoopEnd((simpleExoPlayer.getCurrentPosition() * 1000));
                        view.setTag("ab");
                        startLoop();
                        break;
                    default:
                        stopLoop();
                        exoViewModel.resetLoopTimes();
                        view.setTag("a");
                        break;
                }
            });

            exoViewModel.getLoopStart().observe(getViewLifecycleOwner(), loopStart -> {
                Log.d(LOG_TAG, "Loop Start changed: " + loopStart);
                // A time of zero or less counts as unset and hides the label.
                if (loopStart <= 0L){
                    binding.playerLoopATime.setVisibility(View.INVISIBLE);
                } else {
                    binding.playerLoopATime.setVisibility(View.VISIBLE);
                    binding.playerLoopATime.setText(String.format(Locale.GERMAN, "A: %s", DateHelper.getMinutesSeconds(loopStart)));
                }
            });

            exoViewModel.getLoopEnd().observe(getViewLifecycleOwner(), loopEnd -> {
                Log.d(LOG_TAG, "Loop End changed: " + loopEnd);
                if (loopEnd <= 0L){
                    binding.playerLoopBTime.setVisibility(View.INVISIBLE);
                    // An unset end also pauses the player.
                    simpleExoPlayer.setPlayWhenReady(false);
                } else {
                    binding.playerLoopBTime.setVisibility(View.VISIBLE);
                    binding.playerLoopBTime.setText(String.format(Locale.GERMAN, "B: %s", DateHelper.getMinutesSeconds(loopEnd)));
                }
            });

            // Settings
            SharedPreferences prefs = requireActivity().getSharedPreferences(getString(R.string.customer), Context.MODE_PRIVATE);
            String customer = prefs.getString(getString(R.string.customer), "");
            SharedPreferences milaPrefs = requireActivity().getSharedPreferences(getString(R.string.mila), Context.MODE_PRIVATE);
            String mila = milaPrefs.getString(getString(R.string.mila), "");

            final boolean loggedIn;
            if (!customer.isEmpty() || !mila.isEmpty()){
                loggedIn = true;
            } else {
                loggedIn = false;
            }
            exoViewModel.setLoggedIn(loggedIn);

            // Opening settings swaps the song list for the tempo, loop and accordion area, and
            // swaps the open button for the close button; the close button reverses both.
            binding.playerOpenSettings.setOnClickListener(view -> {
                if (!loggedIn) {
                    Toast.makeText(mContext, R.string.only_for_registered_users, Toast.LENGTH_LONG).show();
                    return;
                }
                binding.playerOpenSettings.setVisibility(View.GONE);
                binding.playerCloseSettings.setVisibility(View.VISIBLE);

                binding.settingsLayout.setVisibility(View.VISIBLE);
                binding.playerFrequenzLayout.setVisibility(View.VISIBLE);
                binding.exoListLayout.setVisibility(View.GONE);

                binding.exoView.setShutterBackgroundColor(Color.TRANSPARENT);
            });

            binding.playerCloseSettings.setOnClickListener(view -> {
                binding.exoListLayout.setVisibility(View.VISIBLE);
                binding.settingsLayout.setVisibility(View.GONE);
                binding.playerFrequenzLayout.setVisibility(View.GONE);

                binding.playerOpenSettings.setVisibility(View.VISIBLE);
                binding.playerCloseSettings.setVisibility(View.GONE);

                binding.exoView.setShutterBackgroundColor(Color.TRANSPARENT);
            });

            exoControlBinding.playerShuffle.setOnCheckedChangeListener((compoundButton, checked) -> {
                Log.d(LOG_TAG, "shuffle-switch: checked = " + checked );
                // Shuffle decides which song exoForwardRewind picks next, since that method asks
                // the adapter for a shuffled position while the player's shuffle mode is on.
                simpleExoPlayer.setShuffleModeEnabled(checked);
                Log.d(LOG_TAG, "player shuffle-mode: enabled = " + simpleExoPlayer.getShuffleModeEnabled());

                if (checked){
                    Toast.makeText(mContext, "Shuffle EIN", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "Shuffle AUS", Toast.LENGTH_SHORT).show();
                }
            });
            exoControlBinding.playerRepeatOne.setOnCheckedChangeListener((compoundButton, checked) -> {
                Log.d(LOG_TAG, "repeatOne-switch: checked = " + checked );
                if (checked){
                    // Repeat-one also keeps the selected tempo across tracks, because
                    // onTracksChanged resets the tempo only when repeat is off.
                    simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
                    Toast.makeText(mContext, "Wiederholen EIN", Toast.LENGTH_SHORT).show();
                } else {
                    simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
                    Toast.makeText(mContext, "Wiederholen AUS", Toast.LENGTH_SHORT).show();
                }
                Log.d(LOG_TAG, "player repeat-mode = " + simpleExoPlayer.getRepeatMode());
            });

            exoControlBinding.exoPlay.setOnClickListener(view -> {
                Log.d(LOG_TAG, "play clicked");
                simpleExoPlayer.setPlayWhenReady(true);
            });
            exoControlBinding.exoPause.setOnClickListener(view -> {
                Log.d(LOG_TAG, "pause clicked");
                simpleExoPlayer.setPlayWhenReady(false);
            });

            exoControlBinding.exoForward.setOnClickListener(view -> {
                Log.d(LOG_TAG, "next clicked");
                exoForwardRewind("forward");
            });

            exoControlBinding.exoFastFwd.setOnClickListener(view -> {
                Log.d(LOG_TAG, "ffwd clicked");
                // Seeks a fixed 1000 ms ahead of the current position; the increment set on the
                // view has the same value.
                binding.exoView.setFastForwardIncrementMs(1000);
                simpleExoPlayer.seekTo(simpleExoPlayer.getCurrentPosition() + 1000);
            });

            exoControlBinding.exoRewind.setOnClickListener(view -> {
                Log.d(LOG_TAG, "rewind clicked");
                binding.exoView.setRewindIncrementMs(1000);
                simpleExoPlayer.seekTo(simpleExoPlayer.getCurrentPosition() - 1000);
            });

            exoControlBinding.exoPrevious.setOnClickListener(view -> {
                // Away from the very start, a press restarts the song; only at position 0 does it
                // step back one song. At 3,200 ms a press seeks to 0, and a second press steps
                // back only if the position is still exactly 0.
                if (simpleExoPlayer.getCurrentPosition() != 0) {
                    simpleExoPlayer.seekTo(0);
                } else {
                    Log.d(LOG_TAG, "prev clicked");
                    exoForwardRewind("rewind");
                }
            });

            // Title changes update the label; a null or empty title keeps the old text.
            exoViewModel.getTitle().observe(getViewLifecycleOwner(), title -> {
                if (title == null || title.isEmpty() ) return;
                exoControlBinding.playerSongLabel.setText(title);
            });

            // Setting the view model on both bindings again after the listeners are attached
            // refreshes their bound values.
            binding.exoView.showController();
            binding.setViewmodel(exoViewModel);
            exoControlBinding.setViewmodel(exoViewModel);
        }

        /**
         * Switches back to the full, unclipped source kept in the view model, prepared but paused
         * and with repeat off.
         */
        private void stopLoop() {
            Log.d(LOG_TAG, "stopLoop");

            MediaSource source = exoViewModel.getCurrentMediaSource().getValue();

            simpleExoPlayer.setMediaSource(source);
            simpleExoPlayer.prepare();
            simpleExoPlayer.setPlayWhenReady(false);
            simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);


        }

        /**
         * Needs both loop times to be above zero, otherwise a toast asks the user to pick them;
         * with no current source, nothing happens.
         */
        private void startLoop() {
            Log.d(LOG_TAG, "startLoop");
            if (exoViewModel.getLoopStart().getValue() == null ||
                    exoViewModel.getLoopEnd().getValue() == null ||
                    exoViewModel.getLoopStart().getValue() <= 0L ||
                    exoViewModel.getLoopEnd().getValue() <= 0L
            ){
                Toast.makeText(mContext, R.string.loop_select_start_end, Toast.LENGTH_SHORT).show();
                return;
            }

            long start = exoViewModel.getLoopStart().getValue();
            long end = exoViewModel.getLoopEnd().getValue();

            MediaSource source = exoViewModel.getCurrentMediaSource().getValue();

            if (source == null) return;

            // Clips the stored full source to start–end in microseconds and loops it with
            // repeat-one; start 12,500,000 and end 30,000,000 repeat the 17.5 s from 0:12.5 to
            // 0:30.
            MediaSource source1 =
                    new ClippingMediaSource(source,
                    start, end);

            simpleExoPlayer.setMediaSource(source1);
            simpleExoPlayer.prepare();
            simpleExoPlayer.setPlayWhenReady(true);
            simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);

        }

        /**
         * Resets all four buttons to their inactive images, then marks the one whose speed equals
         * the value exactly; a value matching none, such as 1.5f, leaves all four inactive. The
         * equality holds for values parsed from the same decimal text, since "0.8" yields the same
         * float as 0.8f.
         */
        private void updateTempoView(Float tempoValue){

            // Rückversetzen in Grundzustand (nicht aktiv)
            Glide.with(this).load(R.drawable.tempo_0_5).into(binding.tempo05);
            Glide.with(this).load(R.drawable.tempo_0_8).into(binding.tempo08);
            Glide.with(this).load(R.drawable.tempo_1).into(binding.tempo1);
            Glide.with(this).load(R.drawable.tempo_1_2).into(binding.tempo12);

            if (tempoValue == 0.5f){
                Glide.with(this).load(R.drawable.tempo_0_5_aktiv).into(binding.tempo05);
            } else if (tempoValue == 0.8f) {
                Glide.with(this).load(R.drawable.tempo_0_8_aktiv).into(binding.tempo08);
            } else if (tempoValue == 1f){
                Glide.with(this).load(R.drawable.tempo_1_aktiv).into(binding.tempo1);
            } else if (tempoValue == 1.2f){
                Glide.with(this).load(R.drawable.tempo_1_2_aktiv).into(binding.tempo12);
            }
        }

        @Override
        public void onAttach(@NonNull Context context) {
            super.onAttach(context);
            Log.d(LOG_TAG+"LIFECYLE",  "onAttach");
            mContext = context;
            if (context instanceof OnExoInteractionListener) {
                mListener = (OnExoInteractionListener) context;
            } else {
                throw new RuntimeException(context.toString() + " must implement OnExoInteractionListener");
            }
        }

        @Override
        public void onDetach() {
            Log.d(LOG_TAG+"LIFECYLE",  "onDetach");
            releasePlayer();
            mListener = null;
            super.onDetach();
        }

    /** The notification manager and the session connector let go of the player, and the session ends. */
    private void detachNotificationAndSession() {
        if (playerNotificationManager != null) playerNotificationManager.setPlayer(null);
        if (mediaSessionConnector != null) mediaSessionConnector.setPlayer(null);
        if (mediaSession != null) mediaSession.release();
    }

    /**
     * Plays the file downloaded for the current S3 key, then replaces the notification manager and
     * media session. The key must map to a file in S3Helper.outputMap; otherwise an error toast
     * shows and playback stays as it was.
     */
    private void playMedia() {
            if (simpleExoPlayer == null){
                initializePlayer();
            }

        String s3 = exoViewModel.getS3().getValue();
        if (s3 == null || s3.isEmpty()){
            Log.e(LOG_TAG, "playMedia: S3 is NULL or EMPTY");
            Toast.makeText(mContext, getString(R.string.error_player), Toast.LENGTH_SHORT).show();
            return;
        }

        File temp = S3Helper.outputMap.get(s3);
        if (temp == null){
            Log.e(LOG_TAG, "playMedia: S3 is NULL or EMPTY");
            Toast.makeText(mContext, getString(R.string.error_player), Toast.LENGTH_SHORT).show();
            return;
        }
        Uri uri = Uri.fromFile(temp);

        MediaSource mediaSource = buildMediaSource(uri);

        // Prepare the ExoPlayer using the Source
        exoViewModel.setCurrentMediaSource(mediaSource);
        // The true argument resets the position, so each new song starts from its beginning.
        simpleExoPlayer.setMediaSource(mediaSource, true);
        simpleExoPlayer.prepare();
        simpleExoPlayer.setPlayWhenReady(true);

            //----------------------------------------------------------------Notification--------------------------------
            // The previous song's notification manager, connector and session let go of the
            // player before new ones take it.
            detachNotificationAndSession();
            // Builds a notification on its own channel, whose title and text are the view model's
            // current song title and album title.
            playerNotificationManager =
                    PlayerNotificationManager.createWithNotificationChannel(
                            mContext,
                            getString(R.string.mb_player_channel_id),
                            R.string.mb_player_channel_name,
                            R.string.mb_player_channel_description,
                            R.string.mb_player_notification_id,
                            new PlayerNotificationManager.MediaDescriptionAdapter() {
                                @Override
                                public String getCurrentContentTitle(Player player) {
                                    return exoViewModel.getTitle().getValue();
                                }

                                @Nullable
                                @Override
                                public PendingIntent createCurrentContentIntent(Player player) {
                                    Log.d(LOG_TAG, "createCurrentContentIntent");
                                    Intent intent = new Intent(mContext, MainActivity.class);

                                    // Tapping the notification opens MainActivity; from Android 12
                                    // (API 31) a pending intent must state its mutability, and
                                    // FLAG_UPDATE_CURRENT refreshes an existing one with request
                                    // code 8.
                                    return PendingIntent.getActivities(
                                            mContext,
                                            8,
                                            new Intent[]{intent},
                                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                                    );
                                }

                                @Nullable
                                @Override
                                public String getCurrentContentText(Player player) {
                                    return exoViewModel.getAlbumTitle().getValue();
                                }

                                @Nullable
                                @Override
                                public Bitmap getCurrentLargeIcon(Player player, PlayerNotificationManager.BitmapCallback callback) {
                                    // Returning null means no large icon, and the callback is not
                                    // used.
                                    return null;
                                }

                            },
                            new PlayerNotificationManager.NotificationListener() {
                                @Override
                                public void onNotificationCancelled(int notificationId, boolean dismissedByUser) {
                                    Log.d(LOG_TAG, String.format(Locale.GERMAN, "onNotificationCancelled: dismissedByUser = %b, id = %d", dismissedByUser, notificationId));
                                    NotificationManager manager = (NotificationManager) mContext.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                                    if (manager != null) manager.cancel(notificationId);
                                }

                                @Override
                                public void onNotificationPosted(int notificationId, Notification notification, boolean ongoing) {
                                    Log.d(LOG_TAG, String.format(Locale.GERMAN, "onNotificationPosted: ongoing = %b, id = %d\nNotification: %s", ongoing, notificationId, notification.toString()));

                                    NotificationManager manager = (NotificationManager) mContext.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                                    if (manager != null) manager.notify(notificationId, notification);
                                }
                            }
                    );

            // Next and previous actions appear in both the full and the compact notification.
            playerNotificationManager.setUseNavigationActions(true);
            playerNotificationManager.setUseNavigationActionsInCompactView(true);
            playerNotificationManager.setColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
            playerNotificationManager.setColorized(true);
            playerNotificationManager.setSmallIcon(R.drawable.ziehharmonika_zu);
            playerNotificationManager.setBadgeIconType(NotificationCompat.BADGE_ICON_NONE);

            //-------------------------------------------------------------------------------------------------------------

            playerNotificationManager.setPlayer(simpleExoPlayer);

            // A new, active session is made each time, and its token ties the notification's media
            // controls to it.
            mediaSession = new MediaSessionCompat(mContext, getString(R.string.media_session_tag));
            mediaSession.setActive(true);

            playerNotificationManager.setMediaSessionToken(mediaSession.getSessionToken());

            mediaSessionConnector = new MediaSessionConnector(mediaSession);

            //set Player to connector
            try {
                // The queue description always uses the view model's current title, album and S3
                // key, whatever windowIndex asks for; only the media id comes from that window's
                // item.
                mediaSessionConnector.setQueueNavigator(new TimelineQueueNavigator(mediaSession) {
                    @Override
                    public MediaDescriptionCompat getMediaDescription(Player player, int windowIndex) {
                        Bundle bundle = new Bundle();
                        bundle.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, exoViewModel.getAlbumTitle().getValue());
                        bundle.putString(MediaMetadataCompat.METADATA_KEY_TITLE, exoViewModel.getTitle().getValue());

                        return new MediaDescriptionCompat.Builder()
                                .setExtras(bundle)
                                .setTitle(exoViewModel.getTitle().getValue())
                                .setSubtitle(exoViewModel.getAlbumTitle().getValue())
                                .setMediaUri(Uri.parse(exoViewModel.getS3().getValue()))
                                .setMediaId(player.getMediaItemAt(windowIndex).mediaId)
                                .build();
                    }
                });
                // An exception while setting up the connector is only printed, so playback and the
                // notification keep running without a connected session.
                mediaSessionConnector.setPlayer(simpleExoPlayer);
            } catch (Exception e){
                e.printStackTrace();
            }


    }


}
