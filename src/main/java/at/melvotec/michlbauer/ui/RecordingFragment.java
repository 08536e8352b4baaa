/*
 * Lists the audio files in the app's external music folder and plays them in an ExoPlayer, with
 * tempo buttons, an A/B loop, shuffle and repeat switches, and a settings panel that only
 * logged-in users can open. onCreateView loads the file list, binds the layout and the player's
 * control view to an ExoViewModel, and wires every listener; onViewCreated then creates the
 * player, so handlers that use simpleExoPlayer depend on that order. Choosing which recording
 * plays next is handed to RecordingRecyclerViewAdapter through exoForwardRewind. playMedia stores
 * the built MediaSource in the view model, and startLoop clips it while stopLoop restores it.
 * releasePlayer saves play state and position on detach, initializePlayer restores them, and
 * PlaybackStateListener mirrors player events into the controls.
 */
package at.melvotec.michlbauer.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import at.melvotec.michlbauer.MainActivity;
import at.melvotec.michlbauer.MainViewModel;
import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.databinding.ExoPlayerControlViewBinding;
import at.melvotec.michlbauer.databinding.FragmentRecordingListBinding;
import at.melvotec.michlbauer.helper.DateHelper;
import at.melvotec.michlbauer.helper.MainLifecycleObserver;
import at.melvotec.michlbauer.ui.archives.ExoViewModel;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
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
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.Objects;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnMyRecordingsInteractionListener}
 * interface.
 */
public class RecordingFragment extends Fragment {
  
  /**
   * Taken from the host context in onAttach and cleared in onDetach; handed to the adapter and
   * used by the go-to-recorder button.
   */
  private OnMyRecordingsInteractionListener mListener;
  /**
   * Created in onCreateView and tracks the selected list position; exoForwardRewind,
   * deleteRecording and editRecording all work through it.
   */
  private RecordingRecyclerViewAdapter adapter;

  
  private Context mContext;
  private final String LOG_TAG = getClass().getSimpleName();
  
  /**
   * Inflated in onCreateView and read later by initializePlayer, the listeners and the Glide
   * loads.
   */
  private FragmentRecordingListBinding binding;
  /**
   * Replaced with a new sorted list on each getMyRecordings call; the instance current in
   * onCreateView is the one given to the adapter.
   */
  private ArrayList<File> files;
  
  /**
   * Null until initializePlayer runs in onViewCreated and again after releasePlayer; the click
   * handlers and observers use it without a null check.
   */
  private SimpleExoPlayer simpleExoPlayer;
  /**
   * Built with NewInstanceFactory rather than from a ViewModelStore, so it lives only as long as
   * this fragment instance; onCreateView and onActivityCreated each create it only when it is
   * still null.
   */
  private ExoViewModel exoViewModel;
  /**
   * Bound to the control layout inside exoView; holds the play, pause, skip, shuffle, repeat and
   * title views.
   */
  private ExoPlayerControlViewBinding exoControlBinding;
  
  /**
   * The four tempo buttons; each view's tag holds its speed as text.
   */
  private ImageView[] tempoViews;
  
  private boolean shouldDie;
  
  /**
   * Saved by releasePlayer and restored by initializePlayer; the first player starts at window 0,
   * position 0, ready to play.
   */
  private boolean playWhenReady = true;
  private int currentWindow = 0;
  private long playbackPosition = 0;
  /**
   * Created once and added to each new player instance, and removed from a player before it is
   * released.
   */
  private PlaybackStateListener playbackStateListener;
  
  /**
   * Mandatory empty constructor for the fragment manager to instantiate the fragment (e.g. upon screen orientation changes).
   */
  public RecordingFragment() {
  }
  
  
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    getLifecycle().addObserver(new MainLifecycleObserver(getViewLifecycleOwner()));
    
    // Must run first: the empty-list label, the array copy and the adapter below all read the
    // files field it fills.
    getMyRecordings();
    
    MainViewModel mainViewModel = new ViewModelProvider(requireActivity()).get(getString(R.string.key_main_viewmodel),
        MainViewModel.class);
  
    SharedPreferences customerPreferences =
        requireActivity().getSharedPreferences(getString(R.string.customer), Context.MODE_PRIVATE);
    String customer =
        customerPreferences.getString(getString(R.string.customer), "");
    SharedPreferences milaPreferences =
        requireActivity().getSharedPreferences(getString(R.string.mila), Context.MODE_PRIVATE);
    String mila = milaPreferences.getString(getString(R.string.mila), "");
    
    // A user counts as logged in when either preference holds a non-empty value; missing keys
    // default to "", so with neither stored, the settings button only shows a toast.
    final boolean loggedInUser = !customer.isEmpty() || !mila.isEmpty();
    
    // Creates the view model only when none exists yet, so onActivityCreated's check cannot
    // replace it.
    if (exoViewModel == null) {
      exoViewModel = new ViewModelProvider.NewInstanceFactory().create(ExoViewModel.class);
    }

    // Inflate the layout for this fragment
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_recording_list, container, false);
    binding.setViewmodel(exoViewModel);
    
    Log.d(LOG_TAG,"pending bindings: " + binding.hasPendingBindings());
    // Applies bound values now instead of on the next frame, so the views show the view model's
    // state before the listeners below are attached.
    if (binding.hasPendingBindings()) {
      binding.executePendingBindings();
    }
    
    exoControlBinding = DataBindingUtil.bind(binding.exoView.findViewById(R.id.exo_control_layout));
    // Fails here with a NullPointerException if the control layout could not be bound, rather than
    // later in a listener.
    Objects.requireNonNull(exoControlBinding);
    exoControlBinding.setViewmodel(exoViewModel);
  
    Log.d(LOG_TAG,"pending exoControl-bindings: " + exoControlBinding.hasPendingBindings());
    if (exoControlBinding.hasPendingBindings()) {
      exoControlBinding.executePendingBindings();
    }
    
    // Shows the "no recordings" label only when the directory listing was empty; files is non-null
    // because getMyRecordings has already run.
    ThreadUtils.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (files.size() == 0) {
          binding.noRecordings.setVisibility(View.VISIBLE);
        }
        else {
          binding.noRecordings.setVisibility(View.GONE);
        }
      }
    });
    
    final File[] fileArray = new File[files.size()];
    for (int i = 0; i<files.size();i++) {
      fileArray[i] = files.get(i);
    }
    
    // Hidden unless the arguments carry a non-empty action type, which also switches the action
    // bar title to the select-recording text and is passed on to the adapter.
    binding.goToRecorder.setVisibility(View.GONE);
    
    String actionType = "";
    if (getArguments() != null) {
      actionType = getArguments().getString(getString(R.string.action_type), "");
      if (!actionType.isEmpty()) {
        binding.goToRecorder.setVisibility(View.VISIBLE);
        Objects.requireNonNull(((AppCompatActivity) requireActivity()).getSupportActionBar())
            .setTitle(R.string.select_recording);
      }
    }
    
    binding.goToRecorder.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Passes the host the action-type key and the create-homework title, so it can open the
        // recorder in that mode.
        mListener.onStartAudioRecorder(
            getString(R.string.action_type),
            getString(R.string.create_homework), RecordingFragment.this);
      }
    });
    
    // Set the adapter
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    adapter = new RecordingRecyclerViewAdapter(files, mListener, this, exoViewModel, actionType);
    binding.recyclerView.setAdapter(adapter);
    
    tempoViews = new ImageView[]{binding.tempo05, binding.tempo08, binding.tempo1, binding.tempo12};
    
    for (ImageView temposView : tempoViews) {
      temposView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Reads the tag as a float, so a tag of "0.8" stores 0.8 in the view model; the tempo
          // observer below then applies it to the player and the buttons.
          exoViewModel.setSelectedTempo(Float.parseFloat(v.getTag().toString()));
        }
      });
    }
    
    // Observers tied to the view lifecycle deliver only once it is at least STARTED, which comes
    // after onViewCreated, so the player exists when this runs.
    exoViewModel.getSelectedTempo().observe(getViewLifecycleOwner(), new Observer<Float>() {
      @Override
      public void onChanged(Float aFloat) {
        Log.d(LOG_TAG, "selected tempo changed: " + aFloat);
        updateTempoView(aFloat);
        // Tempo aendern
        PlaybackParameters playbackParameters = new PlaybackParameters(aFloat);
        // The one-argument PlaybackParameters changes speed only and leaves pitch at its default
        // of 1.
        simpleExoPlayer.setPlaybackParameters(playbackParameters);
      }
    });
    
    // The button's tag cycles a → b → ab → a: first tap stores the loop start, second stores the
    // end and starts looping, third stops looping and clears both points.
    binding.loopAB.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String loopAB = v.getTag().toString();
        
        switch (loopAB) {
          case "a":
            // Player positions are in milliseconds and ClippingMediaSource takes microseconds, so
            // a tap at 12.5 s stores 12,500,000.
            exoViewModel.setLoopStart(simpleExoPlayer.getCurrentPosition()*1000);
            v.setTag("b");
            break;
          case "b":
            exoViewModel.setLoopEnd(simpleExoPlayer.getCurrentPosition()*1000);
            v.setTag("ab");
            startLoop();
            break;
          default:
            // Restores the full recording before the loop times are cleared.
            stopLoop();
            exoViewModel.resetLoopTimes();
            v.setTag("a");
            break;
        }
      }
    });
    
    exoViewModel.getLoopStart().observe(getViewLifecycleOwner(), new Observer<Long>() {
      @Override
      public void onChanged(Long aLong) {
        Log.d(LOG_TAG, "Loop Start changed: " + aLong);
        // Zero or negative values hide the A label, so a cleared loop start shows no time.
        if (aLong <= 0) {
          binding.playerLoopATime.setVisibility(View.INVISIBLE);
        }
        else {
          binding.playerLoopATime.setVisibility(View.VISIBLE);
          binding.playerLoopATime.setText(String.format(Locale.GERMAN, "A: %s", DateHelper.getMinutesSeconds(aLong)));
        }
      }
    });
    
    exoViewModel.getLoopEnd().observe(getViewLifecycleOwner(), new Observer<Long>() {
      @Override
      public void onChanged(Long aLong) {
        Log.d(LOG_TAG, "Loop End changed: " + aLong);
        // Same rule as the A label: values of zero or below hide the B time.
        if (aLong <= 0) {
          binding.playerLoopBTime.setVisibility(View.INVISIBLE);
        }
        else {
          binding.playerLoopBTime.setVisibility(View.VISIBLE);
          binding.playerLoopBTime.setText(String.format(Locale.GERMAN, "B: %s", DateHelper.getMinutesSeconds(aLong)));
        }
      }
    });
    
    binding.playerOpenSettings.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Guests get a toast; logged-in users get the settings and frequency panels in place of
        // the list, with the open button swapped for the close button.
        if (!loggedInUser) {
          Toast.makeText(getContext(), R.string.only_for_registered_users, Toast.LENGTH_LONG).show();
        }
        else {
          binding.playerOpenSettings.setVisibility(View.GONE);
          binding.playerCloseSettings.setVisibility(View.VISIBLE);
          binding.settingsLayout.setVisibility(View.VISIBLE);
          // UI ueber ~ganzen Schirm
          binding.playerFrequenzLayout.setVisibility(View.VISIBLE);
          binding.exoListLayout.setVisibility(View.GONE);
          // Shutter background color transparent
          binding.exoView.setShutterBackgroundColor(Color.TRANSPARENT);
        }
      }
    });
    
    binding.playerCloseSettings.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Reverses the open action: the list comes back, both panels hide, and the open and close
        // buttons swap back.
        binding.exoListLayout.setVisibility(View.VISIBLE);
        binding.settingsLayout.setVisibility(View.GONE);
        binding.playerFrequenzLayout.setVisibility(View.GONE);
        binding.playerOpenSettings.setVisibility(View.VISIBLE);
        binding.playerCloseSettings.setVisibility(View.GONE);
      }
    });
    
    exoControlBinding.playerShuffle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.d(LOG_TAG, "shuffle-switch: checked = " + isChecked);
        // exoForwardRewind reads this flag, so with shuffle on, next and previous both pick a
        // shuffled entry from the adapter.
        simpleExoPlayer.setShuffleModeEnabled(isChecked);
        Log.d(LOG_TAG, "player shuffle-mode: enabled = " + simpleExoPlayer.getShuffleModeEnabled());
      }
    });
    
    exoControlBinding.playerRepeatOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.d(LOG_TAG, "repeatOne-switch: checked = " + isChecked);
        if (isChecked) {
          simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
        } else {
          simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
        }
        Log.d(LOG_TAG, "player repeat-mode = " + simpleExoPlayer.getRepeatMode());
      }
    });
    
    // Starts playback; at the end of a recording it first seeks back to the start, and with no
    // media loaded it asks for the next recording via exoForwardRewind.
    exoControlBinding.exoPlay.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Log.d(LOG_TAG, "play clicked");
        simpleExoPlayer.setPlayWhenReady(true);
        // wenn am Ende, dann nochmal von vorne starten
        if (simpleExoPlayer.getPlaybackState() == ExoPlayer.STATE_ENDED) {
          simpleExoPlayer.seekTo(0);
        }
        if (simpleExoPlayer.getCurrentMediaItem() == null) {
          Log.d(LOG_TAG, "play clicked: no audio selected -> start first audio");
          exoForwardRewind("forward");
        }
      }
    });
    
    exoControlBinding.exoPause.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Log.d(LOG_TAG, "pause clicked");
        simpleExoPlayer.setPlayWhenReady(false);
      }
    });
    
    exoControlBinding.exoForward.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Log.d(LOG_TAG, "next clicked");
        // naechste Aufnahme
        exoForwardRewind("forward");
      }
    });
    
    exoControlBinding.exoFastFwd.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Log.d(LOG_TAG, "ffwd clicked");
        // Sets the view's built-in increment to the same 1000 ms step that this handler seeks
        // forward directly.
        binding.exoView.setFastForwardIncrementMs(1000);
        simpleExoPlayer.seekTo(simpleExoPlayer.getCurrentPosition() + 1000);
      }
    });
    
    exoControlBinding.exoRewind.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Log.d(LOG_TAG, "rewind clicked");
        // Mirrors fast-forward with a direct seek 1000 ms back.
        binding.exoView.setRewindIncrementMs(1000);
        simpleExoPlayer.seekTo(simpleExoPlayer.getCurrentPosition() - 1000);
      }
    });
    
    exoControlBinding.exoPrevious.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Log.d(LOG_TAG, "prev clicked");
        // vorige Aufnahme
        exoForwardRewind("rewind");
      }
    });
    
    exoViewModel.getTitle().observe(getViewLifecycleOwner(), new Observer<String>() {
      @Override
      public void onChanged(String string) {
        // Keeps the label in step with the view model's title, which setTitleLabel updates.
        exoControlBinding.playerSongLabel.setText(string);
      }
    });
    
    // Make Shutter background color transparent
    binding.exoView.setShutterBackgroundColor(Color.TRANSPARENT);
    
    return binding.getRoot();
  }
  
  /**
   * Builds a progressive ExtractorMediaSource for a local file URI; new Handler() binds to the
   * calling thread's Looper, so it must be called on a thread that has one, such as the main
   * thread.
   */
  private MediaSource buildMediaSource(Uri uri) {
    // Produces Extractor instances for parsing the media data.
    DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
    
    // Produces DataSource instances through which media data is loaded.
    DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(requireContext(),
        Util.getUserAgent(getContext(), "michlbauer"));
    // Load errors reported by the source are only printed as stack traces; onPlayerError handles
    // user-visible errors.
    return new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, new Handler(), Throwable::printStackTrace);
  }
  
  /**
   * Plays one file from the beginning; the source is stored in the view model first, so startLoop
   * can clip it and stopLoop can restore it.
   */
  public void playMedia(File file) {
    Uri uri = Uri.fromFile(file);
    
    MediaSource mediaSource = buildMediaSource(uri);
  
    // MediaSource im ExoViewModel speichern
    exoViewModel.setCurrentMediaSource(mediaSource);
  
    // resetPosition true starts the new file at 0 rather than at the previous file's position.
    simpleExoPlayer.setMediaSource(mediaSource, true);
    simpleExoPlayer.prepare();
    simpleExoPlayer.setPlayWhenReady(true);
    // Every new file starts with repeat mode off.
    simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
  }
  
  private void stopLoop() {
    Log.d(LOG_TAG, "stopLoop");
    // Puts back the full stored source with a position reset, so leaving the loop restarts the
    // recording from its beginning, not from the loop point. Before any recording was played
    // there is no source and nothing to put back.
    MediaSource mediaSource = exoViewModel.getCurrentMediaSource().getValue();
    if (mediaSource == null) return;
    simpleExoPlayer.setMediaSource(mediaSource, true);
    simpleExoPlayer.prepare();
    simpleExoPlayer.setPlayWhenReady(true);
    simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
  }
  
  private void startLoop() {
    Log.d(LOG_TAG, "startLoop");
    // Loops only when both points are set and above zero, so a start taken at position 0 is
    // treated as unset and shows the select-start-and-end toast.
    if (exoViewModel.getLoopStart().getValue() != null
    && exoViewModel.getLoopEnd().getValue() != null
    && exoViewModel.getLoopStart().getValue() > 0
    && exoViewModel.getLoopEnd().getValue() > 0) {
      long startMicroSec = exoViewModel.getLoopStart().getValue();
      long endMicroSec = exoViewModel.getLoopEnd().getValue();
  
      MediaSource mediaSource = exoViewModel.getCurrentMediaSource().getValue();
      // Without a recording played there is nothing to clip, so the method returns with no toast.
      if (mediaSource == null) return;
      
      // Start 5,000,000 µs and end 9,000,000 µs play only seconds 5 to 9; the stored full source
      // is kept unchanged for stopLoop.
      ClippingMediaSource clippingMediaSource =
          new ClippingMediaSource(mediaSource, startMicroSec, endMicroSec);
      // Resetting both position and state replaces the full source in the player with the clipped
      // one.
      simpleExoPlayer.prepare(clippingMediaSource, true, true);
      simpleExoPlayer.setPlayWhenReady(true);
    }
    else {
      Toast.makeText(getContext(), R.string.loop_select_start_end, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Resets all four buttons to their inactive images, then marks only the exact matching speed;
   * any other value leaves none highlighted.
   */
  private void updateTempoView(Float aFloat) {
    Glide.with(this).load(R.drawable.tempo_0_5).into(binding.tempo05);
    Glide.with(this).load(R.drawable.tempo_0_8).into(binding.tempo08);
    Glide.with(this).load(R.drawable.tempo_1).into(binding.tempo1);
    Glide.with(this).load(R.drawable.tempo_1_2).into(binding.tempo12);
  
    // The tags parse to the same float literals, so Float.parseFloat("0.8") equals 0.8f and the
    // exact comparison matches.
    if (aFloat == 0.5f) {
      Glide.with(this).load(R.drawable.tempo_0_5_aktiv).into(binding.tempo05);
    } else if (aFloat == 0.8f) {
      Glide.with(this).load(R.drawable.tempo_0_8_aktiv).into(binding.tempo08);
    } else if (aFloat == 1f) {
      Glide.with(this).load(R.drawable.tempo_1_aktiv).into(binding.tempo1);
    } else if (aFloat == 1.2f) {
      Glide.with(this).load(R.drawable.tempo_1_2_aktiv).into(binding.tempo12);
    }
  }
  
  /**
   * Loads all files of the recordings directory, sorted, into the list
   */
  public ArrayList<File> getMyRecordings() {
    files = new ArrayList<>();
  
    // The app-specific external Music directory; requireNonNull fails if shared storage is
    // unavailable.
    File recordingsDir = requireActivity().getExternalFilesDir(Environment.DIRECTORY_MUSIC);
    Objects.requireNonNull(recordingsDir);
    
    File[] fileArray = recordingsDir.listFiles();
    // listFiles returns null if the path is not a readable directory, which makes this throw
    // instead of returning an empty list.
    Objects.requireNonNull(fileArray);
    files.addAll(Arrays.asList(fileArray));
    // Sorts by File.compareTo, the pathname order, so "a.mp3" comes before "b.mp3".
    Collections.sort(files);
    Log.d(LOG_TAG, files.toString());
    
    return files;
  }
  
  public void deleteRecording(File file) {
    // After the adapter removes the file, the selection moves back one entry (or to a shuffled
    // one); an emptied list only produces the no-recordings toast.
    adapter.deleteFile(file);
    exoForwardRewind("rewind");
  }
  
  public void editRecording() {
    // Re-reads the directory, so a renamed file shows under its new name; the files field now
    // points to the same new list.
    adapter.updateListItems(getMyRecordings());
  }
  
  /**
   * The player is set up here because initializePlayer attaches it to binding.exoView, which
   * exists only after onCreateView.
   */
  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initializePlayer();
  }
  
  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    mContext = context;
    shouldDie = false;
    // A host that does not implement the listener makes the fragment fail immediately on attach.
    if (context instanceof OnMyRecordingsInteractionListener) {
      mListener = (OnMyRecordingsInteractionListener) context;
    }
    else {
      throw new RuntimeException(context.toString() + " must implement OnSongListFragmentInteractionListener");
    }
  }
  
  @Override
  public void onDetach() {
    super.onDetach();
    // The player is released on detach rather than when the view is destroyed, so a recreated view
    // reuses the same player through initializePlayer's null check.
    releasePlayer();
    mListener = null;
  }
  
  /**
   * This interface must be implemented by activities that contain this fragment to allow an interaction in this fragment to be communicated to the activity.
   */
  public interface OnMyRecordingsInteractionListener {
    void onListFragmentInteraction(String action, File file, int position, RecordingFragment recordingFragment);
    void onDeleteRecordingInteraction(File file, RecordingFragment recordingFragment);
    void onShareRecordingInteraction(File file, RecordingFragment recordingFragment);
    void onEditRecordingTitleInteraction(File file, RecordingFragment recordingFragment);
    /**
     * The go-to-recorder button calls this with the action-type key and the create-homework title.
     */
    void onStartAudioRecorder(String action, String title, RecordingFragment recordingFragment);
  }
  
  public void setTitleLabel(final String string, MainActivity mainActivity) {
    // Posts to the activity's UI thread, so callers on other threads may use it.
    mainActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Underscores become spaces and everything from ".mp3" on is cut off, so "Probe_1.mp3"
        // shows as "Probe 1".
        String newTitle = string.replace("_", " ").split("\\.mp3")[0];
        Log.d(LOG_TAG, "NEW RECORDINGS-TITLE: " + newTitle);
        exoControlBinding.playerSongLabel.setText(newTitle);
        exoViewModel.setTitle(newTitle);
      }
    });
  }
  
  
  /**
   * Saves play state, window and position before releasing, and nulls the field so the next
   * initializePlayer builds a new player; it does nothing when no player exists.
   */
  private void releasePlayer() {
    if (simpleExoPlayer != null) {
      playWhenReady = simpleExoPlayer.getPlayWhenReady();
      playbackPosition = simpleExoPlayer.getCurrentPosition();
      currentWindow = simpleExoPlayer.getCurrentWindowIndex();
      simpleExoPlayer.removeListener(playbackStateListener);
      simpleExoPlayer.release();
      simpleExoPlayer = null;
    }
  }
  
  @SuppressLint("RestrictedApi")
  private void initializePlayer() {
    Log.d(LOG_TAG, " initializePlayer");
    DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(requireContext());
    DefaultTrackSelector trackSelector = new DefaultTrackSelector();
    if (simpleExoPlayer == null) {
      simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(requireContext(), renderersFactory, trackSelector);
    }
    binding.exoView.setPlayer(simpleExoPlayer);
    if (playbackStateListener == null) {
      playbackStateListener = new PlaybackStateListener();
    }
    simpleExoPlayer.addListener(playbackStateListener);
    simpleExoPlayer.setPlayWhenReady(playWhenReady);
    simpleExoPlayer.seekTo(currentWindow, playbackPosition);
  }
  
  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (exoViewModel == null) {
      exoViewModel =
          new ViewModelProvider.NewInstanceFactory().create(ExoViewModel.class);
    }
  }
  
  /**
   * With no recordings it shows a toast and returns before touching the player; with shuffle on it
   * always takes a shuffled position, whatever the direction.
   */
  public void exoForwardRewind(String forwardRewind) {
    if (files == null || files.size() == 0) {
      Log.d(LOG_TAG, "recordings list is EMPTY");
      Toast.makeText(getContext(), getActivity().getResources().getString(R.string.error_no_recordings), Toast.LENGTH_SHORT).show();
      return;
    }
    Log.d(LOG_TAG, "exoForwardRewind " + forwardRewind);
    Log.d(LOG_TAG, "exoForwardRewind Shuffle" + simpleExoPlayer.getShuffleModeEnabled());
    if (simpleExoPlayer.getShuffleModeEnabled()) {
      adapter.shufflePosition();
    }
    else {
      // "forward" and "rewind" move the adapter's selection; the rewind case falls into default,
      // which also just returns, and any other string does nothing.
      switch (forwardRewind) {
        case "forward":
          adapter.forwardPosition();
          break;
        case "rewind":
          adapter.rewindPosition();
        default:
          return;
      }
    }
  }
  
  /**
   * Loads the animated accordion GIF into the frequency view and starts it; onLoadCleared does
   * nothing, so the last drawable stays in place.
   */
  public void showHarmonikaGif() {
    Glide.with(this).asGif().load(R.drawable.zieharmonika).into(new CustomTarget<GifDrawable>() {
      @Override
      public void onLoadCleared(@Nullable Drawable placeholder) {
      }
      
      @Override
      public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
        binding.playerFrequenz.setImageDrawable(resource);
        resource.start();
      }
    });
  }
  
  /**
   * Reflects player events in the controls: loading indicator, play/pause buttons, accordion
   * animation and tempo reset.
   */
  private class PlaybackStateListener implements Player.EventListener {
  
    @Override
    public void onLoadingChanged(boolean isLoading) {
      Log.d(LOG_TAG, "onLoadingChanged " + isLoading);
      // While loading, the spinner replaces the progress bar and title; once loading stops they
      // return and playback is forced on, so a paused player resumes after any load finishes.
      if (isLoading) {
        exoControlBinding.exoLoadingProcess.setVisibility(View.VISIBLE);
        exoControlBinding.exoProgress.setVisibility(View.INVISIBLE);
        exoControlBinding.playerSongLabel.setVisibility(View.INVISIBLE);
      }
      else {
        exoControlBinding.exoLoadingProcess.setVisibility(View.GONE);
        exoControlBinding.exoProgress.setVisibility(View.VISIBLE);
        exoControlBinding.playerSongLabel.setVisibility(View.VISIBLE);
        simpleExoPlayer.setPlayWhenReady(true);
      }
    }
  
    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
      Log.d(LOG_TAG, "onTracksChanged " + trackGroups.toString() + " " + trackSelections.toString());
      // Sets the speed back to 1 through the view model, whose observer reapplies it and
      // highlights the 1× button, so each track change such as a new recording starts at normal
      // speed.
      exoViewModel.setSelectedTempo(1f);
    }
  
    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
      Log.d(LOG_TAG, "onIsPlayingChanged " + isPlaying);
      // Playing shows pause and the moving accordion; stopping shows play and the closed accordion
      // image.
      if (isPlaying) {
        exoControlBinding.exoPlay.setVisibility(View.INVISIBLE);
        exoControlBinding.exoPause.setVisibility(View.VISIBLE);
        showHarmonikaGif();
      } else {
        exoControlBinding.exoPlay.setVisibility(View.VISIBLE);
        exoControlBinding.exoPause.setVisibility(View.INVISIBLE);
        Glide.with(requireContext()).load(R.drawable.ziehharmonika_zu).into(binding.playerFrequenz);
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
      Toast.makeText(getContext(), String.format(Locale.GERMAN, "Fehler:\n%s", error.getCause().getMessage()), Toast.LENGTH_LONG).show();
    }
  
    @Override
    public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
    }
  
    @Override
    public void onPositionDiscontinuity(int reason) {
      // Automatic transitions are only logged; after a seek adjustment the player is sent to the
      // window and position it reports.
      if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
        Log.d(LOG_TAG, "onPositionDiscontinuity - currentWindowIndex: " + simpleExoPlayer.getCurrentWindowIndex());
        Log.d(LOG_TAG, "onPositionDiscontinuity - currentTag: " + simpleExoPlayer.getCurrentTag());
        
      }
      else if (reason == Player.DISCONTINUITY_REASON_SEEK_ADJUSTMENT){
        simpleExoPlayer.seekTo(simpleExoPlayer.getCurrentWindowIndex(), simpleExoPlayer.getCurrentPosition());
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
      // The state names are only used for the log line below; only STATE_READY changes the
      // controls.
      switch (playbackState) {
        case ExoPlayer.STATE_IDLE:
          // The player does not have a source to play, so it is neither buffering nor ready to play.
          stateString = "ExoPlayer.STATE_IDLE      -";
          break;
        case ExoPlayer.STATE_BUFFERING:
          // The player not able to immediately play from its current position. This state typically occurs when more data needs to be loaded.
          stateString = "ExoPlayer.STATE_BUFFERING -";
          break;
        case ExoPlayer.STATE_READY:
          // The player is able to immediately play from its current position. The player will be playing if getPlayWhenReady() is true, and paused otherwise.
          stateString = "ExoPlayer.STATE_READY     -";
          
          // When ready, the play/pause buttons follow the player's own playWhenReady, matching
          // what onIsPlayingChanged shows.
          if (simpleExoPlayer.getPlayWhenReady()) {
            exoControlBinding.exoPlay.setVisibility(View.INVISIBLE);
            exoControlBinding.exoPause.setVisibility(View.VISIBLE);
          }
          else {
            exoControlBinding.exoPlay.setVisibility(View.VISIBLE);
            exoControlBinding.exoPause.setVisibility(View.INVISIBLE);
          }
          
          break;
        case ExoPlayer.STATE_ENDED:
          // The player has finished playing the media.
          stateString = "ExoPlayer.STATE_ENDED     -";
          break;
        default:
          stateString = "UNKNOWN_STATE             -";
          break;
      }
      Log.d(LOG_TAG, "changed state to " + stateString + " playWhenReady: " + playWhenReady);
    }
  }
}
