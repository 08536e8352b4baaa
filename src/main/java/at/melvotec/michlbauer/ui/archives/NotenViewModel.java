/*
 * Holds the pending album code and the selected tune as LiveData for the archive fragment.
 */
package at.melvotec.michlbauer.ui.archives;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class NotenViewModel extends ViewModel {
    private static final String LOG_TAG = NotenViewModel.class.getSimpleName();

    private MutableLiveData<String> _notenCode = new MutableLiveData<>();
    private MutableLiveData<String> _selectedTune = new MutableLiveData<>();


    /**
     * setValue applies the code at once but must run on the main thread.
     */
    public void setNotenCode(String code) {
        _notenCode.setValue(code);
        Log.d(LOG_TAG, "code " + _notenCode.getValue() + " count " + _notenCode.getValue());
    }

    public LiveData<String> getSelectedTune() {
        return _selectedTune;
    }

    /**
     * A null tune becomes "G". postValue applies it later on the main thread, so getValue may
     * still return the old tune right after.
     */
    public void setSelectedTune(String tune) {
        if (tune == null) tune = "G";
        _selectedTune.postValue(tune);
    }

    public LiveData<String> getNotenCode() {
        return _notenCode;
    }
}
