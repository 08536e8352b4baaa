/*
 * Declares five string attributes of an analytics item for DynamoDBMapper: date, platform, read,
 * version and name. Each getter carries its column name and pairs with a setter.
 */
package at.melvotec.michlbauer.database.models;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;

public interface Analytics {
    /**
     * The date is a plain string, so its format is whatever the writer stores.
     */
    @DynamoDBAttribute(attributeName = "mDate")
    String getmDate();

    void setmDate(String value);

    @DynamoDBAttribute(attributeName = "mPlatform")
    String getmPlatform();

    void setmPlatform(String value);

    @DynamoDBAttribute(attributeName = "mRead")
    String getmRead();

    void setmRead(String value);

    @DynamoDBAttribute(attributeName = "mVersion")
    String getmVersion();

    void setmVersion(String value);

    @DynamoDBAttribute(attributeName = "mName")
    String getmName();

    void setmName(String value);

}
