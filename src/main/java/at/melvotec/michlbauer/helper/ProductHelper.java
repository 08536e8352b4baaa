/*
 * Caches the map from product name to article number in a lazily created singleton and refreshes
 * it in the background. Each getProductMap call starts a fetch through ApiHelper.getProductSet on
 * a new thread and returns the map held at that moment. As a result, the first call returns an
 * empty map, and later calls see the result of an earlier fetch.
 */
package at.melvotec.michlbauer.helper;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class ProductHelper {
    private static final String LOG_TAG = ProductHelper.class.getSimpleName();
    /**
     * volatile makes a map swapped in by the fetch thread visible to readers.
     */
    private volatile Map<String, String> productMap;
    private static ProductHelper INSTANCE;
    private static Context mContext;

    private ProductHelper() {
        productMap = new HashMap<>();
    }

    @Deprecated
    public Map<String, String> getProductMap() {
        new Thread(() -> setProductMap(ApiHelper.getProductSet())).start();
        return productMap;
    }

    @Deprecated
    public synchronized void setProductMap(Map<String, String> products) {
        // An empty result, which is also what a failed fetch returns, keeps the previous map.
        if (!products.isEmpty()) {
            productMap = products;
        }
    }

    @Deprecated
    public static ProductHelper getInstance(Context context) {
        mContext = context;
        if (INSTANCE == null) {
            INSTANCE = new ProductHelper();
        }
        return INSTANCE;
    }
}
