/*
 * DynamoDB item for analytics that keeps Analytics' five strings on top of ItemsDO, whose hash and
 * sort key toString reads. Each interface getter and setter maps onto one private field.
 */
package at.melvotec.michlbauer.database.models;

import com.amazonaws.models.nosql.ItemsDO;

public class AnalyticsDO extends ItemsDO implements Analytics {
    private String _date;
    private String _platform;
    private String _read;
    private String _version;
    /**
     * Backs getmName and setmName, so the mName column holds this value.
     */
    private String _username;

    @Override
    public String getmDate() {
        return _date;
    }

    @Override
    public void setmDate(String _date) {
        this._date = _date;
    }

    @Override
    public String getmPlatform() {
        return _platform;
    }

    @Override
    public void setmPlatform(String _platform) {
        this._platform = _platform;
    }

    @Override
    public String getmRead() {
        return _read;
    }

    @Override
    public void setmRead(String _read) {
        this._read = _read;
    }

    @Override
    public String getmVersion() {
        return _version;
    }

    @Override
    public void setmVersion(String _version) {
        this._version = _version;
    }

    @Override
    public String getmName() {
        return _username;
    }

    @Override
    public void setmName(String _name) {
        this._username = _name;
    }

    /**
     * Leaves out the name. The quoting joins fields with no separator: hash key h and sort key s
     * print as _hashKey='h'_sortKey='s', and null fields print as null.
     */
    @Override
    public String toString() {
        return "AnalyticsDO{" +
                "_hashKey='" + super.getHashKey() +
                "'_sortKey='" + super.getSortKey() +
                "'_platform='" + _platform +
                "'_version='" + _version +
                "'_read='" + _read +
                "'_date='" + _date + '\'' +
                '}';
    }
}
