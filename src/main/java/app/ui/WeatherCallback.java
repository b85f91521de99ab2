/*
 * Handles the results of the app's weather requests. Searching for cities fills a dropdown of
 * names, a one-shot lookup picks the first city, selecting a city stores its weather key and
 * closes the search panel, and widget loads fetch the weather icon or fall back to a no-connection
 * layout. On failure the three interactive kinds show a message and hide progress, while the
 * widget kinds rely on onError.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import dispatch.SuccessListener;
import app.widgets.store.WidgetStore;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.material.button.MaterialButton;
import com.pelmetec.widgets.R;
import com.pelmetec.widgets.activity.EditActivity;
import com.pelmetec.widgets.data.CityData;
import com.pelmetec.widgets.data.WeatherData;
import com.pelmetec.widgets.util.ResponseException;
import com.pelmetec.widgets.util.WidgetUtils;
import handlers.ResultHandler;
import image.LoadExecutors;
import image.PendingImageTarget;
import net.BaseCallback;
import citysearch.CitySelectHandler;
import task.DelayedAction;
import weather.WeatherIconListener;
import weather.WeatherLoadTask;
import widget.style.WidgetStyle;

import java.util.Iterator;
import java.util.List;

/**
 * One callback for five request kinds picked by kind: 0 expects a WidgetStore holding a
 * DelayedAction, 1 a WidgetStore holding a ResultHandler, 2 a CitySelectHandler, 3 and 4 a
 * WeatherLoadTask. A kind paired with the wrong holder fails with ClassCastException.
 */
public final class WeatherCallback extends BaseCallback {
    /**
     * Fixed at construction; decides which branch each of onFailure, onError and onResponse takes
     * and which type holder is cast to.
     */
    public final int kind;
    public final SuccessListener holder;

    public WeatherCallback(SuccessListener holder, int kind) {
        super(3);
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onFailure(retrofit2.Call call, Throwable error) {
        // Kinds 0 to 2 share one rule: a ResponseException with code 401 shows the install message
        // and any other error shows the generic error message.
        switch (kind) {
            case 0:
                {
                    // The store's secondary object is the watcher's debounce action, whose owner
                    // gives access to the search views.
                    DelayedAction task = (DelayedAction) ((WidgetStore) holder).secondary;
                    // The base handling runs first, before the views are touched.
                    super.onFailure(call, error);
                    if (error instanceof ResponseException && ((ResponseException) error).getCode() == 401) {
                        ((CitySearchWatcher) task.owner).messageView.setText(R.string.install_play_msg);
                    } else {
                        ((CitySearchWatcher) task.owner).messageView.setText(R.string.error_msg);
                    }
                    // The message fades in before progress is hidden, so the user is not left with
                    // an empty area.
                    WidgetUtils.fadeIn(((CitySearchWatcher) task.owner).messageView);
                    ((CitySearchWatcher) task.owner).progressView.setVisibility(View.GONE);
                    return;
                }
            case 1:
                {
                    ResultHandler handler = (ResultHandler) ((WidgetStore) holder).secondary;
                    super.onFailure(call, error);
                    if (error instanceof ResponseException && ((ResponseException) error).getCode() == 401) {
                        handler.messageView.setText(R.string.install_play_msg);
                    } else {
                        handler.messageView.setText(R.string.error_msg);
                    }
                    WidgetUtils.fadeIn(handler.messageView);
                    handler.progressView.setVisibility(View.GONE);
                    return;
                }
            case 2:
                {
                    // Kind 2 reads its views straight from the CitySelectHandler rather than
                    // through a store.
                    CitySelectHandler handler = (CitySelectHandler) holder;
                    TextView view = handler.messageView;
                    super.onFailure(call, error);
                    if (error instanceof ResponseException && ((ResponseException) error).getCode() == 401) {
                        view.setText(R.string.install_play_msg);
                    } else {
                        view.setText(R.string.error_msg);
                    }
                    WidgetUtils.fadeIn(view);
                    handler.progressView.setVisibility(View.GONE);
                    return;
                }
            // Kinds 3, 4 and any others only delegate to the base class; the widget kinds build
            // their no-connection views in onError.
            default:
                super.onFailure(call, error);
                return;
        }
    }

    @Override
    public void onError() {
        // Kind 3 delivers the standard no-connection views and kind 4 the alternate ones, both
        // sized to the task's width and height; any other kind does nothing.
        switch (kind) {
            case 3:
                {
                    WeatherLoadTask task = (WeatherLoadTask) holder;
                    task.resultCallback.deliver(WidgetStyle.noConnectionViews(task.style, task.width, task.height));
                    return;
                }
            case 4:
                {
                    WeatherLoadTask task = (WeatherLoadTask) holder;
                    task.resultCallback.deliver(WidgetStyle.noConnectionViewsAlt(task.style, task.width, task.height));
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public final void onResponse(retrofit2.Response response) {
        switch (kind) {
            case 0:
                {
                    // Kind 0: city search results for the autocomplete dropdown.
                    DelayedAction task = (DelayedAction) ((WidgetStore) holder).secondary;
                    ((CitySearchWatcher) task.owner).progressView.setVisibility(View.GONE);
                    ((CitySearchWatcher) task.owner).messageView.setVisibility(View.GONE);
                    // The progress view and message are hidden before the body check, so a null
                    // body leaves neither shown and builds no dropdown.
                    Object body = response.body();
                    if (body != null) {
                        // The body is kept on the activity as cityResults so a later choice by
                        // index maps to the same city; three cities give a names array of length 3
                        // in list order.
                        String[] names = new String[(((CitySearchWatcher) task.owner).activity.cityResults = (List) body).size()];
                        Iterator iterator = ((CitySearchWatcher) task.owner).activity.cityResults.iterator();
                        int index = 0;
                        while (iterator.hasNext()) {
                            // Each entry is the formatted name of the city at the same index,
                            // keeping dropdown rows and cityResults aligned.
                            names[index] = EditActivity.formatCityName((CityData) iterator.next());
                            index++;
                        }
                        // The dropdown is attached and opened only while the input is still shown,
                        // so results that arrive after the field is hidden change nothing on
                        // screen.
                        if (((CitySearchWatcher) task.owner).cityInput.isShown()) {
                            ((CitySearchWatcher) task.owner).cityInput.setAdapter(new ArrayAdapter<>(((CitySearchWatcher) task.owner).activity.appContext,
                                    android.R.layout.simple_dropdown_item_1line,
                                    names));
                            ((CitySearchWatcher) task.owner).cityInput.showDropDown();
                        }
                    }
                    return;
                }
            case 1:
                {
                    // Kind 1 stores the whole result list on the activity and then selects the
                    // city at index 0.
                    EditActivity activity = ((ResultHandler) ((WidgetStore) holder).secondary).activity;
                    activity.cityResults = (List) response.body();
                    EditActivity.selectCity(activity, 0);
                    return;
                }
            case 2:
                {
                    // Kind 2 confirms a chosen city by fetching its weather data.
                    CitySelectHandler handler = (CitySelectHandler) holder;
                    AutoCompleteTextView cityInput = handler.cityInput;
                    MaterialButton button = handler.cityButton;
                    CityData city = handler.city;
                    EditActivity activity = handler.activity;
                    WeatherData weatherData = (WeatherData) response.body();
                    // A null body skips the whole selection, leaving the search panel open and
                    // only the progress view hidden below.
                    if (weatherData != null) {
                        // The weather key is copied into the city before it is saved for the
                        // selected tab, so the stored city carries the key.
                        city.setWeatherKey(weatherData.getWeatherKey());
                        button.setText(EditActivity.formatCityName(city));
                        activity.widgetPreference.putCity(activity.selectedTab, city);
                        handler.searchPanel.setVisibility(View.GONE);
                        cityInput.setText("");
                        WidgetUtils.fadeIn(button);
                        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(cityInput.getWindowToken(), 0);
                        // The preview refreshes after the city is saved, so it reflects the new
                        // selection.
                        activity.refreshPreview();
                        activity.clearResetButton();
                    }
                    // Progress is hidden whether or not the body was null.
                    handler.progressView.setVisibility(View.GONE);
                    return;
                }
            case 3:
                {
                    // Kind 3 loads data for a widget; a null body falls back to the standard
                    // no-connection views.
                    WeatherLoadTask task = (WeatherLoadTask) holder;
                    WidgetStyle style = task.style;
                    WeatherData weatherData = (WeatherData) response.body();
                    if (weatherData == null) {
                        task.resultCallback.deliver(WidgetStyle.noConnectionViews(style, task.width, task.height));
                    } else {
                        RequestManager glide = Glide.with(style.context);
                        // The icon URL is loaded as a Bitmap through Glide, and
                        // WeatherIconListener variant 0 receives the outcome together with this
                        // callback and the weather data.
                        RequestBuilder request = new RequestBuilder(glide.glide, glide, Bitmap.class, glide.context)
                                .apply(RequestManager.DECODE_TYPE_BITMAP).load(weatherData.getIconUrl()).listener(new WeatherIconListener(this, weatherData, 0));
                        PendingImageTarget target = new PendingImageTarget();
                        // The load result goes to a PendingImageTarget on the default executor, so
                        // this method returns before the icon is ready.
                        request.into(target, target, request, LoadExecutors.DEFAULT);
                    }
                    return;
                }
            // Kind 4 and any unlisted kind behave like kind 3 but use the alternate no-connection
            // views and listener variant 1.
            default:
                {
                    WeatherLoadTask task = (WeatherLoadTask) holder;
                    WidgetStyle style = task.style;
                    WeatherData weatherData = (WeatherData) response.body();
                    if (weatherData == null) {
                        task.resultCallback.deliver(WidgetStyle.noConnectionViewsAlt(style, task.width, task.height));
                    } else {
                        RequestManager glide = Glide.with(style.context);
                        RequestBuilder request = new RequestBuilder(glide.glide, glide, Bitmap.class, glide.context)
                                .apply(RequestManager.DECODE_TYPE_BITMAP).load(weatherData.getIconUrl()).listener(new WeatherIconListener(this, weatherData, 1));
                        PendingImageTarget target = new PendingImageTarget();
                        request.into(target, target, request, LoadExecutors.DEFAULT);
                    }
                    return;
                }
        }
    }
}
