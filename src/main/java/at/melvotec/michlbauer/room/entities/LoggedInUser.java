package at.melvotec.michlbauer.room.entities;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * LoggedInUser data class and model: one row per email, with its user type and login state
 *
 */
@Entity(tableName = "loggedin_table")
public class LoggedInUser {

    @NonNull
    @PrimaryKey
    public String email;

    public String type;

    public boolean loggedIn;

    public LoggedInUser(@NonNull String email, String type, boolean loggedIn) {
        this.email = email;
        this.type = type;
        this.loggedIn = loggedIn;
    }

}
