/*
 * Declares a music item's DynamoDB attributes: four Abo string columns and info.
 */
package at.melvotec.michlbauer.database.models;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;

public interface Music {
    /**
     * Uses the same column names as AlbumDO's Abo getters, so both kinds of item store Abo00 to
     * Abo03 alike.
     */
    @DynamoDBAttribute(attributeName = "Abo00")
    String getAbo00();
    void setAbo00(String value);

    @DynamoDBAttribute(attributeName = "Abo01")
    String getAbo01();
    void setAbo01(String value);

    @DynamoDBAttribute(attributeName = "Abo02")
    String getAbo02();
    void setAbo02(String value);

    @DynamoDBAttribute(attributeName = "Abo03")
    String getAbo03();
    void setAbo03(String value);

    @DynamoDBAttribute(attributeName = "mInfo")
    String getmInfo();
    void setmInfo(String value);

}
