/*
 * Lists radio episodes and plays a selected one as an HLS stream through ExoPlayer, mirroring
 * playback in a media notification and a media session. When the view is created, the fragment
 * reads four access flags from its arguments, asks the shared MainViewModel to fetch radio data
 * and builds the list adapter once data arrives; onViewCreated then builds the player. loadEpisode
 * observes ExoViewModel's current episode, and each non-null value goes to startRadioEpisode,
 * which swaps the media source and rebuilds the notification manager, session and connector.
 * PlaybackStateListener switches the control views between loading, playing and paused, and moves
 * forward through the adapter when a stream ends. Every player call needs mContext from onAttach;
 * onDetach saves the position, releases the player and sends a stop action to
 * PlayerNotificationService.
 */
package at.melvotec.michlbauer.ui.radio

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.ResultReceiver
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import at.melvotec.michlbauer.MainActivity
import at.melvotec.michlbauer.MainViewModel
import at.melvotec.michlbauer.R
import at.melvotec.michlbauer.databinding.ExoPlayerControlViewBinding
import at.melvotec.michlbauer.databinding.FlorisRadioFragmentBinding
import at.melvotec.michlbauer.helper.MainLifecycleObserver
import at.melvotec.michlbauer.model.RadioData
import at.melvotec.michlbauer.services.PlayerNetworkService
import at.melvotec.michlbauer.services.PlayerNotificationService
import at.melvotec.michlbauer.services.PlayerSource
import at.melvotec.michlbauer.ui.archives.ExoViewModel

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

import java.io.FileNotFoundException
import java.util.Locale

/**
 * The host context must implement OnFlorisRadioInteractionListener, or onAttach throws.
 */
class FlorisRadioFragment : Fragment() {

    /**
     * Set in onCreateView; reading binding before that throws a NullPointerException.
     */
    private var _binding: FlorisRadioFragmentBinding? = null
    private val binding get() = _binding!!
    /**
     * Allows exactly one automatic reload in onPlayerError; it is set after the first reload and
     * never reset, so later FileNotFoundExceptions are only logged.
     */
    private var reloaded = false
    /**
     * Holds the four target keys from the arguments, each defaulting to false, and is handed
     * unchanged to every adapter built here.
     */
    private val aboMap = mutableMapOf<String, Boolean>()
    /**
     * Created directly by NewInstanceFactory rather than through a ViewModelStore, so it lives as
     * long as this fragment object; the adapter receives this same instance.
     */
    private var exoViewModel: ExoViewModel? = null
    private var viewModel: MainViewModel? = null
    /**
     * Replaced with a new list on every radio emission; exoForwardRewind uses it only to check for
     * emptiness.
     */
    private var episodeList = mutableListOf<RadioData>()
    /**
     * Set in onAttach and cleared in onDetach.
     */
    private var mListener: OnFlorisRadioInteractionListener? = null
    /**
     * Assigned in onAttach and never cleared, so it is also still usable in onDestroy.
     */
    private var mContext: Context? = null


    private var simpleExoPlayer: SimpleExoPlayer? = null
    private var playWhenReady = true
    /**
     * Written by releasePlayer and used by the seek in initializePlayer; onTracksChanged resets
     * both to zero.
     */
    private var currentWindow = 0
    private var playbackPosition: Long = 0

    /**
     * Read lazily by the notification and queue-navigator callbacks, so they always report the
     * episode started most recently.
     */
    private var episode: RadioData? = null
    /**
     * Set by buildMediaSource and reported as the media URI in the session description.
     */
    private var uri: Uri? = null

    /**
     * These three are replaced on every startRadioEpisode and detached by
     * detachNotificationAndSession.
     */
    private var playerNotificationManager: PlayerNotificationManager? = null
    private var mediaSession: MediaSessionCompat? = null
    private var mediaSessionConnector: MediaSessionConnector? = null
    private var playbackStateListener: PlaybackStateListener? = null
    /**
     * Bound in onCreateView to the control layout inside the player view; listener callbacks use
     * it with !!, so it must be bound before playback starts.
     */
    private var exoControlBinding: ExoPlayerControlViewBinding? = null


    companion object {
        private const val LOG_TAG = "FlorisRadioFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        lifecycle.addObserver(MainLifecycleObserver(viewLifecycleOwner))

        // Only the first view creation makes the instance, so a recreated view keeps the same
        // current-episode LiveData.
        if (exoViewModel == null) {
            exoViewModel = ViewModelProvider.NewInstanceFactory().create(ExoViewModel::class.java)
        }

        // set which permission are granted
        aboMap[getString(R.string.target_member)] =
            requireArguments().getBoolean(getString(R.string.target_member), false)
        aboMap[getString(R.string.target_shop)] =
            requireArguments().getBoolean(getString(R.string.target_shop), false)
        aboMap[getString(R.string.target_teacher)] =
            requireArguments().getBoolean(getString(R.string.target_teacher), false)
        aboMap[getString(R.string.target_student)] =
            requireArguments().getBoolean(getString(R.string.target_student), false)
        Log.d(LOG_TAG, "aboMap = $aboMap")

        // The string key together with the activity scope means other fragments that use the same
        // key share this MainViewModel.
        viewModel = ViewModelProvider(requireActivity()).get(
            getString(R.string.key_main_viewmodel),
            MainViewModel::class.java
        )

        // fetch radio information on start
        episodeList.clear()
        // The fetch starts before the observer below is registered; LiveData hands its latest
        // value to a new observer, so an early result is not lost.
        viewModel!!.fetchRadioData()

        // setup UI
        _binding = DataBindingUtil.inflate(
            inflater, R.layout.floris_radio_fragment, container, false
        )
        // mContext is already set, because onAttach runs before onCreateView.
        with(binding.recyclerView){
            layoutManager = LinearLayoutManager(mContext)
        }

        // The observer is bound to the view lifecycle, so it is dropped when the view is
        // destroyed; a null emission leaves the progress bar showing.
        viewModel!!.radioStreamingData.observe(
            viewLifecycleOwner, { radio ->

                if(radio == null) return@observe

                // A fresh list rather than clear(), so an adapter built from an earlier emission
                // keeps its own data.
                episodeList = mutableListOf()
                for (data in radio.data) {
                    episodeList.add(data)
                }

                // An empty result shows the no-content text and keeps whatever adapter was set
                // before.
                if(episodeList.isEmpty()) {
                    binding.noContentText.visibility = View.VISIBLE
                }else{
                    binding.noContentText.visibility = View.GONE

                    with(binding.recyclerView) {
                        // The adapter gets a reversed view of the list: data [A, B, C] is
                        // displayed as C, B, A without copying.
                        adapter = FlorisRadioRecyclerViewAdapter(
                            episodeList.asReversed(),
                            mListener, aboMap, this@FlorisRadioFragment, exoViewModel
                        )
                    }
                }
                // Hidden for every non-null result, whether empty or not.
                binding.progressBar.visibility = View.GONE
            }
        )

        // The player view's control layout is a data-binding layout, so its views are reached
        // through a generated binding instead of findViewById.
        val controlView = binding.radioPlayerView.findViewById<View>(R.id.exo_control_layout)
        exoControlBinding = DataBindingUtil.bind(controlView)

        // remove radio specific buttons from standard control layout
        Log.d(LOG_TAG, "pending exoControl-bindings: ${exoControlBinding!!.hasPendingBindings()}")
        // Pending bindings are flushed first so they cannot override the visibility changes below.
        if (exoControlBinding!!.hasPendingBindings()) {
            exoControlBinding!!.executePendingBindings()
        }
        // These four are GONE and free their space; the shuffle and repeat views below are only
        // INVISIBLE, so they keep theirs.
        exoControlBinding!!.exoFastFwd.visibility = View.GONE
        exoControlBinding!!.exoForward.visibility = View.GONE
        exoControlBinding!!.exoPrevious.visibility = View.GONE
        exoControlBinding!!.exoRewind.visibility = View.GONE
        // each of the four stands over its word in a column of its own: the column goes with it
        exoControlBinding!!.run { listOf(exoFastFwd, exoForward, exoPrevious, exoRewind) }.forEach { (it.parent as View).visibility = View.GONE }
        exoControlBinding!!.playerShuffle.visibility = View.INVISIBLE
        exoControlBinding!!.playerShuffleIcon.visibility = View.INVISIBLE
        exoControlBinding!!.playerRepeatOne.visibility = View.INVISIBLE
        exoControlBinding!!.playerRepeatOneIcon.visibility = View.INVISIBLE

        return binding.root
    }

    /**
     * The player is built here rather than in onCreateView because initializePlayer writes to
     * binding, which now exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        initializePlayer()
    }

    override fun onDestroy() {

        super.onDestroy()
        // Cancels the notification with id 1 on the system manager; mContext is still set because
        // onDetach runs after onDestroy.
        val notificationManager = mContext!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(1)

    }

    /**
     * Order matters: the player exists first, then the episode is resolved, the source is set and
     * prepared, and only then is the notification rebuilt around the player. A null argument falls
     * back to the view model's current episode; if that is null too, the method logs and returns
     * before touching the player.
     */
    private fun startRadioEpisode(radioData: RadioData?) {

        // The player is null again after releasePlayer, so it is rebuilt on demand here.
        if (simpleExoPlayer == null) {
            initializePlayer()
        }
        episode = radioData ?: exoViewModel!!.currentRadioEpisode.value
        if (episode == null) {
            Log.e(LOG_TAG, "radioData = NULL")
            return
        }

        val mediaSource: MediaSource = buildMediaSource(episode!!.path)
        // The false argument keeps the current position instead of resetting it; onTracksChanged
        // later seeks to the start anyway.
        simpleExoPlayer!!.setMediaSource(mediaSource, false)
        // Prepared after the source is set: an empty player would end at once and skip ahead.
        simpleExoPlayer!!.prepare()

        binding.radioPlayerView.setShutterBackgroundColor(Color.TRANSPARENT)


        exoControlBinding!!.playerSongLabel.text = episode!!.title

        // The previous episode's notification, session and connector are let go first.
        detachNotificationAndSession()
        // Builds the notification manager and its channel from string resources; the two objects
        // below supply its content and react to posting and cancelling.
        playerNotificationManager =
            PlayerNotificationManager.createWithNotificationChannel(mContext!!,
                getString(R.string.mb_player_channel_id),
                R.string.mb_player_channel_name,
                R.string.mb_player_channel_description,
                R.string.mb_player_notification_id,
                object : PlayerNotificationManager.MediaDescriptionAdapter {

                    // Reads the episode field at call time, so the title follows the current
                    // episode.
                    override fun getCurrentContentTitle(player: Player): CharSequence {
                        return episode!!.title
                    }

                    // Tapping the notification opens MainActivity; FLAG_UPDATE_CURRENT updates an
                    // existing matching PendingIntent, and FLAG_IMMUTABLE prevents it from being
                    // modified by others.
                    override fun createCurrentContentIntent(player: Player): PendingIntent? {
                        Log.d(LOG_TAG, "createCurrentContentIntent")
                        val intent = Intent(mContext, MainActivity::class.java)
                        return PendingIntent.getActivities(
                            mContext,                                    //context
                            8,                             //request code
                            arrayOf(intent),                               //intents which were included to build the backstack
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE //flags to control, if a new pending intent is created
                        )
                    }

                    override fun getCurrentContentText(player: Player): CharSequence? {
                        return getString(R.string.title_floris_radio)
                    }

                    // Returning null means no large icon, and the callback is never used.
                    override fun getCurrentLargeIcon(
                        player: Player,
                        callback: PlayerNotificationManager.BitmapCallback
                    ): Bitmap? {
                        return null
                    }
                }, object : PlayerNotificationManager.NotificationListener {

                    // The id is cancelled through the activity's NotificationManager; activity!!
                    // throws if this callback arrives after the fragment has been detached.
                    override fun onNotificationCancelled(
                        notificationId: Int,
                        dismissedByUser: Boolean
                    ) {
                        Log.d(
                            LOG_TAG, String.format(
                                Locale.GERMAN,
                                "onNotificationCancelled: dismissedByUser = %b, id = %d",
                                dismissedByUser, notificationId
                            )
                        )
                        val notificationManager =
                            activity!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        notificationManager.cancel(notificationId)

                    }

                    // The built notification is posted under the same id through the system
                    // manager; activity!! has the same detach precondition as above.
                    override fun onNotificationPosted(
                        notificationId: Int,
                        notification: Notification,
                        ongoing: Boolean
                    ) {
                        Log.d(
                            LOG_TAG, String.format(
                                Locale.GERMAN,
                                "onNotificationPosted: ongoing = %b, id = %d\nNotification: %s",
                                ongoing, notificationId, notification.toString()
                            )
                        )
                        val notificationManager =
                            activity!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        notificationManager.notify(notificationId, notification)

                    }

                })

        // Shows the previous and next actions in both the expanded and the compact notification.
        playerNotificationManager!!.setUseNavigationActions(true)
        playerNotificationManager!!.setUseNavigationActionsInCompactView(true)
        playerNotificationManager!!.setColor(ContextCompat.getColor(mContext!!, R.color.colorPrimaryDark))
        playerNotificationManager!!.setColorized(true)
        playerNotificationManager!!.setSmallIcon(R.drawable.ziehharmonika_zu)
        playerNotificationManager!!.setBadgeIconType(NotificationCompat.BADGE_ICON_NONE)

        // Once it has the player, the notification follows its play and pause state.
        playerNotificationManager!!.setPlayer(simpleExoPlayer)

        // A new session is created for every episode; detachNotificationAndSession has already
        // released the previous one.
        val mediaSession = MediaSessionCompat(mContext, getString(R.string.media_session_tag))
        this.mediaSession = mediaSession
        mediaSession.isActive = true
        // The token links the notification to this session as a media-style notification.
        playerNotificationManager!!.setMediaSessionToken(mediaSession.sessionToken)
        val mediaSessionConnector = MediaSessionConnector(mediaSession)
        this.mediaSessionConnector = mediaSessionConnector


        // Any exception while wiring the connector is printed and swallowed, so playback continues
        // without the session controlling the player.
        try {
            mediaSessionConnector.setQueueNavigator(object :
                TimelineQueueNavigator(mediaSession) {
                // Describes the item at windowIndex from the current episode's title and subtitle,
                // the uri field and the mediaId of the player's MediaItem at that index; artist
                // and title are also placed in the extras.
                override fun getMediaDescription(
                    player: Player,
                    windowIndex: Int
                ): MediaDescriptionCompat {


                    val extras = Bundle()
                    extras.putString(MediaMetadataCompat.METADATA_KEY_ARTIST,getString(R.string.title_floris_radio))
                    extras.putString(MediaMetadataCompat.METADATA_KEY_TITLE, episode!!.title)

                    return MediaDescriptionCompat.Builder()
                        .setExtras(extras)
                        .setTitle(episode!!.title)
                        .setSubtitle(episode!!.subtitle)
                        .setMediaUri(uri)
                        .setMediaId(player.getMediaItemAt(windowIndex).mediaId)
                        .build()

                }
            })
            mediaSessionConnector.setPlayer(simpleExoPlayer)
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }


    /**
     * The base comes from a system property with a built-in default, and the path is appended
     * without a separator, so the base must end in a slash; a path such as "ep1/index.m3u8" is
     * simply joined onto the base.
     */
    private fun buildMediaSource(streamingPath: String): HlsMediaSource {

        val urlBase = System.getProperty("michlbauer.radio.stream.url", "http://radio-stream.example/")
        // Side effect: uri is stored for the session's media description.
        uri = Uri.parse(urlBase + streamingPath)

        // The bandwidth meter is passed to the data source factory so transfers are measured.
        val bandwidthMeter = DefaultBandwidthMeter.Builder(mContext!!).build()

        // HTTP requests carry a user agent built from the app name.
        val dataSourceFactory: DataSource.Factory = DefaultDataSourceFactory(
            mContext!!, Util.getUserAgent(
                mContext!!, getString(R.string.app_name)
            ), bandwidthMeter
        )

        // Create an HLS media source pointing to the playlist uri
        val mediaSource = HlsMediaSource.Factory(
            DefaultHlsDataSourceFactory(
                dataSourceFactory
            )
        )
            .createMediaSource(MediaItem.Builder().setUri(uri).build())

        return mediaSource
    }

    /**
     * Builds the player at most once per release cycle and always reattaches it to the current
     * player view.
     */
    private fun initializePlayer() {

        Log.d(LOG_TAG, " initializePlayer")

        // The track selector only takes effect when a new player is built below.
        val trackSelector = DefaultTrackSelector(mContext!!)


        if (simpleExoPlayer == null) {

            Log.d(LOG_TAG, " initializePlayer - getInstance")
            simpleExoPlayer = SimpleExoPlayer.Builder(mContext!!)
                .setTrackSelector(trackSelector).build()

            // The listener instance is reused across rebuilds, so releasePlayer removes the same
            // object that was added.
            if (playbackStateListener == null)
                playbackStateListener = PlaybackStateListener()

            simpleExoPlayer!!.apply {
                addListener(playbackStateListener!!)
                playWhenReady = true
                // Restores the saved window and position; on the first build both are zero.
                seekTo(currentWindow, playbackPosition)
            }
        }
        // Also a view recreated while the player lives shows it.
        binding.radioPlayerView.player = simpleExoPlayer

        binding.radioPlayerView.setShutterBackgroundColor(Color.TRANSPARENT)

        // The song label stays hidden until onTracksChanged or STATE_READY shows it.
        exoControlBinding!!.playerSongLabel.visibility = View.INVISIBLE

    }


    /** The notification manager and the session connector let go of the player, and the session ends. */
    private fun detachNotificationAndSession() {
        // Every step is null-safe, so the first call, made before anything has been built, does
        // nothing.
        playerNotificationManager?.setPlayer(null)
        mediaSessionConnector?.setPlayer(null)
        mediaSession?.release()
    }

    /**
     * Saves the resume state, detaches the notification and session, then removes the listener and
     * releases the player. The stop action is sent to PlayerNotificationService even when no
     * player existed.
     */
    private fun releasePlayer() {
        simpleExoPlayer?.let { mediaPlayer ->

            // save values to resume playback
            playWhenReady = mediaPlayer.playWhenReady
            playbackPosition = mediaPlayer.currentPosition
            currentWindow = mediaPlayer.currentWindowIndex

            // Detached first so the notification manager and the session do not keep a player
            // that is about to be released.
            detachNotificationAndSession()

            // The listener is always created before a player is built, so it is non-null here.
            mediaPlayer.removeListener(playbackStateListener!!)
            mediaPlayer.release()
            // Clearing the field lets initializePlayer and startRadioEpisode build a fresh player
            // later.
            simpleExoPlayer = null
        }

        // The stop intent carries its action key and value as string resources.
        val intent = Intent(mContext, PlayerNotificationService::class.java)
        intent.putExtra(getString(R.string.args_service_action),getString(R.string.service_action_stop))
        Util.startForegroundService(mContext!!, intent)
        mContext!!.startService(intent)
    }


    /**
     * mContext is stored for all player, notification and service calls; a host that does not
     * implement the listener fails right here with a RuntimeException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.d(LOG_TAG + "LIFECYLE", "onAttach")
        mContext = context
        if (context is OnFlorisRadioInteractionListener) {
            mListener = context
        } else {
            throw RuntimeException(
                context.toString()
                        + " must implement OnFlorisRadioInteractionListener"
            )
        }
    }

    override fun onDetach() {
        Log.d(LOG_TAG + "LIFECYLE", "onDetach")
        // The player is released before the listener is cleared, while mContext is still
        // available.
        releasePlayer()

        mListener = null
        super.onDetach()
    }


    /**
     * Implemented by the host activity, which receives a selected episode together with this
     * fragment.
     */
    interface OnFlorisRadioInteractionListener {
        fun onRadioInteraction(radioData: RadioData, fragment: FlorisRadioFragment?)
    }

    /**
     * Must run while the view exists, because viewLifecycleOwner throws otherwise. It is also
     * called by onPlayerError for the single retry.
     */
    fun loadEpisode() {

        Log.d(LOG_TAG, "loadEpisode")
        Log.d(
            LOG_TAG, String.format(
                Locale.GERMAN,
                "loadEpisode: exo-current = %s",
                exoViewModel!!.currentRadioEpisode.value.toString()
            )
        )

        // A null value is ignored; each non-null value starts that episode. Because LiveData
        // replays its current value on observe, an episode that is already set starts right away.
        val observer = Observer<RadioData?> { radio ->
            Log.d(LOG_TAG, String.format(Locale.GERMAN, "radioData changed"))
            if (radio == null) {
                return@Observer
            }
            Log.d(LOG_TAG, "radioData: $radio")

            startRadioEpisode(radio)

        }
        exoViewModel!!.currentRadioEpisode.observe(viewLifecycleOwner, observer)

        // trigger refresh of playlist after observer has been set
        val intent = Intent(activity, PlayerNetworkService::class.java)
        // ResultReceiver is Parcelable, so it can travel in the intent; Handler() binds its
        // callbacks to the thread that creates it, here the main thread.
        val receiver  = this.S3Receiver(PlayerSource(),this)
        intent.putExtra("s3", "")
        intent.putExtra("receiver", receiver)
        // From Android O on, a service started this way is expected to call startForeground soon
        // after it starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d(LOG_TAG, "onresume : startForegroundService >= OREO ")
            mContext!!.startForegroundService(intent)
        } else {
            Log.d(LOG_TAG, "onresume : startService")
            mContext!!.startService(intent)
        }


    }

    /**
     * Shuffle mode takes priority over the direction; otherwise only the exact strings "forward"
     * and "rewind" move the adapter, and any other string just shows the loading indicator.
     */
    fun exoForwardRewind(forwardRewind: String) {

        // A non-empty list implies an adapter was set in onCreateView's observer, so the casts
        // below have an adapter to work with.
        if (episodeList == null || episodeList.size == 0) {
            Log.d(LOG_TAG, "song list is EMPTY")
            return
        }

        Log.d(LOG_TAG, "exoForwardRewind " + forwardRewind)
        Log.d(LOG_TAG, "exoForwardRewind Shuffle" + simpleExoPlayer!!.shuffleModeEnabled)

        // The loading indicator stays visible until onTracksChanged or STATE_READY hides it again.
        exoControlBinding!!.playerSongLabel.visibility = View.INVISIBLE
        exoControlBinding!!.exoLoadingProcess.visibility = View.VISIBLE

        if (simpleExoPlayer!!.shuffleModeEnabled) {
            (binding.recyclerView.adapter as FlorisRadioRecyclerViewAdapter).shufflePosition()
        } else if (forwardRewind.equals("forward")) {
            (binding.recyclerView.adapter as FlorisRadioRecyclerViewAdapter).forwardPosition()

        } else if (forwardRewind.equals("rewind")) {

            (binding.recyclerView.adapter as FlorisRadioRecyclerViewAdapter).rewindPosition()
        }


    }

    /**
     * Each result arriving from PlayerNetworkService triggers a play-next action on
     * PlayerNotificationService.
     */
    private inner class S3Receiver(source: PlayerSource, private val fragment : Fragment) : ResultReceiver(Handler()) {

        /**
         * Only logs, then delegates unchanged.
         */
        override fun send(resultCode: Int, resultData: Bundle) {
            Log.d(LOG_TAG, String.format(Locale.GERMAN,"S3Receiver: send (resultcode = %s, resultdata = %s: ", resultCode, resultData.toString()))
            super.send(resultCode, resultData)
        }

        /**
         * The result code and data are only logged; every result, whatever its code, starts the
         * play-next action.
         */
        override fun onReceiveResult(resultCode: Int, resultData: Bundle) {

            super.onReceiveResult(resultCode, resultData)

            Log.d(LOG_TAG,"S3Receiver: onReceiveResult: " + resultCode)
            Log.d(LOG_TAG,"S3Receiver: onReceiveResult: " + resultData)

            val intent = Intent(mContext, PlayerNotificationService::class.java)
            intent.putExtra(getString(R.string.args_service_action),getString(R.string.service_action_play_next))

            Util.startForegroundService(mContext!!, intent)
        }

        /**
         * Logs and delegates to ResultReceiver's default.
         */
        override fun describeContents(): Int {
            Log.d(LOG_TAG,"S3Receiver: describeContents ")
            return super.describeContents()
        }

        /**
         * Delegates the parceling to ResultReceiver, then logs.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            Log.d(LOG_TAG,"S3Receiver: writeToParcel ")
            super.writeToParcel(out, flags)
            val bundle = out.readBundle()
            if(bundle != null) {
                Log.d(LOG_TAG, String.format(Locale.GERMAN,"S3Receiver: writeToParcel -> out = %s ",bundle.toString()))
            }
            Log.d(LOG_TAG, String.format(Locale.GERMAN,"S3Receiver: writeToParcel  ->  flags = %d: ",flags))
        }

    }

    // _____________________________ own Player methods  ________________________

    private inner class PlaybackStateListener : Player.EventListener {

        /**
         * Every track change rewinds to window 0 at position 0, so a newly loaded source starts
         * from its beginning; the label replaces the loading indicator.
         */
        override fun onTracksChanged(
            trackGroups: TrackGroupArray,
            trackSelections: TrackSelectionArray
        ) {
            Log.d(LOG_TAG, "onTracksChanged $trackGroups $trackSelections")

            currentWindow = 0
            playbackPosition = 0
            simpleExoPlayer!!.seekTo(currentWindow, playbackPosition)

            exoControlBinding!!.exoLoadingProcess.visibility = View.GONE
            exoControlBinding!!.playerSongLabel.visibility = View.VISIBLE
        }


        /**
         * When loading stops and playWhenReady is true, progress and label are shown and the
         * method returns. When loading stops and playWhenReady is false, it falls through to the
         * else branch, which shows the same views and sets playWhenReady to true, so the end of
         * loading always resumes playback.
         */
        override fun onIsLoadingChanged(isLoading: Boolean) {
            Log.d(LOG_TAG, "onLoadingChanged $isLoading")

            if (!isLoading) {

                if (simpleExoPlayer!!.playWhenReady) {

                    exoControlBinding!!.exoLoadingProcess.visibility = View.GONE
                    exoControlBinding!!.exoProgress.visibility = View.VISIBLE
                    exoControlBinding!!.playerSongLabel.visibility = View.VISIBLE

                    return
                }
            }

            if (isLoading) {
                exoControlBinding!!.exoLoadingProcess.visibility = View.VISIBLE
                exoControlBinding!!.exoProgress.visibility = View.INVISIBLE
                exoControlBinding!!.playerSongLabel.visibility = View.INVISIBLE
            } else {

                exoControlBinding!!.exoLoadingProcess.visibility = View.GONE
                exoControlBinding!!.exoProgress.visibility = View.VISIBLE
                exoControlBinding!!.playerSongLabel.visibility = View.VISIBLE

                simpleExoPlayer!!.playWhenReady = true
            }
        }

        /**
         * Switches between the play and pause buttons to match the player; the label and loading
         * indicator are adjusted only when playback starts.
         */
        override fun onIsPlayingChanged(isPlaying: Boolean) {

            binding.radioPlayerView.setShutterBackgroundColor(Color.TRANSPARENT)

            Log.d(LOG_TAG, "onIsPlayingChanged " + isPlaying)

            if (isPlaying) {

                exoControlBinding!!.exoPlay.visibility = View.INVISIBLE
                exoControlBinding!!.exoPause.visibility = View.VISIBLE
                exoControlBinding!!.playerSongLabel.visibility = View.VISIBLE

                exoControlBinding!!.exoLoadingProcess.visibility = View.INVISIBLE

            } else {
                exoControlBinding!!.exoPlay.visibility = View.VISIBLE
                exoControlBinding!!.exoPause.visibility = View.INVISIBLE
            }


        }

        override fun onRepeatModeChanged(repeatMode: Int) {
            Log.d(LOG_TAG, "onRepeatModeChanged " + repeatMode)
        }

        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
            Log.d(LOG_TAG, "onShuffleModeEnabledChanged " + shuffleModeEnabled)
        }

        /**
         * Only a source error caused by FileNotFoundException triggers a reload, and only once;
         * other listed types are logged, and unlisted types fall through silently.
         */
        override fun onPlayerError(error: ExoPlaybackException) {
            Log.e(LOG_TAG, "onPlayerError $error")

            when (error.type) {

                ExoPlaybackException.TYPE_SOURCE -> {
                    if (!reloaded && error.sourceException is FileNotFoundException) {
                        Log.e(
                            LOG_TAG,
                            "TYPE_SOURCE: FileNotFoundException -> retrying playMedia()"
                        )
                        loadEpisode()
                        // Set after loadEpisode, so a second failure of the same kind only logs.
                        reloaded = true
                    } else {
                        Log.e(LOG_TAG, "TYPE_SOURCE: " + error.sourceException.message)
                    }
                }
                ExoPlaybackException.TYPE_RENDERER -> {
                    Log.e(LOG_TAG, "TYPE_RENDERER: " + error.rendererException.message)
                }
                ExoPlaybackException.TYPE_UNEXPECTED -> {
                    Log.e(LOG_TAG, "TYPE_UNEXPECTED: " + error.unexpectedException.message)
                }

                ExoPlaybackException.TYPE_REMOTE -> {
                    Log.e(LOG_TAG, "TYPE_REMOTE: " + error.message)
                }


            }


        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
            Log.d(LOG_TAG, "onPlaybackParametersChanged $playbackParameters")
        }


        /**
         * Maps the state to a log label while updating the controls; buffering shows the loading
         * indicator, and ready shows play or pause according to playWhenReady.
         */
        override fun onPlaybackStateChanged(state: Int) {

            binding.radioPlayerView.setShutterBackgroundColor(Color.TRANSPARENT)

            val stateString: String = when (state) {

                Player.STATE_IDLE -> "ExoPlayer.STATE_IDLE      -"

                Player.STATE_BUFFERING -> {

                    exoControlBinding!!.exoLoadingProcess.visibility = View.VISIBLE
                    exoControlBinding!!.playerSongLabel.visibility = View.INVISIBLE

                    "ExoPlayer.STATE_BUFFERING -"
                }
                Player.STATE_READY -> {

                    if (simpleExoPlayer!!.playWhenReady)
                    {
                        exoControlBinding!!.exoPlay.visibility = View.INVISIBLE
                        exoControlBinding!!.exoPause.visibility = View.VISIBLE
                    }
                    else
                    {
                        exoControlBinding!!.exoPlay.visibility = View.VISIBLE
                        exoControlBinding!!.exoPause.visibility = View.INVISIBLE
                    }

                    exoControlBinding!!.exoLoadingProcess.visibility = View.INVISIBLE
                    exoControlBinding!!.playerSongLabel.visibility = View.VISIBLE

                    binding.radioPlayerView.setShutterBackgroundColor(Color.TRANSPARENT)

                    "ExoPlayer.STATE_READY     -"

                }


                // A finished stream keeps playWhenReady on and asks exoForwardRewind for the next
                // item, which returns early when the list is empty.
                Player.STATE_ENDED -> {

                    // keep playing and continue with the next episode
                    simpleExoPlayer!!.playWhenReady = true
                    exoForwardRewind("forward")

                    "ExoPlayer.STATE_ENDED     -"

                }
                else -> "UNKNOWN_STATE             -"
            }
            // Logs the fragment's saved playWhenReady field, which releasePlayer writes, not the
            // player's own value.
            Log.d(LOG_TAG, "changed state to $stateString playWhenReady: $playWhenReady")
        }
    }

}
