/*
 * Retrofit interface with one GET on the relative path radio, returning FlorisRadio data.
 */
package at.melvotec.michlbauer.api;

import at.melvotec.michlbauer.model.FlorisRadio;

import retrofit2.Call;
import retrofit2.http.GET;

public interface IRadioService {

	@GET("radio")
    Call<FlorisRadio> getRadioData();
}
