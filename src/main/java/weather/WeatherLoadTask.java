package weather;

import app.billing.UpdateCallback;
import app.settings.WeatherApiProvider;
import app.ui.WeatherCallback;
import com.pelmetec.widgets.data.CityData;
import dispatch.SuccessListener;
import lookup.QueryResult;
import widget.style.WidgetStyle;

/**
 * Weather for a widget (styles 16, 17): the token fetches the city's current weather by its
 * weather key; flag 0 answers through WeatherCallback kind 3, flag 1 through kind 4.
 */
public final class WeatherLoadTask implements SuccessListener {
    public final WidgetStyle style;
    public final CityData city;
    public final UpdateCallback resultCallback;
    public final int width;
    public final int height;
    public final int flag;

    public WeatherLoadTask(WidgetStyle style, CityData city, UpdateCallback resultCallback, int width, int height, int flag) {
        this.style = style;
        this.city = city;
        this.resultCallback = resultCallback;
        this.width = width;
        this.height = height;
        this.flag = flag;
    }

    @Override
    public final void onResult(Object result) {
        // Widgets refresh without EditActivity, which otherwise builds the service.
        WeatherApiProvider.init(style.context);
        WeatherApiProvider.weatherApi.fetchWeather(city.getWeatherKey(), ((QueryResult) result).token)
                .enqueue(new WeatherCallback(this, flag == 0 ? 3 : 4));
    }
}
