/*
 * Logs the result code and the string form of the bundle passed to loadSource, the same
 * code-and-Bundle pair that a ResultReceiver delivers.
 */
package at.melvotec.michlbauer.services;

import android.os.Bundle;
import android.util.Log;

public class PlayerSource {
    private static final String LOG_TAG = PlayerSource.class.getSimpleName();
    
    public void loadSource(int resultCode, Bundle resultData) {
        String file = resultData.toString();
        Log.d(LOG_TAG, "loadSource: " + resultCode);
        Log.d(LOG_TAG, "loadSource: " + file);
    }
}
