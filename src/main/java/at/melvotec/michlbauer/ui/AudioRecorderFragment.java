/*
 * Records microphone audio into a temporary cache file, plays it back and copies it under a typed
 * name into the app's external music directory. onResume does the wiring each time the fragment
 * resumes: it reads the action argument, observes the AudioRecorderViewModel, and sets the click
 * handlers. The view model keeps the temporary path, title, duration, playback position and
 * recording flag. The toggle button runs startRecording and stopRecording, which pair a
 * MediaRecorder with a Timer-driven counter. The listen button goes through initializePlayer and
 * buildMediaSource into a static ExoPlayer, whose PlaybackStateListener drives the seek bar
 * through a Handler loop. Saving reports back to the host activity through
 * OnAudioRecorderInteractionListener, which onAttach requires the activity to implement.
 */
package at.melvotec.michlbauer.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.databinding.FragmentAudioRecorderBinding;
import at.melvotec.michlbauer.helper.MainLifecycleObserver;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class AudioRecorderFragment extends Fragment {

    /**
     * Callback to interact with the hosting activity.
     */
    public interface OnAudioRecorderInteractionListener {
        /**
         * Called after each press of the save button with a user-facing message string and the
         * action read from the fragment arguments, so the host can react to the outcome.
         */
        void onAudioRecorderInteraction(String message, String action);
    }

    /**
     * Request code passed with the combined storage and microphone permission request.
     */
    private static final int PERMISSIONS_MULTIPLE_REQUEST = 5;

    /**
     * Static, so the player is shared by all instances of this fragment and stays referenced
     * beyond a single one; releasePlayer is the only place that sets it back to null.
     */
    private static SimpleExoPlayer simpleExoPlayer;

    private FragmentAudioRecorderBinding binding;

    private OnAudioRecorderInteractionListener mListener;

    /**
     * Equals samplingRate × bitDepth: 44100 × 16 = 705600 bits per second; setupRecorder passes it
     * and samplingRate to the MediaRecorder.
     */
    private static final int bitRate = 705600;
    private static final int bitDepth = 16;
    private static final int samplingRate = 44100;

    private MediaRecorder mediaRecorder;
    private File outputFile;

    private Context mContext;

    /**
     * True from startRecording until stopRecording; kept apart from the view model's recording
     * flag, which stays set until a save so the UI can show the finished take.
     */
    private boolean isRecording = false;

    private Timer myTimer;
    /**
     * Tick count of the 1 ms timer started by startRecording, read as elapsed milliseconds when
     * formatted; reset to 0 on each start.
     */
    private int counter = 0;
    private AudioRecorderViewModel viewModel;
    /**
     * Taken from the fragment arguments in onResume and handed back unchanged to the listener
     * after a save attempt.
     */
    private String action = "";


    private PlaybackStateListener playbackStateListener;

    /**
     * Player state saved by releasePlayer and restored by initializePlayer when it builds a new
     * player.
     */
    private boolean playWhenReady = true;
    private int currentWindow = 0;
    private long playbackPosition = 0;

    /**
     * Created in onResume on the main thread and runs the position update loop; mRunnable is the
     * self-reposting task that onResume, the toggle button, end of media and onDetach take off its
     * queue.
     */
    private Handler handler;
    private Runnable mRunnable;

    private static final String LOG_TAG = "AudioRecorderFragment";

    public AudioRecorderFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_audio_recorder, container, false);


        getLifecycle().addObserver(new MainLifecycleObserver(getViewLifecycleOwner()));

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getArguments() == null) {
            Log.e(LOG_TAG, "args action: NO ARGS");
        } else {
            // The key comes from a string resource and defaults to empty; a missing argument
            // bundle leaves action as it was, initially empty.
            action = getArguments().getString(getString(R.string.action_type), "");
            Log.d(LOG_TAG, "args action: " + action);
        }

        // removes the handler callbacks and messages
        if (handler == null) {
            handler = new Handler();
        }
        // Drops any progress loop left from before the pause, since mRunnable re-posts itself and
        // would otherwise keep running.
        handler.removeCallbacksAndMessages(null);
        Log.e("MEDIA", "HANDLER: " +  handler.toString());
        Log.e("MEDIA", "HANDLER: " +  handler.obtainMessage().toString());



        // set viewModel
        if (viewModel == null) {
            // Scoped to this fragment, so the same view model is returned after the view is
            // rebuilt and its values survive configuration changes.
            viewModel = new ViewModelProvider(this).get(AudioRecorderViewModel.class);
        }

        // setup observers
        // observer for tmp recording path
        viewModel.getRecording().observe(getViewLifecycleOwner(), path -> {
            Log.d(LOG_TAG, " recording - path = " + path);
            // if there is a recording path
            if (path != null) {
                // Each non-null path, as published by setupRecorder, points outputFile at that
                // file and stores a fresh media source for it; the null published on start and
                // after a save leaves outputFile unchanged.
                Log.d(LOG_TAG, " recording - path = " + path);

                // init outputFile
                outputFile = new File(path);

                MediaSource mediaSource = buildMediaSource(Uri.fromFile(outputFile));

                // set the mediaSource
                viewModel.setCurrentMediaSource(mediaSource);
            }
        });


        // update the ui from viewModel
        if (viewModel.getIsRecording().getValue() != null && viewModel.getIsRecording().getValue()) {
            // The view model flag stays true from the first start until a save, so a resumed
            // fragment with an unsaved take shows the player and save controls instead of the
            // default view.
            Glide.with(this)
                    .load(R.drawable.michlbauer_icon24)
                    .into(binding.recorderToggleBtn);
            binding.recorderCounterTv.setVisibility(View.INVISIBLE);
            binding.contentCl.setVisibility(View.VISIBLE);
        } else {
            // init default view
            Log.d(LOG_TAG, "show default view");
            showDefaultView();
        }
        // set keep screen on if needed
        viewModel.getIsRecording().observe(getViewLifecycleOwner(), isRecording -> {
            // Keeps the display on while the view model flag is set; saveRecording clears the flag
            // and with it the window flag.
            if (isRecording) {
                //keep screen on
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                //remove keep screen on
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });

        // set current title
        viewModel.getTitle().observe(getViewLifecycleOwner(), newTitle -> {
            // Puts back the text saved in onPause, or clears the field after a start or save.
            binding.inputEt.setText(newTitle);
        });

        // set the duration
        viewModel.getDuration().observe(getViewLifecycleOwner(), duration -> {
            String dur;
            // duration is in milliseconds: 125000 gives 125000 / 60000 = 2 minutes and 125000 /
            // 1000 % 60 = 5 seconds, shown as 2:05; below a minute only the seconds are formatted,
            // as 0:45 for 45000.
            if (duration / 60000 > 0) {
                dur = duration / 60000 + ":" + String.format(Locale.GERMAN, "%02d", (duration / 1000 % 60));
            } else {
                dur = "0:" + String.format(Locale.GERMAN, "%02d", (duration / 1000));
            }
            binding.endTimeTv.setText(dur);
            binding.seekbar.setMax(duration);
        });

        // set the current position
        viewModel.getCurrentPosition().observe(getViewLifecycleOwner(), currentPosition -> {

            // Negative positions are ignored; 65000 ms gives 65 s, split into 1 minute and 5
            // seconds and shown as 1:05, and the seek bar moves to the same millisecond value.
            if (currentPosition >= 0) {
                int seconds = currentPosition / 1000;
                int minutes = seconds / 60;
                seconds = seconds % 60;
                binding.startTimeTv.setText(String.format(Locale.GERMAN, "%d:%02d", minutes, seconds));
                binding.seekbar.setProgress(currentPosition);
            }
        });

        // init and update seekbar
        binding.seekbar.setMax(counter);

        Log.e(LOG_TAG, "onResume: " + viewModel.toString());

        // handlers
        binding.recorderToggleBtn.setOnClickListener(e -> {
            // remove callbacks
            handler.removeCallbacks(mRunnable);
            // check if player running -> stop it
            if (simpleExoPlayer != null && simpleExoPlayer.isPlaying()) {
                // Playback is released first; releasePlayer stores the position and play state so
                // a later initializePlayer resumes from there.
                releasePlayer();
            }
            // depending on the "isRecording" action stop or start recording
            if (isRecording) {
                // The local flag decides the direction, not the view model one, because the view
                // model flag stays true after a stop until a save.
                stopRecording();
            } else {
                startRecording();

                // update view model
                viewModel.setIsRecording(true);
            }
        });

        binding.recorderListenBtn.setOnClickListener(e -> {
            // Pauses if the player is playing, otherwise starts the current take from its
            // beginning.
            playRecording();
        });


        binding.saveBtn.setOnClickListener(e -> {
            // On success saveRecording has already reset the view model; on failure the take and
            // title stay so the user can try again, and the host is told either way.
            if (saveRecording()) {
                viewModel.setRecording(null);
                viewModel.setTitle("");
                mListener.onAudioRecorderInteraction(getString(R.string.recording_saved), action);
            } else {
                mListener.onAudioRecorderInteraction(getString(R.string.recording_canceled), action);
            }
        });
    }

    /**
     * Called from PlaybackStateListener each time playback starts: it copies the player's duration
     * into the seek bar and view model, builds the position loop and hooks the seek bar to the
     * player.
     */
    protected void initializeProgressBar() {
        Log.e("MEDIA", "initializeProgressBar");
        Log.e("MEDIA", "counter " + counter);
        Log.e("MEDIA", "simpleExoPlayer.getDuration() " + simpleExoPlayer.getDuration());
        binding.seekbar.setMax((int) simpleExoPlayer.getDuration());
        viewModel.setDuration((int) simpleExoPlayer.getDuration());

        // update the current position continuously while playing
        if (simpleExoPlayer != null && simpleExoPlayer.isPlaying()) {

            Log.e("MEDIA", "runnable");
            Log.e("MEDIA", "playing: " + simpleExoPlayer.isPlaying());

            // Reads the player position into the view model, whose observer moves the time text
            // and the seek bar; an IllegalStateException from the player is logged and the loop
            // goes on.
            mRunnable = () -> {

                try {
                    int position = (int) simpleExoPlayer.getCurrentPosition();
                    viewModel.setCurrentPosition(position);
                } catch (IllegalStateException e) {
                    Log.e("MEDIA", "illegal state");
                    e.printStackTrace();
                    Log.e("MEDIA", "HANDLER: " +  handler.obtainMessage().toString());
                }
                // Re-posts itself with no delay, so the update runs on every pass of the main
                // looper until removeCallbacks takes it off the queue.
                handler.post(mRunnable);
            };
        }

        binding.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek the player; progress set by the position observer
                // arrives with fromUser false and so does not loop back into a seek.
                if (simpleExoPlayer != null && fromUser) {
                    simpleExoPlayer.seekTo(progress);
                }
            }
        });
        // The first update runs one second after playback starts.
        handler.postDelayed(mRunnable, 1000);
    }


    /**
     * Idle layout: the start-recording icon on the toggle button, with the counter and the player
     * and save area hidden.
     */
    private void showDefaultView() {
        Log.d(LOG_TAG, " showDefaultView");
        Glide.with(this)
                .load(R.drawable.michlbauer_icon24)
                .into(binding.recorderToggleBtn);

        // hide counter, player, save button
        binding.recorderCounterTv.setVisibility(View.INVISIBLE);
        binding.contentCl.setVisibility(View.INVISIBLE);
    }

    /**
     * Prepares a new MediaRecorder writing to a new temporary file in the cache directory and
     * publishes that path to the view model, which triggers the recording observer.
     */
    private void setupRecorder() {
        Log.d(LOG_TAG, " setupRecorder");
        // temporary recording path
        String recordPath = mContext.getCacheDir().getPath() + File.separator +
                "temporaryRecording" + (int) (Math.random() * 10000) + ".mp3";

        // The random suffix from 0 to 9999 varies the file name between takes; the path is also
        // kept in outputFile for playback and saving.
        outputFile = new File(recordPath);

        viewModel.setRecording(recordPath);


        // A recorder left from before is released before being replaced, so its native resources
        // are freed.
        if (mediaRecorder != null) {
            mediaRecorder.release();
        }

        mediaRecorder = new MediaRecorder();
        // MediaRecorder needs this order: audio source, then output format, then encoder, with the
        // other settings and the output file set before prepare.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        mediaRecorder.setAudioEncodingBitRate(bitRate);
        mediaRecorder.setAudioSamplingRate(samplingRate);

        mediaRecorder.setOutputFile(recordPath);

        // A failed prepare is only logged; the recorder is still kept and startRecording calls
        // start on it.
        try {
            mediaRecorder.prepare();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Clears the previous take in the view model before setupRecorder publishes the new path, so
     * the old title and duration are not shown with the new recording.
     */
    private void startRecording() {
        Log.d(LOG_TAG, " startRecording");
        // reset viewModel
        viewModel.setDuration(0);
        viewModel.setRecording(null);
        viewModel.setTitle("");

        // mediaRecorder is null on the first start and after every stopRecording, so each take
        // gets a new file and recorder.
        if (mediaRecorder == null) {
            setupRecorder();
        }

        // set button to pause
        Glide.with(this)
                .load(R.drawable.michlbauer_icon25)
                .into(binding.recorderToggleBtn);

        // show counter ui
        binding.recorderCounterTv.setVisibility(View.VISIBLE);
        // hide the others
        binding.contentCl.setVisibility(View.INVISIBLE);

        counter = 0;
        // setup and schedule timer
        myTimer = new Timer();
        // Fires every 1 ms on the Timer's own thread, starting at once; each tick adds one to
        // counter through call.
        myTimer.schedule(new MyTimerTask(), 0, 1);

        // start recording if not running

        if (!isRecording) {
            // The guard keeps start from being called on a recorder that is already running.
            mediaRecorder.start();
        }

        // set state
        isRecording = true;
    }

    /**
     * Bridges the Timer to call; startRecording schedules a new instance on a new Timer for each
     * take.
     */
    private class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            call();
        }
    }

    // function called from Timer
    public void call() {
        // Runs on the Timer thread; only the text update is posted to the UI thread, because views
        // must be touched there. At counter 75000 the text is 75000 / 60000 = 1 and 75000 / 1000 %
        // 60 = 15, so 1:15.
        counter++;
        ThreadUtils.runOnUiThread(() -> {
            String dur;
            if (counter / 60000 > 0) {
                dur = counter / 60000 + ":" + String.format(Locale.GERMAN, "%02d", (counter / 1000 % 60));
            } else {
                dur = "0:" + String.format(Locale.GERMAN, "%02d", (counter / 1000));
            }
            binding.recorderCounterTv.setText(dur);
        });
    }


    /**
     * Ends a take: shows the playback controls, writes the counted length as end time, cancels the
     * timer, stops and releases the recorder and clears the local flag, leaving the view model
     * path in place for playback and saving.
     */
    private void stopRecording() {
        Log.d(LOG_TAG, " stopRecording");
        // set icon for start recording
        Glide.with(this)
                .load(R.drawable.michlbauer_icon24)
                .into(binding.recorderToggleBtn);

        // reset current position
        viewModel.setCurrentPosition(0);

        // hide counter
        binding.recorderCounterTv.setVisibility(View.INVISIBLE);

        // show the others
        binding.contentCl.setVisibility(View.VISIBLE);

        // set the end time to text view
        String dur;
        // Same minutes and seconds format as the running counter, so the end time shows the last
        // counted value, e.g. 0:07 for counter 7400.
        if (counter / 60000 > 0) {
            dur = counter / 60000 + ":" + String.format(Locale.GERMAN, "%02d", (counter / 1000 % 60));
        } else {
            dur = "0:" + String.format(Locale.GERMAN, "%02d", (counter / 1000));
        }
        binding.endTimeTv.setText(dur);

        // stop the timer
        if (myTimer != null) myTimer.cancel();
        // Dropped after cancel because a cancelled Timer cannot schedule again; startRecording
        // creates a new one.
        myTimer = null;

        // release the recording
        if (mediaRecorder != null) {
            // stop the recorder
            if (isRecording) {
                // stop() is only valid after start(), and it throws a RuntimeException when no
                // valid audio was received, as with a stop right after start; the file then
                // holds no recording and goes, so it can be neither played nor saved.
                try {
                    mediaRecorder.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    outputFile.delete();
                }
                isRecording = false;
            }
            // Released whether or not stop succeeded, and set to null so the next startRecording
            // runs setupRecorder.
            mediaRecorder.release();
            mediaRecorder = null;
        }

        // set state
        isRecording = false;
    }


    private void playRecording() {
        Log.d(LOG_TAG, " playRecording");
        // read before initializePlayer, which pauses a playing player
        boolean playing = simpleExoPlayer != null && simpleExoPlayer.isPlaying();
        // init player first --> actually only the first time
        initializePlayer();

        // stop or start player
        if (playing) {
            // initializePlayer has already paused the player; this keeps play-when-ready false so
            // it stays paused.
            simpleExoPlayer.setPlayWhenReady(false);
            Log.d(LOG_TAG, " playRecording - pause player");
        } else {

            // check if recording exists
            if (!outputFile.exists()) {
                // Nothing to play when the file is missing, for example when stopRecording deleted
                // it after a failed stop.
                Log.d(LOG_TAG, " playRecording - outputFile does not exist");
                return;
            }
            // A new media source is built on each play, and setMediaSource with true resets the
            // position, so playback restarts from the start of the file.
            MediaSource mediaSource = buildMediaSource(Uri.fromFile(outputFile));

            // prepare player and start to play
            simpleExoPlayer.setMediaSource(mediaSource, true);
            simpleExoPlayer.prepare();
            simpleExoPlayer.setPlayWhenReady(true);
        }
    }


    /**
     * Copies the temporary recording to the app's external music directory under the typed name
     * and resets the view model; returns false if the directory cannot be made or the copy fails.
     */
    public boolean saveRecording() {
        Log.d(LOG_TAG, " saveRecording");

        String recordingName = binding.inputEt.getText().toString();
        if (recordingName.isEmpty()) {
            // An empty field gets a placeholder name with a random number from 0 to 9999;
            // otherwise the text is trimmed and whitespace runs become underscores, so " my  take
            // " becomes my_take.
            recordingName = "<kein_name>" + (int) (Math.random() * 10000);
        } else {
            recordingName = recordingName.trim().replaceAll("\\s+", "_");
        }


        // path
        File root = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_MUSIC)
                + File.separator);

        // actually check for dir
        if (!root.exists()) {
            // A false result from mkdirs ends the save before any file is written.
            boolean created = root.mkdirs();
            if (!created) {
                Log.e("CREATED", "Could not create output directory");
                return false;
            } else {
                Log.d("CREATED", "Directories created");
            }
        } else {
            Log.d("DIRECTORY", "Directories exists");
        }

        String path = root.getPath() + File.separator +
                recordingName + ".mp3";

        File finalPath = new File(path);

        // A failed createNewFile is only logged; the FileOutputStream below creates or truncates
        // the file anyway, so an existing file of the same name is overwritten.
        try {
            finalPath.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileChannel src = null;
        FileChannel dst = null;
        try {

            src = new FileInputStream(outputFile).getChannel();
            dst = new FileOutputStream(finalPath).getChannel();
            // Copies the whole temporary file, from offset 0 to its size, into the target channel.
            src.transferTo(0, src.size(), dst);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Each channel is closed in its own try, so a failure closing one still lets the other
            // close.
            try {
                if (src != null) {
                    src.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (dst != null) {
                    dst.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Log.d("SAVED", "Saved to " + finalPath);

        // Clearing the view model flag removes the keep-screen-on flag and makes the next onResume
        // show the default view.
        viewModel.setDuration(0);
        viewModel.setRecording(null);
        viewModel.setTitle("");

        // update view
        viewModel.setIsRecording(false);

        return true;
    }

    /**
     * Release simpleExoPlayer.
     */
    private void releasePlayer() {
        Log.d(LOG_TAG, " releasePlayer");
        if (simpleExoPlayer != null) {
            // Play state, position and window are saved before release so initializePlayer can
            // restore them on the next player; the listener is removed so the released player
            // sends no more events.
            playWhenReady = simpleExoPlayer.getPlayWhenReady();
            playbackPosition = simpleExoPlayer.getCurrentPosition();
            currentWindow = simpleExoPlayer.getCurrentWindowIndex();
            simpleExoPlayer.removeListener(playbackStateListener);
            simpleExoPlayer.release();
            simpleExoPlayer = null;
        }
    }

    /**
     * Creates the shared player only if none exists and otherwise just pauses it; the position
     * from the last release is first pushed to the view model so the time text matches it.
     */
    private void initializePlayer() {
        Log.d(LOG_TAG, " initializePlayer");

        DefaultTrackSelector trackSelector = new DefaultTrackSelector(mContext);

        // set current position from view model
        viewModel.setCurrentPosition((int) playbackPosition);

        if (simpleExoPlayer != null && simpleExoPlayer.isPlaying()) {
            simpleExoPlayer.setPlayWhenReady(false);
        }


        // A new player gets the saved play-when-ready flag and seeks to the saved window and
        // position.
        if (simpleExoPlayer == null) {
            Log.d(LOG_TAG, " initializePlayer - getInstance");
            simpleExoPlayer = new SimpleExoPlayer.Builder(mContext)
                    .setTrackSelector(trackSelector)
                    .build();

            if (playbackStateListener == null) playbackStateListener = new PlaybackStateListener();
            simpleExoPlayer.addListener(playbackStateListener);
            simpleExoPlayer.setPlayWhenReady(playWhenReady);
            simpleExoPlayer.seekTo(currentWindow, playbackPosition);
        }
    }

    /**
     * Builds an extractor-based source that reads the local file through a default data source;
     * load errors are only printed.
     */
    private MediaSource buildMediaSource(Uri uri) {
        Log.d(LOG_TAG, " buildMediaSource");
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        DefaultDataSourceFactory dataSourceFactory =
                new DefaultDataSourceFactory(mContext, Util.getUserAgent(mContext, "michlbauer"));
        return new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory,
                new Handler(), Throwable::printStackTrace);
    }

    /**
     * The context is kept for file paths, the recorder, the player and dialogs; a host that does
     * not implement the listener fails here with a RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // set context
        mContext = context;

        // setup listeners (with callbacks)
        if (context instanceof OnAudioRecorderInteractionListener) {
            mListener = (OnAudioRecorderInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnSongListFragmentInteractionListener");
        }
    }

    /**
     * Tears down playback and the position loop when the fragment is detached, and drops the
     * listener reference.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        // stop and release the player
        releasePlayer();

        // set the listener to null
        mListener = null;

        // stop handler
        handler.removeCallbacks(mRunnable);
    }

    /**
     * Saves the typed title so the title observer puts it back on resume, and stops a running
     * recording so the file is finalized and the timer ends.
     */
    @Override
    public void onPause() {
        super.onPause();
        // set current title
        String title = binding.inputEt.getText().toString();
        viewModel.setTitle(title);

        // stop the recording if any is running
        if (isRecording) {
            stopRecording();
            Log.d(LOG_TAG, "onPause - stopped recording");
        }

    }

    /**
     * The two check results are added: PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the
     * sum equals GRANTED only when both are granted, while 0 + -1 = -1 leads to a request. With
     * both granted it starts recording directly.
     */
    @Deprecated
    private void requestRecorderPermissions() {

        //Now check which permissions are needed to ask for and ask for them alltogether
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                + ContextCompat.checkSelfPermission(
                mContext,
                Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {

            //From now on check if we should show a explanation on why the permission is needed
            if ((ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    || (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.RECORD_AUDIO))) {

                //Requesting for Permissions
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, PERMISSIONS_MULTIPLE_REQUEST);

            } else {
                //get shared preferences
                boolean askedBefore = mContext.getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE)
                        .getBoolean(getString(R.string.RecorderPermissions), false);

                // Without a rationale to show, the stored flag tells a first request from a later
                // one: the first time it requests and stores true, the next time it shows a dialog
                // to the app settings and stores false, so the two alternate.
                Log.d(LOG_TAG, "askedBefore: " + askedBefore);
                if (!askedBefore) {

                    //Requesting for Permissions
                    ActivityCompat.requestPermissions(
                            getActivity(),
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.RECORD_AUDIO},
                            PERMISSIONS_MULTIPLE_REQUEST);

                    askedBefore = true; //remember that the permissions were requested

                } else {

                    //take the user to the settings to grant the permissions there
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    // Explains that storage and microphone permissions are needed; the positive
                    // button opens this app's details page in the system settings.
                    builder.setMessage("Der Audio Rekorder benötigt die Berechtigungen für SPEICHER und MIKROFON.");
                    builder.setPositiveButton(R.string.go_to_settings, (dialog, which) -> {

                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                        intent.setData(uri);
                        mContext.startActivity(intent);
                    });
                    builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                        //dismiss
                    });
                    builder.create().show();

                    askedBefore = false; //reset boolean
                }

                //Save the askedBefore value as shared preference, so the next time the dialog going to the settings is shown
                SharedPreferences.Editor sharedPreferencesEditor = mContext.getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE).edit();
                sharedPreferencesEditor.putBoolean(getString(R.string.RecorderPermissions), askedBefore);
                sharedPreferencesEditor.apply();
            }
        } else {

            startRecording();
        }
    }


    /**
     * Starts the position loop when playback begins, rewinds and stops it at the end of the media,
     * and shows player errors as toasts.
     */
    private class PlaybackStateListener implements Player.EventListener {



        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            Log.d(LOG_TAG, "onPlaybackParametersChanged " +playbackParameters.toString());
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            Log.d(LOG_TAG, "onIsPlayingChanged " +isPlaying);
            // Runs on every start or resume of playback, so initializeProgressBar rebuilds the
            // loop and reattaches the seek bar listener each time.
            if (isPlaying) {
                // Start the progress bar update
                initializeProgressBar();
            }
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            Log.d(LOG_TAG, "onPlayWhenReadyChanged " + playWhenReady + " -> reason = " + reason);
            switch (reason) {
                case Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS:
                    Log.d(LOG_TAG, ".PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS");
                    break;
                case Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_BECOMING_NOISY:
                    Log.d(LOG_TAG, ".PLAY_WHEN_READY_CHANGE_REASON_AUDIO_BECOMING_NOISY");
                    break;
                case Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST:
                    Log.d(LOG_TAG, ".PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST");
                    break;
                case Player.PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM:
                    Log.d(LOG_TAG, ".PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM");
                    // At the end of the item the player is rewound and paused, and the position
                    // loop is taken off the handler queue.
                    simpleExoPlayer.seekTo(0);
                    simpleExoPlayer.setPlayWhenReady(false);
                    handler.removeCallbacks(mRunnable); // remove the progress increase
                    break;
                case Player.PLAY_WHEN_READY_CHANGE_REASON_REMOTE:
                    Log.d(LOG_TAG, ".PLAY_WHEN_READY_CHANGE_REASON_REMOTE");
                    break;
                default:
                    Log.d(LOG_TAG, "UNKNOWN_REASEON");

            }
        }


        @Override
        public void onPositionDiscontinuity(int reason) {
            if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
                Log.d(LOG_TAG, "onPositionDiscontinuity - currentWindowIndex: " + simpleExoPlayer.getCurrentWindowIndex());
            } else if (reason == Player.DISCONTINUITY_REASON_SEEK_ADJUSTMENT) {
                // A seek adjustment is answered by seeking to the window and position the player
                // now reports.
                simpleExoPlayer.seekTo(simpleExoPlayer.getCurrentWindowIndex(), simpleExoPlayer.getCurrentPosition());
                simpleExoPlayer.seekTo(simpleExoPlayer.getCurrentWindowIndex(), simpleExoPlayer.getCurrentPosition());
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            Log.e(LOG_TAG, "onPlayerError " + error.toString());

            // The first toast shows the message of the error's cause; the switch then adds a toast
            // naming the error type, and types not listed get none.
            Toast.makeText(mContext, String.format(Locale.GERMAN, "ERROR:\n%s", error.getCause().getMessage()), Toast.LENGTH_LONG).show();

            switch (error.type) {
                case ExoPlaybackException.TYPE_SOURCE: //data for the media was not loaded to play it
                    Log.e(LOG_TAG, "TYPE_SOURCE: " + error.getSourceException().getMessage());
                    Toast.makeText(mContext,
                            String.format(Locale.GERMAN, "ERROR - \n%s", "TYPE_SOURCE: " + error.getSourceException().getMessage()), Toast.LENGTH_LONG).show();
                    break;
                case ExoPlaybackException.TYPE_RENDERER:
                    Log.e(LOG_TAG, "TYPE_RENDERER: " + error.getRendererException().getMessage());
                    Toast.makeText(mContext,
                            String.format(Locale.GERMAN, "ERROR - \n%s", "TYPE_RENDERER: " + error.getRendererException().getMessage()), Toast.LENGTH_LONG).show();
                    break;
                case ExoPlaybackException.TYPE_UNEXPECTED: //e.g. declaring wrong renturn parameter, reuse of mediasource
                    Log.e(LOG_TAG, "TYPE_UNEXPECTED: " + error.getUnexpectedException().getMessage());
                    Toast.makeText(mContext,
                            String.format(Locale.GERMAN, "ERROR - \n%s", "TYPE_UNEXPECTED: " + error.getUnexpectedException().getMessage()), Toast.LENGTH_LONG).show();
                    break;
                case ExoPlaybackException.TYPE_REMOTE:
                    Log.e(LOG_TAG, "TYPE_REMOTE: " + error.getMessage());
                    Toast.makeText(mContext,
                            String.format(Locale.GERMAN, "ERROR - \n%s", "TYPE_REMOTE: " + error.getMessage()), Toast.LENGTH_LONG).show();
                    break;
            }
            error.printStackTrace();
        }
    }

}
