/*
 * Builds analytics records for app opens, logins, push notifications and radio selections, and
 * writes each one as a single-item batch through DBTaskFactory. Every record carries an install
 * identifier in its hash or sort key. setAnalyticsUUID loads that identifier from preferences, or
 * creates and stores it once. sendAnalyticsDO stamps platform, app version and a timestamp on each
 * record before writing. Constructing an instance sets the identifier and immediately records an
 * app open, so the other send methods rely on a constructor having run first.
 */
package at.melvotec.michlbauer.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import at.melvotec.michlbauer.BuildConfig;
import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.database.models.AnalyticsDO;
import at.melvotec.michlbauer.database.tasks.DBBatchParams;
import at.melvotec.michlbauer.database.tasks.DBTaskFactory;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class AnalyticsHelper {

    private static final String TAG = AnalyticsHelper.class.getSimpleName();

    /**
     * Static, so it is shared by all instances and stays null until the first constructor call.
     */
    private static String uuid;

    private final Context context;

    /**
     * Order matters: the open-app record embeds uuid, which must be loaded first.
     */
    public AnalyticsHelper(Context context) {
        this.context = context;
        setAnalyticsUUID();
        sendOpenedAppAnalytics();
    }

    /**
     * The timestamp is the current time in the format from DateHelper.toAWSDateTime.
     */
    private void sendAnalyticsDO(AnalyticsDO analyticsDO) {
        analyticsDO.setmPlatform(context.getString(R.string.platform_android));
        analyticsDO.setmVersion(BuildConfig.VERSION_NAME);
        analyticsDO.setmDate(DateHelper.toAWSDateTime(new Date()));
        Log.d(TAG, "sendAnalyticsDO: " + analyticsDO.toString());

        List<AnalyticsDO> analyticsDOList = Collections.singletonList(analyticsDO);
        DBBatchParams tempParams = new DBBatchParams(context, analyticsDOList);

        new DBTaskFactory<>().write(tempParams);
    }

    public void sendPushAnalytics(String pushTitle, String pushText, String mHeadline) {
        Log.d(TAG, "sendPushAnalytics");
        AnalyticsDO analyticsDO;

        // Title and text are trimmed before joining, so surrounding whitespace does not change the
        // key; a null title or text throws NullPointerException.
        String pushString = pushTitle.trim() + pushText.trim();
        // Upper-case hex of the MD5, or empty if MD5 is unavailable, in which case the key is just
        // "P-".
        String hashHexKey = createMd5Hash(pushString).toUpperCase();

        //U-<userUUID>, P-<HashKey>
        analyticsDO = new AnalyticsDO();
        analyticsDO.setHashKey("P-" + hashHexKey);
        analyticsDO.setSortKey("U-" + uuid);
        analyticsDO.setmRead(mHeadline);

        sendAnalyticsDO(analyticsDO);
    }

    public void sendOpenedAppAnalytics() {
        Log.d(TAG, "sendOpenedAppAnalytics");
        AnalyticsDO analyticsDO;

        analyticsDO = new AnalyticsDO();
        // The hash key is a fixed resource string, so all open-app records share it and are told
        // apart by the user sort key.
        analyticsDO.setHashKey(context.getString(R.string.hashkey_analytics));
        analyticsDO.setSortKey("U-" + uuid);

        sendAnalyticsDO(analyticsDO);
    }

    public void sendLoginAnalytics(String userType, String username) {
        Log.d(TAG, "sendLoginAnalytics");
        AnalyticsDO analyticsDO;

        Log.d(TAG, String.format(Locale.GERMAN, "sendOpenedAppAnalytics: userType: %s, username: %s", userType, username));

        //U-<userUUID>, userType.toUpperCase()
        analyticsDO = new AnalyticsDO();
        // Here the user key is the hash key and the upper-cased user type is the sort key, the
        // reverse of the other records.
        analyticsDO.setHashKey("U-" + uuid);
        analyticsDO.setSortKey(userType.toUpperCase());
        analyticsDO.setmName(username);

        sendAnalyticsDO(analyticsDO);
    }

    public void sendFlorisRadioAnalytics(int florisRadioId) {
        Log.d(TAG, "sendFlorisRadioAnalytics");
        AnalyticsDO analyticsDO;


        //U-<userUUID>, F-<radio_id>
        analyticsDO = new AnalyticsDO();
        analyticsDO.setHashKey("F-" + florisRadioId);
        analyticsDO.setSortKey("U-" + uuid);

        sendAnalyticsDO(analyticsDO);
    }

    /**
     * Methode um einen MD5-Hashwert als Hex-Zeichenkette zu erstellen
     *
     * @param input Input, aus dem der Hashwert erstellt wird
     * @return createdHash
     */
    private String createMd5Hash(String input) {
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset.
            m.update(input.getBytes());
            byte[] digest = m.digest();
            // each byte as two hex digits, zero padded
            StringBuilder hashtext = new StringBuilder();
            // Masking with 0xff turns a negative byte into 0 to 255; a byte of 10 gives "a",
            // padded to "0a", so the 16-byte digest becomes 32 characters.
            for (int i = 0; i < digest.length; i++) {
                String hex = Integer.toHexString(0xff & digest[i]);
                if (hex.length() == 1) hashtext.append("0");
                hashtext.append(hex);
            }
            return hashtext.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    private void setAnalyticsUUID() {
        SharedPreferences analyticsPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        String uuidPref = context.getString(R.string.pref_uuid);
        uuid = analyticsPreferences.getString(uuidPref, "");
        Log.d(TAG, "UUID: " + uuid);

        // The identifier is generated only when none is stored; apply writes it asynchronously,
        // and later constructions read it back.
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = analyticsPreferences.edit();
            editor.putString(uuidPref, uuid).apply();
            Log.d(TAG, "new UUID: " + uuid);
        }
    }
}
