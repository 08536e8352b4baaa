/*
 * Keeps only a teacher's email from the "email" key; other keys are skipped, and a missing key
 * prints as email='null'.
 */
package at.melvotec.michlbauer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Nested in CustomerContract; only printed through CustomerContract.toString.
 */
public class Teacher {

    @SerializedName("email")
    @Expose
    private String email;

    @Override
    public String toString() {
        return "Teacher{" +
                "email='" + email + '\'' +
                '}';
    }
}
