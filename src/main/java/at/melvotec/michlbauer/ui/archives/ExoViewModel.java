/*
 * Holds the player and archive screen state shared between fragments as LiveData: current song
 * title, path, position, album data, tempo, loop bounds, song collections, login flag and radio
 * episode. Each holder is private and mutable and is exposed read-only through a getter, with a
 * matching setter, several of which log the value. Every setter uses setValue, which must run on
 * the main thread and notifies observers at once. The exception is setSongs, which uses postValue
 * so it can be called from a background thread and delivers the list later.
 */
package at.melvotec.michlbauer.ui.archives;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import at.melvotec.michlbauer.database.models.SongDO;
import at.melvotec.michlbauer.model.RadioData;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ExoViewModel extends ViewModel {
  private static final String LOG = ExoViewModel.class.getSimpleName();

  /**
   * Every holder starts without a value, so getValue returns null until it is first set; the
   * adapter checks the title for null before using it.
   */
  private MutableLiveData<String> _title = new MutableLiveData<>();
  private MutableLiveData<String> _albumTitle = new MutableLiveData<>();
  private MutableLiveData<String> _s3 = new MutableLiveData<>();
  private MutableLiveData<Integer> _position = new MutableLiveData<>();
  private MutableLiveData<String> _albumID = new MutableLiveData<>();
  private MutableLiveData<String> _archiveType = new MutableLiveData<>();
  private MutableLiveData<String> _selectedTune = new MutableLiveData<>();
  private MutableLiveData<Float> _selectedTempo = new MutableLiveData<>();
  private MutableLiveData<MediaSource> _currentMediaSource = new MutableLiveData<>();
  private MutableLiveData<Long> _loopStart= new MutableLiveData<>();
  private MutableLiveData<Long> _loopEnd= new MutableLiveData<>();
  private MutableLiveData<ArrayList<SongDO>> songs= new MutableLiveData<>();
  /**
   * Collection of individually added songs, built up by addSongToSet.
   */
  private MutableLiveData<Set<SongDO>> songSet= new MutableLiveData<>();
  private MutableLiveData<String> _albumCover= new MutableLiveData<>();
  private MutableLiveData<Boolean> _loggedIn = new MutableLiveData<>();
  private MutableLiveData<RadioData> _currentRadioEpisode = new MutableLiveData<>();

  public ExoViewModel() {
  }

  public LiveData<RadioData> getCurrentRadioEpisode() {
    return _currentRadioEpisode;
  }

  public void setCurrentRadioEpisode(RadioData radioData) {
    // radioData must not be null, because toString is called on it for the log before it is
    // stored.
    Log.d(LOG, "setCurrentRadioEpisode:  " + radioData.toString());
    _currentRadioEpisode.setValue(radioData);
  }

  public LiveData<ArrayList<SongDO>> getSongs() {
    return songs;
  }

  public void setSongs(ArrayList<SongDO> songDOS) {
    Log.d(LOG, "setSongs:  " + getSongs().toString());
    Log.d(LOG, "setSongs:  " + songDOS.size());
    Log.d(LOG, "setSongs:  " + songDOS.toString());

    // With postValue, if several lists are posted before the main thread runs, only the last one
    // reaches observers.
    this.songs.postValue(songDOS);
  }

  public void addSongToSet(SongDO song) {
    // The set is created on first use and changed in place, then set again so observers are
    // notified. A song already contained by its equals and hashCode leaves the set unchanged but
    // still notifies observers.
    Set<SongDO> songDOS = songSet.getValue();
    if (songDOS == null) {
      songDOS = new HashSet<>();
    }
    songDOS.add(song);
    songSet.setValue(songDOS);
  }

  public LiveData<Set<SongDO>> getSongSet() {
    return songSet;
  }

  public LiveData<Long> getLoopStart() {
    return _loopStart;
  }

  public void setLoopStart(long loopStart) {
    _loopStart.setValue(loopStart);
  }

  public LiveData<Long> getLoopEnd() {
    return _loopEnd;
  }

  public void setLoopEnd(long loopEnd) {
    _loopEnd.setValue(loopEnd);
  }

  public LiveData<Float> getSelectedTempo() {
    return _selectedTempo;
  }

  /**
   * The adapter sets this to 1f on each song click.
   */
  public void setSelectedTempo(float selectedTempo) {
    _selectedTempo.setValue(selectedTempo);
  }

  public LiveData<String> getTitle() {
    return _title;
  }

  public void setTitle(String title) {
    Log.d(LOG, "setTitle:  " + title);
    _title.setValue(title);
  }

  public LiveData<String> getS3() {
    return _s3;
  }

  public void setS3(String s3) {
    Log.d(LOG, "setS3:  " + s3);
    _s3.setValue(s3);
  }

  /**
   * Index into the adapter's song list, written by ExoRecyclerViewAdapter on clicks and transport
   * commands.
   */
  public void setPosition(int selectedPos) {
    Log.d(LOG, "setPosition:  " + selectedPos);
    _position.setValue(selectedPos);
  }

  public LiveData<Integer> getPosition() {
    return _position;
  }

  public void setAlbumTitle(String albumTitle) {
    Log.d(LOG, "setAlbumTitle:  " + albumTitle);
    _albumTitle.setValue(albumTitle);
  }

  public LiveData<String> getAlbumTitle() {
    return _albumTitle;
  }

  public LiveData<String> getAlbumID() {
    return _albumID;
  }

  public void setAlbumID(String albumID) {
    Log.d(LOG, "setAlbumID:  " + albumID);
    _albumID.setValue(albumID);
  }

  public LiveData<String> getArchiveType() {
    return _archiveType;
  }

  public void setArchiveType(String archiveType) {
    Log.d(LOG, "setArchiveType:  " + archiveType);
    this._archiveType.setValue(archiveType);
  }

  public LiveData<String> getSelectedTune() {
    return _selectedTune;
  }

  public void setSelectedTune(String selectedTune) {
    Log.d(LOG, "setSelectedTune:  " + selectedTune);
    this._selectedTune.setValue(selectedTune);
  }

  public void setCurrentMediaSource(MediaSource currentMediaSource) {
    _currentMediaSource.setValue(currentMediaSource);
  }

  public LiveData<MediaSource> getCurrentMediaSource() {
    return _currentMediaSource;
  }

  public void resetLoopTimes() {
    // Both bounds become -1. The end is cleared first, so an observer of loopStart already sees
    // the cleared end when it is notified.
    _loopEnd.setValue(-1L);
    _loopStart.setValue(-1L);
  }

  public void setAlbumCover(String cover) {
    _albumCover.setValue(cover);
  }

  public LiveData<String> getAlbumCover() {
    return _albumCover;
  }

  public void setLoggedIn(boolean loggedIn) {
    _loggedIn.setValue(loggedIn);
  }

  public LiveData<Boolean> getLoggedIn() { return _loggedIn; }
}
