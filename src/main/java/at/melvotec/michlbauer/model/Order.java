/*
 * Gson fills positions from the "positions" array; without that key, getPositions returns null,
 * not an empty list.
 */
package at.melvotec.michlbauer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Order {

    @SerializedName("positions")
    @Expose
    private List<Position> positions = null;

    public List<Position> getPositions() {
        return positions;
    }
}
