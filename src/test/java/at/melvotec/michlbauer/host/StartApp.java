package at.melvotec.michlbauer.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import at.melvotec.michlbauer.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command (README "Start the app"): the host's part of starting the app. The stand-ins
 * run (stubs/start.sh), main points the app's settings at them and lets Robolectric build
 * MainActivity through its lifecycle; the screen's visible texts and views are printed and the
 * screen is drawn into target/start-screen.png. Not a test: surefire's name patterns skip it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static final String PNG = "target/start-screen.png";

    public static void main(String[] args) {
        System.setProperty("michlbauer.api.url", "http://localhost:18080/acmeportal/api/rest/app/");
        System.setProperty("michlbauer.radio.url", "http://localhost:18080/");
        System.setProperty("michlbauer.radio.stream.url", "http://localhost:18080/stream/");
        System.setProperty("michlbauer.dynamodb.endpoint", "http://127.0.0.1:18081");
        System.setProperty("michlbauer.s3.endpoint", "http://127.0.0.1:18082");
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = AppHost.start().get();
        AppHost.idle(1000);
        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getSupportActionBar().getTitle());
        print(screen);
        screen.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, screen.getMeasuredWidth(), screen.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File(PNG);
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Drawn into " + png.getAbsolutePath());
    }

    /** Prints the visible texts and the views with ids that show an image or take a tap. */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0xffffff ? " " + view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  \"" + ((TextView) view).getText() + "\"");
        } else if (view instanceof ImageView || (view.isClickable() && !id.isEmpty())) {
            System.out.println("  [" + view.getClass().getSimpleName() + id + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
