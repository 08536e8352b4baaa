/*
 * Declares one string attribute, mCode, that a barcode item maps to in DynamoDB.
 */
package at.melvotec.michlbauer.database.models;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;

public interface Barcode {

    @DynamoDBAttribute(attributeName = "mCode")
    String getmCode();

    void setmCode(String value);
}
