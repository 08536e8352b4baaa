/*
 * Reads a customer's email and club flag from JSON with Gson. A missing "clubMember" key leaves
 * the flag false, and a missing "email" key leaves the email null.
 */
package at.melvotec.michlbauer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Customer {

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("clubMember")
    @Expose
    private boolean clubMember;

    public String getEmail() {
        return email;
    }

    public boolean isClubMember() {
        return clubMember;
    }

    @Override
    public String toString() {
        return "Customer{" +
                "email='" + email + '\'' +
                ", clubMember=" + clubMember +
                '}';
    }
}
