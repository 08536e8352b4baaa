package at.melvotec.michlbauer.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.work.impl.WorkManagerImpl;

import at.melvotec.michlbauer.MainActivity;
import at.melvotec.michlbauer.MainViewModel;
import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.room.entities.RoomDB;
import at.melvotec.michlbauer.ui.AudioRecorderFragment;
import at.melvotec.michlbauer.helper.APITokenRefresher;
import at.melvotec.michlbauer.database.daos.DynamoDBDAO;
import at.melvotec.michlbauer.helper.S3Helper;
import at.melvotec.michlbauer.ui.archives.ExoFragment;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.mlkit.common.internal.MlKitInitProvider;
import com.google.mlkit.common.sdkinternal.MlKitContext;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The host's side of a test run (what the device and Android's process start would do): the
 * guest identity, the library init providers that Robolectric does not run, the app's static state
 * put back as a fresh process has it, MainActivity built through its lifecycle, and the main
 * looper moved on while the app's background threads answer. The stand-ins of stubs/ must run
 * (stubs/start.sh); {@link #admin} reaches the API stand-in's test-only routes.
 */
public final class AppHost {
    public static final String API = "http://localhost:18080";

    private AppHost() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A fresh process: statics (and the silent re-login's cache) reset, guest identity seeded, library providers run. */
    public static void prepare() throws Exception {
        resetStatics(MainViewModel.class);
        resetStatics(MainActivity.class);
        Field refreshed = APITokenRefresher.class.getDeclaredField("validTill");
        refreshed.setAccessible(true);
        refreshed.set(APITokenRefresher.INSTANCE, null);
        for (Class<?> screen : new Class<?>[] {ExoFragment.class, AudioRecorderFragment.class}) {
            Field player = screen.getDeclaredField("simpleExoPlayer"); // the last test's player ends with its process
            player.setAccessible(true);
            if (player.get(null) != null) {
                ((SimpleExoPlayer) player.get(null)).release();
            }
            resetStatics(screen);
        }
        resetStatics(S3Helper.class);
        resetStatics(DynamoDBDAO.class);
        // A new process opens its database anew, for this app, before anything left of the last
        // test asks for it with that test's app.
        resetStatics(RoomDB.class);
        Method open = RoomDB.class.getDeclaredMethod("getDatabase", Context.class);
        open.setAccessible(true);
        open.invoke(null, app());
        admin("/admin/reset", "{}");
        GuestIdentity.seed(app());
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "at.melvotec.michlbauer.firebaseinitprovider");
        for (Field field : MlKitContext.class.getDeclaredFields()) {
            if (field.getType() == AtomicReference.class) { // ML Kit's context, set once per process
                field.setAccessible(true);
                ((AtomicReference<?>) field.get(null)).set(null);
            }
        }
        Robolectric.setupContentProvider(MlKitInitProvider.class, "at.melvotec.michlbauer.mlkitinitprovider");
        // WorkManager, started by the start-up provider once per process; it runs work at once only
        // in the app's default process, which a device names after the app
        ShadowApplication.setProcessName(app().getApplicationInfo().processName);
        resetStatics(AppInitializer.class);
        resetStatics(WorkManagerImpl.class);
        Robolectric.setupContentProvider(InitializationProvider.class, "at.melvotec.michlbauer.androidx-startup");
    }

    /** Stores a token as a finished login would, so the next start finds the user logged in. */
    public static void storeToken(String type, String token) {
        app().getSharedPreferences(type, Context.MODE_PRIVATE).edit().putString(type, token).commit();
    }

    /** Prepares the process and starts MainActivity through create, start, resume. */
    public static ActivityController<MainActivity> start() throws Exception {
        prepare();
        return launch();
    }

    /** Starts MainActivity on what prepare() and the test's admin calls since then left. */
    public static ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(500);
        return controller;
    }

    public static NavController nav(MainActivity activity) {
        return Navigation.findNavController(activity, R.id.nav_host_fragment);
    }

    public static int destination(MainActivity activity) {
        return nav(activity).getCurrentDestination().getId();
    }

    /** The fragment the navigation host shows now. */
    public static Fragment fragment(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Moves the main looper on for about ms milliseconds of real time. */
    public static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            sleep();
        } while (System.currentTimeMillis() < end);
    }

    /** Moves the main looper on until the condition holds; fails after 20 s. */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            sleep();
        }
        shadowOf(Looper.getMainLooper()).idle(); // what the background threads posted by now
    }

    /** Waits for MainActivity's AWS setup thread to finish (its analytics helper exists then). */
    public static void awaitAwsSetup() throws Exception {
        Field helper = MainActivity.class.getDeclaredField("analyticsHelper");
        helper.setAccessible(true);
        await("the AWS setup", () -> {
            try {
                return helper.get(null) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** POSTs a JSON body to the API stand-in (test-only admin routes) and returns the answer. */
    public static String admin(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(API + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                in.transferTo(body);
            }
            if (c.getResponseCode() >= 400) {
                throw new AssertionError(path + " answered " + c.getResponseCode() + ": " + body);
            }
            return body.toString(StandardCharsets.UTF_8);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Puts a class's static LiveData and mutable statics back to what a new process has. */
    private static void resetStatics(Class<?> type) throws Exception {
        for (Field field : type.getDeclaredFields()) {
            int mods = field.getModifiers();
            if (!Modifier.isStatic(mods) || Modifier.isFinal(mods)) {
                continue;
            }
            field.setAccessible(true);
            Object value = field.get(null);
            if (value instanceof MutableLiveData) {
                field.set(null, field.getName().equals("_hasFailedLogin") ? new MutableLiveData<>(false) : new MutableLiveData<>());
            } else if (field.getType() == Boolean.class) {
                field.set(null, false);
            } else if (!field.getType().isPrimitive() && !(value instanceof java.util.Map)) {
                field.set(null, null);
            }
        }
    }
}
