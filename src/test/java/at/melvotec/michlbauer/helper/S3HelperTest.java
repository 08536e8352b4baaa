/*
 * Exercises S3Helper against a local S3 server: downloading a seeded cover, failing on a missing
 * object, and uploading a recording that is then downloaded again. Before each test the guest
 * identity is seeded and AWSMobileClient is initialised. After each test the helper's static
 * singleton is cleared through reflection. The await helper starts a transfer with a listener and
 * pumps the Robolectric main looper until the listener reports COMPLETED or FAILED. Downloaded
 * files are then found in S3Helper.outputMap by their key.
 */
package at.melvotec.michlbauer.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import at.melvotec.michlbauer.host.GuestIdentity;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.UserStateDetails;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** S3Helper against s3rver (stubs/start.sh), with the objects of stubs/aws/seed.js. */
@RunWith(RobolectricTestRunner.class)
public class S3HelperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        GuestIdentity.seed(app);
        // initialize answers asynchronously, so the latch lets setup wait for it, and because both
        // callbacks count it down, the wait ends on success and on error alike.
        CountDownLatch started = new CountDownLatch(1);
        AWSMobileClient.getInstance().initialize(app, new Callback<UserStateDetails>() {
            @Override
            public void onResult(UserStateDetails result) {
                started.countDown();
            }

            @Override
            public void onError(Exception e) {
                started.countDown();
            }
        });
        // The boolean that await returns is ignored, so after 30 seconds setup simply goes on.
        started.await(30, TimeUnit.SECONDS);
    }

    /** S3Helper keeps its first context in a static; each test gets one with its own app. */
    @After
    public void dropInstance() throws Exception {
        // The name must match S3Helper's static field exactly, or getDeclaredField throws
        // NoSuchFieldException and the test fails in teardown.
        Field instance = S3Helper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so the target argument is ignored and only the value null matters.
        instance.set(null, null);
    }

    /** The transfer's last state; its callbacks arrive on the main looper. */
    private static TransferState await(java.util.function.Consumer<TransferListener> start)
            throws InterruptedException {
        // A one-element array lets the anonymous listener write the state this method reads, since
        // a captured local cannot be reassigned.
        TransferState[] state = {null};
        start.accept(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState newState) {
                // Each change overwrites the previous one, so the loop below always checks the
                // latest state.
                state[0] = newState;
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
            }

            @Override
            public void onError(int id, Exception ex) {
                // An error is turned into FAILED so that the loop stops and the caller sees the
                // failure.
                state[0] = TransferState.FAILED;
            }
        });
        // There are at most 3000 rounds, each with a 10 ms real sleep, so the loop gives up after
        // at least 30 seconds of real time. It ends early once the state is COMPLETED or FAILED.
        for (int i = 0; i < 3000 && state[0] != TransferState.COMPLETED
                && state[0] != TransferState.FAILED; i++) {
            // This runs the main-looper tasks due within the next 10 ms of Robolectric's clock,
            // which is where the listener callbacks are delivered. The sleep gives the transfer
            // threads real time to progress.
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // This is null if no callback arrived before the rounds ran out, and the equality
        // assertions then fail.
        return state[0];
    }

    @Test
    public void downloadDataFetchesASeededCover() throws Exception {
        String key = "covers/album/EC3131.png";

        TransferState state = await(l -> S3Helper.getInstance(app).downloadData(l, key));

        assertEquals(TransferState.COMPLETED, state);
        byte[] png = Files.readAllBytes(S3Helper.outputMap.get(key).toPath());
        // Bytes 1 to 3 of a PNG signature are the ASCII letters PNG, so this checks that the file
        // holds an image and not an error body.
        assertEquals("PNG", new String(png, 1, 3, StandardCharsets.US_ASCII));
        // Inside the app's cache folder, where cache cleanup reaches it.
        assertTrue(S3Helper.outputMap.get(key).toPath().startsWith(app.getCacheDir().toPath()));
    }

    @Test
    public void downloadDataOfAMissingObjectFails() throws Exception {
        TransferState state = await(l -> S3Helper.getInstance(app).downloadData(l, "songs/EC3131/G99.wav"));

        assertEquals(TransferState.FAILED, state);
    }

    @Test
    public void uploadToS3StoresARecordingThatDownloadDataReadsBack() throws Exception {
        // A random folder keeps each run's upload key apart from those of earlier runs on the same
        // server.
        String folder = "E-" + UUID.randomUUID();
        File recording = new File(app.getFilesDir(), "aufnahme.mp3");
        byte[] content = "a recording".getBytes(StandardCharsets.UTF_8);
        Files.write(recording.toPath(), content);

        TransferState uploaded = await(l -> S3Helper.getInstance(app).uploadToS3(recording.getPath(), folder, l));
        // The key is EXERCISE/, then the folder, then the file name, for example
        // EXERCISE/E-<uuid>/aufnahme.mp3.
        String key = "EXERCISE/" + folder + "/aufnahme.mp3";
        TransferState downloaded = await(l -> S3Helper.getInstance(app).downloadData(l, key));

        assertEquals(TransferState.COMPLETED, uploaded);
        assertEquals(TransferState.COMPLETED, downloaded);
        // The bytes read back must equal the uploaded ones, byte for byte.
        assertArrayEquals(content, Files.readAllBytes(S3Helper.outputMap.get(key).toPath()));
    }
}
