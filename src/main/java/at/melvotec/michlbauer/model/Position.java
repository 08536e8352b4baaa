/*
 * One order line; Gson reads only its "productNumber" key and skips any other keys.
 */
package at.melvotec.michlbauer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Position {

    @SerializedName("productNumber")
    @Expose
    private String productNumber;

    public String getProductNumber() {
        return productNumber;
    }
}
