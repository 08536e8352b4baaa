package at.melvotec.michlbauer.api;

import at.melvotec.michlbauer.model.Appointments;
import at.melvotec.michlbauer.model.Country;
import at.melvotec.michlbauer.model.CustomerContract;
import at.melvotec.michlbauer.model.CustomerStatus;
import at.melvotec.michlbauer.model.Order;
import at.melvotec.michlbauer.model.UserInfo;
import at.melvotec.michlbauer.model.UserToken;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit endpoints, resolved against the base URL given to the Retrofit builder. Authenticated
 * calls pass the session token in the x-token header.
 */
public interface IApiService {

	/**
	 *
	 * @return the list of country codes and country names
	 */
	@GET("countries")
	Call<List<Country>> getCountries();

	/**
	 * Returns a list of orders for a customer
	 * @return a list of orders
	 */
	@GET("orders")
	Call<List<Order>> getUserOrders(@Header("x-token") String token);

	/**
	 * Returns the basic customer information
	 * @param user username for the system
	 * @return customer information
	 */
	@GET("{user}/info")
	Call<UserInfo> getUserInfo(@Path("user") String user, @Header("x-token") String token);

	/**
	 * Returns the customer's current status
	 * @param user [customer, partner]
	 * @return customer status
	 */
	@GET("{user}/status")
	Call<CustomerStatus> getUserStatus(@Path("user") String user, @Header("x-token") String token);

	/**
	 *
	 * @param user [customer, partner]
	 * @return customer appointments
	 */
	@GET("{user}/appointments")
	Call<Appointments> getUserAppointments(@Path("user") String user, @Header("x-token") String token);

	/**
	 *
	 * @param user [customer, partner]
	 * @return customer contracts
	 */
	@GET("{user}/contracts")
	Call<List<CustomerContract>> getUserContracts(@Path("user") String user, @Header("x-token") String token);

	/**
	 * Registration and login take a raw request body, so the caller builds and encodes the
	 * payload. Both answer with a UserToken.
	 */
	@POST("customer/register")
	Call<UserToken> registerUser(@Body RequestBody body);

	/**
	 * The user path segment selects the account type, as with the other {user} endpoints.
	 */
	@POST("{user}/login")
	Call<UserToken> loginUser(@Path("user") String user, @Body RequestBody body);
}
