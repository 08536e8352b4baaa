/*
 * Moves files between the app and S3 through TransferUtility, and clears the app's cache
 * directories. One shared instance keeps the first Context it was given and the AWS configuration
 * read at construction. Each download or upload builds a fresh S3 client and wraps it in a
 * TransferUtility. The optional endpoint setting is applied only after that build, and progress
 * reaches the caller through the TransferListener it supplies. Downloads go into the cache
 * directory and are recorded by key in outputMap, so a file that already exists skips the
 * transfer.
 */
package at.melvotec.michlbauer.helper

import android.content.Context
import android.os.Environment
import android.util.Log
import com.amazonaws.ClientConfiguration
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.config.AWSConfiguration
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.S3ClientOptions
import java.io.File

class S3Helper private constructor(private val context: Context) {
    /**
     * Read once from the AWSMobileClient singleton when the instance is built, then reused by
     * every TransferUtility created here.
     */
    private val awsConfiguration: AWSConfiguration
    fun saveCoverImage(img: File) {
        // Creates the MB directory on external storage if it is absent, then logs the path that a
        // file of the given name would have inside it.
        val s = Environment.getExternalStorageDirectory().toString() + "/MB/"
        val f = File(s)
        if (!f.exists()) {
            f.mkdirs()
        }
        val file = File(f, img.name)
        Log.d(TAG, "saved " + file.absolutePath)
    }

    fun downloadData(listener: TransferListener, key: String) {
        val s3Path = S3PATH + key
        val dir = context.cacheDir
        // The local copy is cacheDir/s/<key>, so the key "a/b.mp3" maps to cacheDir/s/a/b.mp3.
        val output = File(dir, CACHE_DIR + key)
        // The entry is written before the existence check, so callers can look up the local file
        // by key even when no transfer runs.
        outputMap[key] = output
        if (output.exists()) {
            // An existing file counts as already downloaded: the listener gets COMPLETED at once,
            // on the calling thread, with transfer id 0.
            listener.onStateChanged(0, TransferState.COMPLETED)
            Log.d(TAG, "File already loaded")
            return
        }
        Log.d(TAG, "URI: " + output.absolutePath)
        Log.d(TAG, "PATH: $s3Path")
        val s3Client = newS3Client()
        val transferUtility = TransferUtility.builder()
                .context(context)
                .awsConfiguration(awsConfiguration)
                .s3Client(s3Client)
                .build()
        useEndpointSetting(s3Client)
        val observer: TransferObserver? = try {
            transferUtility.download(s3Path, outputMap[key])
        } catch (e: IllegalArgumentException) {
            // A rejected download request is reported as FAILED with id 0, and no observer gets
            // the listener.
            listener.onStateChanged(0, TransferState.FAILED)
            Log.d(TAG, "fail transfer manager")
            return
        }
        saveCoverImage(output)
        observer?.setTransferListener(listener)
    }

    /**
     * Files are marked for deletion when the JVM exits rather than deleted now, and each
     * subdirectory is walked in turn. A directory that lists as null or empty is marked itself.
     */
    private fun deleteRecursive(fileOrDirectory: File?) {
        Log.d(TAG, "deleteRecursive directory: " + fileOrDirectory!!.name + " " + fileOrDirectory.isDirectory)
        if (fileOrDirectory.isDirectory && fileOrDirectory.listFiles() != null && fileOrDirectory.listFiles().size != 0) {
            for (f in fileOrDirectory.listFiles()) {
                Log.d(TAG, "deleteRecursive f: " + f.name + " " + f.isDirectory)
                if (f.isDirectory) {
                    deleteRecursive(f)
                } else {
                    f.deleteOnExit()
                }
            }
        } else {
            fileOrDirectory.deleteOnExit()
        }
    }

    /**
     * clean cache history on device
     */
    fun removeCache() {
        Log.d(TAG, "remove cache")
        // The external cache directory can be null, for example when shared storage is
        // unavailable, so it is walked only when present.
        if (context.externalCacheDir != null) {
            deleteRecursive(context.externalCacheDir)
        }
        deleteRecursive(context.cacheDir)
    }

    fun uploadToS3(path: String?, folder: String, uploadListener: TransferListener?) {
        val file = File(path)
        val s3Client = newS3Client()
        // The endpoint and the EU_CENTRAL_1 region are set before the build, and
        // useEndpointSetting may still replace the endpoint afterwards.
        s3Client.setEndpoint("s3.amazonaws.com")
        s3Client.setRegion(Region.getRegion(Regions.EU_CENTRAL_1))
        val s3UploadUtility = TransferUtility.builder()
                .context(context)
                .awsConfiguration(awsConfiguration)
                .s3Client(s3Client)
                .build()
        useEndpointSetting(s3Client)
        s3UploadUtility.upload(
                "example-userfiles-mobilehub-000000000",
                "EXERCISE/$folder/" + file.name,
                file).setTransferListener(uploadListener)
    }

    /**
     * With the endpoint setting given, requests are signed the older S3 way, which the stand-in
     * checks; without it the client keeps its default signer.
     */
    private fun newS3Client(): AmazonS3Client =
            if (System.getProperty(ENDPOINT_PROPERTY) == null)
                AmazonS3Client(AWSMobileClient.getInstance().credentialsProvider)
            else
                AmazonS3Client(AWSMobileClient.getInstance().credentialsProvider,
                        ClientConfiguration().withSignerOverride("S3SignerType"))

    /**
     * Points the client at the endpoint setting, with bucket names in the path. TransferUtility's
     * builder resets the client's region and with it the endpoint, so this runs after the build.
     */
    private fun useEndpointSetting(s3Client: AmazonS3) {
        val endpoint = System.getProperty(ENDPOINT_PROPERTY) ?: return
        s3Client.setEndpoint(endpoint)
        s3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build())
    }

    companion object {
        private val TAG = "S3Helper"
        /**
         * Setting (a Java system property) naming another S3 endpoint, such as a stand-in on this
         * machine. Absent, AWS's endpoint is used.
         */
        private const val ENDPOINT_PROPERTY = "michlbauer.s3.endpoint"
        private var instance: S3Helper? = null

        @JvmStatic
        fun getInstance(context: Context): S3Helper? {
            // Later calls return the first instance and ignore the context they pass.
            if (instance == null)
                instance = S3Helper(context)
            return instance
        }

        private const val S3PATH = ""
        const val CACHE_DIR = "s/"
        /**
         * Maps each download key to its local cache file and is shared across instances. Calling
         * downloadData again with the same key overwrites the earlier entry.
         */
        @JvmField
        var outputMap: MutableMap<String, File> = HashMap()
    }

    init {
        awsConfiguration = AWSMobileClient.getInstance().configuration
    }
}
