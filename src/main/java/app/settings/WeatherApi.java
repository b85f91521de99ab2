/*
 * Retrofit calls for city lookup and current weather: query fills the path segment, URL-encoded by
 * default, and appCheckToken goes in the X-Firebase-AppCheck header. Callers execute or enqueue
 * the returned Call.
 */
package app.settings;

import com.pelmetec.widgets.data.CityData;
import com.pelmetec.widgets.data.WeatherData;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface WeatherApi {

    @GET("cities/{query}")
    retrofit2.Call<List<CityData>> fetchCities(
            @Path("query") String query,
            @Header("X-Firebase-AppCheck") String appCheckToken);

    @GET("current/{query}")
    retrofit2.Call<WeatherData> fetchWeather(
            @Path("query") String query,
            @Header("X-Firebase-AppCheck") String appCheckToken);
}
