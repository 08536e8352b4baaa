/*
 * Holds four strings that the constructor sets together and setters can change later. It carries
 * no JSON annotations, and the end date stays an unparsed string.
 */
package at.melvotec.michlbauer.model;

public class UserAbo {
    private String userKey;
    private String aboKey;
    private String aboName;
    private String endDate;

    /**
     * Argument order is userKey, aboKey, aboName, endDate; all four are strings, so swapped
     * arguments compile without error.
     */
    public UserAbo(String userKey, String aboKey, String aboName, String endDate) {
        this.userKey = userKey;
        this.aboKey = aboKey;
        this.aboName = aboName;
        this.endDate = endDate;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public String getAboKey() {
        return aboKey;
    }

    public void setAboKey(String aboKey) {
        this.aboKey = aboKey;
    }

    public String getAboName() {
        return aboName;
    }

    public void setAboName(String aboName) {
        this.aboName = aboName;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
