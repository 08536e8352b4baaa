package at.melvotec.michlbauer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Shown only as text, through toString. Each appointment is kept as its raw key/value pairs.
 */
public class Appointments {

    @SerializedName("appointments")
    @Expose
    private List<Map<String, String>> appointments = null;

    @Override
    public String toString() {
        return "Appointments{" +
                "appointments=" + appointments +
                '}';
    }
}
