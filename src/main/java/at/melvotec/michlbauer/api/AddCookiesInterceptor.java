/*
 * OkHttp interceptor that replays the cookie strings ReceivedCookiesInterceptor saved in the
 * default shared preferences onto outgoing requests. On each request it reads
 * RetrofitAdapter.retrofit to learn the API host, so that Retrofit must already be built when a
 * call goes out.
 */
package at.melvotec.michlbauer.api;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.IOException;
import java.util.HashSet;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds each cookie stored under PREF_COOKIES as its own Cookie header. Only requests to the API's
 * host get them.
 */
public class AddCookiesInterceptor implements Interceptor {

    private static String LOG_TAG = "AddCookiesInterceptor";
    public static final String PREF_COOKIES = "PREF_COOKIES";

    private Context context;

    public AddCookiesInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // A missing preference yields an empty set, so the loop below adds nothing. The set is
        // only read here.
        HashSet<String> preferences = (HashSet) PreferenceManager.getDefaultSharedPreferences(context).getStringSet(PREF_COOKIES, new HashSet<String>());
        Log.d(LOG_TAG, "preferences: " + preferences.size() + " cookies");
        Request request = chain.request();
        Log.d(LOG_TAG, "original url: " + request.url().toString());
        // Only the host is compared; scheme, port and path are ignored. Any URL on the API host
        // gets the cookies, whatever its path.
        if (request.url().host().equals(RetrofitAdapter.retrofit.baseUrl().host())) {
            for (String cookie : preferences) {
                // addHeader appends rather than replaces, so each stored cookie becomes its own
                // Cookie header.
                builder.addHeader("Cookie", cookie);
            }
        }
        // The rebuilt request, with or without cookies, continues down the chain.
        return chain.proceed(builder.build());
    }
}
