package at.melvotec.michlbauer.database.daos;

import android.content.Context;
import android.util.Log;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.mobile.auth.core.IdentityManager;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;

/**
 * Process-wide holder of the AWS configuration and a lazily created DynamoDBMapper.
 */
public class DynamoDBDAO {

    private static final String LOGTAG = "DynamoDBDAO";

    /**
     * Setting (a Java system property) naming another DynamoDB endpoint, such as a stand-in on this
     * machine. Absent, the client keeps AWS's endpoint for the configured region.
     */
    private static final String ENDPOINT_PROPERTY = "michlbauer.dynamodb.endpoint";

    /**
     * The singleton instance of this DAO.
     */
    private static DynamoDBDAO INSTANCE;

    /**
     * Caches the single instance of the mapper that was created and returns
     * that upon calls to getDynamoDBMapper();
     */
    private DynamoDBMapper dbMapper = null;

    /**
     * AWS configuration
     */
    private final AWSConfiguration awsConfiguration;

    /**
     * Private constructor to ensure singleton.
     */
    private DynamoDBDAO(final Context context) {
        Log.d(LOGTAG, "New DynamoDBDAO");
        awsConfiguration = new AWSConfiguration(context);
        IdentityManager identityManager = new IdentityManager(context, awsConfiguration);
        // Registering the default IdentityManager is required here because getDynamoDBMapper takes
        // its credentials provider from that default.
        IdentityManager.setDefaultIdentityManager(identityManager);
    }

    /**
     * @return the singleton DynamoDB DAO
     */
    public static DynamoDBDAO getInstance(final Context context) {
        // Only the first call's context is used; later contexts are ignored.
        if (INSTANCE == null) {
            INSTANCE = new DynamoDBDAO(context);
        }
        return INSTANCE;
    }

    public DynamoDBMapper getDynamoDBMapper() {
        // The client and mapper are built once, on first use, with the credentials of the default
        // identity manager.
        if (dbMapper == null) {
            final AWSCredentialsProvider credentialsProvider = getIdentityManager()
                    .getCredentialsProvider();

            final AmazonDynamoDBClient ddbClient = new AmazonDynamoDBClient(credentialsProvider);

            dbMapper = DynamoDBMapper.builder()
                    .awsConfiguration(awsConfiguration)
                    .dynamoDBClient(ddbClient)
                    .build();
            // The builder sets the client's region, which resets its endpoint, so the setting comes
            // after it; the mapper keeps using this client.
            final String endpoint = System.getProperty(ENDPOINT_PROPERTY);
            if (endpoint != null) {
                ddbClient.setEndpoint(endpoint);
            }

        }
        return dbMapper;
    }

    /**
     * Returns the identity manager.
     */
    private IdentityManager getIdentityManager() {
        return IdentityManager.getDefaultIdentityManager();
    }
}
