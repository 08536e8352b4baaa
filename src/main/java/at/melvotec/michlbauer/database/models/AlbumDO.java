/*
 * Data object for an album item mapped by DynamoDBMapper. It adds Album's attributes and four Abo
 * columns to the hash key, sort key and title it inherits from TitledItemsDO. It can be built from
 * a Room CD entity, which copies the title, album key, type and cover. Equality and hashing use
 * only cover and info, so albums with different keys but the same cover and info are equal.
 */
package at.melvotec.michlbauer.database.models;

import at.melvotec.michlbauer.room.entities.CD;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;

import java.util.Objects;

public class AlbumDO extends TitledItemsDO implements Album {

    private boolean mB;
    private boolean mG;
    private String mCover;
    private String mInfo;
    private int mNummer;
    private String mPath;
    /**
     * Package-private fields behind getAbo00 to getAbo03, each getter annotated with its Abo
     * column name.
     */
    String abo00;
    String abo01;
    String abo02;
    String abo03;
    String lete;

    @Override
    public boolean getmB() {
        return mB;
    }

    @Override
    public void setmB(boolean value) {
        this.mB = value;
    }

    @Override
    public boolean getmG() {
        return mG;
    }

    @Override
    public void setmG(boolean value) {
        this.mG = value;
    }

    @Override
    public String getmCover() {
        return mCover;
    }

    @Override
    public void setmCover(String value) {
        this.mCover = value;
    }

    @Override
    public String getmInfo() {
        return mInfo;
    }

    @Override
    public void setmInfo(String mInfo) {
        this.mInfo = mInfo;
    }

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

    @DynamoDBAttribute(attributeName = "Abo00")
    public String getAbo00() {
        return abo00;
    }

    public void setAbo00(String abo0) {
        this.abo00 = abo0;
    }

    @DynamoDBAttribute(attributeName = "Abo01")
    public String getAbo01() {
        return abo01;
    }

    public void setAbo01(String abo1) {
        this.abo01 = abo1;
    }

    @DynamoDBAttribute(attributeName = "Abo02")
    public String getAbo02() {
        return abo02;
    }

    public void setAbo02(String abo2) {
        this.abo02 = abo2;
    }

    @DynamoDBAttribute(attributeName = "Abo03")
    public String getAbo03() {
        return abo03;
    }

    public void setAbo03(String abo3) {
        this.abo03 = abo3;
    }

    public String getLete() {
        return lete;
    }

    public void setLete(String lete) {
        this.lete = lete;
    }

    /**
     * Leaves out info, number, path and lete, and reads the title through the inherited getter.
     */
    @Override
    public String toString() {
        return "AlbumDO{" +
                "HashKey= " + super.getHashKey() +
                ", SortKey=" + super.getSortKey() +
                ", oTitle='" + super.getmTitle() + '\'' +
                ", mB=" + mB +
                ", mG=" + mG +
                ", mCover=" + mCover +
                ", abo00=" + abo00 +
                ", abo01=" + abo01 +
                ", abo02=" + abo02 +
                ", abo03=" + abo03 +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AlbumDO)) return false;
        AlbumDO albumDO = (AlbumDO) o;
        // Only cover and info decide equality; keys, title, flags and Abo values are ignored. For
        // example, two albums that both have a null cover and a null info are equal.
        return Objects.equals(mCover, albumDO.mCover) &&
                Objects.equals(mInfo, albumDO.mInfo);
    }

    @Override
    public int hashCode() {

        // Hashes the same two fields that equals compares, so equal albums give equal hash codes.
        return Objects.hash(mCover, mInfo);
    }

    /**
     * The CD type becomes the hash key and albumKey the sort key, so albums of one type share a
     * hash key. Info, number, path, flags and Abo values keep their defaults: null, 0 or false.
     */
    public AlbumDO(CD albumCD) {
        super.setmTitle(albumCD.title);
        super.setSortKey(albumCD.albumKey);
        super.setHashKey(albumCD.type);
        this.mCover = albumCD.cover;
    }

    /**
     * DynamoDBMapper needs a no-argument constructor to create instances when it loads items.
     */
    public AlbumDO() {
    }
}
