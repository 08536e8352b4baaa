/*
 * Implements the Umfrage poll contract on top of ItemsDO, keeping each question, answer and value
 * in its own field. The getters and setters only read and overwrite those fields, with no checks
 * on the values. The attribute annotations sit on the Umfrage getters, and toString lists the poll
 * fields for logging.
 */
package at.melvotec.michlbauer.database.models;

import com.amazonaws.models.nosql.ItemsDO;

/**
 * Extends ItemsDO directly rather than TitledItemsDO, so a poll has no mTitle or mSearch attribute
 * and ScanForTitle never matches it.
 */
public class UmfrageDO extends ItemsDO implements Umfrage {
    /**
     * Any of these texts may be null when not set; toString then prints the word null inside the
     * quotes, e.g. mAnswer3='null'.
     */
    private String mQuestion;
    private String mAnswer1;
    private String mAnswer2;
    private String mAnswer3;
    private String mAnswer4;
    private String mAnswer5;
    /**
     * Primitive ints start at 0, so an item lacking a value attribute reads back as 0, the same as
     * a stored 0.
     */
    private int mValue1;
    private int mValue2;
    private int mValue3;
    private int mValue4;
    private int mValue5;


    @Override
    public String getmQuestion() {
        return mQuestion;
    }

    @Override
    public void setmQuestion(String mQuestion) {
        this.mQuestion = mQuestion;
    }

    @Override
    public String getmAnswer1() {
        return mAnswer1;
    }

    @Override
    public void setmAnswer1(String mAnswer1) {
        this.mAnswer1 = mAnswer1;
    }

    @Override
    public String getmAnswer2() {
        return mAnswer2;
    }

    @Override
    public void setmAnswer2(String mAnswer2) {
        this.mAnswer2 = mAnswer2;
    }

    @Override
    public String getmAnswer3() {
        return mAnswer3;
    }

    @Override
    public void setmAnswer3(String mAnswer3) {
        this.mAnswer3 = mAnswer3;
    }

    @Override
    public String getmAnswer4() {
        return mAnswer4;
    }

    @Override
    public void setmAnswer4(String mAnswer4) {
        this.mAnswer4 = mAnswer4;
    }

    @Override
    public String getmAnswer5() {
        return mAnswer5;
    }

    @Override
    public void setmAnswer5(String mAnswer5) {
        this.mAnswer5 = mAnswer5;
    }

    @Override
    public int getmValue1() {
        return mValue1;
    }

    @Override
    public void setmValue1(int mValue1) {
        this.mValue1 = mValue1;
    }

    @Override
    public int getmValue2() {
        return mValue2;
    }

    @Override
    public void setmValue2(int mValue2) {
        this.mValue2 = mValue2;
    }

    @Override
    public int getmValue3() {
        return mValue3;
    }

    @Override
    public void setmValue3(int mValue3) {
        this.mValue3 = mValue3;
    }

    @Override
    public int getmValue4() {
        return mValue4;
    }

    @Override
    public void setmValue4(int mValue4) {
        this.mValue4 = mValue4;
    }

    @Override
    public int getmValue5() {
        return mValue5;
    }

    @Override
    public void setmValue5(int mValue5) {
        this.mValue5 = mValue5;
    }

    @Override
    public String toString() {
        // Lists only the poll fields, not the hash and sort keys inherited from ItemsDO, unlike
        // SongDO and UserTokenDO.
        return "UmfrageDO{" +
                "mQuestion='" + mQuestion + '\'' +
                ", mAnswer1='" + mAnswer1 + '\'' +
                ", mAnswer2='" + mAnswer2 + '\'' +
                ", mAnswer3='" + mAnswer3 + '\'' +
                ", mAnswer4='" + mAnswer4 + '\'' +
                ", mAnswer5='" + mAnswer5 + '\'' +
                ", mValue1=" + mValue1 +
                ", mValue2=" + mValue2 +
                ", mValue3=" + mValue3 +
                ", mValue4=" + mValue4 +
                ", mValue5=" + mValue5 +
                '}';
    }

}
