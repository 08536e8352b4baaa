/*
 * Robolectric tests of the sheet-music (Noten), music and play-along archives reached from
 * MainActivity. Each unlock source is covered in turn: a typed code, products ordered by a
 * logged-in customer, a scanned code passed as a navigation argument, and user keys saved through
 * UserKeyViewModel. rows() reads sort keys straight from the current fragment's
 * ArchiveRecyclerViewAdapter, and awaitRows polls for an exact, ordered match, so every list check
 * fixes the order as well. Customer tests call startAsCustomerWithOrder before any screen opens,
 * because it seeds the order through the admin endpoint before launch.
 */
package at.melvotec.michlbauer.ui.archives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import at.melvotec.michlbauer.MainActivity;
import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.database.models.AlbumDO;
import at.melvotec.michlbauer.helper.S3Helper;
import at.melvotec.michlbauer.host.AppHost;
import at.melvotec.michlbauer.room.entities.UserKeyViewModel;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The sheet-music, music and play-along archives from MainActivity on the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ArchivesTest {

    /**
     * Set at the start of each test, either directly or by startAsCustomerWithOrder; every helper
     * reads the current fragment of this activity.
     */
    private MainActivity activity;

    /**
     * The app started; then a customer whose orders hold the given products logs in through the
     * dev menu, once the app's AWS start (which the login's analytics use) is done.
     */
    private void startAsCustomerWithOrder(String... products) throws Exception {
        AppHost.prepare();
        // Builds the positions JSON by joining one object per product with commas. For ("EC3131",
        // "EC3133") it gives {"productNumber":"EC3131"},{"productNumber":"EC3133"}; with no
        // products the order's positions array is empty.
        StringBuilder positions = new StringBuilder();
        for (String p : products) {
            positions.append(positions.length() == 0 ? "" : ",").append("{\"productNumber\":\"").append(p).append("\"}");
        }
        // The order is seeded after prepare and before launch, so it already exists when the app
        // starts.
        AppHost.admin("/admin/orders", "{\"customer\":\"dev.student@example.com\",\"positions\":[" + positions + "]}");
        activity = AppHost.launch().get();
        AppHost.awaitAwsSetup();
        shadowOf(activity).clickMenuItem(R.id.dev_student);
        // The login counts as done only once both preference files read here hold a non-empty
        // customer value.
        AppHost.await("the login", () -> !activity.getSharedPreferences("customer", Context.MODE_PRIVATE).getString("customer", "").isEmpty()
                && !activity.getSharedPreferences("Michlbauer-App", Context.MODE_PRIVATE).getString("customer", "").isEmpty());
    }

    private RecyclerView list() {
        View view = AppHost.fragment(activity).getView();
        // Returns null while the fragment has no view, so rows() can be polled during navigation
        // without throwing.
        return view == null ? null : view.findViewById(R.id.recycler_view);
    }

    /** Sort keys of the rows the visible list shows (none while it is hidden). */
    private List<String> rows() {
        List<String> keys = new ArrayList<>();
        // The list must exist, be visible and use the archive adapter; otherwise the result is
        // empty, which is what the tests of hidden or empty archives compare against.
        if (list() != null && list().getVisibility() == View.VISIBLE && list().getAdapter() instanceof ArchiveRecyclerViewAdapter) {
            // Reads the adapter's values instead of the bound child views, so rows that are not
            // laid out count too.
            for (AlbumDO a : ((ArchiveRecyclerViewAdapter) list().getAdapter()).getMValues()) {
                keys.add(a.getSortKey());
            }
        }
        return keys;
    }

    private void awaitRows(List<String> keys) {
        // List equality means the order matters and any extra row fails.
        AppHost.await("rows " + keys, () -> rows().equals(keys));
    }

    private void search(String text) {
        // requireView fails at once if the current fragment has no view.
        View view = AppHost.fragment(activity).requireView();
        ((EditText) view.findViewById(R.id.search_editText)).setText(text);
        view.findViewById(R.id.search_button).performClick();
        AppHost.idle(200);
    }

    /**
     * Clicks a view inside the current fragment, such as the rb_g and rb_b tuning buttons, and
     * then idles for 200 ms.
     */
    private void click(int id) {
        AppHost.fragment(activity).requireView().findViewById(id).performClick();
        AppHost.idle(200);
    }

    private void openNoten() {
        // The first tile of the start screen's first row leads to the sheet-music archive, as the
        // destination check confirms.
        activity.findViewById(R.id.main_icon_row1_icon1_cl).performClick();
        AppHost.idle(200);
        assertEquals(R.id.notenArchivFragment, AppHost.destination(activity));
    }

    @Test
    public void typedCodeUnlocksItsAlbumWithCoverWrongCodeIsRefused() throws Exception {
        activity = AppHost.start().get();
        openNoten();
        // After a 1.5 s wait the list is still empty, so the empty state is not just a load still
        // in progress.
        AppHost.idle(1500);
        assertEquals(List.of(), rows());

        // The test expects " ec3131 " to unlock EC3131, so surrounding spaces and lower case must
        // not stop the match.
        search(" ec3131 ");
        awaitRows(List.of("EC3131"));
        assertEquals("Notenheft 'EC3131' wurde hinzugefügt", ShadowToast.getTextOfLatestToast());
        // The cover is stored under covers/album/<key>.png in S3Helper.outputMap; a non-empty file
        // shows the download finished.
        AppHost.await("the cover downloaded", () -> S3Helper.outputMap.containsKey("covers/album/EC3131.png")
                && S3Helper.outputMap.get("covers/album/EC3131.png").length() > 0);
        TextView title = list().getChildAt(0).findViewById(R.id.notenbiblio_title);
        assertEquals("Beispiel-Methode: Band 1", title.getText().toString());

        search("XX999");
        assertEquals("Notenheft 'XX999' nicht gefunden", ShadowToast.getTextOfLatestToast());
        // After the refused code the visible list is expected to be empty, the EC3131 row
        // included.
        assertEquals(List.of(), rows());

        // A B-only album typed in tuning G: the offered switch shows it in B.
        search("EC3133");
        // The switch is offered as an AlertDialog, and its positive button accepts it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitRows(List.of("EC3133"));
        // Switching back to G hides the album that exists only in B.
        click(R.id.rb_g);
        awaitRows(List.of());
    }

    @Test
    public void orderedProductsUnlockPerTuningAndATapOpensThePlayer() throws Exception {
        startAsCustomerWithOrder("EC3131", "EC3133");
        openNoten();
        // The customer owns EC3131 and EC3133; only EC3131 is listed in the starting tuning.
        awaitRows(List.of("EC3131"));
        click(R.id.rb_b);
        awaitRows(List.of("EC3131", "EC3133"));

        // Row 1 is EC3133, which is listed only in B.
        list().getChildAt(1).performClick();
        AppHost.idle(300);
        assertEquals(R.id.exoFragment, AppHost.destination(activity));
        // The exoFragment arguments carry the archive title, the album id and title, and the
        // tuning that was selected when the row was tapped.
        Bundle args = AppHost.nav(activity).getCurrentBackStackEntry().getArguments();
        assertEquals("Noten", args.getString("exoTitle"));
        assertEquals("EC3133", args.getString("albumId"));
        assertEquals("Beispiel-Methode: Band 3", args.getString("albumTitle"));
        assertEquals("B", args.getString("selectedTune"));
    }

    @Test
    public void scannedCodeAndSavedUserKeyUnlock() throws Exception {
        AppHost.prepare();
        // The key is saved before launch with an empty first argument and still shows up for a
        // guest.
        new UserKeyViewModel(AppHost.app()).insert("", "EC3136");
        activity = AppHost.launch().get();
        Bundle scanned = new Bundle();
        scanned.putString(activity.getString(R.string.scanned_code), "EC4001");
        // The scanned code arrives as a navigation argument under the scanned_code key; the saved
        // key's row comes first.
        AppHost.nav(activity).navigate(R.id.notenArchivFragment, scanned);
        awaitRows(List.of("EC3136", "EC4001"));
    }

    @Test
    public void scannedCodeOfALoggedInCustomerIsKeptForTheirNextVisit() throws Exception {
        startAsCustomerWithOrder("EC3131");
        Bundle scanned = new Bundle();
        scanned.putString(activity.getString(R.string.scanned_code), "EC4001");
        AppHost.nav(activity).navigate(R.id.notenArchivFragment, scanned);
        awaitRows(List.of("EC3131", "EC4001"));

        // After leaving, the archive is reopened from the start tile with no scanned argument, so
        // EC4001 can only come from what was kept for the customer.
        AppHost.nav(activity).popBackStack();
        AppHost.idle(300);
        openNoten();
        awaitRows(List.of("EC3131", "EC4001"));
    }

    @Test
    public void leavingTheMusicListBeforeItsSearchAnswersKeepsTheAppRunning() throws Exception {
        activity = AppHost.start().get();
        activity.findViewById(R.id.main_icon_row1_icon2_cl).performClick();
        awaitRows(List.of("MU001"));

        View view = AppHost.fragment(activity).requireView();
        ((EditText) view.findViewById(R.id.search_editText)).setText("polka");
        // The back press follows the search click at once, so the search answers after the
        // fragment is gone.
        view.findViewById(R.id.search_button).performClick();
        AppHost.nav(activity).popBackStack();
        // Three seconds of idle time let the late answer arrive; the test passes if the app keeps
        // running and the music fragment is no longer current.
        AppHost.idle(3000);
        assertFalse(AppHost.fragment(activity) instanceof MusicArchivFragment);
    }

    @Test
    public void musicListFollowsTheSubscriptionAndIsSearched() throws Exception {
        // A customer with an empty order; the music list shows MU002 before MU001, and the
        // progress bar is hidden once the list has loaded.
        startAsCustomerWithOrder();
        activity.findViewById(R.id.main_icon_row1_icon2_cl).performClick();
        awaitRows(List.of("MU002", "MU001"));
        assertEquals(View.GONE, AppHost.fragment(activity).requireView().findViewById(R.id.progressBar).getVisibility());

        // The search text narrows the music list to MU002.
        search("stücke");
        awaitRows(List.of("MU002"));
    }

    @Test
    public void playAlongAlsoListsTheAlbumsOfTheCustomersStoredKeys() throws Exception {
        startAsCustomerWithOrder("EC9200G");
        // The key is stored for the logged-in customer after login and before play-along opens,
        // and it is listed after the ordered album.
        new UserKeyViewModel(AppHost.app()).insert("dev.student@example.com", "EC9201B");
        AppHost.nav(activity).navigate(R.id.playAlongFragment);
        awaitRows(List.of("EC9200G", "EC9201B"));
    }

    @Test
    public void guestSeesOnlyTheFreeMusicAndNoPlayAlong() throws Exception {
        activity = AppHost.start().get();
        activity.findViewById(R.id.main_icon_row1_icon2_cl).performClick();
        awaitRows(List.of("MU001"));

        AppHost.nav(activity).navigate(R.id.playAlongFragment);
        // A guest reaches play-along, but only the no-content text is shown.
        AppHost.await("the empty play-along list", () -> AppHost.fragment(activity) instanceof PlayAlongFragment
                && AppHost.fragment(activity).requireView().findViewById(R.id.no_content_text).getVisibility() == View.VISIBLE);
        // The extra wait makes sure no rows turn up late.
        AppHost.idle(1500);
        assertEquals(List.of(), rows());
    }

    @Test
    public void playAlongListsTheOrderedAlbumsAndOpensThePlayer() throws Exception {
        startAsCustomerWithOrder("EC9200G");
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.playAlongFragment, 0);
        AppHost.idle(200);
        awaitRows(List.of("EC9200G"));

        list().getChildAt(0).performClick();
        AppHost.idle(300);
        assertEquals(R.id.exoFragment, AppHost.destination(activity));
        Bundle args = AppHost.nav(activity).getCurrentBackStackEntry().getArguments();
        assertEquals("Play-Along", args.getString("exoTitle"));
        assertEquals("EC9200G", args.getString("albumId"));
        // Play-along passes no tuning to the player.
        assertNull(args.getString("selectedTune"));
    }
}
