/*
 * Builds and pushes home-screen widget views for subclasses that supply the preference, config and
 * layout. The constructor themes the context from stored UI-mode and color preferences, then takes
 * the widget manager and inflater from that context. updateWidget is the entry point. It either
 * builds views synchronously (getRemoteViews, then buildViews) and pushes them, or, when
 * asyncUpdate is set, hands off through updateAsync to buildViewsAsync with a callback. Both paths
 * size the views from the widget's option bundle in pixels.
 */
package app.widget.render;

import app.billing.UpdateCallback;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import app.settings.ThemeHolder;

import com.pelmetec.widgets.util.WidgetUtils;
import com.pelmetec.widgets.R;
import com.pelmetec.widgets.data.Preference;
import com.pelmetec.widgets.data.WidgetData;
import com.pelmetec.widgets.receiver.WidgetProvider2x2;

import config.PreferenceSchema;

import graphics.ArtworkLoader;
import graphics.Artwork;

import app.widget.provider.WidgetProviderBase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public abstract class AbstractWidgetUpdater {
    /**
     * Shared singleton: the constructor writes its color and artwork, so every updater sees the
     * latest theme color.
     */
    public final ThemeHolder themeHolder = ThemeHolder.INSTANCE;
    public final Context context;
    public final Calendar calendar = Calendar.getInstance(Locale.getDefault());
    public final ArrayList supportedTypes = new ArrayList<>();
    public final Preference preference;
    public int previewResId = R.drawable.preview_ac_pilot_bold2;
    public int widgetId;
    public boolean initialized;
    public AppWidgetManager appWidgetManager;
    public WidgetProviderBase widgetProvider = new WidgetProvider2x2();
    public LayoutInflater inflater;
    /**
     * -1 means no collection view, so updateWidget never sends a data-changed notification.
     */
    public int collectionViewId = -1;
    public int[] refreshGroups = new int[]{0};
    /**
     * Selects the callback path in updateWidget instead of an immediate updateAppWidget call.
     */
    public boolean asyncUpdate = false;
    public String defaultLabel = "App Widget";

    /**
     * With a null context, appWidgetManager and inflater stay null, so the update methods need a
     * non-null context.
     */
    public AbstractWidgetUpdater(Context context, Preference preference) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("WIDGETS_PREF", Context.MODE_PRIVATE);
            // Mode 0 follows the system night mode, 1 forces dark, 2 forces light, 3 inverts the
            // system mode; any other value leaves the theme unchanged.
            switch (prefs.getInt("UI_MODE", 0)) {
                case 0:
                    context.setTheme(WidgetUtils.isNightMode(context) ? R.style.Theme_Widgets_Dark : R.style.Theme_Widgets_Light);
                    break;
                case 1:
                    context.setTheme(R.style.Theme_Widgets_Dark);
                    break;
                case 2:
                    context.setTheme(R.style.Theme_Widgets_Light);
                    break;
                case 3:
                    context.setTheme(WidgetUtils.isNightMode(context) ? R.style.Theme_Widgets_Light : R.style.Theme_Widgets_Dark);
                    break;
            }

            // 0x80000001 marks an unset theme color
            int color = prefs.getInt("THEME_COLOR", 0x80000001);
            if (color != 0x80000001) {
                // Artwork is rebuilt only when the stored color differs from the holder's, so
                // repeated construction with the same color keeps the existing artwork.
                if (themeHolder.color != color) {
                    themeHolder.color = color;
                    Artwork artwork = new Artwork();
                    artwork.seedColor = color;
                    themeHolder.artwork = artwork;
                }
                Artwork current = themeHolder.artwork;
                if (current != null)
                    context = ArtworkLoader.wrap(context, current);
            }
            // The context parameter may now be the artwork-wrapped one, and the field set below
            // receives that same wrapped context.
            appWidgetManager = AppWidgetManager.getInstance(context);
            inflater = LayoutInflater.from(context);
        }

        // createPreference runs inside this superclass constructor, before subclass field
        // initializers, so overrides must not rely on their own fields.
        if (preference != null)
            this.preference = preference;
        else this.preference = createPreference();
        this.context = context;
        // Entries keep this insertion order; the list holds boxed Integers.
        supportedTypes.add(Integer.valueOf(26));
        supportedTypes.add(Integer.valueOf(25));
        supportedTypes.add(Integer.valueOf(22));
        supportedTypes.add(Integer.valueOf(21));
        supportedTypes.add(Integer.valueOf(19));
        supportedTypes.add(Integer.valueOf(5));
        supportedTypes.add(Integer.valueOf(23));
        supportedTypes.add(Integer.valueOf(6));
        supportedTypes.add(Integer.valueOf(15));
        supportedTypes.add(Integer.valueOf(11));
    }

    /**
     * Maps the negative position codes to Gravity flags; for example -18 gives BOTTOM|START, while
     * -15 or any unlisted code gives CENTER.
     */
    public static int toGravity(int position) {
        switch (position) {
            case -19:
                return Gravity.BOTTOM | Gravity.END;
            case -18:
                return Gravity.BOTTOM | Gravity.START;
            case -17:
                return Gravity.TOP | Gravity.END;
            case -16:
                return Gravity.TOP | Gravity.START;
            case -14:
                return Gravity.CENTER_VERTICAL | Gravity.END;
            case -13:
                return Gravity.CENTER_VERTICAL | Gravity.START;
            case -12:
                return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            case -11:
                return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            default:
                return Gravity.CENTER;
        }
    }

    /**
     * Every feature reads as disabled unless a subclass overrides this.
     */
    public boolean isEnabled(int feature) {
        return false;
    }

    public abstract Preference createPreference();

    public abstract PreferenceSchema createConfig();

    public abstract RemoteViews buildViews(int width, int height, Bundle options);
    public final RemoteViews getRemoteViews(int widgetId, Bundle options) {
        this.widgetId = widgetId;
        // The options argument is only passed on; the size comes from the manager's stored options
        // for this id.
        Bundle bundle = appWidgetManager.getAppWidgetOptions(widgetId);
        // Portrait uses min width and max height, each converted with dpToPx and truncated to int;
        // landscape swaps these for max width and min height.
        int width = (int) WidgetUtils.dpToPx(bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)),
                height = (int) WidgetUtils.dpToPx(bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT));
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = (int) WidgetUtils.dpToPx(bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH));
            height = (int) WidgetUtils.dpToPx(bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT));
        }
        return buildViews(width, height, options);
    }
    /**
     * The base does nothing and never invokes the callback, so an updater with asyncUpdate set
     * needs an override to show anything.
     */
    public void buildViewsAsync(int width, int height, final UpdateCallback callback) {
        // Subclasses that update asynchronously override this

    }

    /**
     * Uses the same size rule as getRemoteViews but delivers the result through the callback
     * instead of returning views.
     */
    public final void updateAsync(int widgetId, Bundle options, final UpdateCallback callback) {
        this.widgetId = widgetId;
        Bundle bundle = appWidgetManager.getAppWidgetOptions(widgetId);
        int width = (int) WidgetUtils.dpToPx(bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)),
        height = (int) WidgetUtils.dpToPx(bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT));
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = (int) WidgetUtils.dpToPx(bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH));
            height = (int) WidgetUtils.dpToPx(bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT));
        }
        buildViewsAsync(width, height, callback);
    }
    /**
     * Null means this updater supplies no collection adapter.
     */
    public RemoteViewsService.RemoteViewsFactory createViewsFactory(int widgetId) {
        return null;
    }

    /**
     * By default this yields one WidgetData for the given renderer id.
     */
    public ArrayList loadWidgetData(int rendererId) {
        // A new list is made on each call, for example rendererId 7 gives one WidgetData(7).
        ArrayList list = new ArrayList();
        list.add(new WidgetData(rendererId));
        return list;
    }

    /**
     * A widget id unknown to the manager yields null provider info and is skipped. Any exception
     * during the update is swallowed, so a failed build leaves the widget showing its previous
     * views.
     */
    public final void updateWidget(int widgetID, Bundle options) {
        try {
            AppWidgetProviderInfo providerInfo = appWidgetManager.getAppWidgetInfo(widgetID);
            if (providerInfo != null) {
                if (asyncUpdate) {
                    updateAsync(widgetID, options, new UpdateCallback(this, widgetID, options));
                } else {
                    appWidgetManager.updateAppWidget(widgetID, getRemoteViews(widgetID, options));
                    // The flag is checked only after the views are pushed. A missing
                    // "isNotifyDataChanged" key reads as false.
                    if (collectionViewId != -1 && options != null && options.getBoolean("isNotifyDataChanged"))
                        appWidgetManager.notifyAppWidgetViewDataChanged(widgetID, collectionViewId);
                }
            }
        } catch (Exception ignore) {
            // Update failures are ignored
        }
    }
}
