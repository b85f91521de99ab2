package weather;

import android.graphics.Bitmap;

import app.ui.WeatherCallback;
import com.bumptech.glide.request.RequestListener;
import com.pelmetec.widgets.data.WeatherData;
import widget.style.WidgetStyle;

/**
 * Delivers the widget once its weather icon is loaded: flag 0 as icon-and-text views (style 16),
 * flag 1 as simple weather views (style 17). A failed icon load delivers the same views without
 * an icon.
 */
public final class WeatherIconListener implements RequestListener {
    public final WeatherCallback callback;
    public final WeatherData weatherData;
    public final int flag;

    public WeatherIconListener(WeatherCallback callback, WeatherData weatherData, int flag) {
        this.callback = callback;
        this.weatherData = weatherData;
        this.flag = flag;
    }

    @Override
    public final void onResourceReady(Object resource) {
        deliver((Bitmap) resource);
    }

    @Override
    public final void onLoadFailed(Exception error) {
        deliver(null);
    }

    private void deliver(Bitmap icon) {
        WeatherLoadTask task = (WeatherLoadTask) callback.holder;
        WidgetStyle style = task.style;
        if (flag == 0) {
            task.resultCallback.deliver(style.buildIconTextViews(task.width, task.height, weatherData, icon));
        } else {
            task.resultCallback.deliver(style.buildWeatherSimpleViews(task.width, task.height, weatherData, icon));
        }
    }
}
