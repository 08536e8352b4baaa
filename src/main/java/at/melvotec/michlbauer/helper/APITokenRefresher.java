/*
 * Logs the app back in to keep two stored auth tokens fresh, one read from the customer
 * preferences file and one from the mila file. RefreshToken checks each non-empty token against
 * one shared expiry. For each token due, callApiSaveRefreshToken builds login credentials from the
 * view model or from preferences and posts them as JSON. On a background thread it then parses the
 * reply, hands the token to the view model and saves the credentials. A successful login moves the
 * shared expiry ten seconds ahead, so for that span neither token is refreshed again.
 */
package at.melvotec.michlbauer.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import at.melvotec.michlbauer.MainViewModel;
import at.melvotec.michlbauer.MainViewModel.MBUserCredentials;
import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.api.RetrofitAdapter;
import at.melvotec.michlbauer.model.UserLogin;
import at.melvotec.michlbauer.model.UserToken;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

@Deprecated
public class APITokenRefresher {

    /**
     * Single shared instance; the private constructor keeps others from being made, so validTill
     * and mContext are common to every caller.
     */
    public static final APITokenRefresher INSTANCE = new APITokenRefresher();
    /**
     * Suffixes appended to a preference label to form the keys the credentials are stored under,
     * so a label L yields the keys L + "Email" and L + "Password".
     */
    public static final String EMAIL = "Email";
    public static final String PASSWORD = "Password";

    private static final String LOG_TAG = APITokenRefresher.class.getSimpleName();
    /**
     * Seconds during which a fresh login suppresses further refreshes.
     */
    private static final Integer MIN_CACHE_TIME_SECONDS = 10;

    /**
     * Null until the first successful login, so needsRefresh reports true; it is written on the
     * login thread and read on the caller's thread.
     */
    private Calendar validTill = null;
    private Context mContext;

    private APITokenRefresher() {
    }

    public void RefreshToken(Context context, MainViewModel mainViewModel) {
        Log.d(LOG_TAG, "RefreshToken called");
        if (context == null) {
            Log.e(LOG_TAG, "Failed to get context");
            return;
        }
        mContext = context;
        // Each token lives in its own preferences file, whose name equals the key the token is
        // stored under.
        SharedPreferences userPreferences = context.getSharedPreferences(context.getString(R.string.customer), Context.MODE_PRIVATE);
        SharedPreferences teacherPreferences = context.getSharedPreferences(context.getString(R.string.mila), Context.MODE_PRIVATE);

        String studentToken = userPreferences.getString(context.getString(R.string.customer), "");
        String teacherToken = teacherPreferences.getString(context.getString(R.string.mila), "");


        //Check kund*innen-Auth-Token
        if (validToken(studentToken) && needsRefresh()) {
            Log.i(LOG_TAG, "Trying to refresh student token");
            // An empty or absent token means no user of that kind is logged in, so no login is
            // attempted for it.
            callApiSaveRefreshToken(userPreferences, mainViewModel, context.getString(R.string.customer), ApiHelper.API_USER_LOGIN);
        } else {
            Log.d(LOG_TAG, "Student token doesn't need refreshing!");
        }

        //Check Mila-Auth-Token
        if (validToken(teacherToken) && needsRefresh()) {
            Log.i(LOG_TAG, "Trying to refresh student token");
            // Uses the same validTill as the customer check; because the login above runs
            // asynchronously, it has normally not yet moved the expiry when this check runs.
            callApiSaveRefreshToken(teacherPreferences, mainViewModel, context.getString(R.string.mila), ApiHelper.API_TEACHER_LOGIN);
        } else {
            Log.d(LOG_TAG, "Teacher token doesn't need refreshing!");
        }
    }

    /**
     * Null and empty both count as no token.
     */
    private boolean validToken(String token) {
        if (token != null) {
            return !token.isEmpty();
        }
        return false;
    }

    /**
     * True before any success, and once the current time is past validTill.
     */
    private boolean needsRefresh() {
        if (validTill == null) {
            return true;
        }
        return Calendar.getInstance().after(validTill);
    }

    /**
     * Returns without a request when neither the view model nor preferences hold both an email and
     * a password for this label.
     */
    private void callApiSaveRefreshToken(SharedPreferences preferences, MainViewModel mainViewModel, String prefLabel, String url) {
        Log.d(LOG_TAG, "url "+url);
        Log.d(LOG_TAG, "preferences "+preferences.getAll().keySet().toString());
        SharedPreferences.Editor editor = preferences.edit();
        MutableLiveData<Map<String, MBUserCredentials>> userCreds = mainViewModel.getUserCreds();
        // LiveData.setValue must run on the main thread, so this method must be called there
        // whenever the map is still unset.
        if (userCreds.getValue() == null) {
            userCreds.setValue(new HashMap<>());
        }
        Map<String, MBUserCredentials> mbUserCredentials = userCreds.getValue();
        MBUserCredentials credentials = mbUserCredentials.get(prefLabel);
        Log.d(LOG_TAG, "mbUserCredentials "+mbUserCredentials.keySet().toString());

        // Credentials in the view model win when they carry an email; otherwise the ones saved
        // under this label are loaded and cached in the map.
        if (credentials == null || credentials.email == null || credentials.email.isEmpty()) {
            credentials = new MBUserCredentials(preferences.getString(prefLabel + EMAIL, ""),
                                                preferences.getString(prefLabel + PASSWORD, ""),
                                                prefLabel);
            mbUserCredentials.put(prefLabel, credentials);
        }

        // A null credentials object would leave every field null, which the check below catches.
        RefreshCredentials refreshCredentials = new RefreshCredentials(credentials, url);
        Log.d(LOG_TAG, "credentials "+refreshCredentials.toString());

        String email = refreshCredentials.email;
        String password = refreshCredentials.password;

        if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
            return;
        }
        UserLogin userLogin = new UserLogin(email, password);

        Moshi moshi = new Moshi.Builder()
                .build();

        final JsonAdapter<UserLogin> userLoginJsonAdapter = moshi.adapter(UserLogin.class);
        String LOGIN_JSON = userLoginJsonAdapter.toJson(userLogin);
        // The body is the JSON text of UserLogin, sent with a plain-text media type.
        RequestBody postBody = RequestBody.create(LOGIN_JSON, MediaType.parse("text/plain"));

        Call<UserToken> loginCall = RetrofitAdapter.getInstance(mContext).loginUser(prefLabel, postBody);

        // execute blocks, so the request runs on its own thread; nothing here reports the outcome
        // back to the caller.
        new Thread(() -> {
            try {
                Response<UserToken> loginToken = loginCall.execute();
                // Retrofit gives a null body for unsuccessful responses, so HTTP errors end here
                // without a log entry.
                if (loginToken.body() == null) {
                    return;
                }
                final JsonAdapter<UserToken> tokenJsonAdapter = moshi.adapter(UserToken.class);
                if (loginToken.body() != null) {
                    Log.d(LOG_TAG, "loginToken-response received");
                    // Strips every "UserToken" from the body's string form and parses what remains
                    // leniently; a malformed result throws an IOException that the catch below
                    // prints.
                    String READER_JSON = loginToken.body().toString().replace("UserToken", "");
                    UserToken reader = tokenJsonAdapter.lenient().fromJson(READER_JSON);
                    // Treats an empty token and the literal text "null" as a failed login.
                    if (reader == null || reader.getToken().isEmpty() || reader.getToken().equalsIgnoreCase("null")) {
                        Log.i(LOG_TAG, "Login with given credentials failed");
                        return;
                    }
                    Log.i(LOG_TAG, "Received new token");

                    mainViewModel.addUserToMap(prefLabel, reader.getToken());
                    // Only a successful login advances the expiry; calls within the next ten
                    // seconds skip both refreshes.
                    validTill = Calendar.getInstance();
                    validTill.add(Calendar.SECOND, MIN_CACHE_TIME_SECONDS);
                    // This method writes credentials to preferences only after they produced a
                    // token.
                    editor.putString(prefLabel + EMAIL, refreshCredentials.email);
                    editor.putString(prefLabel + PASSWORD, refreshCredentials.password);
                    editor.apply();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Copies email and password out of MBUserCredentials together with a URL; a null argument
     * leaves every field null.
     */
    public static class RefreshCredentials {
        public String email;
        public String password;
        public String url;

        public RefreshCredentials(MBUserCredentials credentials, String url) {
            if (credentials == null) {
                return;
            }
            email = credentials.email;
            password = credentials.password;
            this.url = url;
        }
    }

}
