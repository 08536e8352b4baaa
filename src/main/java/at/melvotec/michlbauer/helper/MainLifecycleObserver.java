/*
 * Logs lifecycle activity: the owner's class name when constructed and, for each event the owner
 * emits, the event name and the owner's resulting state.
 */
package at.melvotec.michlbauer.helper;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

public class MainLifecycleObserver implements LifecycleObserver {

    private String LOG_TAG = "LIFECYLE - ";

     /**
      * Does not register itself; it must be added to the owner's lifecycle for onAny to be called.
      */
     public MainLifecycleObserver(LifecycleOwner lifecycleOwner) {
        Log.i(LOG_TAG + "OWNER", lifecycleOwner.getClass().getSimpleName());
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    public void onAny(LifecycleOwner source, Lifecycle.Event event) {
        Log.i(LOG_TAG, source.getClass().getSimpleName() + " - " + event.name().toLowerCase());
        Log.i(LOG_TAG, source.getClass().getSimpleName() + " - " + source.getLifecycle().getCurrentState().name());
}

}
