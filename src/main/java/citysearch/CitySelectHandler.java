/*
 * Runs when the token lookup for a chosen city succeeds. It takes the token from the QueryResult
 * and starts the weather request for that city on the activity's weatherApi. The handler holds the
 * city together with the search dialog's views, and passes itself to the queued WeatherCallback.
 * When the response comes back, that callback can therefore reach all of them.
 */
package citysearch;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import app.ui.WeatherCallback;
import com.google.android.material.button.MaterialButton;
import com.pelmetec.widgets.activity.EditActivity;
import com.pelmetec.widgets.data.CityData;
import dispatch.SuccessListener;
import lookup.QueryResult;

/**
 * A city picked from the search results: the token fetches its current weather by the city's
 * display name, and WeatherCallback kind 2 stores the city with the weather key.
 */
public final class CitySelectHandler implements SuccessListener {
    public final EditActivity activity;
    public final CityData city;
    public final MaterialButton cityButton;
    public final View searchPanel;
    public final AutoCompleteTextView cityInput;
    public final View progressView;
    public final TextView messageView;

    public CitySelectHandler(EditActivity activity, CityData city, MaterialButton cityButton, View searchPanel,
            AutoCompleteTextView cityInput, View progressView, TextView messageView) {
        this.activity = activity;
        this.city = city;
        this.cityButton = cityButton;
        this.searchPanel = searchPanel;
        this.cityInput = cityInput;
        this.progressView = progressView;
        this.messageView = messageView;
    }

    @Override
    public final void onResult(Object result) {
        // The result is cast to QueryResult unchecked, so any other result type throws
        // ClassCastException. The request is only queued here, so this returns before any weather
        // arrives.
        activity.weatherApi.fetchWeather(EditActivity.formatCityName(city), ((QueryResult) result).token)
                .enqueue(new WeatherCallback(this, 2));
    }
}
