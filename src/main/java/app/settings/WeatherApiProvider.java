/*
 * Lazily creates one shared WeatherApi through Retrofit, with Gson conversion and the base URL
 * taken from resources.
 */
package app.settings;

import android.content.Context;

import com.pelmetec.widgets.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the weather service once; callbacks run on the main thread.
 */
public final class WeatherApiProvider {
    public static WeatherApi weatherApi;

    public static void init(Context context) {
        // init must run before weatherApi is read. Later calls, with any context, keep the first
        // instance.
        if (weatherApi == null) {
            weatherApi = new Retrofit.Builder()
                    .baseUrl(context.getString(R.string.weather_base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(context.getMainExecutor())
                    .build()
                    .create(WeatherApi.class);
        }
    }
}
