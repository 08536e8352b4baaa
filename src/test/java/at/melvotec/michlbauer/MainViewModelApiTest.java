/*
 * Robolectric tests of MainViewModel's REST calls, plus the background orders worker, the silent
 * re-login and the cookie interceptors. setUp creates a fresh view model on a prepared AppHost
 * before each test. The calls run asynchronously, so each test starts one, waits through
 * AppHost.await until a LiveData condition holds, and only then asserts. Server-side data such as
 * users, contracts and orders is seeded first through AppHost.admin posts.
 */
package at.melvotec.michlbauer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.widget.EditText;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import at.melvotec.michlbauer.api.AddCookiesInterceptor;
import at.melvotec.michlbauer.api.ReceivedCookiesInterceptor;
import at.melvotec.michlbauer.api.RetrofitAdapter;
import at.melvotec.michlbauer.helper.APITokenRefresher;
import at.melvotec.michlbauer.host.AppHost;
import at.melvotec.michlbauer.worker.ApiWorker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The REST jobs of MainViewModel (and the worker, and the silent re-login) on the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainViewModelApiTest {
    /**
     * The customer email used for login, for the seeded contracts and orders, and for the stored
     * credentials.
     */
    private static final String ANNA = "anna.kunde@example.com";
    private MainViewModel vm;

    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
        vm = new MainViewModel(AppHost.app());
        AppHost.idle(50);
    }

    /**
     * Tokens live in a static map keyed by user type, so they are shared by all MainViewModel
     * instances.
     */
    private static String token(String type) {
        return MainViewModel.getUserMap().getValue().get(type);
    }

    /**
     * doLogin reads its input from EditText fields, so plain strings are wrapped in one.
     */
    private static EditText field(String text) {
        EditText editText = new EditText(AppHost.app());
        editText.setText(text);
        return editText;
    }

    @Test
    public void customerAndTeacherLogIn() {
        vm.doLogin("customer", field(ANNA), field("anna-pass-1"));
        AppHost.await("customer token", () -> "tok-anna".equals(token("customer")));
        vm.devLogin("mila", "lena.lehrer@example.com", "lena-pass-1");
        // A login under type mila is expected to set the teacher flag and store that account's own
        // token.
        AppHost.await("teacher flag", () -> Boolean.TRUE.equals(MainViewModel.isTeacher().getValue()));
        assertEquals("tok-lena", token("mila"));
        assertTrue(vm.isLoggedIn().getValue());
        assertTrue(MainViewModel.isCustomer().getValue());
        assertEquals(ANNA, vm.getUserCreds().getValue().get("customer").email);
    }

    @Test
    public void wrongPasswordFails() {
        vm.devLogin("customer", ANNA, "wrong");
        AppHost.await("failed login", () -> vm.hasFailedLogin().getValue());
        assertEquals("", token("customer"));
    }

    @Test
    public void signUpReturnsTokenAndCountriesLoad() {
        vm.fetchCountryCodes();
        AppHost.await("countries", () -> vm.getCountryCodes().getValue() != null);
        // The country map goes from localized display name to code. For example, the name in
        // R.string.oesterreich maps to "AT".
        assertEquals("AT", vm.getCountryCodes().getValue().get(AppHost.app().getString(R.string.oesterreich)));

        // A random UUID in the address makes each run register a new, unused account.
        vm.registerUser("customer", "female", text("eva." + UUID.randomUUID() + "@example.com"), text("eva-pass"),
                text("Eva"), text("Neu"), text("Hauptplatz 1"), text("4020"), text("Linz"), "AT", "1990-05-17",
                text("0664 123"));
        // Registration counts as done once the displayed name is built from the first and last
        // name, "Eva" and "Neu".
        AppHost.await("status of the new user", () -> "Eva Neu".equals(vm.getUsernameOrEmail().getValue()));
        assertNotEquals("", token("customer"));
    }

    private static SpannableStringBuilder text(String s) {
        return new SpannableStringBuilder(s);
    }

    @Test
    public void statusContractsAndOrdersSetRolesAndProducts() throws Exception {
        // Seeds a club-member flag, a contract ending far in the future, and an order with two
        // product numbers for the customer.
        AppHost.admin("/admin/users", "{\"email\":\"" + ANNA + "\",\"clubMember\":true}");
        AppHost.admin("/admin/contracts", "{\"customer\":\"" + ANNA + "\",\"teacher\":\"lena.lehrer@example.com\",\"contractEnd\":\"2099-12-31\"}");
        AppHost.admin("/admin/orders", "{\"customer\":\"" + ANNA + "\",\"positions\":[{\"productNumber\":\"EC3131\"},{\"productNumber\":\"EC3132\"}]}");
        vm.fetchCustomerStatus("customer", "tok-anna");
        AppHost.await("customer orders", () -> vm.getOrdersMap().getValue() != null);
        // The orders map goes from user type to the set of ordered product numbers.
        assertEquals(Set.of("EC3131", "EC3132"), vm.getOrdersMap().getValue().get("customer"));
        assertTrue(MainViewModel.isStudent().getValue());
        assertTrue(MainViewModel.isClubMember().getValue());
        // assertNotEquals against TRUE accepts both false and a flag that was never set.
        assertNotEquals(Boolean.TRUE, MainViewModel.isTeacher().getValue());

        vm.fetchCustomerStatus("mila", "tok-lena");
        AppHost.await("teacher contracts", () -> Boolean.TRUE.equals(MainViewModel.isTeacher().getValue())
                && vm.getContractsMap().getValue().containsKey("mila"));
        // The teacher sees the same contract under its own type key.
        assertEquals(1, vm.getContractsMap().getValue().get("mila").size());
        assertTrue(MainViewModel.isTeacher().getValue());
    }

    @Test
    public void anEndedContractMakesNoStudent() throws Exception {
        // The contract has already ended. It is still listed in the contracts map, but it must not
        // make the customer a student.
        AppHost.admin("/admin/contracts", "{\"customer\":\"" + ANNA + "\",\"teacher\":\"lena.lehrer@example.com\",\"contractEnd\":\"2001-06-30\"}");
        vm.fetchCustomerStatus("customer", "tok-anna");
        AppHost.await("customer orders", () -> vm.getOrdersMap().getValue() != null);
        assertEquals(1, vm.getContractsMap().getValue().get("customer").size());
        assertNotEquals(Boolean.TRUE, MainViewModel.isStudent().getValue());
        assertNotEquals(Boolean.TRUE, MainViewModel.isClubMember().getValue());
    }

    /** helper/APITokenRefresher logs in again with the stored credentials under the user type. */
    @Test
    public void silentReLoginRenewsTheToken() {
        AppHost.storeToken("customer", "tok-anna");
        // commit writes synchronously, so the credentials are stored before the refresher reads
        // them from the preferences file named after the user type.
        AppHost.app().getSharedPreferences("customer", Context.MODE_PRIVATE).edit()
                .putString("customerEmail", ANNA).putString("customerPassword", "anna-pass-1").commit();
        APITokenRefresher.INSTANCE.RefreshToken(AppHost.app(), vm);
        AppHost.await("renewed token", () -> "tok-anna".equals(token("customer")));
    }

    /** The API client's cookie interceptors (as RetrofitAdapter adds them); the answers come from the last one, with a Set-Cookie each. */
    @Test
    public void aNewCookieValueReplacesTheOldOneAndCookiesGoToTheApiHostOnly() throws Exception {
        List<Request> sent = new ArrayList<>();
        // A one-element array lets the responding lambda see the Set-Cookie value change between
        // calls.
        String[] setCookie = {"sid=1; Path=/"};
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new AddCookiesInterceptor(AppHost.app()))
                .addInterceptor(new ReceivedCookiesInterceptor(AppHost.app()))
                .addInterceptor(chain -> {
                    // The request is recorded as it reaches the last interceptor, after the cookie
                    // interceptors have changed its headers.
                    sent.add(chain.request());
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                            .message("OK").header("Set-Cookie", setCookie[0]).body(ResponseBody.create("", null)).build();
                }).build();
        String api = RetrofitAdapter.retrofit.baseUrl().toString();
        for (String url : new String[]{api + "countries", api + "countries", api + "orders",
                "http://shop.example/" + api.replace("http://", "")}) {
            client.newCall(new Request.Builder().url(url).build()).execute().close();
            // From the second call on, the server answers with a new value for the same cookie.
            setCookie[0] = "sid=2; Path=/";
        }
        // Request 1 carries the cookie from response 0, and request 2 carries the newer value from
        // response 1, so the new value replaced the old one. Request 3 goes to another host and
        // carries no cookie.
        assertEquals(List.of("sid=1; Path=/"), sent.get(1).headers("Cookie"));
        assertEquals(List.of("sid=2; Path=/"), sent.get(2).headers("Cookie"));
        assertEquals(List.of(), sent.get(3).headers("Cookie"));
    }

    /** Each start of MainActivity hands ApiWorker to WorkManager; with no stored token it fails (its own rule). */
    @Test
    public void eachStartRunsTheOrdersWorker() throws Exception {
        AppHost.launch();
        // On the first start no token is stored, so the single run fails.
        AppHost.await("the work of the start", () -> works().equals(List.of(WorkInfo.State.FAILED)));

        AppHost.admin("/admin/orders", "{\"customer\":\"" + ANNA + "\",\"positions\":[{\"productNumber\":\"EC3131\"}]}");
        AppHost.storeToken("customer", "tok-anna");
        AppHost.launch();
        // The second start adds a successful run. Sorting puts SUCCEEDED before FAILED, so the
        // check does not depend on which run ends first.
        AppHost.await("the work of the second start",
                () -> works().equals(List.of(WorkInfo.State.SUCCEEDED, WorkInfo.State.FAILED)));
    }

    /** The states of the ApiWorker runs that WorkManager holds, in the order of their enum. */
    private static List<WorkInfo.State> works() {
        try {
            // get() blocks on the future. WorkManager tags each request with its worker class
            // name, so this finds every ApiWorker run.
            return WorkManager.getInstance(AppHost.app()).getWorkInfosByTag(ApiWorker.class.getName()).get()
                    .stream().map(WorkInfo::getState).sorted().collect(Collectors.toList());
        } catch (Exception e) {
            // Checked exceptions are wrapped so the helper can be called inside the await
            // condition lambdas.
            throw new AssertionError(e);
        }
    }
}
