/*
 * Robolectric tests that drive MainActivity through the login, sign-up and club-member screens by
 * typing into views and clicking buttons and menu items. They then check the navigation
 * destination, field errors, toasts, SharedPreferences entries and the static MainViewModel flags.
 * Each test first starts the activity through openLogin or startAsClubMemberWithContract, which
 * sets the shared activity field that every view helper reads. Results that arrive later are
 * polled with AppHost.await or given time with AppHost.idle rather than asserted right after a
 * click. Server-side users and contracts are created and read back through AppHost.admin calls
 * with JSON bodies.
 */
package at.melvotec.michlbauer.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import at.melvotec.michlbauer.MainActivity;
import at.melvotec.michlbauer.MainViewModel;
import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.host.AppHost;
import at.melvotec.michlbauer.room.entities.LoggedInUserViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.UUID;

/** Login, sign-up, club card and logout from MainActivity on the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {
    /**
     * Customer account used by the login tests; a successful login with it is expected to store
     * the token tok-anna.
     */
    private static final String ANNA = "anna.kunde@example.com";
    /**
     * Set by openLogin or startAsClubMemberWithContract; the view and preferences helpers below
     * dereference it, so calling them before either of those throws a NullPointerException.
     */
    private MainActivity activity;

    /** Starts the app and opens the login screen through the options menu. */
    private void openLogin() throws Exception {
        activity = AppHost.start().get();
        shadowOf(activity).clickMenuItem(R.id.action_login);
        AppHost.idle(100);
        // Guards the later steps, since the field lookups would return null if the menu click had
        // not reached the login fragment.
        assertEquals(R.id.loginFragment, AppHost.destination(activity));
    }

    /**
     * Generic return lets callers assign to any View subtype without a cast; an unknown id gives
     * null and a wrong type fails with a ClassCastException at the call site.
     */
    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Fills both fields and clicks without waiting, so callers check any later result through
     * AppHost.await.
     */
    private void logIn(String email, String password) {
        type(R.id.login_email_et, email);
        type(R.id.login_password_et, password);
        view(R.id.login_btn).performClick();
    }

    /**
     * Returns an empty string when the key is missing, which lets tests assert a removed token by
     * comparing with an empty string.
     */
    private String stored(String file, String key) {
        return activity.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * Reads the item from the live toolbar menu, so its visibility is whatever the app has set at
     * that moment.
     */
    private MenuItem loginItem() {
        return ((Toolbar) view(R.id.toolbar)).getMenu().findItem(R.id.action_login);
    }

    private void awaitStart() {
        AppHost.await("start screen", () -> AppHost.destination(activity) == R.id.startFragment);
    }

    @Test
    public void customerAndTeacherLogIn() throws Exception {
        openLogin();
        assertTrue(loginItem().isVisible());
        logIn(ANNA, "anna-pass-1");
        // Checked right after the click, before any waiting, because once the answer arrives the
        // progress view is hidden again, as the error test shows.
        assertEquals(View.VISIBLE, view(R.id.login_progress).getVisibility());
        awaitStart();
        // Customer logins keep their token and e-mail in the preferences file customer, while the
        // teacher login below uses the file mila.
        assertEquals("tok-anna", stored("customer", "customer"));
        assertEquals(ANNA, stored("customer", "customerEmail"));
        AppHost.await("login item hidden", () -> !loginItem().isVisible());

        // Reaches login by navigation rather than the menu, because the login item is now hidden.
        AppHost.nav(activity).navigate(R.id.loginFragment);
        AppHost.idle(100);
        view(R.id.login_teacher).performClick();
        AppHost.idle(100);
        assertEquals("Lehrer Login", activity.getSupportActionBar().getTitle().toString());
        assertEquals(View.INVISIBLE, view(R.id.login_signup).getVisibility());
        logIn("lena.lehrer@example.com", "lena-pass-1");
        AppHost.await("teacher token", () -> "tok-lena".equals(stored("mila", "mila")));
        awaitStart();
        // isTeacher is a static accessor, so no view model instance is needed to read the flag.
        AppHost.await("teacher flag", () -> Boolean.TRUE.equals(MainViewModel.isTeacher().getValue()));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordShowErrors() throws Exception {
        openLogin();
        // Each new attempt below waits until the login button is visible again before clicking it.
        logIn("", "");
        assertEquals("Bitte geben Sie eine gültige Email an!", ((EditText) view(R.id.login_email_et)).getError().toString());
        AppHost.await("button back", () -> view(R.id.login_btn).getVisibility() == View.VISIBLE);
        logIn(ANNA, "");
        assertEquals("Bitte geben Sie ein gültiges Passwort ein!", ((EditText) view(R.id.login_password_et)).getError().toString());

        AppHost.await("button back", () -> view(R.id.login_btn).getVisibility() == View.VISIBLE);
        logIn(ANNA, "wrong");
        // Matched by prefix only, so any detail after the first sentence of the message does not
        // affect the test.
        AppHost.await("error toast", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("Sie konnten nicht angemeldet werden."));
        assertEquals(View.VISIBLE, view(R.id.login_btn).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.login_progress).getVisibility());
        assertEquals(R.id.loginFragment, AppHost.destination(activity));
        assertEquals("", stored("customer", "customer"));
    }

    /**
     * Fills every text field with valid data and takes the confirmation as a parameter so a
     * mismatch can be tested; gender and birthdate are set separately.
     */
    private void fillSignUp(String email, String confirm) {
        type(R.id.signup_email_et, email);
        type(R.id.signup_pwd_et, "eva-pass-1");
        type(R.id.signup_pwd_confirm_et, confirm);
        type(R.id.signup_firstname_et, "Eva");
        type(R.id.signup_lastname_et, "Neu");
        type(R.id.signup_address_et, "Hauptplatz 1");
        type(R.id.signup_zip_et, "4020");
        type(R.id.signup_city_et, "Linz");
        type(R.id.signup_phone_et, "0664 1234567");
    }

    @Test
    public void signUpChecksTheFormAndRegistersANewUser() throws Exception {
        openLogin();
        view(R.id.login_signup).performClick();
        AppHost.idle(100);
        // The country spinner gets its adapter only when the list has loaded, so the test polls
        // for it before reading the default selection.
        AppHost.await("countries", () -> ((Spinner) view(R.id.signup_country_spinner)).getAdapter() != null);
        AppHost.idle(100);
        assertEquals("Österreich", ((Spinner) view(R.id.signup_country_spinner)).getSelectedItem());
        assertEquals(activity.getString(R.string.select_birthday), text(R.id.signup_birthdate_btn));

        // Each click below fixes one problem and expects the next error, in the order the form
        // reports them: gender, empty e-mail, password mismatch, then birthdate.
        view(R.id.signup_signup).performClick();
        assertEquals(activity.getString(R.string.error_no_checked_radiobutton), ((RadioButton) view(R.id.signup_female)).getError());
        view(R.id.signup_male).performClick();
        view(R.id.signup_signup).performClick();
        assertEquals(activity.getString(R.string.error_empty_edittext), ((EditText) view(R.id.signup_email_et)).getError());
        // A random address makes the first registration succeed on every run, and reusing it later
        // produces the duplicate case.
        String email = "eva." + UUID.randomUUID() + "@example.com";
        fillSignUp(email, "other");
        view(R.id.signup_signup).performClick();
        assertEquals(activity.getString(R.string.password_confirmation_error), ((EditText) view(R.id.signup_pwd_confirm_et)).getError());
        type(R.id.signup_pwd_confirm_et, "eva-pass-1");
        view(R.id.signup_signup).performClick();
        assertEquals(activity.getString(R.string.select_birthday), ((TextView) view(R.id.signup_birthdate_btn)).getError());

        view(R.id.signup_birthdate_btn).performClick();
        AppHost.idle(100);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 4 is May: the button then reads 17. 05. 1990 and
        // the stored user has birthdate 1990-05-17.
        picker.updateDate(1990, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(100);
        assertEquals("17. 05. 1990", text(R.id.signup_birthdate_btn));
        view(R.id.signup_signup).performClick();
        awaitStart();
        assertNotEquals("", stored("customer", "customer"));
        // Looks up the saved user by e-mail and checks the values the form sent: male from the
        // radio button, AT from the default Österreich entry, the picked date and the zip code;
        // the JSON is the failure message.
        String user = AppHost.admin("/admin/users", "{\"email\":\"" + email + "\"}");
        assertTrue(user, user.contains("\"gender\":\"male\"") && user.contains("\"country\":\"AT\"")
                && user.contains("\"birthdate\":\"1990-05-17\"") && user.contains("\"zipCode\":\"4020\""));

        // The same e-mail again: the stand-in refuses it and the screen says so.
        AppHost.nav(activity).navigate(R.id.signupFragment);
        AppHost.idle(100);
        // The signup fragment is a new instance, so its spinner adapter is awaited again before
        // the form is filled.
        AppHost.await("countries", () -> ((Spinner) view(R.id.signup_country_spinner)).getAdapter() != null);
        view(R.id.signup_female).performClick();
        fillSignUp(email, "eva-pass-1");
        view(R.id.signup_signup).performClick();
        AppHost.await("error toast", () -> "FEHLER:\nRegistrierung fehlgeschlagen".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.id.signupFragment, AppHost.destination(activity));
    }

    /** A club member with a running contract logs in as the dev customer; returns the app's view model. */
    private MainViewModel startAsClubMemberWithContract() throws Exception {
        activity = AppHost.start().get();
        // Marks the dev customer as a club member and gives him a contract ending in 2099, before
        // the dev login reads them.
        AppHost.admin("/admin/users", "{\"email\":\"dev.student@example.com\",\"clubMember\":true}");
        AppHost.admin("/admin/contracts", "{\"customer\":\"dev.student@example.com\",\"teacher\":\"dev.teacher@example.com\",\"contractEnd\":\"2099-12-31\"}");
        // Returns the instance stored under this key in the activity's ViewModelStore, creating it
        // if none exists yet.
        MainViewModel vm = new ViewModelProvider(activity).get(activity.getString(R.string.key_main_viewmodel), MainViewModel.class);
        shadowOf(activity).clickMenuItem(R.id.dev_student);
        // The contracts map gets a customer entry once the dev customer's contracts have loaded;
        // the teacher's contracts appear under mila.
        AppHost.await("customer contracts", () -> vm.getContractsMap().getValue().containsKey("customer"));
        return vm;
    }

    @Test
    public void clubMemberSeesTheClubCardsAndLogsOut() throws Exception {
        MainViewModel vm = startAsClubMemberWithContract();
        // Logs the dev teacher in as well, so that both cards are filled at the same time.
        shadowOf(activity).clickMenuItem(R.id.dev_teacher);
        AppHost.await("teacher contracts", () -> vm.getContractsMap().getValue().containsKey("mila"));

        AppHost.nav(activity).navigate(R.id.clubMemberFragment);
        AppHost.idle(200);
        // Kept so the test can read the fragment's clubMember and validContracts fields directly.
        ClubMemberFragment club = (ClubMemberFragment) AppHost.fragment(activity);
        assertEquals("Dev Student", text(R.id.club_student_username));
        assertEquals("Dev Teacher", text(R.id.club_teacher_username));
        assertEquals(activity.getString(R.string.student_german), text(R.id.club_user_shop));
        assertTrue(club.clubMember && club.validContracts);

        // Observation starts before the logouts, so the holder always has the latest list of
        // logged-in e-mails as rows change.
        List<String>[] loggedIn = loggedInMails();
        AppHost.await("login rows", () -> loggedIn[0] != null
                && loggedIn[0].containsAll(List.of("dev.student@example.com", "dev.teacher@example.com")));
        view(R.id.club_student_logout).performClick();
        // Asserted at once, while the flag and preference changes are awaited, so the toast must
        // be shown synchronously by the click.
        assertEquals("SCHÜLER wurde abgemeldet", ShadowToast.getTextOfLatestToast());
        AppHost.await("customer flags reset", () -> Boolean.FALSE.equals(MainViewModel.isCustomer().getValue())
                && Boolean.FALSE.equals(MainViewModel.isStudent().getValue())
                && Boolean.FALSE.equals(MainViewModel.isClubMember().getValue()));
        // The whole customer preferences file is expected to be emptied, not just the token.
        assertTrue(activity.getSharedPreferences("customer", Context.MODE_PRIVATE).getAll().isEmpty());
        AppHost.await("customer row logged out", () -> !loggedIn[0].contains("dev.student@example.com"));

        AppHost.nav(activity).navigate(R.id.clubMemberFragment);
        AppHost.idle(200);
        assertEquals(View.GONE, view(R.id.club_student_card).getVisibility());
        view(R.id.club_teacher_logout).performClick();
        assertEquals("LEHRER wurde abgemeldet", ShadowToast.getTextOfLatestToast());
        AppHost.await("teacher flag reset", () -> Boolean.FALSE.equals(MainViewModel.isTeacher().getValue()));
        assertEquals("", stored("mila", "mila"));
        AppHost.await("teacher row logged out", () -> !loggedIn[0].contains("dev.teacher@example.com"));
        // Read only after both logouts; isLoggedIn is expected false once neither a customer nor a
        // teacher is logged in.
        assertFalse(vm.isLoggedIn().getValue());
    }

    @Test
    public void theNextCustomersClubCardFollowsHisOwnContracts() throws Exception {
        MainViewModel vm = startAsClubMemberWithContract();
        AppHost.nav(activity).navigate(R.id.clubMemberFragment);
        AppHost.idle(200);
        ClubMemberFragment club = (ClubMemberFragment) AppHost.fragment(activity);
        assertEquals(activity.getString(R.string.student_german), text(R.id.club_user_shop));

        // The logout leads to the start screen; the club screen stays on the back stack, and
        // another customer, without contracts, logs in.
        view(R.id.club_student_logout).performClick();
        awaitStart();
        // A different dev customer logs in; his entry under customer becomes an empty list because
        // he has no contracts.
        shadowOf(activity).clickMenuItem(R.id.dev_kr);
        AppHost.await("the other customer's contracts", () -> vm.getContractsMap().getValue().get("customer").isEmpty());
        // Goes back at most three times until the club screen is current again; the bound ends the
        // loop if it never appears.
        for (int i = 0; i < 3 && AppHost.destination(activity) != R.id.clubMemberFragment; i++) {
            activity.onBackPressed();
            AppHost.idle(200);
        }
        // The same fragment instance must come back, so the test proves the kept screen refreshed
        // itself for the new customer rather than keeping his predecessor's values.
        assertEquals(club, AppHost.fragment(activity));
        assertEquals("Kunde", text(R.id.club_user_shop));
        assertFalse(club.validContracts || club.clubMember);
    }

    /** The e-mails of the Room login table's logged-in rows, kept up to date. */
    @SuppressWarnings("unchecked")
    private List<String>[] loggedInMails() {
        // A one-element array serves as a mutable holder, because a lambda may only capture
        // effectively final locals.
        List<String>[] mails = new List[1];
        // observeForever needs no lifecycle owner and is not removed here, so the holder keeps
        // updating for the rest of the test.
        new LoggedInUserViewModel(AppHost.app()).getLoggedInUserMails().observeForever(m -> mails[0] = m);
        return mails;
    }
}
