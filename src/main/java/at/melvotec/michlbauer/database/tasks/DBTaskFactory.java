/*
 * Runs DynamoDB reads and batch writes off the main thread. Each public method starts a new
 * AsyncTask with its parameters, and each task gets the mapper from the DynamoDBDAO singleton for
 * the given context. Read tasks build a scan or query expression from the DBParams fields, run it
 * against the params' class and pass the paginated result to the QueryTaskCallBack from the
 * background thread, or null when the request throws. Batch tasks save or delete the DBBatchParams
 * items. The factory keeps no fields, so calls share no state.
 */
package at.melvotec.michlbauer.database.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import at.melvotec.michlbauer.database.daos.DynamoDBDAO;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBQueryExpression;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBScanExpression;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.PaginatedList;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.PaginatedQueryList;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.PaginatedScanList;
import com.amazonaws.models.nosql.ItemsDO;
import com.amazonaws.services.dynamodbv2.model.AttributeValue;
import com.amazonaws.services.dynamodbv2.model.ComparisonOperator;
import com.amazonaws.services.dynamodbv2.model.Condition;
import com.amazonaws.services.dynamodbv2.model.WriteRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Factory to create tasks to query, save and delete the database.
 */
public class DBTaskFactory<O> {
    private static final String TAG = "DBTaskFactory";

    /**
     * Needs searchTitle set; matches items whose mSearch contains the lower-cased title.
     */
    public void scanForTitle(DBParams pDBParams) {
        // A fresh task on each call, because an AsyncTask instance can be executed only once.
        new ScanForTitle().execute(pDBParams);
    }

    /**
     * Needs searchAbo set to the name of the attribute to test.
     */
    public void scanForAbos(DBParams pDBParams) {
        new ScanForAbo().execute(pDBParams);
    }

    /**
     * Needs searchStudentMail set; matches items whose mStudents attribute contains it.
     */
    public void scanForHomework(DBParams pDBParams) {
        new ScanForHomework().execute(pDBParams);
    }

    /**
     * Matches sort keys that begin with the params' sort key within one hash key; sort key "abc"
     * matches "abc", "abc1" and "abcd" but not "ab".
     */
    public void queryContainsObjects(DBParams pDBParams) {
        new QueryContainsTask().execute(pDBParams);
    }

    /**
     * Both the hash key and the sort key must match exactly.
     */
    public void queryEqualsObject(DBParams pDBParams) {
        new QueryEqualsTask().execute(pDBParams);
    }

    /**
     * Returns all items under the hash key; with a null context it does nothing, not even the
     * callback.
     */
    public void queryObject(DBParams pDBParams) {
        new QueryTask().execute(pDBParams);
    }

    /**
     * Logs the keys and class, then starts the filtered query; needs searchAbos set.
     */
    public void queryAbosAndOrders(DBParams pDBParams) {
        Log.d(TAG, String.format("Trying to <b>QUERY</b>nd filter HashKey:%s SortKey:%s Class:%s",
                pDBParams.getHashKey(), pDBParams.getSortKey(), pDBParams.getClazz()));
        QueryAbosAndOrderTask newTask = new QueryAbosAndOrderTask();
        Log.d(TAG, "Making task...");
        newTask.execute(pDBParams);
    }

    /**
     * Reads every item of the class's table with no filter.
     */
    public void scan(DBParams pDBParams) {
        new ScanTask().execute(pDBParams);
    }

    /**
     * The batch tasks take no callback, so the caller learns nothing about the outcome; batches
     * that fail are reported in the log.
     */
    public void delete(DBBatchParams pDBBatchParams) {
        new BatchDeleteTask().execute(pDBBatchParams);
    }

    /**
     * Saves the DBBatchParams items; failed batches are only logged, as in BatchWriteTask.
     */
    public void write(DBBatchParams pDBBatchParams) {
        new BatchWriteTask().execute(pDBBatchParams);
    }

    //-------------------------------------------------------------------------------- ASYNCTASKS ----------------------------------------------
    public static class ScanTask extends AsyncTask<DBParams, Void, Void> {

        @Override
        protected Void doInBackground(DBParams... pDBParams) {

            // Each task reads only pDBParams[0]; every execute call in this class passes exactly
            // one params object.
            PaginatedScanList result = null;
            DynamoDBMapper dbMapper = null;

            // The mapper is fetched before the try, so an exception here reaches the AsyncTask,
            // not the catch, and the callback is not called; the same holds in the other tasks.
            dbMapper = DynamoDBDAO.getInstance(pDBParams[0].getContext()).getDynamoDBMapper();
            try {
                DynamoDBScanExpression queryExpression = new DynamoDBScanExpression();

                result = dbMapper.scan(pDBParams[0].getClazz(), queryExpression);

                // The list is handed over as is; further pages load lazily when the receiver
                // iterates it, on the receiver's thread.
                pDBParams[0].getQueryTaskCallBack().listResult(result);

            } catch (Exception e) {
                Log.e(TAG, "Could not query");
                e.printStackTrace();
                // A null list signals failure, while a request that finds nothing gives a non-null
                // empty list, so receivers must check for null before iterating.
                pDBParams[0].getQueryTaskCallBack().listResult(null);
            }
            return null;
        }
    }

    public static class ScanForAbo extends AsyncTask<DBParams, Void, Void> {

        @Override
        protected Void doInBackground(DBParams... pDBParams) {

            PaginatedScanList result = null;
            DynamoDBMapper dbMapper = null;

            dbMapper = DynamoDBDAO.getInstance(pDBParams[0].getContext()).getDynamoDBMapper();
            try {
                DynamoDBScanExpression queryExpression = new DynamoDBScanExpression();

                // Capacity 1 because exactly one condition is added.
                Map<String, Condition> queryConditions = new HashMap<>(1);

                // Compares with the string "1"; an attribute stored as the number 1 does not
                // match, because DynamoDB compares types too.
                Condition compCond = new Condition()
                        .withComparisonOperator(ComparisonOperator.EQ)
                        .withAttributeValueList(new AttributeValue("1"));
                // The attribute name comes from searchAbo: with "Abo00" only items whose Abo00 is
                // "1" are kept.
                queryConditions.put(pDBParams[0].getSearchAbo(), compCond);
                // A scan filter is applied after items are read, so the whole table is still read
                // and only the result shrinks.
                queryExpression.setScanFilter(queryConditions);

                result = dbMapper.scan(pDBParams[0].getClazz(), queryExpression);

                pDBParams[0].getQueryTaskCallBack().listResult(result);

            } catch (Exception e) {
                Log.e(TAG, "Could not query");
                e.printStackTrace();
                pDBParams[0].getQueryTaskCallBack().listResult(null);
            }
            return null;
        }
    }
    public static class ScanForHomework extends AsyncTask<DBParams, Void, Void> {

        @Override
        protected Void doInBackground(DBParams... pDBParams) {

            PaginatedScanList result = null;
            DynamoDBMapper dbMapper = null;

            dbMapper = DynamoDBDAO.getInstance(pDBParams[0].getContext()).getDynamoDBMapper();
            try {
                DynamoDBScanExpression queryExpression = new DynamoDBScanExpression();

                Map<String, Condition> queryConditions = new HashMap<>(1);

                // CONTAINS tests membership when mStudents is a set or list and substring when it
                // is a string.
                Condition compCond = new Condition()
                        .withComparisonOperator(ComparisonOperator.CONTAINS)
                        .withAttributeValueList(new AttributeValue(pDBParams[0].getSearchStudentMail()));
                // The attribute name is fixed here, unlike ScanForAbo, which takes it from the
                // params.
                queryConditions.put("mStudents", compCond);
                queryExpression.setScanFilter(queryConditions);

                result = dbMapper.scan(pDBParams[0].getClazz(), queryExpression);

                pDBParams[0].getQueryTaskCallBack().listResult(result);

            } catch (Exception e) {
                Log.e(TAG, "Could not query");
                e.printStackTrace();
                pDBParams[0].getQueryTaskCallBack().listResult(null);
            }
            return null;
        }
    }

    public static class ScanForTitle extends AsyncTask<DBParams, Void, Void> {

        @Override
        protected Void doInBackground(DBParams... pDBParams) {

            PaginatedScanList result = null;
            DynamoDBMapper dbMapper = null;

            dbMapper = DynamoDBDAO.getInstance(pDBParams[0].getContext()).getDynamoDBMapper();
            try {
                DynamoDBScanExpression queryExpression = new DynamoDBScanExpression();

                Map<String, Condition> queryConditions = new HashMap<>(1);

                // The search text is lower-cased but stored mSearch values are compared as they
                // are, so "Abend" becomes "abend" and matches "guten abend" but not "Guten Abend";
                // a null searchTitle throws here and the callback gets null.
                Condition compCond = new Condition()
                        .withComparisonOperator(ComparisonOperator.CONTAINS)
                        .withAttributeValueList(new AttributeValue(pDBParams[0].getSearchTitle().toLowerCase()));
                queryConditions.put("mSearch", compCond);
                queryExpression.setScanFilter(queryConditions);

                result = dbMapper.scan(pDBParams[0].getClazz(), queryExpression);

                pDBParams[0].getQueryTaskCallBack().listResult(result);

            } catch (Exception e) {
                Log.e(TAG, "Could not query");
                e.printStackTrace();
                pDBParams[0].getQueryTaskCallBack().listResult(null);
            }
            return null;
        }
    }

    public static class QueryTask extends AsyncTask<DBParams, Void, Void> {

        @Override
        protected Void doInBackground(DBParams... pDBParams) {

            PaginatedQueryList result = null;
            DynamoDBMapper dbMapper = null;
            Context context = null;

            context = pDBParams[0].getContext();
            // Only this task checks the context; with none it returns without calling the
            // callback, so the receiver gets neither a list nor null.
            if (context == null) {
                return null;
            }
            dbMapper = DynamoDBDAO.getInstance(context).getDynamoDBMapper();
            try {
                DynamoDBQueryExpression queryExpression = new DynamoDBQueryExpression();

                // A bare ItemsDO carries just the hash key; the mapper reads the key from this
                // object to form the hash key condition.
                ItemsDO itemsDO = new ItemsDO();
                itemsDO.setHashKey(pDBParams[0].getHashKey());
                queryExpression.setHashKeyValues(itemsDO);

                // No range condition, so all items under the hash key come back, ordered by sort
                // key.
                result = dbMapper.query(pDBParams[0].getClazz(), queryExpression);
                pDBParams[0].getQueryTaskCallBack().listResult(result);

            } catch (Exception e) {
                Log.e(TAG, "Could not query");
                e.printStackTrace();
                pDBParams[0].getQueryTaskCallBack().listResult(null);
            }
            return null;
        }
    }

    public static class QueryAbosAndOrderTask extends AsyncTask<DBParams, Void, Void> {

        @Override
        protected Void doInBackground(DBParams... pDBParams) {

            PaginatedList result = null;
            DynamoDBMapper dbMapper = null;

            Log.d(TAG, "Starting task...");
            dbMapper = DynamoDBDAO.getInstance(pDBParams[0].getContext()).getDynamoDBMapper();
            try  {
                final DynamoDBQueryExpression queryExpression = new DynamoDBQueryExpression();

                ItemsDO itemsDO = new ItemsDO();
                itemsDO.setHashKey(pDBParams[0].getHashKey());
                queryExpression.setHashKeyValues(itemsDO);

                // searchMusicOrders is not read by this task.
                final ArrayList<String> searchLists = pDBParams[0].getSearchAbos();
                StringBuilder queryBuilder = new StringBuilder();
                // The filter always starts with Abo00 = :ABO, then adds one OR term per list
                // entry: [Abo02, Abo05] gives "Abo00 = :ABO  OR Abo02 = :ABO OR Abo05 = :ABO", and
                // an empty list leaves only the Abo00 test.
                queryBuilder.append("Abo00").append(" = ").append(":ABO").append(" ");
                for(String thisAbo : searchLists) {
                    // Entries go in as raw attribute names with no placeholders, so each must be a
                    // name DynamoDB accepts in an expression (no reserved word, no spaces) or the
                    // query throws and the callback gets null.
                    queryBuilder.append(" OR ").append(thisAbo).append(" = ").append(":ABO");
                }
                queryExpression.setFilterExpression(queryBuilder.toString());

                // All terms share the one placeholder :ABO, so a single binding to the string "1"
                // serves the whole expression.
                Map attrValueMap = new HashMap<String, AttributeValue>();
                Log.d(TAG, "queryExpression  = " + queryBuilder.toString());
                attrValueMap.put(":ABO",new AttributeValue("1"));
                Log.d(TAG, "attrValueMap  = " + attrValueMap.entrySet().toString());
                queryExpression.setExpressionAttributeValues(attrValueMap);

                // The filter runs after DynamoDB reads the items under the hash key; it narrows
                // the result, not the amount read.
                result = dbMapper.query(pDBParams[0].getClazz(), queryExpression);
                // toArray makes the list load every page, so unlike the other tasks the full
                // result is fetched here, before the callback runs.
                Log.d(TAG, "items ["+ result.toArray().length +"] : /n" + Arrays.toString(result.toArray()));

                pDBParams[0].getQueryTaskCallBack().listResult(result);

            } catch (Exception e) {
                Log.e(TAG, "Could not query");
                e.printStackTrace();
                pDBParams[0].getQueryTaskCallBack().listResult(null);
            }
            return null;
        }
    }

    public static class QueryContainsTask extends AsyncTask<DBParams, Void, Void> {

        @Override
        protected Void doInBackground(DBParams... pDBParams) {

            PaginatedQueryList result = null;
            DynamoDBMapper dbMapper = null;

            dbMapper = DynamoDBDAO.getInstance(pDBParams[0].getContext()).getDynamoDBMapper();
            try {
                DynamoDBQueryExpression queryExpression = new DynamoDBQueryExpression();

                ItemsDO itemsDO = new ItemsDO();
                itemsDO.setHashKey(pDBParams[0].getHashKey());
                queryExpression.setHashKeyValues(itemsDO);

                Map<String, Condition> rangeKeyConditions = new HashMap<String, Condition>();
                // BEGINS_WITH matches a prefix of the sort key, not a substring anywhere in it.
                Condition rangeKeyCondition = new Condition()
                        .withComparisonOperator(ComparisonOperator.BEGINS_WITH)
                        .withAttributeValueList(new AttributeValue().withS(pDBParams[0].getSortKey()));
                // Range key conditions are keyed by attribute name; "SortKey" must be the table's
                // range key attribute or the query throws and the callback gets null.
                rangeKeyConditions.put("SortKey", rangeKeyCondition);
                queryExpression.setRangeKeyConditions(rangeKeyConditions);

                result = dbMapper.query(pDBParams[0].getClazz(), queryExpression);
                pDBParams[0].getQueryTaskCallBack().listResult(result);

            } catch (Exception e) {
                Log.e(TAG, "Could not query");
                e.printStackTrace();
                pDBParams[0].getQueryTaskCallBack().listResult(null);
            }
            return null;
        }
    }

    public static class QueryEqualsTask extends AsyncTask<DBParams, Void, Void> {

        @Override
        protected Void doInBackground(DBParams... pDBParams) {

            PaginatedQueryList result = null;
            DynamoDBMapper dbMapper = null;

            dbMapper = DynamoDBDAO.getInstance(pDBParams[0].getContext()).getDynamoDBMapper();
            try {
                DynamoDBQueryExpression queryExpression = new DynamoDBQueryExpression();

                ItemsDO itemsDO = new ItemsDO();
                itemsDO.setHashKey(pDBParams[0].getHashKey());
                queryExpression.setHashKeyValues(itemsDO);

                Map<String, Condition> rangeKeyConditions = new HashMap<String, Condition>();
                // EQ keeps only items whose sort key equals the given one.
                Condition rangeKeyCondition = new Condition()
                        .withComparisonOperator(ComparisonOperator.EQ)
                        .withAttributeValueList(new AttributeValue().withS(pDBParams[0].getSortKey()));
                rangeKeyConditions.put("SortKey", rangeKeyCondition);
                queryExpression.setRangeKeyConditions(rangeKeyConditions);

                result = dbMapper.query(pDBParams[0].getClazz(), queryExpression);
                pDBParams[0].getQueryTaskCallBack().listResult(result);

            } catch (Exception e) {
                Log.e(TAG, "Could not query");
                e.printStackTrace();
                pDBParams[0].getQueryTaskCallBack().listResult(null);
            }
            return null;
        }
    }

    public static class BatchDeleteTask extends AsyncTask<DBBatchParams, Void, Void> {
        @Override
        protected Void doInBackground(DBBatchParams... pDBBatchParams) {
            DynamoDBMapper dbMapper = null;

            // Unlike the query tasks, nothing here catches exceptions, and no callback is called;
            // batches that could not be deleted are reported in the log.
            dbMapper = DynamoDBDAO.getInstance(pDBBatchParams[0].getContext()).getDynamoDBMapper();
            // The mapper splits the items into requests of at most 25, the DynamoDB batch write
            // limit, and returns one entry per request that failed.
            List<DynamoDBMapper.FailedBatch> errorLog =
                    dbMapper.batchDelete(pDBBatchParams[0].getItems());
            // An empty list means every item was deleted, so nothing is logged.
            for (DynamoDBMapper.FailedBatch failedBatch : errorLog) {
                Log.e(TAG, "Could not delete " + failedBatch.getUnprocessedItems());
                failedBatch.getException().printStackTrace();
            }
            return null;
        }
    }

    public static class BatchWriteTask extends AsyncTask<DBBatchParams, Void, Void> {
        @Override
        protected Void doInBackground(DBBatchParams... pDBBatchParams) {
            DynamoDBMapper dbMapper = null;

            dbMapper = DynamoDBDAO.getInstance(pDBBatchParams[0].getContext()).getDynamoDBMapper();
            // batchSave returns only the batches that could not be written, so an empty list means
            // every item was saved. The mapper itself retries unprocessed items; a failed batch
            // (one whose request threw) is reported in the log with each item left unsaved.
            List<DynamoDBMapper.FailedBatch> failedBatches = dbMapper.batchSave(pDBBatchParams[0].getItems());
            for (DynamoDBMapper.FailedBatch failedBatch : failedBatches) {
                Exception exp = failedBatch.getException();
                exp.printStackTrace();
                Map<String, List<WriteRequest>> unProcessedItemsErr = failedBatch.getUnprocessedItems();
                // Unprocessed items are keyed by table name; each entry logs its table with the
                // put request of every item in it.
                Iterator<Map.Entry<String, List<WriteRequest>>> it = unProcessedItemsErr.entrySet().iterator();

                while (it.hasNext()) {
                    Map.Entry<String, List<WriteRequest>> pair = it.next();

                    for (WriteRequest put: pair.getValue()) {
                        Log.e(TAG, "Could not save in " + pair.getKey() + ": " + put.getPutRequest());
                    }
                }
            }
            return null;
        }
    }
}
