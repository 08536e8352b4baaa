/*
 * Tests push handling: push() builds the PushListener service and hands it an FCM RemoteMessage
 * carrying a title and body under the pinpoint data keys. With the activity in front, a push
 * becomes a dialog and posts no notification. With only the app prepared, it becomes a
 * notification whose tap intent, launched as a new MainActivity, lands on the push archive. The
 * archive test switches on two push categories and reads four rows by binding view holders itself.
 */
package at.melvotec.michlbauer.ui.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import at.melvotec.michlbauer.MainActivity;
import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.helper.PushListener;
import at.melvotec.michlbauer.host.AppHost;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Pushes handed to PushListener as FCM would; the archive reads the pushes seeded in the DynamoDB stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static void push(String title, String body) {
        // A new service instance per push, with onMessageReceived called directly; only the title
        // and body entries are set.
        Robolectric.buildService(PushListener.class).create().get().onMessageReceived(new RemoteMessage.Builder("x@fcm")
                .addData("pinpoint.notification.title", title).addData("pinpoint.notification.body", body).build());
    }


    @Test
    public void pushInFrontShowsTheDialogWhichOpensTheArchive() throws Exception {
        MainActivity activity = AppHost.start().get();
        // AWS setup is awaited before the push is handed over.
        AppHost.awaitAwsSetup();

        push("Konzert", "Am Samstag.");
        AppHost.idle(100);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Am Samstag.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Gelesen", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // No notification is posted while the activity is in front.
        assertTrue(shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());

        // The positive button leads to the push archive.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(100);
        assertEquals(R.id.pushArchiveFragment, AppHost.destination(activity));
        // Afterwards MainActivity.message is cleared.
        assertEquals(null, MainActivity.message);
    }

    @Test
    public void pushInTheBackgroundPostsANotificationThatOpensTheArchive() throws Exception {
        // Only prepare is called, so no activity exists when the push arrives.
        AppHost.prepare();
        push("Konzert", "Am Samstag.");

        NotificationManager manager = AppHost.app().getSystemService(NotificationManager.class);
        // Reads the notification posted with id 0.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Am Samstag.", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // The saved tap intent starts a fresh MainActivity, which shows the push archive after 500
        // ms of idle time.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        AppHost.idle(500);
        assertEquals(R.id.pushArchiveFragment, AppHost.destination(activity));
    }

    @Test
    public void archiveListsThePushesOfTheUsersCategoriesNewestFirst() throws Exception {
        MainActivity activity = AppHost.start().get();
        // Turns on the teacher and member categories; commit writes at once, before the archive
        // opens and reads them.
        activity.getSharedPreferences(activity.getString(R.string.pref_push), Context.MODE_PRIVATE).edit()
                .putBoolean(activity.getString(R.string.pref_push_teacher), true)
                .putBoolean(activity.getString(R.string.pref_push_member), true).commit();

        AppHost.nav(activity).navigate(R.id.pushArchiveFragment);
        AppHost.idle(100);
        RecyclerView list = AppHost.fragment(activity).requireView().findViewById(R.id.recycler_view);
        // Waits on the adapter's count instead of on child views, since not every row may be laid
        // out.
        AppHost.await("4 pushes", () -> list.getAdapter().getItemCount() == 4);

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Each row is created and bound by hand through the adapter, so all four titles can be
            // read whether laid out or not.
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(row, i);
            titles.add(((TextView) row.itemView.findViewById(R.id.push_title)).getText().toString());
        }
        // Newest first: the member and teacher messages carry their category name in parentheses,
        // followed by Konzert and Willkommen.
        assertEquals(Arrays.asList("Nachricht (" + activity.getString(R.string.push_member) + ")",
                "Nachricht (" + activity.getString(R.string.push_teacher) + ")", "Konzert", "Willkommen"), titles);
    }
}
