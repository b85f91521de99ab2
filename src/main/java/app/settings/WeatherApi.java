package app.settings;

import com.pelmetec.widgets.data.CityData;
import com.pelmetec.widgets.data.WeatherData;

import java.util.List;

import k5.s_2;

/**
 * Both calls take a search query and an App Check token header; only the endpoint path and result
 * type differ.
 */
public interface WeatherApi {

    @k5.f("cities/{query}")
    retrofit2.Call<List<CityData>> fetchCities(
            @s_2("query") String query,
            @k5.i_2("X-Firebase-AppCheck") String appCheckToken);

    @k5.f("current/{query}")
    retrofit2.Call<WeatherData> fetchWeather(
            @s_2("query") String query,
            @k5.i_2("X-Firebase-AppCheck") String appCheckToken);
}
