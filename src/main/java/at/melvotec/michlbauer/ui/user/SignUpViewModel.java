/*
 * Holds the sign-up form values, each as a private MutableLiveData with a getter that exposes it
 * as read-only LiveData and a setter that calls setValue. SignUpFragment obtains it from the
 * activity, binds it to its layout and observes the birthday to update the form. LiveData.setValue
 * must run on the main thread, so every setter here carries that precondition.
 */
package at.melvotec.michlbauer.ui.user;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SignUpViewModel extends ViewModel {

    private static final String LOG_TAG = "SignUpViewModel";

    /**
     * Every field starts without a value, so observers added before the first setter call receive
     * no callback.
     */
    private MutableLiveData<String> _salutation = new MutableLiveData<>();
    /**
     * Observed by SignUpFragment, which ignores null or empty values and shows a non-empty one on
     * the birthday button.
     */
    private MutableLiveData<String> _birthday = new MutableLiveData<>();
    private MutableLiveData<String> _email = new MutableLiveData<>();
    private MutableLiveData<String> _password = new MutableLiveData<>();
    private MutableLiveData<String> _firstname = new MutableLiveData<>();
    private MutableLiveData<String> _lastname = new MutableLiveData<>();
    private MutableLiveData<String> _city = new MutableLiveData<>();
    private MutableLiveData<String> _company = new MutableLiveData<>();
    private MutableLiveData<String> _address = new MutableLiveData<>();
    private MutableLiveData<String> _zip = new MutableLiveData<>();
    private MutableLiveData<String> _country = new MutableLiveData<>();
    private MutableLiveData<String> _phone = new MutableLiveData<>();


    public LiveData<String> getCity() {
        return _city;
    }
    public void setCity(String city) {
        _city.setValue(city);
    }

    public LiveData<String> getSalutation() {
        return _salutation;
    }
    public void setSalutation(String salutation) {
       _salutation.setValue(salutation);
    }

    /**
     * Each call notifies active observers, even when the new value equals the old one.
     */
    public void setBirthday(String birthday) {
        _birthday.setValue(birthday);
    }
    public LiveData<String> getBirthday() {
        return _birthday;
    }

    public LiveData<String> getEmail() {
        return _email;
    }

    public void setEmail(String email) {
        _email.setValue(email);
    }

    public LiveData<String> getPassword() {
        return _password;
    }

    public void setPassword(String password) {
        _password.setValue(password);
    }

    public LiveData<String> getFirstname() {
        return _firstname;
    }

    public void setFirstname(String firstname) {
        _firstname.setValue(firstname);
    }

    public LiveData<String> getLastname() {
        return _lastname;
    }

    public void setLastname(String lastname) {
        _lastname.setValue(lastname);
    }

    public LiveData<String> getCompany() {
        return _company;
    }

    public void setCompany(String company) {
        _company.setValue(company);
    }

    public LiveData<String> getAddress() {
        return _address;
    }

    public void setAddress(String address) {
        _address.setValue(address);
    }

    public LiveData<String> getZip() {
        return _zip;
    }

    public void setZip(String zip) {
        _zip.setValue(zip);
    }

    public LiveData<String> getCountry() {
        return _country;
    }

    public void setCountry(String country) {
        _country.setValue(country);
    }

    public LiveData<String> getPhone() {
        return _phone;
    }

    public void setPhone(String phone) {
        _phone.setValue(phone);
    }

    /**
     * Lists each field's current value, printing null where nothing was set; the city is not
     * included.
     */
    @Override
    public String toString() {
        return "SignUpViewModel{" +
                "\nNEW USER:\n" +
                ", _salutation = " + _salutation.getValue() +
                "\n, _firstname = " + _firstname.getValue() +
                ", _lastname = " + _lastname.getValue() +
                "\n, _email = " + _email.getValue() +
                "\n, _password = " + _password.getValue() +
                "\n, _company = " + _company.getValue() +
                "\n, _address = " + _address.getValue() +
                "\n, _zip = " + _zip.getValue() +
                "\n, _country = " + _country.getValue() +
                "\n, _birthday = " + _birthday.getValue() +
                "\n, _phone = " + _phone.getValue() +
                '}';
    }
}
