/*
 * Wraps a JSON response whose "data" array Gson turns into a list of RadioData; the list stays
 * null when the key is missing.
 */
package at.melvotec.michlbauer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FlorisRadio {

    @SerializedName("data")
    @Expose
    private List<RadioData> data = null;

    public List<RadioData> getData() {
        return data;
    }

    public void setData(List<RadioData> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "FlorisRadio{" +
                "data=" + data +
                '}';
    }
}
