/*
 * Hosts the app's navigation graph and receives the fragments' interaction callbacks, turning them
 * into navigation, dialogs, permission requests and file operations. onCreate sets up the toolbar,
 * drawer and NavController. It then starts AWS Mobile Client and Pinpoint on a background thread;
 * once Pinpoint is set up, a Firebase messaging token is fetched and registered with it. LiveData
 * observers on MainViewModel persist login tokens and credentials to SharedPreferences and set the
 * role flags. Each onResume reloads those tokens, asks for customer status and turns the result
 * into push-preference flags, which pick the Pinpoint targeting attribute. The static studentToken
 * and teacherToken gate the recorder and radio entries, and isStudent and isTeacher gate the
 * school entry.
 */
package at.melvotec.michlbauer;

import android.Manifest;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import at.melvotec.michlbauer.annotations.DebugMode;
import at.melvotec.michlbauer.database.models.SongDO;
import at.melvotec.michlbauer.database.models.TitledItemsDO;
import at.melvotec.michlbauer.database.models.UserTokenDO;
import at.melvotec.michlbauer.database.tasks.DBBatchParams;
import at.melvotec.michlbauer.database.tasks.DBTaskFactory;
import at.melvotec.michlbauer.harmonikaschule.HomeworkDetailFragment;
import at.melvotec.michlbauer.helper.APITokenRefresher;
import at.melvotec.michlbauer.helper.AnalyticsHelper;
import at.melvotec.michlbauer.helper.ConnectionHelper;
import at.melvotec.michlbauer.helper.DateHelper;
import at.melvotec.michlbauer.helper.MainLifecycleObserver;
import at.melvotec.michlbauer.helper.MyPermission;
import at.melvotec.michlbauer.helper.PushListener;
import at.melvotec.michlbauer.helper.S3Helper;
import at.melvotec.michlbauer.model.CustomerContract;
import at.melvotec.michlbauer.model.CustomerStatus;
import at.melvotec.michlbauer.model.PushMessage;
import at.melvotec.michlbauer.model.RadioData;
import at.melvotec.michlbauer.room.entities.LoggedInUserViewModel;
import at.melvotec.michlbauer.services.PlayerNetworkService;
import at.melvotec.michlbauer.services.PlayerNotificationService;
import at.melvotec.michlbauer.ui.AudioRecorderFragment;
import at.melvotec.michlbauer.ui.MetronomeFragment;
import at.melvotec.michlbauer.ui.RecordingFragment;
import at.melvotec.michlbauer.ui.RecordingRecyclerViewAdapter;
import at.melvotec.michlbauer.ui.StartFragment;
import at.melvotec.michlbauer.ui.archives.ExoFragment;
import at.melvotec.michlbauer.ui.archives.MusicArchivFragment;
import at.melvotec.michlbauer.ui.archives.NotenArchivFragment;
import at.melvotec.michlbauer.ui.archives.PlayAlongFragment;
import at.melvotec.michlbauer.ui.dialogs.DeleteDialogFragment;
import at.melvotec.michlbauer.ui.dialogs.DialogListener;
import at.melvotec.michlbauer.ui.dialogs.EditDialogFragment;
import at.melvotec.michlbauer.ui.radio.FlorisRadioFragment;
import at.melvotec.michlbauer.ui.user.LoginFragment;
import at.melvotec.michlbauer.ui.user.SignUpFragment;
import at.melvotec.michlbauer.worker.ApiWorker;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.AWSStartupHandler;
import com.amazonaws.mobile.client.AWSStartupResult;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.UserStateDetails;
import com.amazonaws.mobileconnectors.pinpoint.PinpointConfiguration;
import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.amazonaws.mobileconnectors.pinpoint.targeting.TargetingClient;
import com.amazonaws.mobileconnectors.pinpoint.targeting.notification.NotificationClient;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Each implemented listener lets a fragment hand work back to this activity. Most handlers build a
 * Bundle and navigate with navController. A few handlers are empty, so those callbacks have no
 * effect here.
 */
public class MainActivity extends AppCompatActivity
        implements StartFragment.OnFragmentInteractionListener,
        AudioRecorderFragment.OnAudioRecorderInteractionListener,
        MetronomeFragment.OnFragmentInteractionListener,
        MusicArchivFragment.OnListFragmentInteractionListener,
        LoginFragment.OnLoginFragmentInteractionListener,
        NotenArchivFragment.OnListFragmentInteractionListener,
        PlayAlongFragment.OnListFragmentInteractionListener,
        RecordingFragment.OnMyRecordingsInteractionListener,
        ExoFragment.OnExoInteractionListener,
        SignUpFragment.OnSignUpInteractionListener,
        HomeworkDetailFragment.OnHomeworkDetailInteractionListener, FlorisRadioFragment.OnFlorisRadioInteractionListener, DialogListener {

    private static final String LOG_TAG = MainActivity.class.getSimpleName();
    /**
     * Prefix that getFirebaseToken puts in front of the Firebase token, forming the hash key that
     * saveToDynamoDB writes.
     */
    private static final String HASHKEY_USERTOKEN = "TOKEN-";
    /**
     * Set true in onResume and false in onPause, so it tells whether an instance of this activity
     * is in the foreground; being static, it is shared by all instances.
     */
    public static Boolean isActive = false;
    /**
     * Created in addFirebase, which runs from the AWS setup thread and callbacks, so it stays null
     * for a while after onCreate; the role observers skip their analytics call while it is null.
     */
    private static volatile AnalyticsHelper analyticsHelper;
    /**
     * Request code for the combined storage and microphone request, matched in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_MULTIPLE_REQUEST = 5;
    private MainViewModel mainViewModel;
    private LoggedInUserViewModel loggedInUserViewModel;
    /**
     * Written by the Firebase token listener and read in the AWS callbacks, which can run on
     * different threads, hence volatile.
     */
    private static volatile String firebaseToken;
    /**
     * Token from the SharedPreferences file named by R.string.customer; an empty string means no
     * such login, and together with teacherToken it gates the recorder and radio.
     */
    private static String studentToken;
    /**
     * Token from the SharedPreferences file named by R.string.mila, kept in step with studentToken
     * by saveUserTokensToSharedPreferences and loadLoggedInUserData.
     */
    private static String teacherToken;
    /**
     * Assigned on the setupAWS thread and read on the main thread by addTargetingClient, which
     * returns early while it is still null.
     */
    private volatile PinpointManager pinpointManager;

    //Menu items;
    private DrawerLayout drawerLayout;

    //Navigation
    NavController navController;
    private Fragment exoFragment;
    /**
     * Maps the "goto" string of the start intent to a navigation destination id; a target absent
     * from the map is ignored.
     */
    private static Map<String, Integer> targetResourceMap = new HashMap<>(1);

    static {
        targetResourceMap.put("Push Archive", R.id.pushArchiveFragment);
    }

    /**
     * "goto" extra of the start intent; set to null after the user-map observer has navigated to
     * it.
     */
    String target;
    /**
     * Username or email sent with each login analytics event; reset to "" whenever the user map
     * changes.
     */
    private String nameOrMail;
    /**
     * Role flags copied from MainViewModel's LiveData; startRadio and startSchool pass them on as
     * navigation arguments.
     */
    boolean isStudent;
    boolean isTeacher;
    boolean isClubMember;
    boolean isCustomer;

    //Recorder
    private MyPermission[] recorderPermissions;
    /**
     * Number of recorder permissions found granted in the last startRecorder pass.
     */
    private int grantedPermissions = 0;
    // Recorder action of the pending permission request, opened with it once granted.
    private String recorderActionType, recorderActionName;

    //Push
    public static PushMessage message = null;
    /**
     * Registered in onResume and unregistered in onPause, so push broadcasts only raise this
     * dialog while the activity is in the foreground.
     */
    private final BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Extract data included in the Intent
            String title = intent.getStringExtra(PushListener.INTENT_NOTIFICATION_TITLE);
            // The dialog text comes from the intent extras, while both buttons read the static
            // message for their analytics call.
            String body = intent.getStringExtra(PushListener.INTENT_NOTIFICATION_BODY);
            new AlertDialog.Builder(MainActivity.this)
                    .setTitle(title)
                    .setMessage(body)
                    .setNegativeButton("Gelesen", (di, which) -> {
                        // message is cleared after the analytics call has read it, so hasPush will
                        // not show the same push again on a later onCreate.
                        analyticsHelper.sendPushAnalytics(message.getTitle(),message.getBody(), getString(R.string.analytics_push_read));
                        message = null;
                        di.dismiss();
                    })
                    .setPositiveButton("Zum Push-Archiv", (di, which) -> {
                        analyticsHelper.sendPushAnalytics(message.getTitle(),message.getBody(), getString(R.string.analytics_push_archive));
                        message = null;
                        // Opens the push archive on top of the current screen.
                        navController.navigate(R.id.pushArchiveFragment);
                    })
                    .show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // MultiDex is installed before super.onCreate, so classes from secondary dex files can be
        // loaded during the rest of setup.
        MultiDex.install(this);
        super.onCreate(savedInstanceState);
        GoogleApiAvailability googleAPI = new GoogleApiAvailability();
        // The Play Services status code is only logged; startup goes on whatever it returns.
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        Log.e(LOG_TAG, "Google Play: " + result);
        setContentView(R.layout.activity_main);
        getLifecycle().addObserver(new MainLifecycleObserver(this));
        // A pending push is shown only when online. The dialog is built before setupNavigation,
        // but navController is read only when a button is tapped, by which time it is set.
        if (ConnectionHelper.isConnectedToInternet(this)) hasPush();

        //ViewModel
        mainViewModel = new ViewModelProvider(this).get(getString(R.string.key_main_viewmodel), MainViewModel.class);

        //Setup Navigation
        setupNavigation();

        //BEGIN AWS ////////////////////////////////////////////////////////////////////////////////
        if (ConnectionHelper.isConnectedToInternet(this)) {
            Log.e(LOG_TAG, "START THREAD...");
        }
        // setupAWS runs on a plain thread whether or not the device is online. pinpointManager and
        // analyticsHelper therefore appear some time after onCreate returns.
        new Thread(new Runnable() {
            public void run() {
                setupAWS();
            }
        }).start();
        //END AWS ////////////////////////////////////////////////////////////////////////////////

        //The stored customer's orders, fetched in the background once per start
        WorkManager.getInstance(this).enqueue(OneTimeWorkRequest.from(ApiWorker.class));

        //Navigation target passed with the start intent
        target = getIntent().getStringExtra("goto");

        //Observers
        MainViewModel.getUserMap().observe(this, new Observer<HashMap<String, String>>() {
            @Override
            public void onChanged(HashMap<String, String> newMap) {
                nameOrMail = "";
                if (newMap == null) {
                    Log.d(LOG_TAG, "UserMap changed: NULL");
                } else {
                    // Tokens are persisted and the static token fields refreshed before
                    // navigating, so the start screen sees the new login state.
                    saveUserTokensToSharedPreferences(newMap);
                    Log.d(LOG_TAG, String.format(Locale.GERMAN, "ONCREATE -> UserMap changed: %s", newMap.keySet().toString()));
                    // Every non-null change of the user map returns to the start screen.
                    navController.navigate(R.id.startFragment);
                    // The start target (a push notification's "goto") opens on top of the start
                    // screen, once.
                    if (targetResourceMap.containsKey(target)) {
                        // Example: a start intent with goto "Push Archive" maps to
                        // R.id.pushArchiveFragment, which is pushed above the start screen; a null
                        // or unknown goto leaves the start screen showing.
                        navController.navigate(targetResourceMap.get(target));
                        target = null;
                    }
                }
            }
        });
        mainViewModel.getUserCreds().observe(this, new Observer<Map<String, MainViewModel.MBUserCredentials>>() {
            @Override
            public void onChanged(Map<String, MainViewModel.MBUserCredentials> credentialsMap) {
                // Logs the whole credentials map on each change.
                Log.d(LOG_TAG, String.format(Locale.GERMAN, "ONCREATE -> MBUserCredentials changed: %s", credentialsMap.toString()));
                // Each change of the credentials map rewrites the per-user-type preferences and
                // the logged-in user record.
                createSharedPrefsForUser(credentialsMap);
            }
        });

        mainViewModel.getUsernameOrEmail().observe(this, nOm->{
            Log.d(LOG_TAG, "new Username or Email: " + nOm);
            // Kept for the role observers below, which send it with their analytics events.
            nameOrMail = nOm;
        });
        MainViewModel.isCustomer().observe(this, customer -> {
            // Each emission, true or false, updates the flag and sends a login analytics event
            // under the role's target name.
            isCustomer = customer;
            if (analyticsHelper != null) analyticsHelper.sendLoginAnalytics(getString(R.string.target_shop), nameOrMail);
        });
        MainViewModel.isStudent().observe(this, student -> {
            isStudent = student;
            if (analyticsHelper != null) analyticsHelper.sendLoginAnalytics(getString(R.string.target_student), nameOrMail);
        });
        MainViewModel.isTeacher().observe(this, teacher -> {
            isTeacher = teacher;
            if (analyticsHelper != null) analyticsHelper.sendLoginAnalytics(getString(R.string.target_teacher), nameOrMail);
        });
        MainViewModel.isClubMember().observe(this, clubMember -> {
            isClubMember = clubMember;
            if (analyticsHelper != null) analyticsHelper.sendLoginAnalytics(getString(R.string.target_member), nameOrMail);
        });

    }

    /**
     * For each credential, stores email under the user type in the app-named preferences and
     * records the user in LoggedInUserViewModel when email is non-empty. It also makes sure an
     * orders string set exists under email + R.string.pref_orders.
     */
    private void createSharedPrefsForUser(Map<String, MainViewModel.MBUserCredentials> credentialsMap) {
        SharedPreferences appSharedPrefs = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        for (Map.Entry<String, MainViewModel.MBUserCredentials> cred : credentialsMap.entrySet()) {
            String email = cred.getValue().email;
            String usertype = cred.getValue().usertype;
            // The key is the user type, so two entries with the same type leave only the last
            // email stored.
            appSharedPrefs.edit().putString(usertype, email).apply();
            if (loggedInUserViewModel == null) {
                // Created through AndroidViewModelFactory.create, so this instance is not kept in
                // the activity's ViewModelStore; loadLoggedInUserData later replaces it with a
                // stored one.
                loggedInUserViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()).create(LoggedInUserViewModel.class);
            }
            // Entries without an email are not written to the logged-in user store.
            if (email != null && !email.isEmpty()) {
                loggedInUserViewModel.insert(email, usertype, true);
            }

            //Orders create or change for every user
            Set<String> sSet = appSharedPrefs.getStringSet(email + getString(R.string.pref_orders), new HashSet<>());
            Objects.requireNonNull(sSet);
            // The set returned by getStringSet must not be changed in place, so it is copied
            // before being written back; a new user ends up with an empty set under the key.
            Set<String> stringSet = new HashSet<>((sSet));
            appSharedPrefs.edit().putStringSet(email + getString(R.string.pref_orders), stringSet).apply();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // exoFragment is put into the bundle only when outState already holds a bundle under the
        // exo key; otherwise the method just logs.
        if (outState.getBundle(getString(R.string.saved_instance_key_exo)) == null) {
            Log.e(LOG_TAG, "outstate is null");
        } else {
            getSupportFragmentManager().putFragment(outState, getString(R.string.saved_instance_key_exo), exoFragment);
        }
    }

    /**
     * Writes each entry with a non-empty value into its own preferences file, named by the key and
     * stored under the same key, then reloads both static tokens from those files.
     */
    private void saveUserTokensToSharedPreferences(HashMap<String, String> newMap) {
        for (Map.Entry<String, String> entry : newMap.entrySet()) {
            // An empty value is skipped, so it does not clear a stored token. Example: {customer
            // file key: "abc", mila file key: ""} writes only "abc", and teacherToken keeps
            // whatever was stored before, or "".
            if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                SharedPreferences sharedPrefs = getSharedPreferences(entry.getKey(), MODE_PRIVATE);
                sharedPrefs.edit().putString(entry.getKey(), entry.getValue()).apply();
            }
        }
        // Reading back from the files, rather than from newMap, keeps a token from an earlier
        // login when the new map lacks it.
        studentToken = getSharedPreferences(getString(R.string.customer), MODE_PRIVATE).getString(getString(R.string.customer), "");
        teacherToken = getSharedPreferences(getString(R.string.mila), MODE_PRIVATE).getString(getString(R.string.mila), "");
    }

    /**
     * Runs on each onResume. It reloads both tokens, asks MainViewModel for customer status for
     * each non-empty one, and observes the status map to set push flags.
     */
    public void loadLoggedInUserData() {
        // Keyed by a string resource, so the same activity-scoped instance comes back on each
        // call.
        loggedInUserViewModel = new ViewModelProvider(this).get(getString(R.string.loggedin_viewmodel), LoggedInUserViewModel.class);
        SharedPreferences customerPrefs = getSharedPreferences(getString(R.string.customer), Context.MODE_PRIVATE);
        SharedPreferences milaPrefs = getSharedPreferences(getString(R.string.mila), Context.MODE_PRIVATE);
        studentToken = customerPrefs.getString(getString(R.string.customer), "");
        teacherToken = milaPrefs.getString(getString(R.string.mila), "");
        if (studentToken != null && !studentToken.isEmpty()) {
            mainViewModel.fetchCustomerStatus(getString(R.string.customer), studentToken);
        }
        if (teacherToken != null && !teacherToken.isEmpty()) {
            mainViewModel.fetchCustomerStatus(getString(R.string.mila), teacherToken);
        }
        mainViewModel.getStatusMap().observe(this, new Observer<HashMap<String, CustomerStatus>>() {
            @Override
            public void onChanged(HashMap<String, CustomerStatus> statusHashMap) {
                // These push flags are only ever set to true in this class; nothing here resets
                // them.
                SharedPreferences pushPrefs = getSharedPreferences(getString(R.string.pref_push), MODE_PRIVATE);
                if (statusHashMap.get(getString(R.string.mila)) != null) {
                    SharedPreferences.Editor editor = pushPrefs.edit();
                    editor.putBoolean(getString(R.string.pref_push_teacher), true);
                    editor.apply();
                }
                // Only a customer status leads on to the contract check, which can add the member
                // and student push flags.
                if (statusHashMap.get(getString(R.string.customer)) != null) {
                    SharedPreferences.Editor editor = pushPrefs.edit();
                    editor.putBoolean(getString(R.string.pref_push_shop), true);
                    editor.apply();
                    checkForValidContracts();
                }
                // Runs after the flags are written, so the targeting attribute reflects this
                // status update.
                addTargetingClient();
            }
        });
    }

    /**
     * Reads the customer's contracts from MainViewModel and sets the student push flag when any
     * contract ends after now. It sets the member push flag when the last contract's customer is a
     * club member.
     */
    private void checkForValidContracts() {
        // requireNonNull throws if the contracts LiveData has no value yet; a map without a
        // customer entry just ends the method.
        List<CustomerContract> contractList = Objects.requireNonNull(mainViewModel.getContractsMap().getValue()).get(getString(R.string.customer));
        if (contractList == null) return;
        Date now = new Date();
        boolean validContract = false;
        boolean isMember = false;
        for (CustomerContract c : contractList) {
            Date cEnd = DateHelper.stringToDate(c.getContractEnd());
            // after is strict, so a contract ending exactly at this moment does not count as
            // valid.
            if (cEnd.after(now)) {
                validContract = true;
            }
            // Overwritten on each pass, so isMember ends as the club-member value of the last
            // contract in the list.
            isMember = c.getCustomer().isClubMember();
        }
        SharedPreferences pushPrefs = getSharedPreferences(getString(R.string.pref_push), MODE_PRIVATE);
        if (isMember) {
            SharedPreferences.Editor editor = pushPrefs.edit();
            editor.putBoolean(getString(R.string.pref_push_member), true);
            editor.apply();
        }
        if (validContract) {
            SharedPreferences.Editor editor = pushPrefs.edit();
            editor.putBoolean(getString(R.string.pref_push_student), true);
            editor.apply();
        }
    }

    /**
     * Wires the toolbar and drawer to the NavController, sets per-destination toolbar titles, and
     * returns to a destination remembered in MainViewModel.
     */
    private void setupNavigation() {
        //Menu
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Needs the nav_host_fragment view, so it must run after setContentView.
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);

        //NavUI
        NavigationUI.setupActionBarWithNavController(this, navController, drawerLayout);
        // Drawer menu items with matching destination ids now navigate on their own.
        NavigationUI.setupWithNavController(navigationView, navController);
        // Runs on each destination change, after NavigationUI has set the label title, so the
        // titles set here replace that label.
        navController.addOnDestinationChangedListener((controller, destination, arguments) -> {
            if (destination.getId() == R.id.exoFragment) {
                // A missing key yields the default " ", which is non-empty and sets a blank title.
                // The stored title is used only when arguments is null or exoTitle is "".
                if (arguments != null && !arguments.getString("exoTitle", " ").isEmpty()) {
                    Objects.requireNonNull(arguments);
                    String exotitle = arguments.getString("exoTitle", " ");
                    Objects.requireNonNull(getSupportActionBar()).setTitle(exotitle);
                } else {
                    SharedPreferences prefs = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
                    // Falls back to the last title stored under "exoTitle" in the app-named
                    // preferences.
                    String exotitle = prefs.getString("exoTitle", "");
                    if (exotitle.isEmpty()) {
                        Log.e(LOG_TAG, "no exotitle in sharedPrefs");
                    } else {
                        Objects.requireNonNull(getSupportActionBar()).setTitle(exotitle);
                    }
                }
            }
            else if (destination.getId() == R.id.loginFragment) {
                // Without arguments the login screen keeps its default label.
                if (arguments == null) return;
                Objects.requireNonNull(arguments);
                String type = arguments.getString("type", " ");
                // Only a type equal to R.string.mila switches the title to the teacher login text.
                if (type.equalsIgnoreCase(getString(R.string.mila)))
                    Objects.requireNonNull(getSupportActionBar()).setTitle("Lehrer Login");
            }
            else if (destination.getId() == R.id.webViewFragment){
                // Throws if the web view is opened without arguments; startWeb always passes a
                // bundle.
                Objects.requireNonNull(arguments);
                // Uses R.string.shop_title when no web title was passed.
                String title = arguments.getString(getString(R.string.web_title), getString(R.string.shop_title));
                Objects.requireNonNull(getSupportActionBar()).setTitle(title);
            }
        });

        // MainViewModel outlives configuration changes, so a destination stored there is reopened
        // when the activity is recreated.
        if (mainViewModel.getCurrentDestination().getValue() != null) {
            NavDestination nd = mainViewModel.getCurrentDestination().getValue();
            navController.navigate(Objects.requireNonNull(nd).getId());
        }
    }

    // Return to previous fragment clicking on the back arrow
    @Override
    public boolean onSupportNavigateUp() {
        // At a top-level destination, navigateUp with the drawer layout opens the drawer instead
        // of going back.
        return NavigationUI.navigateUp(navController, drawerLayout) || super.onSupportNavigateUp();
    }

    // Go back to previous fragment when pressing the back button
    @Override
    public void onBackPressed() {
        // Close NavDrawer when back button is pressed
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            // An open drawer takes the back press, so it closes before any screen is popped.
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            // The nav host (defaultNavHost) goes back one screen; on the start screen the app closes.
            super.onBackPressed();
        }
    }

    /**
     * Opens the web view with the menu item's title. Only the title matching R.string.facebook
     * adds a URL; other items navigate without a URL argument.
     */
    public void startWeb(MenuItem item) {
        String title = item.getTitle().toString();
        Bundle args = new Bundle();
        args.putString(getString(R.string.web_title), title);
        if (title.equalsIgnoreCase(getString(R.string.facebook)))
            args.putString(getString(R.string.web_url), getString(R.string.url_facebook_harmonikawelt));
        navController.navigate(R.id.webViewFragment, args);
        // The drawer is closed after navigating, so the drawer item that called this does not stay
        // open.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    /**
     * Dispatches a start-screen icon by view id. The recorder and radio icons need a stored token,
     * and the school icon needs a student or teacher role.
     */
    public void iconClicked(View view) {
        switch (view.getId()) {
            case R.id.main_icon_row1_icon1_cl:
                navController.navigate(R.id.notenArchivFragment);
                break;
            case R.id.main_icon_row1_icon2_cl:
                navController.navigate(R.id.musicArchivFragment);
                break;
            case R.id.main_icon_row2_icon1_cl:
                // Both tokens empty means nobody is logged in, so only a toast is shown.
                if (studentToken.isEmpty() && teacherToken.isEmpty()) {
                    Toast.makeText(this, R.string.recorder_only_for_registered_users, Toast.LENGTH_LONG).show();
                } else {
                    // Passing null skips the token check in startRecorder, which this branch has
                    // already made.
                    startRecorder(null);
                }
                break;
            case R.id.main_icon_row2_icon2_cl:
                navController.navigate(R.id.recordingFragment);
                break;
            case R.id.main_icon_row3_icon1_cl:
                if (!isStudent && !isTeacher) {
                    Toast.makeText(this, R.string.school_only_for_teachers_and_students, Toast.LENGTH_LONG).show();
                } else {
                    startSchool(null);
                }
                break;
            case R.id.main_icon_row3_icon2_cl:
                navController.navigate(R.id.metronomeFragment);
                break;
            case R.id.radio_gif:
                if (studentToken.isEmpty() && teacherToken.isEmpty()) {
                    Toast.makeText(this, R.string.radio_only_for_registered_users, Toast.LENGTH_LONG).show();
                } else {
                    startRadio(null);
                }
                break;
        }
    }

    /**
     * The login item is hidden while any token is stored, and the isLoggedIn observer keeps its
     * visibility current.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        menu.findItem(R.id.action_login).setVisible(true);
        if (!studentToken.isEmpty() || !teacherToken.isEmpty()) {
            menu.findItem(R.id.action_login).setVisible(false);
        }
        mainViewModel.isLoggedIn().observe(this, b -> {
            menu.findItem(R.id.action_login).setVisible(!b);
            if (b) {
                // The confirmation toast appears on every true emission from isLoggedIn.
                Toast.makeText(this, "Sie sind jetzt angemeldet.", Toast.LENGTH_LONG).show();
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_login) {
            Bundle args = new Bundle();
            args.putString("type", getString(R.string.customer));
            // Navigated without arguments, so the destination listener leaves the login screen's
            // default title.
            navController.navigate(R.id.loginFragment);
            return true;
        } else if (doDevLogin(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Each debug item sets the student or teacher login URL and logs in with a preset account. It
     * returns true only for those item ids.
     */
    @DebugMode
    private boolean doDevLogin(MenuItem item) {
        if (item.getItemId() == R.id.dev_student) {
            mainViewModel.setLoginUrl(getString(R.string.api_login_student));
            mainViewModel.devLogin(getString(R.string.customer), "dev.student@example.com", "PASSWORD_PLACEHOLDER");
            return true;
        } else if (item.getItemId() == R.id.dev_teacher) {
            mainViewModel.setLoginUrl(getString(R.string.api_login_teacher));
            mainViewModel.devLogin(getString(R.string.mila), "dev.teacher@example.com", "PASSWORD_PLACEHOLDER");
            return true;
        } else if (item.getItemId() == R.id.dev_kr) {
            mainViewModel.setLoginUrl(getString(R.string.api_login_student));
            mainViewModel.devLogin(getString(R.string.customer), "dev.user1@example.com", "PASSWORD_PLACEHOLDER");
            return true;
        } else if (item.getItemId() == R.id.dev_gh) {
            mainViewModel.setLoginUrl(getString(R.string.api_login_student));
            mainViewModel.devLogin(getString(R.string.customer), "dev.user2@example.com", "PASSWORD_PLACEHOLDER");
            return true;
        }
        return false;
    }

    public FragmentActivity getFragmentActivity() {
        return this;
    }

    @Override
    public void onFragmentInteraction(String string) {
        // Only logs the string it receives.
        Log.e(LOG_TAG, "onFragmentInteraction(String string) -> " + string);
    }

    @Override
    public void onDownloadInteraction(SongDO item) {

    }

    @Override
    public void onSaveNotenCode(String user, String code) {

    }

    /**
     * Opens the player fragment with the list type and the album's sort key and title. The
     * selected tune is added only when the list is the one named by R.string.menu_noten.
     */
    @Override
    public void onAlbumListFragmentInteraction(String listArgs, TitledItemsDO item, String selectedTune) {
        Bundle args = new Bundle();
        args.putString(getString(R.string.args_exo_title), listArgs);
        args.putString(getString(R.string.args_album_id), item.getSortKey());
        args.putString(getString(R.string.args_album_title), item.getmTitle());
        args.putString(getString(R.string.args_album_cover), item.getmTitle());
        if (listArgs.equalsIgnoreCase(getString(R.string.menu_noten))) {
            args.putString("selectedTune", selectedTune);
        }
        navController.navigate(R.id.exoFragment, args);
    }

    /**
     * Only the first scanner permission is checked. The scanner opens at once when it is marked
     * permitted; otherwise the camera permission flow runs, which may open it itself.
     */
    public void startQRScanner(MenuItem menuItem) {
        MyPermission[] mPermissions = MyPermission.getScannerPermissions();
        if (mPermissions[0].isPermitted()) {
            navController.navigate(R.id.qrScannerFragment);
        } else {
            requestCameraPermissions(mPermissions);
        }
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    /**
     * A null menuItem means the caller has already checked the tokens. The four role flags go to
     * the radio screen as boolean arguments.
     */
    public void startRadio(MenuItem menuItem) {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }

        if (menuItem != null && (studentToken.isEmpty() && teacherToken.isEmpty())) {
            Toast.makeText(this, R.string.radio_only_for_registered_users, Toast.LENGTH_LONG).show();
            return;
        }

        Bundle args = new Bundle();
        args.putBoolean(getString(R.string.target_student), isStudent);
        args.putBoolean(getString(R.string.target_teacher), isTeacher);
        args.putBoolean(getString(R.string.target_shop), isCustomer);
        args.putBoolean(getString(R.string.target_member), isClubMember);
        navController.navigate(R.id.action_floris_radio, args);
    }

    /**
     * Same gating pattern as startRadio, using the student and teacher roles instead of tokens.
     */
    public void startSchool(MenuItem menuItem) {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }

        if (menuItem != null && (!isStudent && !isTeacher)) {
            Toast.makeText(this, R.string.school_only_for_teachers_and_students, Toast.LENGTH_LONG).show();
            return;
        }

        Bundle args = new Bundle();
        args.putBoolean(getString(R.string.student), isStudent);
        args.putBoolean(getString(R.string.teacher), isTeacher);
        navController.navigate(R.id.action_start_harmonikaschule, args);

    }

    /**
     * Opens the recorder when all recorder permissions are already granted; otherwise hands over
     * to requestRecorderPermissions with no action.
     */
    public void startRecorder(MenuItem menuItem) {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }

        if (menuItem != null && (studentToken.isEmpty() && teacherToken.isEmpty())) {
            Toast.makeText(this, R.string.recorder_only_for_registered_users, Toast.LENGTH_LONG).show();
            return;
        }

        // grantedPermissions is a field, so it is counted from zero on each call.
        recorderPermissions = MyPermission.getRecorderPermissions();
        grantedPermissions = 0;
        for (MyPermission p : recorderPermissions) {
            if (p.isPermitted()) {
                grantedPermissions++;
            }
            // Checked inside the loop, so it can be true only on the last pass and navigates at
            // most once. Example: two permissions both granted reach 2 == 2 after the second pass.
            if (grantedPermissions == recorderPermissions.length) {
                navController.navigate(R.id.audioRecorderFragment);
            }
        }
        // Called unless the loop above has opened the recorder. It either asks for permissions or
        // opens the recorder.
        if (grantedPermissions != recorderPermissions.length)
            requestRecorderPermissions(null, null);
    }

    /**
     * Variant used from the recordings list; the action pair is passed to the recorder as one
     * string argument keyed by actionType.
     */
    public void startRecorder(String actionType, String actionName) {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }
        // Without a complete action pair nothing happens; the drawer is still closed.
        if (actionType == null || actionType.isEmpty() || actionName == null || actionName.isEmpty())
            return;
        // Reuses the permission array from an earlier call when there is one.
        if (recorderPermissions == null) {
            recorderPermissions = MyPermission.getRecorderPermissions();
        }
        grantedPermissions = 0;
        for (MyPermission p : recorderPermissions) {
            if (p.isPermitted()) {
                grantedPermissions++;
            }
            if (grantedPermissions == recorderPermissions.length) {
                Bundle args = new Bundle();
                // Example: actionType "k" and actionName "v" give a bundle holding "v" under key
                // "k".
                args.putString(actionType, actionName);
                navController.navigate(R.id.audioRecorderFragment, args);
            }
        }
        // Passes the action on, so it is kept in the fields and reused when the permission result
        // comes back.
        if (grantedPermissions != recorderPermissions.length)
            requestRecorderPermissions(actionType, actionName);
    }


    //Requesting permissions
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Scanner results are recognized by the first scanner permission's own code; every other
        // code goes to the switch.
        MyPermission[] mPermissions = MyPermission.getScannerPermissions();
        if (mPermissions[0].getCode() == requestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Marks the permission as granted on the MyPermission object and opens the
                // scanner; a denial does nothing further.
                mPermissions[0].setPermitted(true);
                navController.navigate(R.id.qrScannerFragment);
            }
        } else {
            switch (requestCode) {
                case PERMISSIONS_MULTIPLE_REQUEST:
                    if (grantResults.length > 0) {
                        // The request arrays list storage first and microphone second, so index 0
                        // is storage and index 1 is audio.
                        boolean audioAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                        boolean storageAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                        if (audioAccepted && storageAccepted) {
                            // Calling again now finds both permissions granted and opens the
                            // recorder with the action stored before the request.
                            requestRecorderPermissions(recorderActionType, recorderActionName);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Keeps the action pair in fields for the permission callback. It asks the system, shows a
     * settings dialog, or opens the recorder directly, depending on the grant state.
     */
    private void requestRecorderPermissions(String actionType, String actionName) {
        recorderActionType = actionType;
        recorderActionName = actionName;
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum equals 0 only when both
        // are granted. Example: 0 + (-1) = -1 asks for permissions.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) + ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // A rationale flag means the user denied before without blocking further requests, so
            // the system dialog is shown again straight away.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, PERMISSIONS_MULTIPLE_REQUEST);
            } else {
                SharedPreferences mPermissionPrefs = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
                // With no rationale, a stored flag alternates the outcome: false asks the system
                // and stores true, while true shows the settings dialog and stores false.
                boolean shouldRequest = mPermissionPrefs.getBoolean(getString(R.string.RecorderPermissions), false);
                if (!shouldRequest) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, PERMISSIONS_MULTIPLE_REQUEST);
                    shouldRequest = true;
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Der Audio Rekorder benötigt die Berechtigungen für SPEICHER und MIKROFON.");
                    builder.setPositiveButton(R.string.go_to_settings, (di, which) -> {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The URI points the app-details settings screen at this app's package.
                        Uri uri = Uri.fromParts("package", this.getPackageName(), null);
                        intent.setData(uri);
                        this.startActivity(intent);
                    });
                    builder.setNegativeButton(getString(R.string.cancel), (di, which) -> {
                    });
                    builder.create().show();
                    shouldRequest = false;
                }
                SharedPreferences.Editor editor = mPermissionPrefs.edit();
                editor.putBoolean(getString(R.string.RecorderPermissions), shouldRequest);
                editor.apply();
            }
        } else {
            Bundle args = new Bundle();
            // From startRecorder(MenuItem) both are null, so the recorder gets an empty bundle.
            if (actionType != null || actionName != null) {
                args.putString(actionType, actionName);
            }
            navController.navigate(R.id.audioRecorderFragment, args);
        }
    }

    /**
     * Same flow as requestRecorderPermissions for the single scanner permission, but the
     * alternating flag is stored under the permission's manifest string.
     */
    private void requestCameraPermissions(MyPermission[] mPermissions) {
        boolean shouldRequest = false;
        if (ContextCompat.checkSelfPermission(this, mPermissions[0].getManifestString()) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, mPermissions[0].getManifestString())) {
                // Requests with the permission's own code, which onRequestPermissionsResult
                // compares against.
                ActivityCompat.requestPermissions(this, new String[]{mPermissions[0].getManifestString()}, mPermissions[0].getCode());
            } else {
                SharedPreferences mPermissionPrefs = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
                shouldRequest = mPermissionPrefs.getBoolean(mPermissions[0].getManifestString(), false);
                if (!shouldRequest) {
                    ActivityCompat.requestPermissions(this, new String[]{mPermissions[0].getManifestString()}, mPermissions[0].getCode());
                    shouldRequest = true;
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(mPermissions[0].getMessage());
                    builder.setPositiveButton(R.string.go_to_settings, (di, which) -> {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", this.getPackageName(), null);
                        intent.setData(uri);
                        this.startActivity(intent);
                    });
                    builder.setNegativeButton(getString(R.string.cancel), (di, which) -> {
                    });
                    builder.create().show();
                    shouldRequest = false;
                }
                SharedPreferences.Editor editor = mPermissionPrefs.edit();
                editor.putBoolean(mPermissions[0].getManifestString(), shouldRequest);
                editor.apply();
            }

        } else {
            // Already granted: the permitted flag is set on the MyPermission object and the
            // scanner opens.
            mPermissions[0].setPermitted(true);
            navController.navigate(R.id.qrScannerFragment);
        }
    }

    /**
     * Runs on the thread started in onCreate. It creates a PinpointManager on several paths, and
     * each path ends in addFirebase except the first successful callback path's retry.
     */
    private void setupAWS() {
        AWSMobileClient.getInstance().initialize(this, new Callback<UserStateDetails>() {
            @Override
            public void onResult(UserStateDetails result) {
                PinpointConfiguration pinpointConfig = new PinpointConfiguration(
                        MainActivity.this,
                        AWSMobileClient.getInstance().getCredentialsProvider(),
                        AWSMobileClient.getInstance().getConfiguration());
                pinpointManager = new PinpointManager(pinpointConfig);
                pinpointManager.getSessionClient().startSession();
                // Registers right away if a token came from an earlier addFirebase; otherwise the
                // token listener in addFirebase registers it when the token arrives, so either
                // order ends with a registration.
                if (pinpointManager != null && firebaseToken != null && !firebaseToken.isEmpty()) {
                    // Register the endpoint
                    NotificationClient notificationClient = pinpointManager.getNotificationClient();
                    if (notificationClient != null) {
                        notificationClient.registerDeviceToken(firebaseToken);
                    }
                }
                addFirebase();
            }

            @Override
            public void onError(Exception e) {
                Log.e(LOG_TAG, "Error: " + e);
                // A failed initialization is tried once more. A second failure skips Pinpoint but
                // still fetches the Firebase token.
                AWSMobileClient.getInstance().initialize(MainActivity.this, new Callback<UserStateDetails>() {
                    @Override
                    public void onResult(UserStateDetails result) {
                        PinpointConfiguration pinpointConfig = new PinpointConfiguration(
                                MainActivity.this,
                                AWSMobileClient.getInstance().getCredentialsProvider(),
                                AWSMobileClient.getInstance().getConfiguration());
                        pinpointManager = new PinpointManager(pinpointConfig);
                        pinpointManager.getSessionClient().startSession();
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.e(LOG_TAG, "Error: Still>" + e);
                        addFirebase();
                    }
                });
            }
        });
        // The startup-handler initialization builds its own PinpointManager and calls addFirebase
        // again, replacing pinpointManager when it completes.
        AWSMobileClient.getInstance().initialize(this, new AWSStartupHandler() {
            @Override
            public void onComplete(AWSStartupResult awsStartupResult) {
                PinpointConfiguration pinpointConfig = new PinpointConfiguration(
                        MainActivity.this,
                        AWSMobileClient.getInstance().getCredentialsProvider(),
                        AWSMobileClient.getInstance().getConfiguration());
                pinpointManager = new PinpointManager(pinpointConfig);
                pinpointManager.getSessionClient().startSession();
                if (pinpointManager != null && firebaseToken != null && !firebaseToken.isEmpty()) {
                    // Register the endpoint
                    NotificationClient notificationClient = pinpointManager.getNotificationClient();
                    if (notificationClient != null) {
                        notificationClient.registerDeviceToken(firebaseToken);
                    }
                }
                addFirebase();
            }
        }).execute();
        // Created on this thread without waiting for any callback, so a manager exists when
        // setupAWS returns; a later callback may replace it.
        PinpointConfiguration pinpointConfig = new PinpointConfiguration(
                MainActivity.this,
                AWSMobileClient.getInstance().getCredentialsProvider(),
                AWSMobileClient.getInstance().getConfiguration());
        pinpointManager = new PinpointManager(pinpointConfig);
        pinpointManager.getSessionClient().startSession();
        addFirebase();
    }

    /**
     * Fetches the Firebase messaging token asynchronously, stores it and registers it with the
     * current PinpointManager. It then creates a new AnalyticsHelper on every call.
     */
    private void addFirebase() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                // On failure the token stays as it was, and nothing is registered.
                if (!task.isSuccessful()) {
                    Log.w(LOG_TAG, "getInstanceId failed", task.getException());
                    return;
                }
                firebaseToken = task.getResult();
                Log.d(LOG_TAG, "~~~Firebase~~~");
                Log.e(LOG_TAG + "~~~Firebase~~~", "token received");
                Log.d(LOG_TAG, "^^^^Firebase^^^^");
                // The manager may not exist yet; in that case the AWS callbacks register the
                // stored token once they create it.
                if (pinpointManager != null) {
                    // Register the endpoint
                    NotificationClient notificationClient = pinpointManager.getNotificationClient();
                    if (notificationClient != null) {
                        notificationClient.registerDeviceToken(firebaseToken);
                    }
                }
            }
        });
        // Runs before the token listener fires, and runs again on each call from setupAWS, so the
        // helper can be replaced several times.
        analyticsHelper = new AnalyticsHelper(getApplicationContext());
    }

    /**
     * Reads the four push flags and adds one targeting attribute with value "true" to the Pinpoint
     * endpoint, then sends the endpoint profile.
     */
    private void addTargetingClient() {
        SharedPreferences pushPrefs = getSharedPreferences(getString(R.string.pref_push), MODE_PRIVATE);
        boolean isTeacherPush = pushPrefs.getBoolean(getString(R.string.pref_push_teacher), false);
        boolean isStudentPush = pushPrefs.getBoolean(getString(R.string.pref_push_student), false);
        boolean isMemberPush = pushPrefs.getBoolean(getString(R.string.pref_push_member), false);
        boolean isShopPush = pushPrefs.getBoolean(getString(R.string.pref_push_shop), false);
        // Without a manager the flags stay stored and are applied on a later call.
        if (pinpointManager == null) return;
        TargetingClient targetingClient = pinpointManager.getTargetingClient();
        if (targetingClient == null) return;
        // Only the first true flag counts, in the order teacher, student, member, shop. Example:
        // teacher and shop both true add only the teacher attribute.
        if (isTeacherPush) {
            List<String> values = new ArrayList<>();
            values.add("true");
            targetingClient.addAttribute(getString(R.string.target_teacher), values);
        } else if (isStudentPush) {
            List<String> values = new ArrayList<>();
            values.add("true");
            targetingClient.addAttribute(getString(R.string.target_student), values);
        } else if (isMemberPush) {
            List<String> values = new ArrayList<>();
            values.add("true");
            targetingClient.addAttribute(getString(R.string.target_member), values);
        } else if (isShopPush) {
            List<String> values = new ArrayList<>();
            values.add("true");
            targetingClient.addAttribute(getString(R.string.target_shop), values);
        }

        // Sent even when no flag is set, in which case the profile goes out without a new
        // attribute.
        targetingClient.updateEndpointProfile();
    }

    @Override
    protected void onStop() {
        //clean cache:
        Objects.requireNonNull(S3Helper.getInstance(this)).removeCache();
        // The S3Helper cache is cleared each time the activity leaves the screen, before the
        // framework stop.
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Order matters: the foreground flag is set, login data and status are reloaded, the API
        // token is refreshed, and then push broadcasts are listened for.
        isActive = true;
        loadLoggedInUserData();
        APITokenRefresher.INSTANCE.RefreshToken(this, mainViewModel);
        // Paired with the unregister in onPause.
        LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver, new IntentFilter(PushListener.ACTION_PUSH_NOTIFICATION));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the static pending push, if any, in the same dialog as the broadcast receiver; it is
     * called only from onCreate and only when online.
     */
    private void hasPush() {
        // A null message or one whose text form is empty shows nothing.
        if (message == null || message.toString().isEmpty()) return;
        new AlertDialog.Builder(this)
                .setTitle(message.getTitle())
                .setMessage(message.getBody())
                .setNegativeButton("Gelesen", (di, which) -> {
                    analyticsHelper.sendPushAnalytics(message.getTitle(),message.getBody(), getString(R.string.analytics_push_read));
                    message = null;
                    di.dismiss();
                })
                .setPositiveButton("Zum Push-Archiv", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The analytics call reads message before it is cleared; clearing first
                        // would make getTitle throw.
                        analyticsHelper.sendPushAnalytics(message.getTitle(),message.getBody(), getString(R.string.analytics_push_archive));
                        navController.navigate(R.id.pushArchiveFragment);
                        message = null;
                    }
                })
                .show();
    }


    @Override
    protected void onPause() {
        super.onPause();
        isActive = false;
        // Stops push broadcasts from opening dialogs while the activity is not in front.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);

    }

    @Override
    protected void onDestroy() {
        // Removes the player notification, whose id is the string resource id, and stops both
        // player services together with this activity.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(R.string.mb_player_notification_id);
        stopService(new Intent(this, PlayerNetworkService.class));
        stopService(new Intent(this, PlayerNotificationService.class));
        super.onDestroy();
    }

    @Override
    public void onListFragmentInteraction(String listArgs, File item, int position, RecordingFragment mFragment) {
        // Only items of the recording list type are played and their name shown as the title.
        if (listArgs.equalsIgnoreCase(RecordingRecyclerViewAdapter.ARG_RECORDING)) {
            mFragment.playMedia(item);
            mFragment.setTitleLabel(item.getName(), this);
        }
    }

    @Override
    public void onDeleteRecordingInteraction(File file, RecordingFragment mFragment) {
        // Shown under the tag "delete" with the file and the fragment to update.
        DeleteDialogFragment dialogFragment = new DeleteDialogFragment(file, mFragment);
        dialogFragment.show(getSupportFragmentManager(), "delete");
    }

    @Override
    public void onShareRecordingInteraction(File file, RecordingFragment mFragment) {
        // Shared copies live in the app's external Music folder under the same file name.
        String path = getExternalFilesDir(Environment.DIRECTORY_MUSIC) + File.separator + file.getName();
        File targetLocation = new File(path);
        // A file already at that path is shared as is, without comparing contents; a failed copy
        // returns without sharing.
        if (!targetLocation.exists()) {
            FileChannel inChannel;
            try {
                inChannel = new FileInputStream(file).getChannel();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }

            FileChannel outChannel;
            try {
                outChannel = new FileOutputStream(targetLocation).getChannel();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }
            try {
                // Copies the whole file in one transfer starting at offset 0.
                inChannel.transferTo(0, inChannel.size(), outChannel);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            } finally {
                // The finally block closes both channels whether the transfer succeeded or not.
                if (inChannel != null)
                    try {
                        inChannel.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                if (outChannel != null)
                    try {
                        outChannel.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
        }

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // Shares a content URI from the FileProvider whose authority is the package name plus
        // ".provider", rather than a file path.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", targetLocation));
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Aufnahme: Michlbauer-App");
        shareIntent.setType("audio/*");
        // setFlags replaces any earlier flags, then addFlags adds write access, so the receiving
        // app gets read and write access to the URI.
        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivity(Intent.createChooser(
                shareIntent, String.format(Locale.GERMAN, getString(R.string.share_recording), targetLocation.getName())));
    }

    @Override
    public void onEditRecordingTitleInteraction(File file, RecordingFragment fragment) {
        // Shown under the tag "edit" with the file and the fragment to refresh.
        EditDialogFragment dialogFragment = new EditDialogFragment(file, fragment);
        dialogFragment.show(getSupportFragmentManager(), "edit");
    }

    @Override
    public void onStartAudioRecorder(String actionType, String actionName, RecordingFragment fragment) {
        startRecorder(actionType, actionName);
    }

    @Override
    public void deleteFile(File file, Fragment fragment) {
        // Throws ClassCastException if the fragment is not a RecordingFragment.
        RecordingFragment listener = (RecordingFragment) fragment;
        listener.deleteRecording(file);

    }

    @Override
    public void editFile(File file, String newTitle, Fragment fragment) {
        // The new name keeps the folder and always takes an ".mp3" suffix; example: title "Take 2"
        // gives "Take 2.mp3".
        File newFile = new File(file.getParent(), newTitle + ".mp3");
        file.renameTo(newFile);
        RecordingFragment listener = (RecordingFragment) fragment;
        // The list is asked to refresh after the rename.
        listener.editRecording();

    }

    @Override
    public void onExoInteraction(String listArgs, SongDO item, int pos, ExoFragment fragment) {
        // Only tells the fragment to load its song; the other arguments are not used.
        fragment.loadSong();

    }

    @Override
    public void onLoginFragmentInteraction(String loginType) {
        Bundle args = new Bundle();
        args.putString("type", loginType);
        // The login screen receives the type, which the destination listener uses to pick the
        // teacher title.
        navController.navigate(R.id.loginFragment, args);

    }

    @Override
    public void onSignUpInteraction(String[] signUpData) {

    }

    @Override
    public void onHomeworkDetailInteraction(String listArgs, SongDO item, int pos, HomeworkDetailFragment fragment) {
        fragment.loadSong();
        fragment.setTitleLabel(item.getmTitle(), this);
    }

    @Override
    public void onAudioRecorderInteraction(String params, String action) {
        // A saved recording returns either to homework creation, when action equals
        // R.string.create_homework, or to the recordings list. Any other result shows an error
        // toast and goes back to start.
        if (params.equalsIgnoreCase(getString(R.string.recording_saved))) {
            Toast.makeText(this, "Gespeichert in 'Meine Aufnahmen'.\n", Toast.LENGTH_SHORT).show();
            Bundle args = new Bundle();
            if (!action.isEmpty() && action.equalsIgnoreCase(getString(R.string.create_homework))) {
                // The action is passed under R.string.action_type so the homework screen knows it
                // came from the recorder.
                args.putString(getString(R.string.action_type), action);
                navController.navigate(R.id.back_to_create_homework, args);
            } else {
                navController.navigate(R.id.action_save_recording, args);
            }
        } else {
            Toast.makeText(this, "Datei konnte nicht gespeichert werden.", Toast.LENGTH_LONG).show();
            navController.navigate(R.id.action_back_to_start);
        }

    }

    public static String getFirebaseToken() {
        // String concatenation turns a null token into the text "null", so the result always
        // begins with HASHKEY_USERTOKEN and is never null.
        return HASHKEY_USERTOKEN + firebaseToken;
    }

    private void saveToDynamoDB(String title, String body, String read){
        String fToken = getFirebaseToken();
        if (fToken == null || fToken.isEmpty()) {
            Log.e(LOG_TAG, "ERROR: NO FIREBASE-TOKEN !!!");
            return;
        }

        // The sort key comes from the trimmed push text. Example: title " Hi " and body "there"
        // hash "Hithere", so the same text always gives the same sort key on this device.
        String shortKey = title.trim()+ body.trim();
        String sortKey = "P-"+ (md5(shortKey).toUpperCase());
        Date now = new Date();

        UserTokenDO newUTdo = new UserTokenDO();
        newUTdo.setHashKey(fToken);
        newUTdo.setSortKey(sortKey);
        // Stored in AWS date-time form together with the given read value.
        newUTdo.setmDate(DateHelper.toAWSDateTime(now));
        newUTdo.setmRead(read);

        // Written as a one-item batch through the DB task factory.
        DBBatchParams dbParams = new DBBatchParams(getApplicationContext(), Collections.singletonList(newUTdo));
        DBTaskFactory<UserTokenDO> dbTaskFactory = new DBTaskFactory<>();
        dbTaskFactory.write(dbParams);

    }

    /**
     * Returns the MD5 digest of the string's default-charset bytes as lowercase hex, or "" when
     * MD5 is not available.
     */
    public String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (byte aMessageDigest : messageDigest)
                hexString.append(Integer.toHexString(0xFF & aMessageDigest));
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onRadioInteraction(RadioData radioData, FlorisRadioFragment fragment) {
        // The battery prompt comes first, then the episode loads and its id goes to analytics.
        checkIfBatteryOptimizationIsEnabled();
        fragment.loadEpisode();
        analyticsHelper.sendFlorisRadioAnalytics(radioData.getEpisodeId());
    }

    private void checkIfBatteryOptimizationIsEnabled() {
        // isIgnoringBatteryOptimizations exists from API 23, so older versions return at once; the
        // inner check further limits the prompt to API 26 and up.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        // The prompt is limited to devices whose manufacturer matches R.string.samsung, ignoring
        // case.
        if (Build.MANUFACTURER.equalsIgnoreCase(getString(R.string.samsung))){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                PowerManager pm = (PowerManager) this.getSystemService(POWER_SERVICE);
                boolean isIgnoringBatteryOptimizations = pm.isIgnoringBatteryOptimizations(getPackageName());
                // Asks the user to exempt this package from battery optimization; if it is already
                // exempt, nothing is shown.
                if (!isIgnoringBatteryOptimizations){
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    this.startActivity(intent);
                }
            }
        }
    }

}
