/*
 * Fetches the stored customer's orders synchronously through the Retrofit service and logs the
 * distinct non-null product numbers of their positions. A blank token or any thrown error ends the
 * run as failure.
 */
package at.melvotec.michlbauer.worker

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import at.melvotec.michlbauer.R
import at.melvotec.michlbauer.api.IApiService
import at.melvotec.michlbauer.api.RetrofitAdapter
import at.melvotec.michlbauer.model.Order
import retrofit2.Call
import java.util.HashSet
import java.util.Locale

class ApiWorker(ctx: Context, params: WorkerParameters) : Worker(ctx, params) {

    private val apiService: IApiService = RetrofitAdapter.getInstance(ctx.applicationContext)
    private val token: String
    private val LOG_TAG = "ApiWorker"

    init {
        // One string resource names both the preferences file and the key; a missing entry falls
        // back to an empty token.
        val sharedPref: SharedPreferences = ctx.getSharedPreferences(ctx.getString(R.string.customer), Context.MODE_PRIVATE)
        val strToken = sharedPref.getString(ctx.getString(R.string.customer), "")

        token = strToken ?: ""
    }


    override fun doWork(): Result {
        if (token.isBlank()) {
            return Result.failure()
        }


        val call: Call<List<Order>> = apiService.getUserOrders(token)

        return try {
            // execute() blocks, which suits Worker because doWork runs off the main thread; a null
            // body makes the !! below throw, landing in the catch.
            val orders = call.execute().body()

            // Duplicates collapse: two positions with product "A" count once.
            val positions: MutableSet<String> = HashSet()

            for (i in 0 until orders!!.size) {
                for (position in orders[i].positions) {
                    val productNumber = position.productNumber
                    if (productNumber != null) {
                        positions.add(productNumber)
                    }
                }
            }
            Log.d(LOG_TAG, String.format(Locale.GERMAN, "OrderPos: %d\nORDERSET: %s", positions.size, positions.toString()))
            Result.success()
        } catch (t: Throwable) {
            Log.d(LOG_TAG, String.format(Locale.GERMAN, "Error loading Orders from API"))
            Result.failure()
        }
    }
}
