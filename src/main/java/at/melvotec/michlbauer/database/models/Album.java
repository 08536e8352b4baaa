/*
 * Declares the DynamoDB attribute names an album item maps to: two boolean flags, cover, info,
 * number, path and title. Each getter carries the column name in its DynamoDBAttribute annotation
 * and pairs with a setter of the same type.
 */
package at.melvotec.michlbauer.database.models;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;

public interface Album {
    /**
     * Boolean getters are named getmB and getmG rather than is-prefixed; the annotation fixes the
     * column name either way.
     */
    @DynamoDBAttribute(attributeName = "mB")
    public boolean getmB();
    public void setmB(boolean value);

    @DynamoDBAttribute(attributeName = "mG")
    public boolean getmG();
    public void setmG(boolean value);

    @DynamoDBAttribute(attributeName = "mCover")
    public String getmCover();
    public void setmCover(String value);

    @DynamoDBAttribute(attributeName = "mInfo")
    public String getmInfo();
    public void setmInfo(String value);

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
