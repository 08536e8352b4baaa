/*
 * Base record for items that carry a title and a search text, mapped to the table named in the
 * annotation. The getters are annotated so the DynamoDB mapper reads and writes them as the mTitle
 * and mSearch attributes.
 */
package at.melvotec.michlbauer.database.models;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;
import com.amazonaws.models.nosql.ItemsDO;

@DynamoDBTable(tableName = "michlbauer-mobilehub-370107097-items")
public class TitledItemsDO extends ItemsDO {
    private String _mTitle;
    private String _mSearch;
    private String hashKey;
    private String sortKey;

    @DynamoDBAttribute(attributeName = "mTitle")
    public String getmTitle() {
        return _mTitle;
    }

    public void setmTitle(final String _mTitle) {
        this._mTitle = _mTitle;
    }

    /**
     * ScanForTitle lower-cases its search text before a CONTAINS match on this attribute, so
     * values stored here need to be lower case to be found; "guten abend" is found by "Abend",
     * "Guten Abend" is not.
     */
    @DynamoDBAttribute(attributeName = "mSearch")
    public String getmSearch() {
        return _mSearch;
    }

    public void setmSearch(final String _mSearch) {
        this._mSearch = _mSearch;
    }

}
