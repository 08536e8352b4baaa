/*
 * Runs a metronome screen. A main-looper Handler reposts one Runnable every 60/bpm seconds. Each
 * tick plays a click from a SoundPool and highlights one of up to four stars. The fragment mirrors
 * beats per bar, running state, active star and tempo into MetronomeViewModel, whose LiveData it
 * observes from onResume to redraw the stars and the play button. The call order matters: onCreate
 * makes the view model, onCreateView collects the star views, onStart creates the handler and
 * sound pool, and onResume wires observers and click listeners. Changing tempo or beats per bar
 * stops a running metronome, and the host must implement OnFragmentInteractionListener.
 */
package at.melvotec.michlbauer.ui;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.databinding.LayoutMetronomeBinding;
import at.melvotec.michlbauer.helper.MainLifecycleObserver;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MetronomeFragment extends Fragment implements View.OnClickListener {

    private String LOG_TAG = getClass().getSimpleName();

    private MetronomeViewModel viewModel;

    private OnFragmentInteractionListener mListener;

    private LayoutMetronomeBinding metronomeBinding;
    /**
     * Tempo in beats per minute. startMetronome and the plus and minus buttons keep it within 30
     * to 240.
     */
    private float bpm = 60f;

    /**
     * Static, so the handler and the beat runnable are shared by every instance of this class.
     */
    private static Handler handler;
    private static Runnable runnable;

    /**
     * Seconds between beats, set to 60/bpm when the metronome starts.
     */
    private float nextBeat = 0;
    /**
     * Index of the star the next tick highlights. Index 0 is the first beat of a bar and plays
     * sound1.
     */
    private int activeStar = 0;
    /**
     * Star view ids in display order. The index matches activeStar and the starViews slots.
     */
    private static final int[] stars = {
            R.id.metronome_star_0,
            R.id.metronome_star_1,
            R.id.metronome_star_2,
            R.id.metronome_star_3
    };
    /**
     * The order matters: index 0 is 2/4, 1 is 3/4 and 2 is 4/4, matching the
     * beatsPerBarViews.get(0..2) calls in onResume and onClick.
     */
    private final int[] beatsPerBarIds = {
            R.id.metronome_takt_2,
            R.id.metronome_takt_3,
            R.id.metronome_takt_4
    };
    private int beatsPerBar = 4;
    private boolean running = false;
    /**
     * Static, so it outlives fragment recreation. onStart builds it only when null, and onResume
     * rebuilds it while loadedSounds is false.
     */
    private static SoundPool soundPool;
    /**
     * Sample ids from SoundPool.load. sound1 plays on beat 0 and sound2 on every other beat.
     */
    private int sound1;
    private int sound2;
    private int stream1;
    private int stream2;
    /**
     * Set true by the sound pool's load-complete callback. startMetronome refuses to start until
     * then.
     */
    private boolean loadedSounds = false;

    /**
     * Four slots, filled from stars in onCreateView and indexed by activeStar.
     */
    private ImageView[] starViews = new ImageView[4];
    private List<ImageView> beatsPerBarViews = new ArrayList<>();
    private boolean firstRound = false;

    public MetronomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        handler = new Handler(Looper.getMainLooper());

        if(soundPool == null)
            setupSoundpool();

        // LiveData hands its latest value to an observer when it registers, so the activeStar
        // observer added in onResume draws this star.
        viewModel.setActiveStar(activeStar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null == viewModel) {
            Log.e(LOG_TAG, "onCreateView - new ViewModel");
            // NewInstanceFactory creates a fresh instance not kept by any ViewModelStore. Its
            // LiveData fields are static, though, so values set here are seen by every instance.
            viewModel = new ViewModelProvider.NewInstanceFactory().create(MetronomeViewModel.class);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        metronomeBinding = DataBindingUtil.inflate(inflater, R.layout.layout_metronome, container, false);
        getLifecycle().addObserver(new MainLifecycleObserver(getViewLifecycleOwner()));
        // Gives the layout's data-binding expressions access to the view model.
        metronomeBinding.setVm(viewModel);

        // stars and starViews both hold four entries, so each slot gets a view.
        for(int i=0; i<stars.length; i++) {
            starViews[i] = metronomeBinding.getRoot().findViewById(stars[i]);
        }

        return metronomeBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // If loading has not finished by now, a new pool replaces the static one and both samples
        // load again.
        if(!loadedSounds)
            setupSoundpool();

        // The observers are bound to the view lifecycle, so they stop when the view is destroyed.
        viewModel.getActiveStar().observe(getViewLifecycleOwner(), activeStar -> {
            Log.e(LOG_TAG, "activeStar in ViewModel changed: " + activeStar);
            for(int i=0; i<starViews.length; i++) {
                // Full image on the active index, outline elsewhere. For example, activeStar 2
                // gives outline, outline, full, outline.
                if (i == activeStar) {
                    Glide.with(getContext()).load(R.drawable.metronom_stern_full).into(starViews[i]);
                } else
                    Glide.with(getContext()).load(R.drawable.metronom_stern_outline).into(starViews[i]);
            }
        });
        viewModel.getBeatsPerBar().observe(getViewLifecycleOwner(), beats -> {
            Log.e(LOG_TAG, "beatsPerBar in ViewModel changed: " + beats);
            // Non-positive counts are ignored. A valid count also shows that many stars and hides
            // the rest.
            if (beats > 0) {
                beatsPerBar = beats;
                showStars(beatsPerBar);
            }
        });

        viewModel.isRunning().observe(getViewLifecycleOwner(), isRunning -> {
            Log.e(LOG_TAG, "isRunning in ViewModel changed: " + isRunning);
            running = isRunning;
            if (isRunning) {
                Glide.with(getContext()).load(R.drawable.michlbauer_button_pause).into(metronomeBinding.metronomePlayBtn);
            } else
                Glide.with(getContext()).load(R.drawable.michlbauer_button_play).into(metronomeBinding.metronomePlayBtn);
        });
        viewModel.getBpm().observe(getViewLifecycleOwner(), bpm -> {
            Log.e(LOG_TAG, "bpm in ViewModel changed: " + bpm);
            // Negative tempos in the view model do not overwrite the field.
            if (bpm >= 0) {
                this.bpm = bpm;
            }
        });
        // Pushes the current tempo into the view model. The bpm observer above receives it and
        // writes the same value back.
        viewModel.setBpm(this.bpm);

        // A recreated view brings new beats-per-bar views; the list holds only the current three.
        beatsPerBarViews.clear();
        for(int beatsPerBarId : beatsPerBarIds) {
            ImageView beatsPerBarView = metronomeBinding.getRoot().findViewById(beatsPerBarId);
            beatsPerBarView.setOnClickListener(this);
            beatsPerBarViews.add(beatsPerBarView);
        }

        // beatsPerBarViews must be filled first. 2 beats highlight index 0, 3 highlight 1, and 4
        // highlight 2.
        viewModel.setBeatsPerBar(beatsPerBar);
        Log.d(LOG_TAG, "beatsPerBar: " + beatsPerBar);
        // Only the selected option is switched to its full image here. The other two keep the
        // drawable they already show.
        if (beatsPerBar == 2) {
            Glide.with(getContext()).load(R.drawable.metronom_takt_2_4_full).into(beatsPerBarViews.get(0));
        } else if (beatsPerBar == 3) {
            Glide.with(getContext()).load(R.drawable.metronom_takt_3_4_full).into(beatsPerBarViews.get(1));
        } else if (beatsPerBar == 4) {
            Glide.with(getContext()).load(R.drawable.metronom_takt_4_4_full).into(beatsPerBarViews.get(2));
        }


        metronomeBinding.metronomePlayBtn.setOnClickListener(this);
        metronomeBinding.metronomePlusBtn.setOnClickListener(this);
        metronomeBinding.metronomeMinusBtn.setOnClickListener(this);

        // FLAG_KEEP_SCREEN_ON applies to the whole activity window while the box is checked, and
        // is cleared when it is unchecked.
        metronomeBinding.metronomeWakeLock.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked) {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });
    }

    private void onButtonPressed(String uri) {
        if (mListener != null) {
            // Forwards a string to the host, and only while a listener is attached.
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(LOG_TAG, "onAttach");
        // Attaching to a context that does not implement the interface fails at once with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(LOG_TAG, "onDetach");

        // Stopping here removes the pending beat callbacks, so no ticks keep running after the
        // fragment leaves its host.
        stopMetronome();

        mListener = null;
    }

    private void setupSoundpool() {
        Log.d(LOG_TAG, "setupSoundpool");
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        // Two streams let the first-beat click and the other-beat click overlap.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(2)
                .setAudioAttributes(audioAttributes)
                .build();

        sound1 = soundPool.load(getContext(), R.raw.metronom_klack2,1);
        sound2 = soundPool.load(getContext(), R.raw.metronom_klack1,1);

        // Loading is asynchronous, and this callback sets loadedSounds once the pool reports a
        // finished load.
        soundPool.setOnLoadCompleteListener((sP, sampleId, status) -> {
            Log.d(LOG_TAG, String.format(Locale.GERMAN, "SoundPool: %s, sampleId: %d, status: %d", sP.toString(), sampleId, status));
            loadedSounds = true;
        });

    }

    private void startMetronome() {

        // If the samples are still loading, a short toast asks the user to tap again, and nothing
        // starts.
        if(!loadedSounds) {
            Toast.makeText(getContext(), "Metronom wird geladen. Bitte nochmal starten.", Toast.LENGTH_SHORT).show();
            return;
        }

        running = true;
        viewModel.setRunning(true);
        firstRound = true;
        // retrieve user input and calculate values; an empty field keeps the last tempo
        bpm = metronomeBinding.metronomeBpmInput.getText().length() == 0 ? bpm : Float.parseFloat(metronomeBinding.metronomeBpmInput.getText().toString());
        // Clamps the typed tempo. For example, 300 becomes 240 and 12 becomes 30.
        if (bpm > 240f)
            bpm = 240f;
        if (bpm < 30f)
            bpm = 30f;

        // round user input
        metronomeBinding.metronomeBpmInput.setText(String.valueOf(Math.round(bpm)));
        viewModel.setBpm(bpm);
        // For example, 120 bpm gives 0.5 seconds between beats.
        nextBeat = 60f/bpm;

        Log.e(LOG_TAG, "BPM: " + bpm);
        Log.e(LOG_TAG, "NextBeat: " + nextBeat);

        for (ImageView starImage : starViews) {
            Glide.with(getContext()).load(R.drawable.metronom_stern_outline).into(starImage);
        }

        // The tempo and the beat length are fixed when this runnable is built. Each run publishes
        // the active star, plays a click, advances the index and reposts itself.
        runnable = new Runnable() {
            @Override
            public void run() {
                viewModel.setActiveStar(activeStar);
                if (activeStar == 0) {
                    // The arguments are left and right volume 1, priority 0, loop 0 (play once)
                    // and rate 1 (normal speed).
                    stream1 = soundPool.play(sound1, 1, 1, 0, 0, 1);
                } else {
                    stream2 = soundPool.play(sound2, 1, 1, 0, 0, 1);
                }
                // Cycles 0..beatsPerBar-1. For example, with 3 beats the sequence is 0, 1, 2, 0.
                activeStar = (activeStar + 1) % beatsPerBar;
                Log.d(LOG_TAG, "beatsPerBar = " + beatsPerBar + " -> activeStar = " + activeStar);
                // The long cast drops the fraction. At 90 bpm, 0.6667 seconds becomes a 666 ms
                // delay.
                handler.postDelayed(this, (long)(nextBeat*1000));

            }
        };

        // The first beat is posted without delay, so it sounds at once.
        handler.post(runnable);

    }

    @Override
    public void onClick(View view) {
        // One handler for the play, plus and minus buttons and the three beats-per-bar buttons.
        int id = view.getId();
        if (id == R.id.metronome_play_btn) {
            if(running)
                stopMetronome();
            else
                startMetronome();
        } else if(id ==R.id.metronome_takt_2) {
            // Setting the field and the view model together keeps the next start and the star
            // display in step. The chosen option gets the full image and the other two the
            // outline.
            beatsPerBar = 2;
            viewModel.setBeatsPerBar(2);
            Glide.with(getContext()).load(R.drawable.metronom_takt_2_4_full).into(beatsPerBarViews.get(0));
            Glide.with(getContext()).load(R.drawable.metronom_takt_3_4_outline).into(beatsPerBarViews.get(1));
            Glide.with(getContext()).load(R.drawable.metronom_takt_4_4_outline).into(beatsPerBarViews.get(2));
            if(running)
                stopMetronome();
        } else if(id ==R.id.metronome_takt_3) {
            beatsPerBar = 3;
            viewModel.setBeatsPerBar(3);
            Glide.with(getContext()).load(R.drawable.metronom_takt_2_4_outline).into(beatsPerBarViews.get(0));
            Glide.with(getContext()).load(R.drawable.metronom_takt_3_4_full).into(beatsPerBarViews.get(1));
            Glide.with(getContext()).load(R.drawable.metronom_takt_4_4_outline).into(beatsPerBarViews.get(2));
            if(running)
                stopMetronome();
        } else if(id ==R.id.metronome_takt_4) {
            beatsPerBar = 4;
            viewModel.setBeatsPerBar(4);
            Glide.with(getContext()).load(R.drawable.metronom_takt_2_4_outline).into(beatsPerBarViews.get(0));
            Glide.with(getContext()).load(R.drawable.metronom_takt_3_4_outline).into(beatsPerBarViews.get(1));
            Glide.with(getContext()).load(R.drawable.metronom_takt_4_4_full).into(beatsPerBarViews.get(2));
            if(running)
                stopMetronome();
        } else if(id ==R.id.metronome_plus_btn) {
            // Steps by 10 and caps at 240; for example, 235 becomes 240. A running metronome is
            // stopped so the new tempo takes effect on the next start. An empty field steps from
            // the last tempo.
            bpm = metronomeBinding.metronomeBpmInput.getText().length() == 0 ? bpm : Float.parseFloat(metronomeBinding.metronomeBpmInput.getText().toString());
            // Steps up by 10 and caps at 240. For example, 235 becomes 240.
            bpm += 10;
            if (bpm > 240f)
                bpm = 240f;
            metronomeBinding.metronomeBpmInput.setText(String.valueOf(Math.round(bpm)));
            if(running)
                stopMetronome();
        } else if(id ==R.id.metronome_minus_btn) {
            bpm = metronomeBinding.metronomeBpmInput.getText().length() == 0 ? bpm : Float.parseFloat(metronomeBinding.metronomeBpmInput.getText().toString());
            // Steps down by 10 and floors at 30. For example, 35 becomes 30.
            bpm -= 10;
            if (bpm < 30f)
                bpm = 30f;
            metronomeBinding.metronomeBpmInput.setText(String.valueOf(Math.round(bpm)));
            if(running)
                stopMetronome();
        }
        // Every click is reported to the host while a listener is set.
        onButtonPressed(view.toString());
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String uri);
    }

    /**
     * beatsPerBar must not exceed starViews.length (4). That many stars are shown and the rest are
     * set to GONE, so they take no space.
     */
    private void showStars(int beatsPerBar) {
        Log.e(LOG_TAG, "showStars: " + beatsPerBar);
        Log.e(LOG_TAG, "starViews: " + starViews.length);
        for(ImageView star : starViews) {
            // All stars are reset to outline before the visibility changes, so no highlight is
            // left over.
            Glide.with(getContext()).load(R.drawable.metronom_stern_outline).into(star);
        }
        for(int i=0; i<beatsPerBar; i++) {
            starViews[i].setVisibility(View.VISIBLE);
        }
        for(int j=beatsPerBar;j<starViews.length;j++) {
            starViews[j].setVisibility(View.GONE);
        }
    }

    private void stopMetronome() {
        Log.d(LOG_TAG, "handler.obtainMessage()" + handler.obtainMessage().toString());

        if(handler != null) {
            // removeCallbacksAndMessages(null) also clears anything else posted to this handler.
            handler.removeCallbacks(runnable);
            handler.removeCallbacksAndMessages(null);
            mListener = null;
        }
        // Resets the highlighted star and the next beat to the first one.
        activeStar = 0;
        // The activeStar observer may draw star 0 as full. The loop below then loads the outline
        // into every star, so no star stays highlighted.
        viewModel.setActiveStar(0);
        viewModel.setRunning(false);
        // A destroyed activity takes no more image loads, as when onDetach runs while it goes.
        if (requireActivity().isDestroyed()) return;
        for (ImageView starImage : starViews) {
            Glide.with(getContext()).load(R.drawable.metronom_stern_outline).into(starImage);
        }
    }
}
