package widget.style;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RemoteViews;
import android.widget.TextView;

import app.widget.render.AbstractWidgetUpdater;

import com.bumptech.glide.g;
import com.pelmetec.widgets.R;
import com.pelmetec.widgets.data.Preference;

import config.PreferenceSchema;

/**
 * The premium face (preview 45): a plain rounded tile with its label in theme colours, and nothing
 * to edit.
 */
public class ProviderPreview extends AbstractWidgetUpdater {

    public ProviderPreview(Context context, Preference preference) {
        super(context, preference);
        defaultLabel = "Premium";
    }

    @Override
    public Preference createPreference() {
        return new Preference();
    }

    @Override
    public PreferenceSchema createConfig() {
        return new PreferenceSchema(0);
    }

    @Override
    public RemoteViews buildViews(int width, int height, Bundle options) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.image_canvas);
        float side = Math.min(width, height);
        TextView tile = new TextView(context);
        tile.setGravity(Gravity.CENTER);
        tile.setText(defaultLabel);
        tile.setTextSize(TypedValue.COMPLEX_UNIT_PX, side * 0.15f);
        tile.setTextColor(g.v(context.getTheme(), R.attr.colorPrimary));
        GradientDrawable background = new GradientDrawable();
        background.setColor(g.v(context.getTheme(), R.attr.colorPrimaryContainer));
        background.setCornerRadius(g.n(context, 0f));
        tile.setBackground(background);
        views.setImageViewBitmap(R.id.canvas_iv, g.F(side, side, tile));
        return views;
    }
}
