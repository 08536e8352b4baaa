/*
 * Holds the observable state of an audio recording screen: a recording string, title, duration,
 * recording flag, playback position and the current ExoPlayer MediaSource. Each value sits in a
 * private MutableLiveData. The getters hand it out as read-only LiveData for observers, and
 * changes go only through the setters. Every setter uses setValue except setCurrentMediaSource,
 * which uses postValue.
 */
package at.melvotec.michlbauer.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.android.exoplayer2.source.MediaSource;

public class AudioRecorderViewModel extends ViewModel {

    private MutableLiveData<String> recording = new MutableLiveData<>();
    private MutableLiveData<String> title = new MutableLiveData<>();
    private MutableLiveData<Integer> duration = new MutableLiveData<>();
    private MutableLiveData<Boolean> isRecording = new MutableLiveData<>();
    private MutableLiveData<Integer> _currentPosition = new MutableLiveData<>();

    private MutableLiveData<MediaSource> _currentMediaSource = new MutableLiveData<>();

    public AudioRecorderViewModel() {
    }

    public LiveData<String> getRecording() {
        return recording;
    }
    /**
     * setValue must run on the main thread and delivers the new string to active observers at
     * once.
     */
    public void setRecording(String recording) {this.recording.setValue(recording); }

    public LiveData<String> getTitle() {
        return title;
    }
    public void setTitle(String title) {this.title.setValue(title);}

    public LiveData<Integer> getDuration() {
        return duration;
    }
    public void setDuration(int duration) {this.duration.setValue(duration);}

    public LiveData<Boolean> getIsRecording() {return this.isRecording;}
    public void setIsRecording(boolean isRecording) {
        this.isRecording.setValue(isRecording);
    }

    public void setCurrentMediaSource(MediaSource mediaSource) {
        // postValue may be called from any thread. The value reaches observers later on the main
        // thread, and if several posts arrive before that, observers see only the last one.
        this._currentMediaSource.postValue(mediaSource);
    }
    public LiveData<MediaSource> getCurrentMediaSource() {
        return _currentMediaSource;
    }

    @Override
    public String toString() {
        // Leaves out the position and the media source. A value that was never set prints as null.
        return "\nAudioRecorderViewModel{" +
                "\nrecording=" + recording.getValue() +
                "\n, title=" + title.getValue() +
                "\n, duration=" + duration.getValue() +
                "\n, isRecording=" + isRecording.getValue() +
                '}';
    }


    public LiveData<Integer> getCurrentPosition() {
        return _currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this._currentPosition.setValue(currentPosition);
    }
}
