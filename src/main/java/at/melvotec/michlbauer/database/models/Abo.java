/*
 * Interface mapping one string property to the DynamoDB attribute ID.
 */
package at.melvotec.michlbauer.database.models;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;

public interface Abo {
    @DynamoDBAttribute(attributeName = "ID")
    String getID();
    void setID(String value);
}
