/*
 * ItemsDO subclass storing an exercise's fields for DynamoDBMapper. Each Exercise getter returns
 * one package-private field, and each setter replaces it, null included.
 */
package at.melvotec.michlbauer.database.models;

import com.amazonaws.models.nosql.ItemsDO;

import java.util.List;

public class ExerciseDO extends ItemsDO implements Exercise {
    String dateTime;
    String mTitle;
    String text;
    String teacher;
    String s3Key;
    /**
     * Stored and returned by reference: setmStudents keeps the caller's list, so later changes to
     * that list show through getmStudents.
     */
    List<String> students;

    @Override
    public String getmDateTime() {
        return dateTime;
    }

    @Override
    public void setmDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    @Override
    public List<String> getmStudents() {
        return students;
    }

    @Override
    public void setmStudents(List<String> students) {
        this.students = students;
    }

    @Override
    public String getmS3Key() {
        return s3Key;
    }

    @Override
    public void setmS3Key(String s3Key) {
        this.s3Key = s3Key;
    }

    @Override
    public String getmTeacher() {
        return teacher;
    }

    @Override
    public void setmTeacher(String teacher) {
        this.teacher = teacher;
    }

    @Override
    public String getmTitle() {
        return mTitle;
    }

    @Override
    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    @Override
    public String getmText() {
        return text;
    }

    @Override
    public void setmText(String text) {
        this.text = text;
    }

    /**
     * Leaves out the inherited keys. Students print through the list's own toString, for example
     * [a, b], and a null string field prints as 'null' inside its quotes.
     */
    @Override
    public String toString() {
        return "ExerciseDO{" +
                "dateTime='" + dateTime + '\'' +
                ", title='" + mTitle + '\'' +
                ", text='" + text + '\'' +
                ", teacher='" + teacher + '\'' +
                ", s3Key='" + s3Key + '\'' +
                ", students=" + students +
                '}';
    }
}
