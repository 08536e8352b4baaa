/*
 * Declares the DynamoDB attributes of an exercise item: date-time, a list of students, an S3 key,
 * teacher, title and text. Each attribute is an annotated getter paired with its setter.
 */
package at.melvotec.michlbauer.database.models;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;

import java.util.List;

public interface Exercise {

    @DynamoDBAttribute(attributeName = "mDateTime")
    String getmDateTime();
    void setmDateTime(String value);

    @DynamoDBAttribute(attributeName = "mStudents")
    List<String> getmStudents();
    void setmStudents(List<String> value);

    @DynamoDBAttribute(attributeName = "mS3Key")
    String getmS3Key();
    void setmS3Key(String value);

    @DynamoDBAttribute(attributeName = "mTeacher")
    String getmTeacher();
    void setmTeacher(String value);

    @DynamoDBAttribute(attributeName = "mTitle")
    String getmTitle();
    void setmTitle(String value);

    @DynamoDBAttribute(attributeName = "mText")
    String getmText();
    void setmText(String value);

}
