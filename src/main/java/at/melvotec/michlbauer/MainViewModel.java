/*
 * Holds the app's session and content state as LiveData and runs the backend calls that fill it. A
 * login or registration yields a token per user type, "mila" or "customer". addUserToMap stores
 * that token and starts a chain: status, then contracts, then orders are fetched, each on a new
 * background thread, and each step posts its result before calling the next. Results from
 * background threads go through postValue, while a few setters use setValue and so must be called
 * on the main thread. Several LiveData fields and both service references are static, so every
 * instance of this view model shares them.
 */
package at.melvotec.michlbauer;

import android.app.Application;
import android.text.Editable;
import android.util.Log;
import android.widget.EditText;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.NavDestination;

import at.melvotec.michlbauer.api.IApiService;
import at.melvotec.michlbauer.api.IRadioService;
import at.melvotec.michlbauer.api.RetrofitAdapter;
import at.melvotec.michlbauer.api.RetrofitRadioAdapter;
import at.melvotec.michlbauer.database.models.AlbumDO;
import at.melvotec.michlbauer.helper.DateHelper;
import at.melvotec.michlbauer.model.Appointments;
import at.melvotec.michlbauer.model.Country;
import at.melvotec.michlbauer.model.CustomerContract;
import at.melvotec.michlbauer.model.CustomerStatus;
import at.melvotec.michlbauer.model.FlorisRadio;
import at.melvotec.michlbauer.model.Order;
import at.melvotec.michlbauer.model.Position;
import at.melvotec.michlbauer.model.RadioData;
import at.melvotec.michlbauer.model.UserLogin;
import at.melvotec.michlbauer.model.UserRegistration;
import at.melvotec.michlbauer.model.UserToken;

import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class MainViewModel extends AndroidViewModel {

    private static final String LOG_TAG = MainViewModel.class.getSimpleName();

    /**
     * Static and reassigned by each constructor, so all instances use the references fetched by
     * the most recent construction.
     */
    private static IApiService apiService;
    private static IRadioService radioService;

    /**
     * Static, so these flags are shared by all instances and readable through static accessors
     * without an instance.
     */
    private static MutableLiveData<NavDestination> _currentDestination = new MutableLiveData<>();
    private static MutableLiveData<Boolean> _loggedIn = new MutableLiveData<>();
    private static MutableLiveData<Boolean> _hasFailedLogin = new MutableLiveData<>(false);

    /**
     * Inside this class the customer, student and teacher flags are only ever posted as true. The
     * club flag takes whatever value the status reports.
     */
    private static MutableLiveData<Boolean> _isCustomer = new MutableLiveData<>();
    private static MutableLiveData<Boolean> _isStudent = new MutableLiveData<>();
    private static MutableLiveData<Boolean> _isTeacher= new MutableLiveData<>();
    private static MutableLiveData<Boolean> _isClubMember = new MutableLiveData<>();

    private MutableLiveData<RadioData> _currentRadioEpisode = new MutableLiveData<>();
    /**
     * Maps user type to login token. An empty string marks a type with no token, which is why the
     * constructor seeds both known types with "" and removeFromMap writes "" instead of removing
     * the key.
     */
    private static MutableLiveData<HashMap<String, String>> _userMap = new MutableLiveData<>();
    private MutableLiveData<String> _errorMessage = new MutableLiveData<>();
    private MutableLiveData<String> _loginUrl = new MutableLiveData<>();
    private MutableLiveData<String> _aboKey = new MutableLiveData<>();

    private MutableLiveData<List<AlbumDO>> _aboMusicDOs = new MutableLiveData<>();
    private MutableLiveData<List<AlbumDO>> _playAlongDOs = new MutableLiveData<>();

    /**
     * Keyed by user type, so a later login of the same type replaces the stored credentials.
     */
    private MutableLiveData<Map<String, MBUserCredentials>> _userCreds = new MutableLiveData<>();
    private MutableLiveData<HashMap<String, CustomerStatus>> _statusMap = new MutableLiveData<>();
    private MutableLiveData<HashMap<String, List<CustomerContract>>> _contractsMap = new MutableLiveData<>();

    /**
     * Flat set of product numbers from the most recently fetched orders. The per-type sets live in
     * _ordersMap.
     */
    private MutableLiveData<Set<String>> _orders = new MutableLiveData<>();
    private MutableLiveData<Set<String>> _codes = new MutableLiveData<>();
    private MutableLiveData<Set<String>> _aboCodes = new MutableLiveData<>();
    private MutableLiveData<Set<AlbumDO>> _aboDOs = new MutableLiveData<>();
    private MutableLiveData<HashMap<String, Set<String>>> _ordersMap = new MutableLiveData<>();

    private MutableLiveData<Appointments> _appointments = new MutableLiveData<>();

    private MutableLiveData<HashMap<String, String>> _countryCodes = new MutableLiveData<>();

    private MutableLiveData<FlorisRadio> _radioStreamingData = new MutableLiveData<>();
    private MutableLiveData<String> _usernameOrEmail = new MutableLiveData<>();

    public void setRadioStreamingData(FlorisRadio data) {
        _radioStreamingData.postValue(data);
    }

    /**
     * The seed map goes through postValue, so getValue returns it only after the main thread has
     * dispatched it. Until then addUserToMap finds no map and returns without storing the token.
     */
    public MainViewModel(Application application) {
        super(application);
        apiService = RetrofitAdapter.getInstance(application.getApplicationContext());
        radioService = RetrofitRadioAdapter.getRadioInstance(application.getApplicationContext());

        HashMap<String, String> map = new HashMap<>();
        map.put("mila", "");
        map.put("customer", "");
        setUserMap(map);
        setContractsMap(new HashMap<>());
    }

    public LiveData<HashMap<String, String>> getCountryCodes() {
        return _countryCodes;
    }

    public void setCountryCodes(HashMap<String, String> countryCodes) {
        _countryCodes.postValue(countryCodes);
    }

    public LiveData<FlorisRadio> getRadioStreamingData() {
        return _radioStreamingData;
    }

    public LiveData<String> getAboKey() {
        return _aboKey;
    }

    /**
     * Uses setValue, so it must run on the main thread, and observers see the key immediately.
     */
    public void setAboKey(String key) {
        Log.d(LOG_TAG, "setAboKey " + key);
        _aboKey.setValue(key);
    }

    public static LiveData<Boolean> isCustomer() {
        return _isCustomer;
    }

    public static void setCustomer(boolean isCustomer) {
        _isCustomer.postValue(isCustomer);
    }

    public static LiveData<Boolean> isStudent() {
        return _isStudent;
    }

    public static void setStudent(boolean isStudent) {
        _isStudent.postValue(isStudent);
    }

    public static LiveData<Boolean> isTeacher() {
        return _isTeacher;
    }

    public static void setTeacher(boolean isTeacher) {
        _isTeacher.postValue(isTeacher);
    }

    public static LiveData<Boolean> isClubMember() {
        return _isClubMember;
    }

    public static void setClubMember(boolean isClubMember) {
        _isClubMember.postValue(isClubMember);
    }

    public MutableLiveData<String> getUsernameOrEmail() {
        return _usernameOrEmail;
    }

    public void setUsernameOrEmail(String username) {
        _usernameOrEmail.postValue(username);
    }

    public LiveData<Set<String>> getCodes() {
        return _codes;
    }

    /**
     * Posts asynchronously, so it may be called from any thread. The current set is changed in
     * place and reposted, and a repeated code collapses because it is a set.
     */
    public void addCodes(String code) {
        Set<String> codes = _codes.getValue();
        if (codes == null) codes = new HashSet<>();
        codes.add(code);
        Log.d(LOG_TAG, "addCodes:" + code);
        _codes.postValue(codes);
    }

    /**
     * Main-thread variant: setValue makes the set visible to getValue at once, so consecutive
     * calls build on each other's result.
     */
    public void addCodesSync(String code) {
        Set<String> codes = _codes.getValue();
        if (codes == null) codes = new HashSet<>();
        codes.add(code);
        _codes.setValue(codes);
    }

    /**
     * Must run on the main thread because it uses setValue.
     */
    public void resetCodes() {
        _codes.setValue(new HashSet<>());
    }

    public LiveData<Appointments> getAppointments() {
        return _appointments;
    }

    public void setAppointments(Appointments appointments) {
        _appointments.postValue(appointments);
    }

    public LiveData<Boolean> hasFailedLogin() {
        return _hasFailedLogin;
    }

    public void setFailedLogin(boolean hasFailedLogin) {
        _hasFailedLogin.postValue(hasFailedLogin);
    }

    public LiveData<Boolean> isLoggedIn() {
        return _loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        _loggedIn.postValue(loggedIn);
    }

    public MutableLiveData<Map<String, MBUserCredentials>> getUserCreds() {
        return _userCreds;
    }

    public LiveData<HashMap<String, List<CustomerContract>>> getContractsMap() {
        return _contractsMap;
    }

    public void setContractsMap(HashMap<String, List<CustomerContract>> contractsMap) {
        Log.d(LOG_TAG, String.format(Locale.GERMAN, "ContractsMap: %s", contractsMap.toString()));
        _contractsMap.postValue(contractsMap);
    }

    public LiveData<HashMap<String, Set<String>>> getOrdersMap() {
        return _ordersMap;
    }

    /**
     * Null or empty maps are ignored, so this setter can never clear the orders map.
     */
    public void setOrdersMap(HashMap<String, Set<String>> ordersMap) {
        if (ordersMap != null && !ordersMap.isEmpty()) {
            _ordersMap.postValue(ordersMap);
        }
    }

    /**
     * Builds a map from country name to country code. If a name repeats, it keeps the code of its
     * last occurrence. A null body or an IOException leaves the previous value unchanged.
     */
    public void fetchCountryCodes() {
        Log.e(LOG_TAG, "fetchCountryCodes " + " ");

        Call<List<Country>> call = apiService.getCountries();
        new Thread(() -> {
            try {
                List<Country> countries = call.execute().body();
                if (countries == null) {
                    return;
                }
                Log.e(LOG_TAG, "countryCodes: " + " " + countries.toString());
                HashMap<String, String> countryCodes = new HashMap<>();
                for (Country c : countries) {
                    countryCodes.put(c.getName(), c.getCountryCode());
                }
                Log.d(LOG_TAG, "countries-Map: " + countryCodes.toString());
                setCountryCodes(countryCodes);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }


    public LiveData<String> getLoginUrl() {
        return _loginUrl;
    }

    public void setLoginUrl(String loginUrl) {
        _loginUrl.setValue(loginUrl);
    }

    /**
     * Plain holder for one login, stored in _userCreds under its usertype.
     */
    public static class MBUserCredentials {
        public String email;
        public String password;
        public String usertype;

        public MBUserCredentials(String mail, String pwd, String type) {
            this.email = mail;
            this.password = pwd;
            this.usertype = type;
        }
    }

    public static LiveData<HashMap<String, String>> getUserMap() {
        return _userMap;
    }

    public static void setUserMap(HashMap<String, String> map) {
        _userMap.postValue(map);
    }

    /**
     * A null, empty or literal "null" token (in any case) flags a failed login before the map is
     * even checked. On success the current map is changed in place and reposted, the status fetch
     * for this type starts, then the failure flag is cleared and the session is marked logged in.
     * Callers run this on background threads, which is why every update here is posted.
     */
    public void addUserToMap(String type, String token) {
        HashMap<String, String> map = getUserMap().getValue();
        if (token == null || token.isEmpty() || token.equalsIgnoreCase("null")) {
            setFailedLogin(true);
            return;
        }
        if (map == null) {
            Log.d(LOG_TAG, "UserMap is NULL: User could not be added...");
            return;
        }

        map.put(type, token);

        Log.d(LOG_TAG, "User added...");
        Log.d(LOG_TAG, String.format(Locale.GERMAN, "UserMap: %s", map.keySet().toString()));

        setUserMap(map);
        fetchCustomerStatus(type, token);
        setFailedLogin(false);
        setLoggedIn(true);
    }

    /**
     * Merges into the current map when one is set, otherwise starts a new one. Credentials of the
     * same user type overwrite earlier ones.
     */
    private void addUserCredentials(MBUserCredentials credentials) {
        if (_userCreds == null) {
            _userCreds = new MutableLiveData<>();
        }
        Map<String, MBUserCredentials> creds = _userCreds.getValue() != null ?
                _userCreds.getValue() : new HashMap<>();
        creds.put(credentials.usertype, credentials);
        _userCreds.postValue(creds);
    }

    /**
     * Third step of the login chain, given the contract list from fetchCustomerContracts. It
     * stores the list under the user type, replacing any earlier list, then starts the order fetch
     * for the same type and token.
     */
    private void addCustomerContracts(String userType, String userToken, List<CustomerContract> body) {

        // A customer with a contract that has not yet ended counts as a student
        if (userType.equalsIgnoreCase("customer")) {
            Date currentDate = new Date();
            for (CustomerContract c : body) {
                // Example: a contract ending tomorrow has an end after now, so the student flag is
                // posted true. Contracts that have already ended leave the flag as it was, since
                // nothing here posts false.
                if (DateHelper.stringToDate(c.getContractEnd()).after(currentDate)) {
                    setStudent(true);
                }
            }
        }

        HashMap<String, List<CustomerContract>> map = getContractsMap().getValue();
        if (map == null) map = new HashMap<>();
        Objects.requireNonNull(map).put(userType, body);
        setContractsMap(map);

        fetchCustomerOrders(userType, userToken);
    }

    /**
     * Turns the form fields into a UserRegistration JSON body and sends it on a background thread.
     * A returned token is handled exactly like a login token through addUserToMap. A null body
     * posts the German message "registration failed", and an IOException is only printed.
     */
    public void registerUser(String userType,
                             String gender,
                             Editable email,
                             Editable pwd,
                             Editable firstName,
                             Editable lastName,
                             Editable street,
                             Editable zipCode,
                             Editable city,
                             String country,
                             CharSequence date,
                             Editable mobile) {


        Log.e(LOG_TAG, String.format(Locale.GERMAN,
                "toString(): %s, %s, %s, %s, %s, %s, %s, %s, %s, %s ",
                gender, email.toString(), firstName.toString(), lastName.toString(),
                street.toString(), zipCode.toString(), city.toString(), country, date.toString(), mobile.toString()));

        String mailText = email.toString();
        String pwdText = pwd.toString();

        UserRegistration userRegistration = new UserRegistration(gender,
                firstName.toString(),
                lastName.toString(),
                street.toString(),
                zipCode.toString(),
                city.toString(),
                country,
                mailText,
                pwdText,
                mobile.toString(),
                date.toString());

        // A new Moshi instance is built on each call. Its adapter serializes the registration
        // object into the JSON sent as application/json.
        String json = new Moshi.Builder().build().adapter(UserRegistration.class).toJson(userRegistration);

        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Call<UserToken> call = apiService.registerUser(body);
        new Thread(() -> {
            try {
                UserToken userToken = call.execute().body();
                if (userToken == null) {
                    setErrorMessage("Registrierung fehlgeschlagen");
                    return;
                }
                addUserToMap(userType, userToken.getToken());

            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();


    }

    public LiveData<String> getErrorMessage() {
        return _errorMessage;
    }

    public void setErrorMessage(String message) {
        _errorMessage.postValue(message);
    }

    /**
     * Validates on the calling thread, which must be the main thread because it sets errors on the
     * EditText views. The email check returns first, so only one empty field is marked at a time.
     * An empty field also clears the failed-login flag and sends no request.
     */
    public void doLogin(String userType,
                        EditText mailEditText,
                        EditText pwdEditText) {

        String mailString = mailEditText.getText().toString();
        String passwordString = pwdEditText.getText().toString();

        Log.d(LOG_TAG, String.format(Locale.GERMAN, "doLogin - %s: %s", userType, mailString));
        if (mailString.isEmpty()) {
            mailEditText.setError("Bitte geben Sie eine gültige Email an!");
            setFailedLogin(false);
            return;
        }
        if (passwordString.isEmpty()) {
            pwdEditText.setError("Bitte geben Sie ein gültiges Passwort ein!");
            setFailedLogin(false);
            return;
        }

        // The login URL is only logged here; the request itself goes through apiService.
        Log.e(LOG_TAG, "LOGIN-URL " + getLoginUrl().getValue());

        fetchLoginToken(userType, mailString, passwordString);
    }

    /**
     * Skips the field validation of doLogin and takes plain strings, then follows the same token
     * path.
     */
    public void devLogin(String userType, String mailString, String passwordString) {
        Log.d(LOG_TAG, String.format(Locale.GERMAN, "devLogin - %s: %s", userType, mailString));
        Log.e(LOG_TAG, "LOGIN-URL " + getLoginUrl().getValue());

        fetchLoginToken(userType, mailString, passwordString);
    }

    /**
     * Sends the JSON-encoded credentials with a text/plain media type. Credentials are stored once
     * a token body arrives, before addUserToMap checks the token string itself.
     */
    public void fetchLoginToken(String userType, String mailString, String passwordString) {
        Log.e(LOG_TAG, "fetchLoginToken: " + " " + userType + ", " + mailString);

        UserLogin login = new UserLogin(mailString, passwordString);
        String json = new Moshi.Builder().build().adapter(UserLogin.class).toJson(login);

        RequestBody body = RequestBody.create(json, MediaType.parse("text/plain"));
        Call<UserToken> call = apiService.loginUser(userType, body);
        new Thread(() -> {
            try {
                Response<UserToken> response = call.execute();
                // Only HTTP 400 reports a failed login. Any other failure leaves the body null
                // and ends silently below.
                if (response.code() == 400) {
                    Log.d(LOG_TAG, "ERROR");
                    Log.d(LOG_TAG, "ERROR" + response.errorBody());
                    Log.d(LOG_TAG, "ERROR" + response.message());
                    setFailedLogin(true);
                    return;
                }
                UserToken userToken = response.body();
                if (userToken == null) {
                    return;
                }

                addUserCredentials(new MBUserCredentials(mailString, passwordString, userType));
                addUserToMap(userType, userToken.getToken());


            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Fetches stream data from the separate radio service and posts it. A null body or an
     * IOException leaves the current value in place.
     */
    public void fetchRadioData() {
        Log.e(LOG_TAG, "fetchRadioData " + " ");

        Call<FlorisRadio> call = radioService.getRadioData();
        new Thread(() -> {
            try {
                FlorisRadio response = call.execute().body();
                if (response == null) {
                    return;
                }
                Log.e(LOG_TAG, "radioData: " + " " + response.toString());
                setRadioStreamingData(response);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Any null or empty argument returns before a call is created, so no request is made.
     * Otherwise the appointments are posted once a non-null body arrives.
     */
    public void fetchUserAppointments(String userType, String userToken) {
        Log.e(LOG_TAG, "fetchUserAppointments: " + " " + userType);

        if (userType == null || userType.isEmpty() || userToken == null || userToken.isEmpty()) {
            return;
        }

        Call<Appointments> call = apiService.getUserAppointments(userType, userToken);
        new Thread(() -> {
            try {
                Appointments response = call.execute().body();
                if (response == null) {
                    return;
                }

                setAppointments(response);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Second step of the chain, started by addCustomerToStatusMap. The same argument guard
     * applies, and a non-null list is handed to addCustomerContracts.
     */
    public void fetchCustomerContracts(String userType, String userToken) {
        Log.e(LOG_TAG, "fetchCustomerContracts: " + " " + userType);

        if (userType == null || userType.isEmpty() || userToken == null || userToken.isEmpty()) {
            return;
        }

        Call<List<CustomerContract>> call = apiService.getUserContracts(userType, userToken);
        new Thread(() -> {
            try {
                List<CustomerContract> response = call.execute().body();
                if (response == null) {
                    return;
                }
                addCustomerContracts(userType, userToken, response);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * First step after a token is stored. A non-null status is passed to addCustomerToStatusMap,
     * which continues the chain.
     */
    public void fetchCustomerStatus(String userType, String userToken) {
        Log.e(LOG_TAG, "fetchCustomerStatus: " + " " + userType);
        if (userType == null || userType.isEmpty() || userToken == null || userToken.isEmpty()) {
            return;
        }
        Call<CustomerStatus> call = apiService.getUserStatus(userType, userToken);
        new Thread(() -> {
            try {
                CustomerStatus customerStatus = call.execute().body();
                if (customerStatus == null) {
                    return;
                }
                addCustomerToStatusMap(userType, userToken, customerStatus);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Last step of the chain. The request takes only the token, but the result is filed under the
     * given user type.
     */
    public void fetchCustomerOrders(String userType, String userToken) {
        Log.e(LOG_TAG, "fetchCustomerOrders: " + " " + userType);
        if (userType == null || userType.isEmpty() || userToken == null || userToken.isEmpty()) {
            return;
        }

        Call<List<Order>> call = apiService.getUserOrders(userToken);
        new Thread(() -> {
            try {
                List<Order> orders = call.execute().body();
                if (orders == null) {
                    return;
                }
                // Collects every non-null product number across all positions of all orders, and
                // the set drops duplicates. Example: orders with positions A, B and B, null give
                // {A, B}.
                Set<String> orderSet = new HashSet<>();
                for (int i = 0; i < orders.size(); i++) {
                    for (Position p : orders.get(i).getPositions()) {
                        if (p.getProductNumber() != null) {
                            orderSet.add(p.getProductNumber());
                        }
                    }
                }
                Log.d(LOG_TAG, String.format(Locale.GERMAN,
                        "OrderPos: %d\nORDERSET: %s", orderSet.size(), orderSet.toString()));
                // The per-type map keeps each user type's set. setOrders overwrites the flat set
                // with this type's result, so the flat set reflects whichever type finished last.
                addOrderSetToOrdersMap(userType, orderSet);
                setOrders(orderSet);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Always adds a key, so the map handed to setOrdersMap is never empty and is always posted.
     */
    private void addOrderSetToOrdersMap(String userType, Set<String> set) {
        HashMap<String, Set<String>> map = getOrdersMap().getValue();
        if (map == null) map = new HashMap<>();
        map.put(userType, set);

        Log.d(LOG_TAG, String.format(Locale.GERMAN, "OrderMap: %s", map.toString()));
        setOrdersMap(map);
    }

    public void setOrders(Set<String> orders) {
        Log.e(LOG_TAG, "ssetOrders" + orders.toString());
        _orders.postValue(orders);
    }

    public LiveData<Set<String>> getOrders() {
        return _orders;
    }

    /**
     * The status is put into the map before the payload is checked. With a null status or payload
     * the method returns before the map is posted and before contracts are fetched, so the login
     * chain stops there.
     */
    private void addCustomerToStatusMap(String userType, String userToken, CustomerStatus body) {
        HashMap<String, CustomerStatus> map = getStatusMap().getValue();
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(userType, body);
        Log.d(LOG_TAG, String.format(Locale.GERMAN, "StatusMap: %s", map.toString()));
        if (body == null || body.getPayload() == null) {
            Log.e(LOG_TAG, "status or payload is null");
            return;
        }

        if (userType.equalsIgnoreCase("customer")) {
            setClubMember(body.isClubMember());
        }

        // The display name falls back from username to email to an empty string. A payload with an
        // email but no username yields the email.
        String mail = body.getPayload().getEmail() == null || body.getPayload().getEmail().isEmpty() ?
                "" : body.getPayload().getEmail();

        String userNameOrEmail = body.getPayload().getUsername() == null || body.getPayload().getUsername().isEmpty() ?
                mail : body.getPayload().getUsername();

        setUsernameOrEmail(userNameOrEmail);
        // Any user type with a valid payload marks the session as a customer. Only "mila" also
        // sets the teacher flag, and only "customer" updates the club flag.
        setCustomer(true);
        if (userType.equalsIgnoreCase("mila")) {
            setTeacher(true);
        }
        setStatusMap(map);
        fetchCustomerContracts(userType, userToken);
    }

    public LiveData<HashMap<String, CustomerStatus>> getStatusMap() {
        return _statusMap;
    }

    public void setStatusMap(HashMap<String, CustomerStatus> statusMap) {
        _statusMap.postValue(statusMap);
    }

    public LiveData<NavDestination> getCurrentDestination() {
        return _currentDestination;
    }

    /**
     * Logs out one type by resetting its token to "" rather than removing the key, so the map
     * keeps both seeded keys.
     */
    public void removeFromMap(String key) {
        Log.d(LOG_TAG, "removeFromMap " + key);
        HashMap<String, String> map = getUserMap().getValue();
        if (map != null) {
            map.put(key, "");
            setUserMap(map);
        }
    }

    /**
     * Sets the type's status to null instead of removing the entry, then recomputes the login flag
     * from the remaining entries.
     */
    public void removeFromStatusMap(String key) {
        Log.d(LOG_TAG, "removeFromStatusMap " + key);
        HashMap<String, CustomerStatus> map = getStatusMap().getValue();
        if (map != null) {
            map.put(key, null);
            setStatusMap(map);
        }
        // Still logged in while any user type has a status left
        boolean loggedIn = false;
        // With no status map at all, the session is reported as logged out.
        if (map != null) {
            for (Map.Entry<String, CustomerStatus> u : map.entrySet()) {
                if (u.getValue() != null) {
                    loggedIn = true;
                }
            }
        }
        setLoggedIn(loggedIn);
    }


    public LiveData<List<AlbumDO>> getPlayAlongDOs() {
        return _playAlongDOs;
    }

    /**
     * A null list throws at the log call before anything is posted.
     */
    public void setPlayAlongDOs(List<AlbumDO> playAlongDOs) {
        Log.d(LOG_TAG, "setPlayAlongDOs: " + playAlongDOs.size());
        _playAlongDOs.postValue(playAlongDOs);
    }

    public void setAboCodes(Set<String> aboCodes) {
        _aboCodes.postValue(aboCodes);
    }

    public LiveData<Set<String>> getAboCodes() {
        return _aboCodes;
    }

    /**
     * Works like addCodes: the current set, or a new one, gains the code and is reposted, so it
     * can be called from any thread.
     */
    public void addAboCode(String code) {
        Log.d(LOG_TAG, "addAboCode: " + code);
        Set<String> codes = _aboCodes.getValue();
        if (codes == null) codes = new HashSet<>();
        codes.add(code);
        _aboCodes.postValue(codes);
    }

    /**
     * Mixes both update styles. The code set and the music list change at once through setValue,
     * so this must run on the main thread. The album set is posted and arrives on a later
     * main-thread pass.
     */
    public void resetAboCodes() {
        _aboDOs.postValue(new HashSet<>());
        _aboCodes.setValue(new HashSet<>());
        _aboMusicDOs.setValue(new ArrayList<>());
    }

    public void setAboDOs(Set<AlbumDO> dOs) {
        _aboDOs.postValue(dOs);
    }

    public LiveData<Set<AlbumDO>> getAboDOs() {
        return _aboDOs;
    }
}
