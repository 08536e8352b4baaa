/*
 * Holds a product's name and article number from the JSON keys "name" and "articleNumber". Keys
 * absent from the response leave the fields null, and toString quotes both values.
 */
package at.melvotec.michlbauer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Read with Gson by the deprecated ApiHelper.
 */
public class Product {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("articleNumber")
    @Expose
    private String articleNumber;

    public String getName() {
        return name;
    }

    public String getArticleNumber() {
        return articleNumber;
    }

    @Override
    public String toString() {
        return "Product{" +
                "name='" + name + '\'' +
                ", articleNumber='" + articleNumber + '\'' +
                '}';
    }
}
