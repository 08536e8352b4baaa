/*
 * Builds one shared Retrofit implementation of IApiService on an OkHttp client whose interceptors
 * run in this order: add stored cookies, save received cookies, then log basic request and
 * response lines. getInstance must come first. It stores the Context the cookie interceptors need
 * and creates the service once. Later calls reuse that service and only replace the static
 * context, which the interceptors already built never see. registerUser forwards to the shared
 * service.
 */
package at.melvotec.michlbauer.api;

import android.content.Context;

import at.melvotec.michlbauer.model.Appointments;
import at.melvotec.michlbauer.model.Country;
import at.melvotec.michlbauer.model.CustomerContract;
import at.melvotec.michlbauer.model.CustomerStatus;
import at.melvotec.michlbauer.model.Order;
import at.melvotec.michlbauer.model.UserInfo;
import at.melvotec.michlbauer.model.UserToken;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public class RetrofitAdapter implements IApiService {

    private static Context context;
    /**
     * Public so AddCookiesInterceptor can compare request hosts with its base URL. It is assigned
     * once and then kept.
     */
    public static Retrofit retrofit;
    private static IApiService service;

    private static IApiService createServiceInstance() {
        OkHttpClient okHttpClient = new OkHttpClient();
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder ohttp = new OkHttpClient.Builder();
        ohttp.addInterceptor(new AddCookiesInterceptor(context));
        ohttp.addInterceptor(new ReceivedCookiesInterceptor(context));
        ohttp.addInterceptor(interceptor);

        String apiBase;
        // A Java system property can override the base URL. Retrofit rejects a base URL without a
        // trailing slash, and relative paths such as countries resolve beneath it.
        apiBase = System.getProperty("michlbauer.api.url", "https://system.acmeportal.example/api/rest/app/");

        okHttpClient = ohttp.build();
        // An existing Retrofit is kept, so the client just built is used only when none exists
        // yet.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(apiBase)
                    .addConverterFactory(MoshiConverterFactory.create().asLenient())
                    .client(okHttpClient)
                    .build();
        }
        return retrofit.create(IApiService.class);
    }

    public static IApiService getInstance(Context c) {
        // The context is stored on every call, but only the one present at first creation reaches
        // the interceptors.
        context = c;
        if (service == null)
            service = createServiceInstance();
        return service;
    }

    @Override
    public Call<UserToken> registerUser(RequestBody requestBody) {
        // Delegates to the shared service, so getInstance must have run first; otherwise service
        // is null.
        return service.registerUser(requestBody);
    }

    @Override
    public Call<List<Country>> getCountries() {
        return null;
    }

    @Override
    public Call<Appointments> getUserAppointments(String userKey, String xToken) {
        return null;
    }

    @Override
    public Call<List<CustomerContract>> getUserContracts(String userKey, String xToken) {
        return null;
    }

    @Deprecated
    @Override
    public Call<UserInfo> getUserInfo(String userKey, String xToken) {
        return null;
    }

    @Override
    public Call<List<Order>> getUserOrders(String xToken) {
        return null;
    }

    @Override
    public Call<CustomerStatus> getUserStatus(String userType, String xToken) {
        return null;
    }

    @Override
    public Call<UserToken> loginUser(String userKey, RequestBody requestBody) {
        return null;
    }
}
