package at.melvotec.michlbauer.model;

/**
 * Login body. Moshi writes the field names as the JSON keys.
 */
public class UserLogin {
    private String email;
    private String password;

    public UserLogin(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
