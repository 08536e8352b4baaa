/*
 * Song record for the items table. It adds a number and a path to the title and search text
 * inherited from TitledItemsDO. Its toString prints the inherited keys and title along with these
 * two fields.
 */
package at.melvotec.michlbauer.database.models;

public class SongDO extends TitledItemsDO implements Song {
    /**
     * Primitive int, so a song whose item has no number attribute reads back as 0, the same as a
     * stored 0.
     */
    private int mNummer;
    private String mPath;


    @Override
    public int getmNummer() {
        return mNummer;
    }

    @Override
    public void setmNummer(int mNummer) {
        this.mNummer = mNummer;
    }

    @Override
    public String getmPath() {
        return mPath;
    }

    @Override
    public void setmPath(String mPath) {
        this.mPath = mPath;
    }

    @Override
    public String toString() {
        return "SongDO{" +
                "HashKey='" + super.getHashKey() + '\''+
                "SortKey='" + super.getSortKey() + '\''+
                "mTitle='" + super.getmTitle() + '\'' +
                ", mPfad='" + mPath + '\'' +
                ", mNummer=" + mNummer +
                '}';
    }
}
