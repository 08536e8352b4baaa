/*
 * Keeps the metronome's observable state: beats per bar, running flag, active star and tempo. The
 * fields are static, so every instance of this class shares one set of values, and they persist
 * while the process lives. All setters use setValue, so they must be called on the main thread.
 */
package at.melvotec.michlbauer.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class MetronomeViewModel extends ViewModel {
    private static final String LOG_TAG = "MetronomeViewModel";
    /**
     * Static LiveData is shared across all instances and fragments that use this class.
     */
    private static MutableLiveData<Integer> _beatsPerBar = new MutableLiveData<>();
    private static MutableLiveData<Boolean> _isRunning = new MutableLiveData<>();
    private static MutableLiveData<Integer> _activeStar = new MutableLiveData<>();
    private static MutableLiveData<Float> _bpm = new MutableLiveData<>();

    public LiveData<Integer> getBeatsPerBar() {
        return _beatsPerBar;
    }

    public void setBeatsPerBar(int beatsPerBar) {
        _beatsPerBar.setValue(beatsPerBar);
    }

    public LiveData<Boolean> isRunning() {
        return _isRunning;
    }

    public void setRunning(boolean isRunning) {
        _isRunning.setValue(isRunning);
    }

    public LiveData<Integer> getActiveStar() {
        return _activeStar;
    }

    public void setActiveStar(int activeStar) {
        _activeStar.setValue(activeStar);
    }

    public LiveData<Float> getBpm() { return _bpm; }

    public void setBpm(float bpm) {_bpm.setValue(bpm); }
}
