/*
 * Turns a failed request into a fallback face. onFailure ignores the exception and gives
 * resultCallback the no-connection views that style builds for the stored width and height.
 */
package callbacks;

import app.billing.UpdateCallback;
import app.dispatch.FailureListener;
import widget.style.WidgetStyle;

/**
 * A widget's token request failed: kind 3 delivers noConnectionViews, kind 4
 * noConnectionViewsAlt.
 */
public final class WeatherCallback implements FailureListener {
    public final WidgetStyle style;
    public final UpdateCallback resultCallback;
    public final int width;
    public final int height;
    public final int kind;

    public WeatherCallback(WidgetStyle style, UpdateCallback resultCallback, int width, int height, int kind) {
        this.style = style;
        this.resultCallback = resultCallback;
        this.width = width;
        this.height = height;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Exception error) {
        // Only kind 3 takes the first builder; every other kind, 4 included, gets the alternate
        // views.
        if (kind == 3) {
            resultCallback.deliver(WidgetStyle.noConnectionViews(style, width, height));
        } else {
            resultCallback.deliver(WidgetStyle.noConnectionViewsAlt(style, width, height));
        }
    }
}
