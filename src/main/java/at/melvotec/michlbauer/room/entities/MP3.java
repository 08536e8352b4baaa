/*
 * Room entity for mp3_table: one song per row. Rows are identified by the pair of mp3Key and
 * albumKey, and the remaining fields are plain columns.
 */
package at.melvotec.michlbauer.room.entities;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * MP3 data class and model: one cached song of an album
 *
 */
@Entity(tableName = "mp3_table",
        primaryKeys = { "mp3Key", "albumKey" })
public class MP3 {

    // Part of the composite key: the same mp3Key under two albums gives two rows. A REPLACE insert
    // overwrites a row only when both keys match.
    @NonNull
    public String mp3Key;

    @NonNull
    public String albumKey;

    public String updated;

    public String cached;

    public String title;

    public String mp3Path;

    public String search;

    public int number;

    public MP3(@NonNull String mp3Key, @NonNull String albumKey, String updated, String cached,
               String title, String mp3Path, String search, int number) {
        this.mp3Key = mp3Key;
        this.albumKey = albumKey;
        this.updated = updated;
        this.cached = cached;
        this.title = title;
        this.mp3Path = mp3Path;
        this.search = search;
        this.number = number;
    }

}
