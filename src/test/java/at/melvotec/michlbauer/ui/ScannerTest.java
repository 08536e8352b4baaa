/*
 * Drives the scanner screen on the installed back camera. The private result handlers of
 * ScannerFragment are called by reflection, in the way the analysis listener would call them.
 * openScanner grants the camera, launches the activity and opens the scanner. The tests then pass
 * raw scan values to those handlers and follow the dialog or the navigation that results. Stored
 * guest orders and back-stack arguments show what each scan kept. After every test, releaseCamera
 * shuts the camera provider down and drains ML Kit's logging handler, so nothing it queued runs
 * after the test's app is gone.
 */
package at.melvotec.michlbauer.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.camera.core.UseCase;
import androidx.camera.lifecycle.ProcessCameraProvider;

import at.melvotec.michlbauer.MainActivity;
import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.helper.MyPermission;
import at.melvotec.michlbauer.host.AppHost;
import at.melvotec.michlbauer.host.BackCamera;

import com.google.mlkit.common.sdkinternal.MLTaskExecutor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** The scanner screen on a stand-in back camera; decoded values handed to the fragment as ML Kit would. */
@RunWith(RobolectricTestRunner.class)
public class ScannerTest {

    /**
     * Set by openScanner or directly by a test. scannedCode and guestOrder read through it.
     */
    private MainActivity activity;

    @After
    public void releaseCamera() throws Exception {
        // Shutting the shared camera provider down keeps one test's bound use cases from carrying
        // over into the next.
        ProcessCameraProvider.shutdown();
        AppHost.idle(100);
        // ML Kit's logging thread outlives the test: it finishes what the scanner handed it while
        // the test's app still stands (its logger asks that app for a permission)
        shadowOf(MLTaskExecutor.getInstance().getHandler().getLooper()).idle();
    }

    /**
     * Installs the camera and grants its permission before launch, so startQRScanner opens the
     * scanner straight away. 300 ms of idling lets the navigation and camera setup run before the
     * current fragment is returned.
     */
    private ScannerFragment openScanner() throws Exception {
        BackCamera.install(AppHost.app());
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.CAMERA);
        activity = AppHost.start().get();
        activity.startQRScanner(null);
        AppHost.idle(300);
        return (ScannerFragment) AppHost.fragment(activity);
    }

    /**
     * Reads a private field declared on ScannerFragment. The owner must be a ScannerFragment.
     */
    private Object field(Object owner, String name) throws Exception {
        Field f = ScannerFragment.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** What the ML Kit listener does with a decoded value: EAN-13 to addBookToPreferences, QR to showQRLink. */
    private static void decoded(Object scanner, String method, String raw) throws Exception {
        // The handler takes a single String, the raw decoded value.
        Method m = ScannerFragment.class.getDeclaredMethod(method, String.class);
        m.setAccessible(true);
        m.invoke(scanner, raw);
    }

    private AlertDialog dialogAfter(ScannerFragment scanner, String method, String raw) throws Exception {
        decoded(scanner, method, raw);
        // The dialog is shown after posted or background work, so the test waits for it instead of
        // reading it at once.
        AppHost.await("the scan dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private String scannedCode() {
        // Reads the argument bundle of the screen now on top of the navigation stack.
        Bundle args = AppHost.nav(activity).getCurrentBackStackEntry().getArguments();
        return args.getString(activity.getString(R.string.scanned_code));
    }

    private String guestOrder() {
        // Returns null when no guest order has been stored yet.
        return activity.getSharedPreferences(activity.getString(R.string.guest), Context.MODE_PRIVATE)
                .getString(activity.getString(R.string.pref_guest_order), null);
    }

    @Test
    public void asksForTheCameraThenOpensTheScannerWithPreviewAndAnalysisBound() throws Exception {
        BackCamera.install(AppHost.app());
        // Marking the first scanner permission as not permitted makes startQRScanner ask for the
        // camera instead of opening the scanner.
        MyPermission.getScannerPermissions()[0].setPermitted(false);
        activity = AppHost.start().get();

        activity.startQRScanner(null);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        assertEquals(R.id.startFragment, AppHost.destination(activity));

        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.CAMERA);
        // The result is delivered with the request's own code and permissions, as the system
        // would, after the grant, so that the app's check also succeeds.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        AppHost.idle(300);
        assertEquals(R.id.qrScannerFragment, AppHost.destination(activity));
        ScannerFragment scanner = (ScannerFragment) AppHost.fragment(activity);
        ProcessCameraProvider provider = ProcessCameraProvider.getInstance(activity).get();
        // Binding finishes asynchronously. Any reflection failure is turned into an AssertionError
        // so that the wait fails with its cause.
        AppHost.await("preview and analysis bound", () -> {
            try {
                return field(scanner, "scanner") != null
                        && provider.isBound((UseCase) field(scanner, "previewUseCase"))
                        && provider.isBound((UseCase) field(scanner, "analysisUseCase"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void cdBarcodeIsKeptAndLeadsToTheSheetMusicArchive() throws Exception {
        AlertDialog dialog = dialogAfter(openScanner(), "addBookToPreferences", "9120001234561");
        // The guest order is stored as soon as the value is handled, before any dialog button is
        // pressed.
        assertEquals("EC4001", guestOrder());

        // The positive button opens the sheet music archive and passes the same code as its
        // scanned-code argument.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(200);
        assertEquals(R.id.notenArchivFragment, AppHost.destination(activity));
        assertEquals("EC4001", scannedCode());
    }

    @Test
    public void methodBookQrLeadsToTheArchiveOtherQrOpensTheWebView() throws Exception {
        AlertDialog dialog = dialogAfter(openScanner(), "showQRLink", "https://www.music-method.example/?band=EC3133");
        assertEquals("EC3133", guestOrder());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(200);
        assertEquals(R.id.notenArchivFragment, AppHost.destination(activity));
        assertEquals("EC3133", scannedCode());

        // A second scan opens a new scanner fragment, so the fragment is fetched again.
        activity.startQRScanner(null);
        AppHost.idle(300);
        ScannerFragment scanner = (ScannerFragment) AppHost.fragment(activity);
        decoded(scanner, "showQRLink", "https://www.music-method.example/?band=EC3133");
        // Waits for a dialog other than the first one, because the first one is still the latest
        // shown until the new one appears.
        AppHost.await("the second scan dialog", () -> ShadowDialog.getLatestDialog() != dialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick(); // continue scanning
        AppHost.idle(100);
        // The neutral button resets foundQR to false, which lets the same screen accept the next
        // decoded value.
        assertEquals(false, field(scanner, "foundQR"));
        decoded(scanner, "showQRLink", "https://www.music-school.example/app?path=homepage");
        // No dialog button is pressed for this value: handling it alone navigates to the web view
        // with the homepage URL as its argument.
        AppHost.idle(200);
        assertEquals(R.id.webViewFragment, AppHost.destination(activity));
        Bundle args = AppHost.nav(activity).getCurrentBackStackEntry().getArguments();
        assertNotNull(args);
        assertEquals(activity.getString(R.string.qr_homepage_url), args.getString(activity.getString(R.string.web_url)));
    }
}
