package at.melvotec.michlbauer.database.models;

import com.amazonaws.models.nosql.ItemsDO;

/**
 * A subscription item: keys come from ItemsDO, the subscription id from Abo.
 */
public class AboDO extends ItemsDO implements Abo {

    private String ID;

    @Override
    public String getID() {
        return ID;
    }

    @Override
    public void setID(String value) {
        this.ID = value;
    }
}
