/*
 * Shows one homework entry and plays its attached audio recording with tempo buttons and an A–B
 * loop. Fragment arguments supply the texts and an S3 key. The key goes into an ExoViewModel,
 * which drives the title labels and the download through S3Helper, and after the first play it
 * holds the current MediaSource. The lifecycle fixes the order of work: onCreateView builds the
 * bindings and view model, onViewCreated creates or reattaches the SimpleExoPlayer, onResume
 * starts the download and wires every control, and onDetach releases the player after saving its
 * position. Play only reads the file already stored in S3Helper.outputMap, and
 * PlaybackStateListener keeps buttons, loading indicator and the playerFrequenz image in step with
 * the player.
 */
package at.melvotec.michlbauer.harmonikaschule;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import at.melvotec.michlbauer.MainActivity;
import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.database.models.SongDO;
import at.melvotec.michlbauer.databinding.ExoPlayerControlViewBinding;
import at.melvotec.michlbauer.databinding.FragmentHomeworkDetailBinding;
import at.melvotec.michlbauer.helper.DateHelper;
import at.melvotec.michlbauer.helper.MainLifecycleObserver;
import at.melvotec.michlbauer.helper.S3Helper;
import at.melvotec.michlbauer.ui.archives.ExoViewModel;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.util.Locale;
import java.util.Objects;

/**
 * The player, view model and bindings live in fields of this instance. The player is released only
 * in onDetach, so it outlives a view that is rebuilt while the fragment stays attached.
 */
public class HomeworkDetailFragment extends Fragment {

    /**
     * Filled in onCreateView only when arguments exist; each then defaults to "" for a missing
     * key, so s3Key is non-null there and the isEmpty check cannot fail on null.
     */
    private String showFor, teacherOrStudents, dateTime, title, text, teacher, s3Key;

    /**
     * File name of the recording without folders, underscores or the .mp3 ending, used as the view
     * model's title.
     */
    private String mediaTitle;
    private static final String LOG_TAG = "HomeworkDetailFragment";
    private OnHomeworkDetailInteractionListener mListener;
    private SimpleExoPlayer simpleExoPlayer;
    /**
     * playWhenReady, currentWindow and playbackPosition are saved by releasePlayer and reapplied
     * by initializePlayer when it builds a new player. Their start values mean a fresh player
     * begins at window 0, position 0, and plays as soon as it is ready.
     */
    private boolean playWhenReady = true;
    private int currentWindow = 0;
    private long playbackPosition = 0;
    private PlaybackStateListener playbackStateListener;
    private FragmentHomeworkDetailBinding binding;
    /**
     * Set in onAttach; buildMediaSource needs it for the data source factory and user agent.
     */
    private Context context;
    private ExoPlayerControlViewBinding exoControlBinding;
    private ExoViewModel exoViewModel;
    /**
     * The four tempo buttons, rebuilt on each resume; the tag of each holds its speed factor as
     * text.
     */
    private ImageView[] tempoViews;

    /**
     * The hosting context must implement this; onAttach throws a RuntimeException when it does
     * not.
     */
    public interface OnHomeworkDetailInteractionListener {
        void onHomeworkDetailInteraction(String s3Key, SongDO song, int duration, HomeworkDetailFragment cntxt);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        // Register Lifecycle Observer for this fragment
        getLifecycle().addObserver(new MainLifecycleObserver(getViewLifecycleOwner()));
        // onCreateView runs before onActivityCreated and onResume, so this is where the view model
        // is normally created. NewInstanceFactory makes a plain new instance that is not scoped to
        // any owner, so its state lives only in this field.
        if (exoViewModel == null) {
            exoViewModel = new ViewModelProvider.NewInstanceFactory().create(ExoViewModel.class);
        }

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_homework_detail, container, false);
        Log.d(LOG_TAG, "pending bindings: " + binding.hasPendingBindings() );
        // Applies binding expressions at once instead of on the next frame, so the views hold
        // their values before the control binding is attached below.
        if(binding.hasPendingBindings()){
            binding.executePendingBindings();
        }

        // The control layout inside the player view has its own binding. It gets the same view
        // model, so its label and buttons read the one state object the fragment writes to.
        exoControlBinding = DataBindingUtil.bind(binding.exoView.findViewById(R.id.exo_control_layout));
        Objects.requireNonNull(exoControlBinding).setViewmodel(exoViewModel);
        Log.d(LOG_TAG, "pending exoControl-bindings: " + exoControlBinding.hasPendingBindings() );
        if(exoControlBinding.hasPendingBindings()){
            exoControlBinding.executePendingBindings();
        }
        if (getArguments() != null) {
            Log.d(LOG_TAG, "args: " + getArguments().toString());
            // Every key is a string resource, so the caller must put values under exactly these
            // resource texts.
            showFor = getArguments().getString(getString(R.string.args_hw_show_for), "");
            teacherOrStudents = getArguments().getString(getString(R.string.args_hw_teacher_or_student),"");
            dateTime = getArguments().getString(getString(R.string.args_hw_datetime),"");
            title = getArguments().getString(getString(R.string.args_hw_title),"");
            text = getArguments().getString(getString(R.string.args_hw_text),"");
            teacher = getArguments().getString(getString(R.string.args_hw_teacher),"");
            s3Key = getArguments().getString(getString(R.string.args_hw_s3),"");
            // Activity.runOnUiThread runs the block at once when already on the UI thread, which
            // onCreateView is, so the bound texts are set before the root view is returned.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.setTeacherOrStudent(teacherOrStudents);
                    binding.setComment(text);
                    binding.setTitle(title);
                    binding.setDatetime(dateTime);
                    binding.setViewmodel(exoViewModel);
                }
            });

            if(!s3Key.isEmpty()){
                // Takes the segment after the last '/' and turns it into a title, for example
                // "homework/Lied_Nummer_2.mp3" becomes "Lied_Nummer_2.mp3", then "Lied Nummer
                // 2.mp3", then "Lied Nummer 2". With an empty key this block is skipped, the view
                // model gets no S3 key, and loadSong later does nothing.
                String temp = s3Key.split("/")[s3Key.split("/").length -1];
                mediaTitle = temp.replace("_", " ").split(".mp3")[0];
                exoViewModel.setS3(s3Key);
                exoViewModel.setTitle(mediaTitle);
            }
        }

        return binding.getRoot();
    }

    /**
     * Public, but called from onIsPlayingChanged when playback starts. The shutter must be
     * transparent, or it would cover the image behind the player view; the GIF only starts once
     * Glide delivers it to the custom target.
     */
    public void showHarmonikaGif(){
        // transparent Exoplayer Shutter so that player frequenzy is visible
        binding.exoView.setShutterBackgroundColor(Color.TRANSPARENT);
        Glide
                .with(HomeworkDetailFragment.this)
                .asGif()
                .load(R.drawable.zieharmonika)
                .into(new CustomTarget<GifDrawable>() {
                    @Override
                    public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                        binding.playerFrequenz.setImageDrawable(resource);
                        resource.start();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (exoViewModel == null) {
            exoViewModel = new ViewModelProvider.NewInstanceFactory().create(ExoViewModel.class);
        }

        // Starts the download on every resume; its file is what playMedia later looks up.
        loadSong();

        tempoViews = new ImageView[]{binding.tempo05,binding.tempo08,binding.tempo1,binding.tempo12};

        // Setting listeners again on each resume replaces the earlier ones on the same views, so
        // clicks are not doubled.
        for (ImageView tempoView: tempoViews) {
            tempoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag text must parse as a float, or the click throws
                    // NumberFormatException. The value only updates the view model; the observer
                    // below applies it to the player.
                    exoViewModel.setSelectedTempo(Float.parseFloat(v.getTag().toString()));

                }
            });
        }


        // observe tempo change and change selected tempo accordingly; each observer below takes
        // the place of the one an earlier resume added
        exoViewModel.getSelectedTempo().removeObservers(getViewLifecycleOwner());
        // The observer fires at once when a value is already set, so simpleExoPlayer must exist by
        // now; onViewCreated creates it before onResume runs.
        exoViewModel.getSelectedTempo().observe(getViewLifecycleOwner(), new Observer<Float>() {
            @Override
            public void onChanged(Float aFloat) {
                Log.d(LOG_TAG,"selected tempo changed: " + aFloat);
                updateTempoView(aFloat);
                // The selected value acts as a speed factor, so 0.8 plays at 80 % of normal speed.
                PlaybackParameters params = new PlaybackParameters(aFloat);
                simpleExoPlayer.setPlaybackParameters(params);
            }
        });


        binding.loopAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag cycle: "a" stores point A and moves to "b"; "b" stores point B, moves to
                // "ab" and starts the loop; any other tag stops the loop, clears both points and
                // returns to "a". Positions come in milliseconds and are multiplied by 1000
                // because ClippingMediaSource takes microseconds, so 12 500 ms becomes 12 500 000.
                switch(v.getTag().toString()) {
                    case "a":
                        exoViewModel.setLoopStart(simpleExoPlayer.getCurrentPosition() * 1000);
                        v.setTag("b");
                        break;
                    case "b":
                        exoViewModel.setLoopEnd(simpleExoPlayer.getCurrentPosition() * 1000);
                        v.setTag("ab");
                        startLoop();
                        break;
                    default:
                        stopLoop();
                        exoViewModel.resetLoopTimes();
                        v.setTag("a");
                }
            }
        });
        exoViewModel.getLoopStart().removeObservers(getViewLifecycleOwner());
        exoViewModel.getLoopStart().observe(getViewLifecycleOwner(), new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                Log.d(LOG_TAG, "Loop Start changed: " + aLong);
                // A value at or below zero counts as unset and hides the label; the text uses the
                // stored microsecond value.
                if(aLong <= 0){
                    binding.playerLoopATime.setVisibility(View.INVISIBLE);
                } else {
                    binding.playerLoopATime.setVisibility(View.VISIBLE);
                    binding.playerLoopATime.setText(String.format(Locale.GERMAN,"A: %s", DateHelper.getMinutesSeconds(aLong)));
                }
            }
        });
        exoViewModel.getLoopEnd().removeObservers(getViewLifecycleOwner());
        exoViewModel.getLoopEnd().observe(getViewLifecycleOwner(), new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                Log.d(LOG_TAG, "Loop End changed: " + aLong);
                if(aLong <= 0){
                    binding.playerLoopBTime.setVisibility(View.INVISIBLE);
                    // Unlike the A observer, an unset B also pauses playback, so clearing the loop
                    // also stops the sound.
                    simpleExoPlayer.setPlayWhenReady(false);
                } else {
                    binding.playerLoopBTime.setVisibility(View.VISIBLE);
                    binding.playerLoopBTime.setText(String.format(Locale.GERMAN,"B: %s", DateHelper.getMinutesSeconds(aLong)));
                }
            }
        });

        // The settings view and the homework text swap places. Both handlers set the same five
        // visibilities in opposite directions and clear the shutter again.
        binding.playerOpenSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(LOG_TAG, "Open Player Settings");
                binding.playerOpenSettings.setVisibility(View.GONE);
                binding.playerCloseSettings.setVisibility(View.VISIBLE);
                binding.settingsLayout.setVisibility(View.VISIBLE);
                binding.playerFrequenzLayout.setVisibility(View.VISIBLE);
                binding.myHomeworkLayout.setVisibility(View.GONE);
                // make shutter transparent
                binding.exoView.setShutterBackgroundColor(Color.TRANSPARENT);
            }
        });

        binding.playerCloseSettings.setOnClickListener(v -> {
            Log.d(LOG_TAG, "Close Player Settings");
            binding.myHomeworkLayout.setVisibility(View.VISIBLE);
            binding.settingsLayout.setVisibility(View.GONE);
            binding.playerFrequenzLayout.setVisibility(View.GONE);
            binding.playerOpenSettings.setVisibility(View.VISIBLE);
            binding.playerCloseSettings.setVisibility(View.GONE);
            // make shutter transparent
            binding.exoView.setShutterBackgroundColor(Color.TRANSPARENT);
        });

        exoControlBinding.playerShuffle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.d(LOG_TAG, "shuffle-switch: checked = " + isChecked);
                // The mode is read back from the player so the log shows what took effect.
                simpleExoPlayer.setShuffleModeEnabled(isChecked);
                Log.d(LOG_TAG, "player shuffle-mode: enabled = " + simpleExoPlayer.getShuffleModeEnabled());
            }
        });
        exoControlBinding.playerRepeatOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.d(LOG_TAG, "repeatOne-switch: checked = " + isChecked);
                // The player has one repeat mode, shared with startLoop. Turning this switch off
                // during an A–B loop therefore also stops the clip from repeating.
                if(isChecked) {
                    simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
                } else {
                    simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
                }
                Log.d(LOG_TAG, "player repeat-mode = " + simpleExoPlayer.getRepeatMode());
            }
        });

        exoControlBinding.exoPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(LOG_TAG,"play clicked");
                // The play request is set first. playMedia then runs only when the player still
                // does not report playing, for example when nothing is prepared yet; it rebuilds
                // the source from the downloaded file and starts from position 0.
                simpleExoPlayer.setPlayWhenReady(true);
                if(!simpleExoPlayer.isPlaying()) {
                    playMedia();
                }
            }
        });

        exoControlBinding.exoPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(LOG_TAG,"pause clicked");
                // Only clears the request; the prepared source and the position stay as they are.
                simpleExoPlayer.setPlayWhenReady(false);
            }
        });

        exoControlBinding.exoForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(LOG_TAG,"next clicked");
            }
        });

        exoControlBinding.exoFastFwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(LOG_TAG,"ffwd clicked");
                // Moves in fixed one-second steps: at 30 000 ms a tap seeks to 31 000 ms. The
                // increment set on the view matches the manual seek.
                binding.exoView .setFastForwardIncrementMs(1000);
                simpleExoPlayer.seekTo(simpleExoPlayer.getCurrentPosition()+1000);
            }
        });

        exoControlBinding.exoRewind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(LOG_TAG,"rewind clicked");
                binding.exoView .setRewindIncrementMs(1000);
                // Same one-second step backwards, from 30 000 ms to 29 000 ms.
                simpleExoPlayer.seekTo(simpleExoPlayer.getCurrentPosition()-1000);
            }
        });

        exoControlBinding.exoPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any position other than 0 jumps back to the start; at 0 a tap only logs.
                if(simpleExoPlayer.getCurrentPosition() != 0) {
                    simpleExoPlayer.seekTo(0);
                } else {
                    Log.d(LOG_TAG,"prev clicked");
                }
            }
        });

        exoViewModel.getTitle().removeObservers(getViewLifecycleOwner());
        exoViewModel.getTitle().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // A new title updates both the control label and the main layout's s3 variable.
                exoControlBinding.playerSongLabel.setText(s);
                binding.setS3(s);
            }
        });

        // transparent Exoplayer Shutter so that player frequenzy is visible
        binding.exoView.setShutterBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * First resets all four icons to their plain drawables, then reloads the one whose value
     * matches exactly with its active drawable. For example 0.8f marks tempo08, while a value
     * matching none of the four, such as 1.5f, leaves all four plain. The comparisons use float
     * equality, so only exactly these float values match.
     */
    private void updateTempoView(Float aFloat) {
        Glide.with(this).load(R.drawable.tempo_0_5).into(binding.tempo05);
        Glide.with(this).load(R.drawable.tempo_0_8).into(binding.tempo08);
        Glide.with(this).load(R.drawable.tempo_1).into(binding.tempo1);
        Glide.with(this).load(R.drawable.tempo_1_2).into(binding.tempo12);
        if (aFloat == 0.5f) {
            Glide.with(this).load(R.drawable.tempo_0_5_aktiv).into(binding.tempo05);
        } else
        if (aFloat == 0.8f) {
            Glide.with(this).load(R.drawable.tempo_0_8_aktiv).into(binding.tempo08);
        } else
        if (aFloat == 1f) {
            Glide.with(this).load(R.drawable.tempo_1_aktiv).into(binding.tempo1);
        } else
        if (aFloat == 1.2f) {
            Glide.with(this).load(R.drawable.tempo_1_2_aktiv).into(binding.tempo12);
        }
    }

    /**
     * Puts back the full stored source, pauses and turns repeat off, undoing what startLoop set up
     * for the clip.
     */
    private void stopLoop() {
        Log.d(LOG_TAG,"stopLoop");

        MediaSource mediaSource = exoViewModel.getCurrentMediaSource().getValue();
        // prepare & keep current position; before playMedia stored a source there is none to prepare
        if (mediaSource != null) simpleExoPlayer.prepare(mediaSource, true, false);
        simpleExoPlayer.setPlayWhenReady(false);
        simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
    }

    private void startLoop() {
        Log.d(LOG_TAG,"startLoop");

        // Both points must be set and above zero. A point at exactly 0 counts as unset, so a loop
        // cannot begin at the very start of the track.
        if (exoViewModel.getLoopStart().getValue() != null && exoViewModel.getLoopEnd().getValue() != null &&
                exoViewModel.getLoopStart().getValue() > 0 && exoViewModel.getLoopEnd().getValue() > 0) {
            long microSecStart = exoViewModel.getLoopStart().getValue();
            long microSecEnd = exoViewModel.getLoopEnd().getValue();

            MediaSource mediaSource = exoViewModel.getCurrentMediaSource().getValue();
            // No source is stored before the first play, so the loop then ends here quietly,
            // without the toast.
            if (mediaSource == null) {
                return;
            }
            // clipping Mediasource
            ClippingMediaSource clippingMediaSource = new ClippingMediaSource(
                    mediaSource, microSecStart, microSecEnd
            );

            // prepare & reset position
            simpleExoPlayer.prepare(clippingMediaSource, true, true);
            // The clip is prepared from its start, plays at once, and REPEAT_MODE_ONE replays the
            // A–B section until stopLoop or the repeat switch changes the mode.
            simpleExoPlayer.setPlayWhenReady(true);
            simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
        } else {
            Toast.makeText(getContext(), R.string.loop_select_start_end, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Watches S3 downloads started by loadSong. One instance is shared by all of this fragment's
     * downloads.
     */
    private class Mp3Listener implements TransferListener {

        private boolean mp3Failed;

        /**
         * The first error retries once through loadSong with this same listener. Because mp3Failed
         * is never reset, every later error only prints its stack trace.
         */
        @Override
        public void onError(int id, Exception e) {
            Log.d(LOG_TAG,"Failed");
            // retry downloading mp3
            if(!mp3Failed) {
                mp3Failed = true;
                loadSong();
            } else {
                e.printStackTrace();
            }
        }

        @Override
        public void onProgressChanged(int id, long current, long total) {
            // Only logs progress; for example 512 of 2048 bytes shows as 25%.
            Log.d(LOG_TAG,"   ID:" +id + "   bytesCurrent: " + current + "   bytesTotal: " + total + " " + (int) (((float) current / (float) total) * 100) + "%");

        }
        @Override
        public void onStateChanged(int id, TransferState newState) {
            // Completion is only logged. Playback waits for the play button, which then finds the
            // file in outputMap.
            if (TransferState.COMPLETED == newState) {
                Log.d(LOG_TAG,"Downcomplete");
            }
        }
    }

    /**
     * Does nothing while the view model has no key. '+' becomes ' ' so that the requested key
     * matches the one playMedia looks up; for example "Lied+2.mp3" is requested as "Lied 2.mp3".
     */
    public void loadSong() {
        Log.d(LOG_TAG, "loadSong");
        if(exoViewModel.getS3().getValue() != null && !exoViewModel.getS3().getValue().isEmpty()) {
            String s3Key = exoViewModel.getS3().getValue();
            s3Key = s3Key.replace("+", " ");
            // Reusing one listener keeps its retry flag across calls, so the retry in onError does
            // not create a new listener.
            if(mp3Listener == null) {
                mp3Listener = new Mp3Listener();
            }
            S3Helper.getInstance(getContext()).downloadData(mp3Listener, s3Key);
        }
    }

    private Mp3Listener mp3Listener;

    /**
     * Posting to the given activity's UI thread lets this be called from any thread, since it
     * touches a view. "Neue_Aufnahme.mp3" becomes "Neue Aufnahme". Unlike onCreateView, any
     * folders in the key stay in the label, and the view model's title is left unchanged.
     */
    public void setTitleLabel(final String s3Key, final MainActivity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // change song label
                String[] temp = s3Key.replace("_", " ").split(".mp3");
                Log.d(LOG_TAG, "NEW RECORDINGS-TITLE: " + temp[0]);
                exoControlBinding.playerSongLabel.setText(temp[0]);
            }
        });

    }

    /**
     * Added to each new player in initializePlayer and removed in releasePlayer. Most callbacks
     * only adjust control views; onLoadingChanged, onPositionDiscontinuity and
     * onPlayerStateChanged also act on the player.
     */
    private class PlaybackStateListener implements Player.EventListener{

        @Override
        public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            Log.d(LOG_TAG, "onTracksChanged " + trackGroups.toString() + " " + trackSelections.toString());

            // A new set of tracks resets the tempo to 1. The tempo observer then applies normal
            // speed and marks the tempo1 icon, so a newly prepared source starts at normal tempo.
            exoViewModel.setSelectedTempo(1f);

            // after new mediasource is loaded
            exoControlBinding.exoLoadingProcess.setVisibility(View.GONE);
            exoControlBinding.playerSongLabel.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            Log.d(LOG_TAG, "onLoadingChanged " + isLoading);

            // Three cases: loading done with play requested shows the progress bar and label;
            // loading in progress hides both behind the indicator; loading done without a play
            // request shows them too, but then requests play, so a load that finishes while paused
            // starts playback.
            if(!isLoading && simpleExoPlayer.getPlayWhenReady()) {
                exoControlBinding.exoLoadingProcess.setVisibility(View.GONE);
                exoControlBinding.exoProgress.setVisibility(View.VISIBLE);
                exoControlBinding.playerSongLabel.setVisibility(View.VISIBLE);
            } else if(isLoading){
                exoControlBinding.exoLoadingProcess.setVisibility(View.VISIBLE);
                exoControlBinding.exoProgress.setVisibility(View.INVISIBLE);
                exoControlBinding.playerSongLabel.setVisibility(View.INVISIBLE);

            } else {
                exoControlBinding.exoLoadingProcess.setVisibility(View.GONE);
                exoControlBinding.exoProgress.setVisibility(View.VISIBLE);
                exoControlBinding.playerSongLabel.setVisibility(View.VISIBLE);
                simpleExoPlayer.setPlayWhenReady(true);

            }

        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            // The shutter is cleared on every change, so it cannot cover the image behind the
            // player view.
            binding.exoView.setShutterBackgroundColor(Color.TRANSPARENT);
            Log.d(LOG_TAG, "onIsPlayingChanged " + isPlaying);

            // show pause button only if playing
            if(isPlaying) {
                exoControlBinding.exoPlay.setVisibility(View.INVISIBLE);
                exoControlBinding.exoPause.setVisibility(View.VISIBLE);
                exoControlBinding.playerSongLabel.setVisibility(View.VISIBLE);
                exoControlBinding.exoLoadingProcess.setVisibility(View.INVISIBLE);

                // Playing shows the moving GIF; on stop, a still drawable replaces it in the same
                // view.
                showHarmonikaGif();

            } else {
                exoControlBinding.exoPlay.setVisibility(View.VISIBLE);
                exoControlBinding.exoPause.setVisibility(View.INVISIBLE);

                // harmonika zu
                Glide.with(HomeworkDetailFragment.this.requireContext()).load(R.drawable.ziehharmonika_zu).into(binding.playerFrequenz);
            }

        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            Log.d(LOG_TAG, "onRepeatModeChanged " + repeatMode);
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            Log.d(LOG_TAG, "onShuffleModeEnabledChanged " + shuffleModeEnabled);
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            Log.d(LOG_TAG, "onPlayerError " + error.toString());
            // Shows the message of the error's cause to the user in a long toast.
            Toast.makeText(getContext(), String.format(Locale.GERMAN,"Fehler:\n%s", error.getCause().getMessage()), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            switch(reason){
                case Player.DISCONTINUITY_REASON_AUTO_TRANSITION:
                    Log.d(LOG_TAG, "onPositionDiscontinuity - currentWindowIndex: " + simpleExoPlayer.getCurrentWindowIndex());
                    Log.d(LOG_TAG, "onPositionDiscontinuity - currentTag: " + simpleExoPlayer.getCurrentTag());
                    break;
                case Player.DISCONTINUITY_REASON_SEEK_ADJUSTMENT:
                    // After a seek adjustment, seeks again to the position the player moved to,
                    // within the same window.
                    simpleExoPlayer.seekTo(simpleExoPlayer.getCurrentWindowIndex(), simpleExoPlayer.getCurrentPosition());
                    break;
                default:
                    break;
            }

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            Log.d(LOG_TAG, "onPlaybackParametersChanged " + playbackParameters.toString());
        }

        @Override
        public void onSeekProcessed() {

        }


        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            String stateString;
            switch (playbackState) {
                case ExoPlayer.STATE_IDLE:
                    stateString = "ExoPlayer.STATE_IDLE      -";
                    break;
                case ExoPlayer.STATE_BUFFERING:
                    stateString = "ExoPlayer.STATE_BUFFERING -";
                    exoControlBinding.exoLoadingProcess.setVisibility(View.VISIBLE);
                    exoControlBinding.playerSongLabel.setVisibility(View.INVISIBLE);
                    break;
                case ExoPlayer.STATE_READY:
                    stateString = "ExoPlayer.STATE_READY     -";
                    // The buttons follow the play request rather than the actual playing state, so
                    // a ready, requested player shows pause.
                    if(simpleExoPlayer.getPlayWhenReady()) {
                        exoControlBinding.exoPlay.setVisibility(View.INVISIBLE);
                        exoControlBinding.exoPause.setVisibility(View.VISIBLE);
                    } else {
                        exoControlBinding.exoPlay.setVisibility(View.VISIBLE);
                        exoControlBinding.exoPause.setVisibility(View.INVISIBLE);
                    }
                    exoControlBinding.exoLoadingProcess.setVisibility(View.INVISIBLE);
                    exoControlBinding.playerSongLabel.setVisibility(View.VISIBLE);
                    break;
                case ExoPlayer.STATE_ENDED:
                    stateString = "ExoPlayer.STATE_ENDED     -";
                    // When the track ends, the play request is set again instead of being left as
                    // it was.
                    simpleExoPlayer.setPlayWhenReady(true);
                    break;
                default:
                    stateString = "UNKNOWN_STATE             -";
                    break;
            }
            Log.d(LOG_TAG, "changed state to " + stateString + " playWhenReady: " + playWhenReady);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The player is created only once the bindings from onCreateView exist; onResume depends
        // on it being non-null for its listeners and observers.
        initializePlayer();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof OnHomeworkDetailInteractionListener) {
            mListener = (OnHomeworkDetailInteractionListener) context;
        } else {
            // A host without the interface fails here at attach time rather than later.
            throw new RuntimeException(this.context.toString()
                    + " must implement OnHomeworkDetailInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releasing here, not when the view is destroyed, keeps the player and its position across
        // a view rebuilt from the back stack.
        releasePlayer();
        mListener = null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Same guard as in onCreateView, in case the view model was not yet created.
        if (exoViewModel == null) {
            exoViewModel = new ViewModelProvider.NewInstanceFactory().create(ExoViewModel.class);
        }
    }

    private MediaSource buildMediaSource(Uri uri){
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();

        // Builds a source for the file URI passed in; "musicapp" is only the user agent text.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(
                context, Util.getUserAgent(context, "musicapp")
        );

        // new Handler() binds to the calling thread's looper, here the UI thread. Load errors
        // reported through the listener are only printed.
        return new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, new Handler(), Throwable::printStackTrace);
    }

    private void releasePlayer() {
        if (simpleExoPlayer != null) {
            // Read before release so that initializePlayer can restore them on a new player.
            playWhenReady = simpleExoPlayer.getPlayWhenReady();
            playbackPosition = simpleExoPlayer.getCurrentPosition();
            currentWindow = simpleExoPlayer.getCurrentWindowIndex();
            // The listener is removed first, so no callbacks reach the views after release.
            simpleExoPlayer.removeListener(playbackStateListener);
            simpleExoPlayer.release();
            simpleExoPlayer = null;
        }
    }

    private void initializePlayer(){
        Log.d(LOG_TAG, " initializePlayer");
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this.requireContext());
        DefaultTrackSelector trackSelector = new DefaultTrackSelector();
        // A player is created only when none exists, so a repeated call keeps the current player
        // and its state. Either way it is shown in this view's player view, which is a new one
        // when the view was made anew from the back stack.
        if (simpleExoPlayer == null) {
            Log.d(LOG_TAG, " initializePlayer - getInstance");
            simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(this.requireContext(), renderersFactory, trackSelector);

            if(playbackStateListener == null) {
                playbackStateListener = new PlaybackStateListener();
            }
            simpleExoPlayer.addListener(playbackStateListener);
            simpleExoPlayer.setPlayWhenReady(playWhenReady);
            simpleExoPlayer.seekTo(currentWindow, playbackPosition);
        }
        binding.exoView.setPlayer(simpleExoPlayer);

        // transparent Exoplayer Shutter so that player frequenzy is visible
        binding.exoView.setShutterBackgroundColor(Color.TRANSPARENT);
        // Hidden until onTracksChanged or a ready or loaded state shows it again.
        exoControlBinding.playerSongLabel.setVisibility(View.INVISIBLE);
    }

    private void playMedia() {
        // Requires that the download has already put a file into S3Helper.outputMap under the key
        // the view model holds, with '+' turned into ' ' as loadSong requests it.
        File songFile = S3Helper.outputMap.get(exoViewModel.getS3().getValue().replace("+", " "));
        Uri mediaUri = Uri.fromFile(songFile);
        MediaSource mediaSource = buildMediaSource(mediaUri);
        // Stored so that startLoop can clip it and stopLoop can put it back.
        exoViewModel.setCurrentMediaSource(mediaSource);

        // Resets both position and state, so each call of playMedia starts the file from the
        // beginning.
        simpleExoPlayer.prepare(mediaSource, true, true);
        simpleExoPlayer.setPlayWhenReady(true);
    }
}
