/*
 * Contract for a user token record: a date and a read marker, both strings, mapped to mDate and
 * mRead.
 */
package at.melvotec.michlbauer.database.models;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;

public interface UserToken {
    @DynamoDBAttribute(attributeName = "mDate")
    String getmDate();
    void setmDate(String pDate);

    @DynamoDBAttribute(attributeName = "mRead")
    String getmRead();
    void setmRead(String pRead);

}
