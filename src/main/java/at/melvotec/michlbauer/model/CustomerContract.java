/*
 * Holds one customer contract as parsed by Gson from JSON. Each field is filled from the JSON key
 * named in its @SerializedName; @Expose only matters if the Gson instance is built to exclude
 * unannotated fields. The teacher and customer keys map onto nested Teacher and Customer objects.
 * Date-like values stay plain strings with no parsing or format check.
 */
package at.melvotec.michlbauer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerContract {

    @SerializedName("contractNumber")
    @Expose
    private String contractNumber;

    /**
     * Filled from a nested JSON object; stays null when the key is absent.
     */
    @SerializedName("teacher")
    @Expose
    private Teacher teacher;

    @SerializedName("room")
    @Expose
    private String room;

    @SerializedName("instrument")
    @Expose
    private String instrument;

    @SerializedName("type")
    @Expose
    private String type;

    /**
     * The signing, end and validity values are kept exactly as the JSON sends them; any comparison
     * or date arithmetic must parse them first.
     */
    @SerializedName("contractSigning")
    @Expose
    private String contractSigning;

    @SerializedName("contractEnd")
    @Expose
    private String contractEnd;

    @SerializedName("contractValidity")
    @Expose
    private String contractValidity;

    @SerializedName("customer")
    @Expose
    private Customer customer;

    public String getContractNumber() {
        return contractNumber;
    }

    /**
     * Setters store the value as given, with no null or format check.
     */
    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public Teacher getTeacher() {
        return teacher;
    }

    public void setTeacher(Teacher teacher) {
        this.teacher = teacher;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getInstrument() {
        return instrument;
    }

    public void setInstrument(String instrument) {
        this.instrument = instrument;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContractSigning() {
        return contractSigning;
    }

    public void setContractSigning(String contractSigning) {
        this.contractSigning = contractSigning;
    }

    public String getContractEnd() {
        return contractEnd;
    }

    public void setContractEnd(String contractEnd) {
        this.contractEnd = contractEnd;
    }

    public String getContractValidity() {
        return contractValidity;
    }

    public void setContractValidity(String contractValidity) {
        this.contractValidity = contractValidity;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    @Override
    public String toString() {
        // Teacher and customer are rendered through their own toString, and a null field prints as
        // "null".
        return "CustomerContract{" +
                "contractNumber='" + contractNumber + '\'' +
                ", teacher=" + teacher +
                ", room='" + room + '\'' +
                ", instrument='" + instrument + '\'' +
                ", type='" + type + '\'' +
                ", contractSigning='" + contractSigning + '\'' +
                ", contractEnd='" + contractEnd + '\'' +
                ", contractValidity='" + contractValidity + '\'' +
                ", customer=" + customer +
                '}';
    }
}
