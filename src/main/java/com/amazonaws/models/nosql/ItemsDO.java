/*
 * Holds one DynamoDB item for the mobile DynamoDBMapper, which reads and writes the two string key
 * attributes through these annotated getter and setter pairs.
 */
package com.amazonaws.models.nosql;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBRangeKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

import java.util.Locale;

/**
 * DynamoDB item with a string hash key and a string sort key.
 */
@DynamoDBTable(tableName = "exampleuser-mobilehub-000000000-items")

public class ItemsDO {
    private String _hashKey;
    private String _sortKey;

    /**
     * The hash key and the range key below together identify one item, so both must be set before
     * saving or loading.
     */
    @DynamoDBHashKey(attributeName = "HashKey")
    @DynamoDBAttribute(attributeName = "HashKey")
    public String getHashKey() {
        return _hashKey;
    }

    public void setHashKey(final String _hashKey) {
        this._hashKey = _hashKey;
    }

    @DynamoDBRangeKey(attributeName = "SortKey")
    @DynamoDBAttribute(attributeName = "SortKey")
    public String getSortKey() {
        return _sortKey;
    }

    public void setSortKey(final String _sortKey) {
        this._sortKey = _sortKey;
    }

    @Override
    public String toString() {
        // Only %s conversions are used, so the German locale does not change the text, and null
        // keys print as "null".
        return String.format(Locale.GERMAN, "ItemsDO item with HK:%s and SK:%s", _hashKey, _sortKey);
    }

}
