/*
 * Dispatches lifecycle events to MainLifecycleObserver through the GeneratedAdapter interface,
 * forwarding only calls flagged as any-event calls to onAny.
 */
package at.melvotec.michlbauer.helper;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MainLifecycleObserver_LifecycleAdapter implements GeneratedAdapter {
    final MainLifecycleObserver mReceiver;

    MainLifecycleObserver_LifecycleAdapter(MainLifecycleObserver mReceiver) {
        this.mReceiver = mReceiver;
    }

    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            // Without a logger the call always goes through; with one, it proceeds only when the
            // logger approves it.
            if (!hasLogger || logger.approveCall("onAny", 4)) {
                mReceiver.onAny(owner, event);
            }
        }
    }
}
