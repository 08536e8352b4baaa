/*
 * Contract for a poll record: one question, five answer texts and five integer values numbered
 * like the answers. Each getter is annotated so the DynamoDB mapper maps it to the attribute of
 * the same name.
 */
package at.melvotec.michlbauer.database.models;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;

public interface Umfrage {
    /**
     * Implementers must keep these attribute names, because the mapper uses them as the attribute
     * names stored in the table.
     */
    @DynamoDBAttribute(attributeName = "mQuestion")
    String getmQuestion();
    void setmQuestion(String pQuestion);

    @DynamoDBAttribute(attributeName = "mAnswer1")
    String getmAnswer1();
    void setmAnswer1(String pAnswer);

    @DynamoDBAttribute(attributeName = "mAnswer2")
    String getmAnswer2();
    void setmAnswer2(String pAnswer);

    @DynamoDBAttribute(attributeName = "mAnswer3")
    String getmAnswer3();
    void setmAnswer3(String pAnswer);

    @DynamoDBAttribute(attributeName = "mAnswer4")
    String getmAnswer4();
    void setmAnswer4(String pAnswer);

    @DynamoDBAttribute(attributeName = "mAnswer5")
    String getmAnswer5();
    void setmAnswer5(String pAnswer);

    /**
     * Values are declared as int, so an implementation cannot express a missing value apart from a
     * number.
     */
    @DynamoDBAttribute(attributeName = "mValue1")
    int getmValue1();
    void setmValue1(int pValue);

    @DynamoDBAttribute(attributeName = "mValue2")
    int getmValue2();
    void setmValue2(int pValue);

    @DynamoDBAttribute(attributeName = "mValue3")
    int getmValue3();
    void setmValue3(int pValue);

    @DynamoDBAttribute(attributeName = "mValue4")
    int getmValue4();
    void setmValue4(int pValue);

    @DynamoDBAttribute(attributeName = "mValue5")
    int getmValue5();
    void setmValue5(int pValue);

}
