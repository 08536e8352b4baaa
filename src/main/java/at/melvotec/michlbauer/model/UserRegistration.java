package at.melvotec.michlbauer.model;

/**
 * Sign-up body. Moshi writes the field names as the JSON keys. All eleven parameters are Strings,
 * in the order MainViewModel.registerUser passes them.
 */
public class UserRegistration {
    private String gender;
    private String firstName;
    private String lastName;
    private String street;
    private String zipCode;
    private String city;
    private String country;
    private String email;
    private String password;
    private String mobile;
    private String birthdate;

    public UserRegistration(String gender, String firstName, String lastName, String street,
                            String zipCode, String city, String country, String email,
                            String password, String mobile, String birthdate) {
        this.gender = gender;
        this.firstName = firstName;
        this.lastName = lastName;
        this.street = street;
        this.zipCode = zipCode;
        this.city = city;
        this.country = country;
        this.email = email;
        this.password = password;
        this.mobile = mobile;
        this.birthdate = birthdate;
    }
}
