/*
 * Widget face that draws a square tile with a centred label into the ImageView of the image_canvas
 * layout. createPreference seeds colour key 3 with mode -2147483647. createConfig exposes only key
 * 3 to the editor. buildViews fills the tile with the stored colour, or with the theme's
 * colorPrimaryContainer when key 3 is missing or still has that mode.
 */
package widget.style;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RemoteViews;
import android.widget.TextView;

import app.widget.render.AbstractWidgetUpdater;

import com.pelmetec.widgets.util.WidgetUtils;
import com.pelmetec.widgets.R;
import com.pelmetec.widgets.data.ColorPref;
import com.pelmetec.widgets.data.Preference;

import config.PreferenceSchema;
import config.PresetHelpers;
import config.SchemaRule;

/**
 * The premium face (preview 45): a plain rounded tile with its label in theme colours; its
 * background colour (key 3) can be edited.
 */
public class ProviderPreview extends AbstractWidgetUpdater {

    public ProviderPreview(Context context, Preference preference) {
        super(context, preference);
        defaultLabel = "Premium";
    }

    @Override
    public Preference createPreference() {
        Preference preference = new Preference();
        preference.putColorPref(3, PresetHelpers.colorPref(-2147483647, 0, -2147483647L));
        return preference;
    }

    @Override
    public PreferenceSchema createConfig() {
        PreferenceSchema schema = new PreferenceSchema(0);
        schema.put(3, new SchemaRule(new int[]{3}, 4));
        return schema;
    }

    @Override
    public RemoteViews buildViews(int width, int height, Bundle options) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.image_canvas);
        // Taking the shorter side keeps the tile square. For example, 300×200 gives a 200 px
        // square with text of 200 × 0.15 = 30 px.
        float side = Math.min(width, height);
        TextView tile = new TextView(context);
        tile.setGravity(Gravity.CENTER);
        tile.setText(defaultLabel);
        tile.setTextSize(TypedValue.COMPLEX_UNIT_PX, side * 0.15f);
        tile.setTextColor(WidgetUtils.themeColor(context.getTheme(), R.attr.colorPrimary));
        GradientDrawable background = new GradientDrawable();
        ColorPref color = preference.getColorPref(3, null);
        // A missing colour and the seeded mode both fall back to the theme colour, so a fresh
        // widget follows the theme until the user picks a colour.
        if (color == null || color.getMode() == -2147483647) {
            background.setColor(WidgetUtils.themeColor(context.getTheme(), R.attr.colorPrimaryContainer));
        } else {
            background.setColor(color.getColor());
        }
        background.setCornerRadius(WidgetUtils.cornerRadius(context, 0f));
        tile.setBackground(background);
        // RemoteViews cannot carry a View built in code, so the tile is drawn to a side × side
        // bitmap and set on canvas_iv.
        views.setImageViewBitmap(R.id.canvas_iv, WidgetUtils.drawToBitmap(side, side, tile));
        return views;
    }
}
