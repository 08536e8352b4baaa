/*
 * Parsed by Gson from a status response made of a top-level club flag and a nested payload that
 * carries email and username. Keys absent from the JSON leave strings null and the flag false.
 */
package at.melvotec.michlbauer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerStatus {

    @SerializedName("clubMember")
    @Expose
    private boolean clubMember;

    /**
     * Null when the JSON has no "payload" key; callers then treat the user as not logged in.
     */
    @SerializedName("payload")
    @Expose
    private Payload payload;

    public boolean isClubMember() {
        return clubMember;
    }

    public Payload getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        return "CustomerStatus{" +
                "clubMember=" + clubMember +
                ", payload=" + payload +
                '}';
    }

    public static class Payload {

        @SerializedName("email")
        @Expose
        private String email;

        @SerializedName("username")
        @Expose
        private String username;

        public String getEmail() {
            return email;
        }

        public String getUsername() {
            return username;
        }

        @Override
        public String toString() {
            return "Payload{" +
                    "email='" + email + '\'' +
                    ", username='" + username + '\'' +
                    '}';
        }
    }
}
