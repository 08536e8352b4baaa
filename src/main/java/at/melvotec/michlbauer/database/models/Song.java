/*
 * Declares a song's DynamoDB attributes: number, path and title. The names match Album's mNummer,
 * mPath and mTitle columns.
 */
package at.melvotec.michlbauer.database.models;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;

public interface Song {

    @DynamoDBAttribute(attributeName = "mNummer")
    public int getmNummer();
    public void setmNummer(int value);

    @DynamoDBAttribute(attributeName = "mPath")
    public String getmPath();
    public void setmPath(String value);

    @DynamoDBAttribute(attributeName = "mTitle")
    public String getmTitle();
    public void setmTitle(String value);

}
