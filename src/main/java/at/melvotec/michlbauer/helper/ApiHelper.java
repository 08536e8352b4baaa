/*
 * Fetches the product list over HTTP with a blocking OkHttp call and turns it into a map from
 * product name to article number. Any read or parse failure returns an empty map. The class also
 * holds the login and product endpoint strings used elsewhere.
 */
package at.melvotec.michlbauer.helper;

import android.util.Log;

import at.melvotec.michlbauer.model.Product;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@Deprecated
public class ApiHelper {

    private static final String LOG_TAG = ApiHelper.class.getSimpleName();



    public static final String SETCOOKIE = "set-cookie";
    public static final String COOKIE = "Cookie";
    /**
     * Sent as the Cookie header of every product request.
     */
    private static String cookie = "";


    @Deprecated
    public static Map<String, String> getProductSet() {

        // A new client is built on each call.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .build();
        Request request = new Request.Builder()
                .url(API_PRODUCTS)
                .method("GET", null)
                .addHeader(COOKIE, cookie)
                .build();
        try {
            // execute blocks, and Android rejects network calls on the main thread, so callers
            // must run this on a background thread.
            Response response = client.newCall(request).execute();
            String resultString = response.body().string();
            Log.i(LOG_TAG, resultString);
            Gson gson = new Gson();
            Type userListType = new TypeToken<List<Product>>() {
            }.getType();
            // Gson needs the TypeToken to keep the element type of the list.
            List<Product> products = gson.fromJson(resultString, userListType);
            // An empty body parses to null.
            if (products == null) {
                return new HashMap<>();
            }
            Log.d(LOG_TAG, "products: " + products.toString());
            Map<String, String> gatheredProductMap = new HashMap<>();
            for (Product product : products) {
                // Duplicate names keep the last article number seen.
                gatheredProductMap.put(product.getName(), product.getArticleNumber());
            }
            return gatheredProductMap;
        } catch (final IOException | JsonSyntaxException e) {
            e.printStackTrace();
        }
        return new HashMap<>();
    }

    public static final String API_USER_LOGIN = "https://backend.example/api/rest/app/customer/login";
    public static final String API_TEACHER_LOGIN = "https://backend.example/api/rest/app/mila/login";
    public static final String API_PRODUCTS = "https://backend.example/api/rest/app/products/AT";
}
