/*
 * Returns one IRadioService for the whole process. The first getRadioInstance call builds it
 * through createServiceInstance, using an OkHttp client that logs each call and a lenient Moshi
 * converter. Every later call returns the stored instance.
 */
package at.melvotec.michlbauer.api;

import android.content.Context;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * Holds one lazily built Retrofit service for the radio API per process, like RetrofitAdapter.
 * The radio host takes no cookies, so only the logger is added.
 */
public class RetrofitRadioAdapter {

    private static Retrofit retrofit;
    private static IRadioService service;

    private static IRadioService createServiceInstance() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BASIC logs only the request line and the response status, size and timing, not headers
        // or bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder ohttp = new OkHttpClient.Builder();
        ohttp.addInterceptor(interceptor);

        String radioBase;
        // A michlbauer.radio.url system property overrides the default host; Retrofit rejects a
        // base URL whose path does not end in a slash.
        radioBase = System.getProperty("michlbauer.radio.url", "http://radio-stream.example/");

        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(radioBase)
                    .addConverterFactory(MoshiConverterFactory.create().asLenient())
                    .client(ohttp.build())
                    .build();
        }
        return retrofit.create(IRadioService.class);
    }

    public static IRadioService getRadioInstance(Context c) {
        if (service == null)
            service = createServiceInstance();
        return service;
    }
}
