/*
 * Row of userKeys_table linking one album key to one user email; the pair is the composite primary
 * key, so an album key can appear once per email. The constructor takes email first and albumKey
 * second.
 */
package at.melvotec.michlbauer.room.entities;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * UserKey data class and model
 *
 */
@Entity(tableName = "userKeys_table",
        primaryKeys = { "albumKey", "email" })
public class UserKey {

    @NonNull
    public String albumKey;

    @NonNull
    public String email;

    public UserKey(@NonNull String email, @NonNull String albumKey) {
        this.albumKey = albumKey;
        this.email = email;
    }

    @NonNull
    public String getAlbumKey() { return this.albumKey; }

    public void setAlbumKey(@NonNull String albumKey) {
        this.albumKey = albumKey;
    }

    @NonNull
    public String getEmail() { return this.email; }

    public void setEmail(@NonNull String email) {
        this.email = email;
    }

}
