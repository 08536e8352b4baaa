package at.melvotec.michlbauer.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.IOException;
import java.util.HashSet;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Saves every Set-Cookie header of each response into PREF_COOKIES, so AddCookiesInterceptor can
 * replay them on later requests.
 */
public class ReceivedCookiesInterceptor implements Interceptor {

    private static String LOG_TAG = "ReceivedCookiesInterceptor";

    private Context context;

    public ReceivedCookiesInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());

        // Responses without Set-Cookie leave the stored set untouched.
        if (!originalResponse.headers("Set-Cookie").isEmpty()) {
            // Copy, the set returned by the preferences must not be modified
            HashSet<String> cookies = new HashSet<>(PreferenceManager.getDefaultSharedPreferences(context).getStringSet(AddCookiesInterceptor.PREF_COOKIES, new HashSet<String>()));

            // Whole header values are stored as-is. A new value for a cookie name replaces the
            // entry stored under that name.
            for (String header : originalResponse.headers("Set-Cookie")) {
                String name = header.split("=", 2)[0] + "=";
                cookies.removeIf(cookie -> cookie.startsWith(name));
                cookies.add(header);
            }
            Log.d(LOG_TAG, "cookies: " + cookies.size());
            // Preference edit
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putStringSet(AddCookiesInterceptor.PREF_COOKIES, cookies).apply();
            editor.commit();
        }
        return originalResponse;
    }
}
