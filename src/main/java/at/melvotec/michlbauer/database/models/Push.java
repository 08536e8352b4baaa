/*
 * Declares the three string attributes of a push notification item: date, text and title. Each is
 * an annotated getter paired with its setter.
 */
package at.melvotec.michlbauer.database.models;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;

public interface Push {
    @DynamoDBAttribute(attributeName = "mDate")
    String getmDate();
    void setmDate(String value);

    @DynamoDBAttribute(attributeName = "mText")
    String getmText();
    void setmText(String value);

    @DynamoDBAttribute(attributeName = "mTitle")
    String getmTitle();
    void setmTitle(String value);

}
