/*
 * Implements UserToken on ItemsDO, keeping the date and the read marker in two private fields.
 * toString adds the hash and sort keys read from ItemsDO.
 */
package at.melvotec.michlbauer.database.models;

import com.amazonaws.models.nosql.ItemsDO;

public class UserTokenDO extends ItemsDO implements UserToken {
    /**
     * Stored as a plain string, so its format, and any ordering by it, is left to the code that
     * writes it.
     */
    private String _date;
    private String _read;

    @Override
    public String getmDate() {
        return _date;
    }

    @Override
    public void setmDate(String pDate) {
        _date = pDate;
    }

    @Override
    public String getmRead() {
        return _read;
    }

    @Override
    public void setmRead(String pRead) {
        _read = pRead;
    }

    @Override
    public String toString() {
        return "UserTokenDO{" +
                "_hashKey='" + super.getHashKey() + '\''+
                "_sortKey='" + super.getSortKey() + '\''+
                "_date='" + _date + '\'' +
                "_read='" + _read + '\'' +
                '}';
    }
}
