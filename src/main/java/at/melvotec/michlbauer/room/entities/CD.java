/*
 * Maps one row of the Room table cd_table, keyed by albumKey. It can be built field by field or
 * from an AlbumDO. The AlbumDO path copies the sort key as albumKey and the hash key as type,
 * turns a boolean into tuning "G" or "B", and puts fixed markers in updated and cached. Java
 * equality and hashing go by albumKey ignoring case, while SQLite compares the primary key
 * case-sensitively.
 */
package at.melvotec.michlbauer.room.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import at.melvotec.michlbauer.database.models.AlbumDO;

import java.util.Locale;

/**
 * Stored in cd_table, the table RoomDB_Impl and the migrations create and validate.
 */
@Entity(tableName = "cd_table")
public class CD {

    /**
     * Inserting a CD with an existing key replaces the row, because CDDao.insertAll uses REPLACE;
     * "EC1" and "ec1" are still separate rows in the table.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "albumKey")
    public String albumKey;

    @ColumnInfo(name = "updated")
    public String updated;

    @ColumnInfo(name = "cached")
    public String cached;

    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "cover")
    public String cover;

    @ColumnInfo(name = "type")
    public String type;

    @ColumnInfo(name = "tuning")
    public String tuning;

    /**
     * Type is the second argument here although it is declared after cover, so positional calls
     * must follow this order.
     */
    public CD(String albumKey,String type, String updated, String cached, String title, String cover, String tuning) {
        this.albumKey = albumKey;
        this.updated = updated;
        this.cached = cached;
        this.title = title;
        this.cover = cover;
        this.type = type;
        this.tuning = tuning;
    }

    public CD(AlbumDO album) {
        albumKey = album.getSortKey();
        // Fixed markers rather than timestamps; every CD built from an AlbumDO gets "now" and
        // "forever".
        updated = "now";
        cached = "forever";
        title = album.getmTitle();
        cover = album.getmCover();
        // Type receives the album's hash key, which is the value CDDao.loadKeysByType and
        // loadCDsByType filter on.
        type = album.getHashKey();
        // True maps to "G", false to "B"; no other tuning value comes from this constructor.
        tuning = album.getmG()?"G":"B";
    }

    @Override
    public String toString() {
        return "CD{" +
                "albumKey='" + albumKey + '\'' +
                ", updated='" + updated + '\'' +
                ", cached='" + cached + '\'' +
                ", title='" + title + '\'' +
                ", cover='" + cover + '\'' +
                ", type='" + type + '\'' +
                ", tuning='" + tuning + '\'' +
                '}';
    }

    /**
     * Hashes the lower-cased key, as equals compares keys ignoring case and type. For example,
     * keys "ec1" and "EC1" hash the same.
     */
    @Override
    public int hashCode() {
        return albumKey.toLowerCase(Locale.ROOT).hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }

        if (!(obj instanceof CD)) {
            return false;
        }

        // Object.equals is identity, so the same instance is equal at once.
        if (super.equals(obj)) {
            return true;
        }

        if (super.hashCode() == obj.hashCode())
            return true;

        // Final case-insensitive key comparison; title, type and the other columns play no part in
        // equality.
        return (((CD) obj).albumKey.equalsIgnoreCase(albumKey));
    }
}
