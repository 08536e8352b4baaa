/*
 * ItemsDO subclass holding the barcode code string behind Barcode's mapped getter and setter.
 */
package at.melvotec.michlbauer.database.models;

import com.amazonaws.models.nosql.ItemsDO;

public class BarcodeDO extends ItemsDO implements Barcode {

    private String mCode;

    @Override
    public String getmCode() {
        return mCode;
    }

    @Override
    public void setmCode(String mCode) {
        this.mCode = mCode;
    }

    /**
     * Prints only the code, not the inherited keys.
     */
    @Override
    public String toString() {
        return "BarcodeDO{" +
                "mCode='" + mCode + '\'' +
                '}';
    }
}
