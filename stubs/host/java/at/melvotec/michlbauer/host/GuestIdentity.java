package at.melvotec.michlbauer.host;

import android.content.Context;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobile.config.AWSConfiguration;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for Cognito and the device's key store, on the host side: gives the app the guest
 * identity and credentials that Cognito would hand out, so its DynamoDB and S3 requests go out
 * signed to the stand-ins in stubs/ (s3rver knows the key pair S3RVER/S3RVER).
 *
 * <p>The AWS SDK keeps what Cognito returned in SharedPreferences "com.amazonaws.android.auth" and
 * encrypts it with a key from the "AndroidKeyStore" provider, which only a device has; an in-memory
 * one stands in for it. Robolectric clears app data between tests: call {@link #seed} in each.
 */
public final class GuestIdentity {
    public static final String IDENTITY_ID = "eu-central-1:00000000-0000-0000-0000-00000000000a";
    private static final String ACCESS_KEY = "S3RVER";
    private static final String SECRET_KEY = "S3RVER";

    private GuestIdentity() {
    }

    /** Installs the key store (once per JVM) and puts the guest credentials into the SDK's cache. */
    public static void seed(Context context) throws Exception {
        if (Security.getProvider(KeyStoreProvider.NAME) == null) {
            Security.addProvider(new KeyStoreProvider());
        }
        String poolId = new AWSConfiguration(context).optJsonObject("CredentialsProvider")
                .getJSONObject("CognitoIdentity").getJSONObject("Default").getString("PoolId");
        // Plain entries are taken as they are and encrypted by the SDK on first read.
        context.getSharedPreferences("com.amazonaws.android.auth", Context.MODE_PRIVATE).edit()
                .putString(poolId + ".identityId", IDENTITY_ID)
                .putString(poolId + ".accessKey", ACCESS_KEY)
                .putString(poolId + ".secretKey", SECRET_KEY)
                .putString(poolId + ".sessionToken", "stand-in-session")
                .putString(poolId + ".expirationDate",
                        String.valueOf(System.currentTimeMillis() + 24 * 3600 * 1000L))
                .commit();
        // Read once now, as a device that ran before would have them: the app's AWS starts on two
        // threads would otherwise both convert the plain entries at once and drop them.
        new CognitoCachingCredentialsProvider(context, new AWSConfiguration(context)).getCredentials();
    }

    /** The device's key store, in memory: AES keys by alias. */
    public static final class KeyStoreProvider extends Provider {
        static final String NAME = "AndroidKeyStore";
        static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

        KeyStoreProvider() {
            super(NAME, "1.0", "in-memory stand-in for the device's key store");
            put("KeyStore." + NAME, Store.class.getName());
            put("KeyGenerator.AES", Generator.class.getName());
        }
    }

    /** Generates an AES key under the alias of the KeyGenParameterSpec it is given. */
    public static final class Generator extends KeyGeneratorSpi {
        private String alias;

        @Override
        protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) {
            try {
                alias = (String) spec.getClass().getMethod("getKeystoreAlias").invoke(spec);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        protected void engineInit(SecureRandom random) {
            throw new UnsupportedOperationException();
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
            throw new UnsupportedOperationException();
        }

        @Override
        protected SecretKey engineGenerateKey() {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            KeyStoreProvider.KEYS.put(alias, key);
            return key;
        }
    }

    /** Looks keys up by alias; nothing else of a key store is needed. */
    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            return KeyStoreProvider.KEYS.get(alias);
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KeyStoreProvider.KEYS.containsKey(alias);
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KeyStoreProvider.KEYS.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(KeyStoreProvider.KEYS.keySet());
        }

        @Override
        public int engineSize() {
            return KeyStoreProvider.KEYS.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return engineContainsAlias(alias);
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            KeyStoreProvider.KEYS.put(alias, key);
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }
    }
}
