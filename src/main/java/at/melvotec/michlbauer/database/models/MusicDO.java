/*
 * TitledItemsDO subclass holding info and four Abo strings for DynamoDBMapper. Each getter and
 * setter pair reads or replaces one package-private field.
 */
package at.melvotec.michlbauer.database.models;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;

public class MusicDO extends TitledItemsDO implements Music {
    String mInfo;
    String abo00;
    String abo01;
    String abo02;
    String abo03;
    String lete;

    @Override
    public String getmInfo() {
        return mInfo;
    }

    @Override
    public void setmInfo(String mInfo) {
        this.mInfo = mInfo;
    }

    /**
     * Repeats the interface's annotation with the same column name, Abo00; the three getters below
     * do the same for their columns.
     */
    @DynamoDBAttribute(attributeName = "Abo00")
    @Override
    public String getAbo00() {
        return abo00;
    }

    @Override
    public void setAbo00(String abo0) {
        this.abo00 = abo0;
    }

    @DynamoDBAttribute(attributeName = "Abo01")
    @Override
    public String getAbo01() {
        return abo01;
    }

    @Override
    public void setAbo01(String abo1) {
        this.abo01 = abo1;
    }

    @DynamoDBAttribute(attributeName = "Abo02")
    @Override
    public String getAbo02() {
        return abo02;
    }

    @Override
    public void setAbo02(String abo2) {
        this.abo02 = abo2;
    }

    @DynamoDBAttribute(attributeName = "Abo03")
    @Override
    public String getAbo03() {
        return abo03;
    }

    @Override
    public void setAbo03(String abo3) {
        this.abo03 = abo3;
    }

    public String getLete() {
        return lete;
    }

    public void setLete(String lete) {
        this.lete = lete;
    }
}
