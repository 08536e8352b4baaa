/*
 * ItemsDO subclass backing Push. Each getter returns one package-private string field, and each
 * setter replaces it, null included.
 */
package at.melvotec.michlbauer.database.models;

import com.amazonaws.models.nosql.ItemsDO;

public class PushDO extends ItemsDO implements Push {
    /**
     * The date is kept as a string, so its format is whatever the writer sets.
     */
    String date;
    String title;
    String text;

    @Override
    public String getmDate() {
        return date;
    }

    @Override
    public void setmDate(String _date) {
        this.date = _date;
    }

    @Override
    public String getmTitle() {
        return title;
    }

    @Override
    public void setmTitle(String _title) {
        this.title = _title;
    }

    @Override
    public String getmText() {
        return text;
    }

    @Override
    public void setmText(String _text) {
        this.text = _text;
    }
}
