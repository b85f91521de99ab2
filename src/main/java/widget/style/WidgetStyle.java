/*
 * Renders one of many home-screen widget styles, chosen by the final styleId: digital clocks for 0
 * to 9, media players for 10 to 13, a photo flipper for 14, a settings toggle for 15 and weather
 * cards for 16 and any other id. createPreference gives each style its default Preference keys,
 * createConfig the schema for editing them, and loadWidgetData extra preset variants. Most
 * builders inflate a layout off-screen, size it from the widget's pixel width and height and
 * percentage keys, draw it into a bitmap and put that bitmap and its click intents on a
 * RemoteViews. buildViewsAsync starts weather loads for 16 and 17.
 */
package widget.style;

import callbacks.WeatherCallback;

import app.billing.UpdateCallback;

import app.dispatch.MainThreadExecutor;
import app.dispatch.TaskExecutor;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.media.session.MediaController;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import app.settings.TileMappings;

import app.widget.render.AbstractWidgetUpdater;

import component.AppComponent;

import color.ColorMath;

import config.PreferenceSchema;
import config.PresetHelpers;
import config.SchemaRule;

import font.FontLoader;

import graphics.Artwork;
import graphics.ArtworkLoader;
import graphics.ThemeColors;

import factory.WidgetDataFactory;

import shape.ShapeBuilder;

import weather.WeatherLoadTask;

import com.pelmetec.widgets.util.WidgetUtils;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.pelmetec.widgets.R;
import com.pelmetec.widgets.data.CityData;
import com.pelmetec.widgets.data.ColorPref;
import com.pelmetec.widgets.data.Preference;
import com.pelmetec.widgets.data.WeatherData;
import com.pelmetec.widgets.data.WidgetData;
import com.pelmetec.widgets.receiver.ClickReceiver;
import com.pelmetec.widgets.service.CollectionWidgetService;
import com.pelmetec.widgets.view.Background;
import com.pelmetec.widgets.view.NoPadTextView;
import com.pelmetec.widgets.view.PixelOverlapClock;
import com.pelmetec.widgets.view.PixelOverlapClockHz;
import com.pelmetec.widgets.view.RecordArt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Function;

/**
 * Every overridden method switches on styleId, and an id with no matching case falls to that
 * switch's default branch: a weather card in buildViews, weather keys in createPreference and
 * createConfig, no work in buildViewsAsync, the superclass result in createViewsFactory and
 * loadWidgetData. The fields context, preference, initialized, widgetId, calendar and inflater
 * used throughout are inherited, so every builder reads the same Preference that createPreference
 * filled or the user later edited.
 */
public final class WidgetStyle extends AbstractWidgetUpdater {
    /**
     * styleId is final, so one WidgetStyle always takes the same branch in every method. The
     * createPreference call in the superclass constructor runs before it is set and sees 0.
     */
    public final int styleId;

    public WidgetStyle(int styleId, Context context, Preference preference) {
        super(context, preference);
        this.styleId = styleId;
    }

    public static RemoteViews noConnectionViews(WidgetStyle widgetStyle, int width, int height) {
        WeatherData weatherData = new WeatherData();
        weatherData.setCity(widgetStyle.preference.getCity(19, null).getName());
        weatherData.setCelsius(Float.MIN_VALUE);
        weatherData.setFahrenheit(Float.MIN_VALUE);
        weatherData.setCondition("No Connection");
        return widgetStyle.buildIconTextViews(width, height, weatherData, null);
    }

    public static RemoteViews noConnectionViewsAlt(WidgetStyle widgetStyle, int width, int height) {
        WeatherData weatherData = new WeatherData();
        weatherData.setCity(widgetStyle.preference.getCity(19, null).getName());
        weatherData.setCelsius(Float.MIN_VALUE);
        weatherData.setFahrenheit(Float.MIN_VALUE);
        weatherData.setCondition("No Connection");
        return widgetStyle.buildWeatherSimpleViews(width, height, weatherData, null);
    }

    /**
     * Draws the player used by style 10: album art, title and artist, then a labelled play/pause
     * button and a next button, all cut into separate bitmaps. Track data is taken from the active
     * MediaController only when key 22 holds the all-apps marker or that controller's own package;
     * in every other case the "no media" label, no artwork and an empty artist are used. Because
     * each part sits in its own ImageView on the canvas layout, each gets its own click target.
     */
    private final RemoteViews buildMediaIosViews(int width, int height, Bundle bundle) {
        Context context = this.context;
        // Unless WidgetUtils.hasMediaAccess(context) holds or initialized is set, an access prompt is returned in place
        // of media content. The rendererId extra differs per media builder: 5, 29, 13 and 48.
        if (!WidgetUtils.hasMediaAccess(context) && !initialized) {
            // The access prompt has two layouts; a widget narrower than 150 dp gets the compact
            // one, so the button still fits in a single cell.
            RemoteViews accessViews = new RemoteViews(context.getPackageName(), R.layout.generics_access);
            if (WidgetUtils.pxToDp(width) < 150) {
                accessViews = new RemoteViews(context.getPackageName(), R.layout.generics_access_1x1);
            }
            Bundle extras = new Bundle();
            extras.putInt("rendererId", 5);
            // Action 3 receives the renderer id in its extras, so the handler can tell which media
            // style asked; action 4 is bound to the refresh button with no extras.
            accessViews.setOnClickPendingIntent(R.id.btn, ClickReceiver.actionIntentWithExtras(context, 3, extras));
            accessViews.setOnClickPendingIntent(R.id.refresh_btn, ClickReceiver.actionIntent(context, 4));
            return accessViews;
        }
        // A null controller or a controller without metadata sends control into the no-media
        // branch below, so neither case can throw when the title is read.
        MediaController controller = WidgetUtils.mediaController(context);
        String title = context.getString(R.string.no_media_label);
        Preference preference = this.preference;
        // Key 22 holds either a real package name or the literal all-apps marker; the marker
        // accepts any playing app, while a package name only matches a session from that exact
        // app.
        String packageName = preference.getString(22, null);
        Bitmap artwork;
        Context themedContext;
        String artist;
        PendingIntent sessionActivity;
        // The marker is compared first, so for the all-apps setting the controller's package is
        // never compared; a null stored package makes equals false and also leads to the no-media
        // branch.
        if (controller != null && controller.getMetadata() != null
                && ("com.pelmetec.ALL_APPS_PKG".equals(packageName) || controller.getPackageName().equals(packageName))) {
            title = controller.getMetadata().getString("android.media.metadata.TITLE");
            artist = controller.getMetadata().getString("android.media.metadata.ARTIST");
            artwork = WidgetUtils.mediaArtwork(context);
            sessionActivity = controller.getSessionActivity();
            // Overwriting packageName with the session's real package means the marker test
            // further down is false whenever a session matched, so the stored-package lookup only
            // runs in the no-media case.
            packageName = controller.getPackageName();
            // Key 14 set to -10 asks for colours taken from the artwork: ArtworkPalette.extract is
            // tried and, if it yields a palette, the context is wrapped so theme attributes
            // resolve against it; a null result keeps the plain context, so theme lookups below
            // still succeed.
            if (preference.getInt(14, 0) == -10) {
                Artwork extracted = ArtworkPalette.extract(artwork);
                if (extracted != null) {
                    themedContext = ArtworkLoader.wrap(context, extracted);
                } else {
                    themedContext = context;
                }
            } else {
                themedContext = context;
            }
        } else {
            // An empty artist here is what lets the isEmpty check after the lookup put the app's
            // label in the artist line, so the second line is never blank when an app name is
            // known.
            artist = "";
            themedContext = context;
            artwork = null;
            sessionActivity = null;
        }
        // Fall back to the most recently used media app
        if ("com.pelmetec.ALL_APPS_PKG".equals(packageName)) {
            // The stored set is copied into a list and its last element is used; a missing or
            // empty set leaves packageName as the marker string, which then reaches appLabel and
            // the click extras unchanged.
            Set stringSet = context.getSharedPreferences("WIDGETS_PREF", Context.MODE_PRIVATE).getStringSet("MEDIA_APP_PKGS", null);
            ArrayList packages;
            if (stringSet != null) {
                packages = new ArrayList<>(stringSet);
            } else {
                packages = new ArrayList<>();
            }
            if (!packages.isEmpty()) {
                packageName = (String) packages.get(packages.size() - 1);
            }
        }
        // Both a session without an artist tag and the no-media branch reach this step, so the
        // subtitle falls back to the label of packageName as resolved so far.
        if (WidgetUtils.isEmpty(artist)) {
            artist = WidgetUtils.appLabel(context.getPackageManager(), packageName);
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.media_ios_home_canvas);
        // Inflating through themedContext is what makes the layout's theme attributes, and the
        // ThemeColors lookups below, pick up artwork colours when key 14 asked for them.
        View root = LayoutInflater.from(themedContext).inflate(R.layout.media_ios_home, null);
        View parentLayout = root.findViewById(R.id.parent_lt);
        LinearLayout albumArtLayout = (LinearLayout) root.findViewById(R.id.album_art_lt);
        LinearLayout detailsLayout = (LinearLayout) root.findViewById(R.id.details_lt);
        LinearLayout playPauseLayout = (LinearLayout) root.findViewById(R.id.play_pause_lt);
        LinearLayout nextLayout = (LinearLayout) root.findViewById(R.id.next_lt);
        MaterialCardView backgroundCard = (MaterialCardView) root.findViewById(R.id.bg_lt);
        ShapeableImageView albumArt = (ShapeableImageView) root.findViewById(R.id.album_art);
        TextView titleView = (TextView) root.findViewById(R.id.title_tv);
        TextView artistView = (TextView) root.findViewById(R.id.artist_tv);
        TextView playPauseLabel = (TextView) root.findViewById(R.id.play_pause_label);
        ImageView playPauseIcon = (ImageView) root.findViewById(R.id.play_pause_icon);
        ImageView nextIcon = (ImageView) root.findViewById(R.id.next_icon);
        View playPauseContainer = root.findViewById(R.id.play_pause_container);
        MaterialCardView playPauseButton = (MaterialCardView) root.findViewById(R.id.play_pause_button);
        MaterialCardView nextButton = (MaterialCardView) root.findViewById(R.id.next_button);
        // The player is sized by its height, but never wider than 2.8 of it. Example: width 1000,
        // height 300 gives 1000 / 2.8 = 357, so size is 300; then art padding 24, play/pause icon
        // 32, next icon 39, artist text 36, title text 43 and the icon margin 39 × 0.588 = 22.
        int size = (int) Math.min(height, width / 2.8F);
        int artPadding = (int) (size * 0.08F);
        int playPauseIconSize = (int) (size * 0.107F);
        int nextIconSize = (int) (size * 0.13F);
        int artistTextSize = (int) (size * 0.12F);
        int titleTextSize = (int) (size * 0.145F);
        // The play/pause label text uses the next icon's pixel size, so label and icon grow
        // together.
        float labelTextSize = nextIconSize;
        int nextIconMargin = (int) (labelTextSize * 0.588F);
        float cornerRadius = WidgetUtils.cornerRadius(context, 0.0F);
        // Key 7 colours the text, key 8 the buttons, key 3 the card, and key 11 is an opacity
        // percentage divided down to 0 to 1.
        int textColor = preference.getColorPref(7, null).getColor();
        int accentColor = preference.getColorPref(8, null).getColor();
        int backgroundColor = preference.getColorPref(3, null).getColor();
        float alpha = preference.getInt(11, 0) / 100.0F;
        // A stored colour of -2147483647 means no fixed colour; each such slot is replaced by a
        // theme attribute read from themedContext: primary for text, tertiary for buttons, primary
        // container for the card.
        if (textColor == -2147483647) {
            textColor = ThemeColors.getColor(themedContext, R.attr.colorPrimary, 0);
        }
        if (accentColor == -2147483647) {
            accentColor = ThemeColors.getColor(themedContext, R.attr.colorTertiary, 0);
        }
        if (backgroundColor == -2147483647) {
            backgroundColor = ThemeColors.getColor(themedContext, R.attr.colorPrimaryContainer, 0);
        }
        // Dark or light content depending on the button colour's luminance
        double luminance = ColorMath.luminance(accentColor);
        float[] hsl = new float[3];
        ColorMath.colorToHsl(accentColor, hsl);
        // Lightness 0.2 gives a dark shade of the button colour for light buttons, and lightness
        // 1.0 always gives pure white for dark ones, so icon and label stay readable on either.
        hsl[2] = luminance > 0.5 ? 0.2F : 1.0F;
        int buttonContentColor = ColorMath.hslToColor(hsl);
        titleView.setText(title);
        artistView.setText(artist);
        // With no artwork the placeholder image is blended with the card colour in SCREEN mode,
        // which lightens it toward that colour instead of leaving the layout's default look.
        if (artwork == null) {
            albumArt.setColorFilter(backgroundColor, PorterDuff.Mode.SCREEN);
        } else {
            albumArt.setImageBitmap(artwork);
        }
        // Only the label and icon change with playback state; the click below always sends action
        // 1, so the receiver decides whether to play or pause.
        if (WidgetUtils.isMediaPlaying(context)) {
            playPauseLabel.setText(R.string.pause_label);
            playPauseIcon.setImageResource(R.drawable.ios_pause_btn);
        } else {
            playPauseLabel.setText(R.string.play_label);
            playPauseIcon.setImageResource(R.drawable.ios_play_btn);
        }
        // Opacity is applied to the card colour only, not to text or buttons. Example: key 11 at
        // 90 gives 0.9 × 255 = 229.5, cast to alpha 229.
        backgroundCard.setCardBackgroundColor(ColorMath.withAlpha(backgroundColor, (int) (alpha * 255.0F)));
        titleView.setTextColor(textColor);
        artistView.setTextColor(textColor);
        playPauseButton.setCardBackgroundColor(accentColor);
        nextButton.setCardBackgroundColor(accentColor);
        playPauseIcon.setColorFilter(buttonContentColor);
        playPauseLabel.setTextColor(buttonContentColor);
        nextIcon.setColorFilter(buttonContentColor);
        backgroundCard.setRadius(cornerRadius);
        albumArt.setPadding(artPadding, artPadding, artPadding, artPadding);
        ShapeBuilder shapeBuilder = albumArt.getShapeAppearanceModel().toBuilder();
        // The art's corners are the card radius minus the padding, so the inset image follows the
        // card's curve at an even gap.
        shapeBuilder.setCornerSize(cornerRadius - artPadding);
        albumArt.setShapeAppearanceModel(shapeBuilder.build());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        artistView.setTextSize(TypedValue.COMPLEX_UNIT_PX, artistTextSize);
        playPauseLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
        ViewGroup.LayoutParams playPauseParams = playPauseIcon.getLayoutParams();
        // The play/pause icon is square; the next icon gets the larger square and an equal margin
        // on all sides, and the same margin pads the play/pause container.
        playPauseParams.width = playPauseParams.height = playPauseIconSize;
        FrameLayout.LayoutParams nextParams = (FrameLayout.LayoutParams) nextIcon.getLayoutParams();
        nextParams.width = nextParams.height = nextIconSize;
        nextParams.bottomMargin = nextIconMargin;
        nextParams.topMargin = nextIconMargin;
        nextParams.rightMargin = nextIconMargin;
        nextParams.leftMargin = nextIconMargin;
        playPauseContainer.setPadding(nextIconMargin, nextIconMargin, nextIconMargin, nextIconMargin);
        // The root is pinned to width by size and the art column to a size-by-size square; the
        // details and buttons share the remaining width as the layout arranges them.
        ViewGroup.LayoutParams parentParams = parentLayout.getLayoutParams();
        parentParams.width = width;
        parentParams.height = size;
        ViewGroup.LayoutParams albumArtParams = albumArtLayout.getLayoutParams();
        albumArtParams.height = size;
        albumArtParams.width = size;
        // A raw pixel count used as a measure spec has zero mode bits, which is UNSPECIFIED, so
        // children take their explicit params; measure and layout must run before the drawToBitmap
        // calls so each part has its final bounds.
        root.measure(width, size);
        root.layout(0, 0, width, size);
        // Each part is drawn on its own after the whole tree is laid out, so every bitmap carries
        // its part's final size; the canvas layout decides where those bitmaps sit.
        views.setImageViewBitmap(R.id.bg_canvas, WidgetUtils.drawToBitmap(backgroundCard));
        views.setImageViewBitmap(R.id.album_art_canvas, WidgetUtils.drawToBitmap(albumArtLayout));
        views.setImageViewBitmap(R.id.details_lt_canvas, WidgetUtils.drawToBitmap(detailsLayout));
        views.setImageViewBitmap(R.id.play_pause_canvas, WidgetUtils.drawToBitmap(playPauseLayout));
        views.setImageViewBitmap(R.id.next_canvas, WidgetUtils.drawToBitmap(nextLayout));
        // Action 1 is bound to play/pause and action 2 to next; neither carries extras.
        views.setOnClickPendingIntent(R.id.play_pause_canvas, ClickReceiver.actionIntent(context, 1));
        views.setOnClickPendingIntent(R.id.next_canvas, ClickReceiver.actionIntent(context, 2));
        // A matching session supplies its own activity for the card click; otherwise action 8 is
        // sent with the resolved package under "pkg", which may still be the all-apps marker.
        if (sessionActivity == null) {
            Bundle extras = new Bundle();
            extras.putString("pkg", packageName);
            views.setOnClickPendingIntent(R.id.bg_canvas, ClickReceiver.actionIntentWithExtras(context, 8, extras));
        } else {
            views.setOnClickPendingIntent(R.id.bg_canvas, sessionActivity);
        }
        // Key 15 goes through toGravity, so the fixed-height player can be placed inside a taller
        // widget cell.
        views.setInt(R.id.parent_lt, "setGravity", AbstractWidgetUpdater.toGravity(preference.getInt(15, 0)));
        return views;
    }

    /**
     * Draws the wide dock-style player used by style 11: album art, title and optional artist,
     * then bare play/pause and next icons with a spacer bitmap. Session matching, artwork theming,
     * the stored-package lookup and the access prompt follow the same steps as buildMediaIosViews,
     * with renderer id 29. Unlike that player it has no button cards or play/pause label, hides an
     * empty artist line, and sets no gravity on the parent.
     */
    private final RemoteViews buildMediaMacDockViews(int width, int height, Bundle bundle) {
        Context context = this.context;
        if (!WidgetUtils.hasMediaAccess(context) && !initialized) {
            RemoteViews accessViews = new RemoteViews(context.getPackageName(), R.layout.generics_access);
            if (WidgetUtils.pxToDp(width) < 150) {
                accessViews = new RemoteViews(context.getPackageName(), R.layout.generics_access_1x1);
            }
            Bundle extras = new Bundle();
            extras.putInt("rendererId", 29);
            accessViews.setOnClickPendingIntent(R.id.btn, ClickReceiver.actionIntentWithExtras(context, 3, extras));
            accessViews.setOnClickPendingIntent(R.id.refresh_btn, ClickReceiver.actionIntent(context, 4));
            return accessViews;
        }
        // Same selection as the style 10 player: controller, metadata and key 22 must all agree
        // before any track data is used.
        MediaController controller = WidgetUtils.mediaController(context);
        String title = context.getString(R.string.no_media_label);
        Preference preference = this.preference;
        String packageName = preference.getString(22, null);
        Bitmap artwork;
        Context themedContext;
        String artist;
        PendingIntent sessionActivity;
        if (controller != null && controller.getMetadata() != null
                && ("com.pelmetec.ALL_APPS_PKG".equals(packageName) || controller.getPackageName().equals(packageName))) {
            title = controller.getMetadata().getString("android.media.metadata.TITLE");
            artist = controller.getMetadata().getString("android.media.metadata.ARTIST");
            artwork = WidgetUtils.mediaArtwork(context);
            sessionActivity = controller.getSessionActivity();
            packageName = controller.getPackageName();
            if (preference.getInt(14, 0) == -10) {
                Artwork extracted = ArtworkPalette.extract(artwork);
                if (extracted != null) {
                    themedContext = ArtworkLoader.wrap(context, extracted);
                } else {
                    themedContext = context;
                }
            } else {
                themedContext = context;
            }
        } else {
            artist = "";
            themedContext = context;
            artwork = null;
            sessionActivity = null;
        }
        if ("com.pelmetec.ALL_APPS_PKG".equals(packageName)) {
            Set stringSet = context.getSharedPreferences("WIDGETS_PREF", Context.MODE_PRIVATE).getStringSet("MEDIA_APP_PKGS", null);
            ArrayList packages;
            if (stringSet != null) {
                packages = new ArrayList<>(stringSet);
            } else {
                packages = new ArrayList<>();
            }
            if (!packages.isEmpty()) {
                packageName = (String) packages.get(packages.size() - 1);
            }
        }
        // The app label fills the artist only after the stored-package lookup, so the later GONE
        // check hides the line only when both tags and the label are empty.
        if (WidgetUtils.isEmpty(artist)) {
            artist = WidgetUtils.appLabel(context.getPackageManager(), packageName);
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.media_mac_dock_canvas);
        // Inflating with themedContext lets the theme-colour fallbacks below follow the artwork
        // palette when key 14 is -10.
        View root = LayoutInflater.from(themedContext).inflate(R.layout.media_mac_dock, null);
        View parentLayout = root.findViewById(R.id.parent_lt);
        LinearLayout albumArtLayout = (LinearLayout) root.findViewById(R.id.album_art_lt);
        LinearLayout detailsLayout = (LinearLayout) root.findViewById(R.id.details_lt);
        LinearLayout playPauseLayout = (LinearLayout) root.findViewById(R.id.play_pause_lt);
        LinearLayout nextLayout = (LinearLayout) root.findViewById(R.id.next_lt);
        MaterialCardView backgroundCard = (MaterialCardView) root.findViewById(R.id.bg_lt);
        LinearLayout spacingLayout = (LinearLayout) root.findViewById(R.id.spacing_lt);
        ShapeableImageView albumArt = (ShapeableImageView) root.findViewById(R.id.album_art);
        TextView titleView = (TextView) root.findViewById(R.id.title_tv);
        TextView artistView = (TextView) root.findViewById(R.id.artist_tv);
        ImageView playPauseIcon = (ImageView) root.findViewById(R.id.play_pause_icon);
        ImageView nextIcon = (ImageView) root.findViewById(R.id.next_icon);
        // The size is 30% of the width, capped by the height, and in initialized mode also by
        // WidgetUtils.dpToPx(100.0F). Example with width 1000 and height 200: size 200, artist text 30, title
        // text 36, play/pause icon 46, next icon 60, spacing 30, art padding 16, button margin 22.
        int size = (int) Math.min(width * 0.3F, height);
        if (initialized) {
            size = (int) Math.min(WidgetUtils.dpToPx(100.0F), size);
        }
        int artistTextSize = (int) (size * 0.15F);
        int titleTextSize = (int) (size * 0.18F);
        int playPauseIconSize = (int) (size * 0.234F);
        int nextIconSize = (int) (size * 0.3F);
        int spacing = (int) (size * 0.153F);
        int artPadding = (int) (size * 0.08F);
        int buttonMargin = (int) (spacing * 0.75F);
        float cornerRadius = WidgetUtils.cornerRadius(context, 0.0F);
        int textColor = preference.getColorPref(7, null).getColor();
        int accentColor = preference.getColorPref(8, null).getColor();
        int backgroundColor = preference.getColorPref(3, null).getColor();
        float alpha = preference.getInt(11, 0) / 100.0F;
        if (textColor == -2147483647) {
            textColor = ThemeColors.getColor(themedContext, R.attr.colorPrimary, 0);
        }
        if (accentColor == -2147483647) {
            accentColor = ThemeColors.getColor(themedContext, R.attr.colorTertiary, 0);
        }
        if (backgroundColor == -2147483647) {
            backgroundColor = ThemeColors.getColor(themedContext, R.attr.colorPrimaryContainer, 0);
        }
        titleView.setText(title);
        artistView.setText(artist);
        if (artwork == null) {
            albumArt.setColorFilter(backgroundColor, PorterDuff.Mode.SCREEN);
        } else {
            albumArt.setImageBitmap(artwork);
        }
        if (WidgetUtils.isMediaPlaying(context)) {
            playPauseIcon.setImageResource(R.drawable.ios_pause_btn);
        } else {
            playPauseIcon.setImageResource(R.drawable.ios_play_btn);
        }
        // An absent artist line is GONE, so it takes no space.
        artistView.setVisibility(WidgetUtils.isEmpty(artist) ? View.GONE : View.VISIBLE);
        backgroundCard.setCardBackgroundColor(ColorMath.withAlpha(backgroundColor, (int) (alpha * 255.0F)));
        titleView.setTextColor(textColor);
        artistView.setTextColor(textColor);
        // The icons carry the accent colour themselves because here there are no button cards
        // behind them.
        playPauseIcon.setColorFilter(accentColor);
        nextIcon.setColorFilter(accentColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        artistView.setTextSize(TypedValue.COMPLEX_UNIT_PX, artistTextSize);
        backgroundCard.setRadius(cornerRadius);
        // The right padding is 1.5 times the others, which leaves a wider gap between the art and
        // the text column than around the art's other edges.
        albumArt.setPadding(artPadding, artPadding, (int) (1.5F * artPadding), artPadding);
        ShapeBuilder shapeBuilder = albumArt.getShapeAppearanceModel().toBuilder();
        shapeBuilder.setCornerSize(cornerRadius - artPadding);
        albumArt.setShapeAppearanceModel(shapeBuilder.build());
        // Both icons share the same top and bottom margin, derived from spacing so they scale with
        // size.
        LinearLayout.LayoutParams playPauseParams = (LinearLayout.LayoutParams) playPauseIcon.getLayoutParams();
        playPauseParams.width = playPauseParams.height = playPauseIconSize;
        LinearLayout.LayoutParams nextParams = (LinearLayout.LayoutParams) nextIcon.getLayoutParams();
        nextParams.width = nextParams.height = nextIconSize;
        playPauseParams.bottomMargin = buttonMargin;
        playPauseParams.topMargin = buttonMargin;
        nextParams.bottomMargin = buttonMargin;
        nextParams.topMargin = buttonMargin;
        // Wider buttons spacing when the widget is wide enough
        if (width > size * 4) {
            playPauseParams.rightMargin = spacing;
            playPauseParams.leftMargin = spacing;
            nextParams.rightMargin = spacing;
            nextParams.leftMargin = spacing;
        } else {
            playPauseParams.rightMargin = buttonMargin;
            playPauseParams.leftMargin = buttonMargin;
            nextParams.rightMargin = buttonMargin;
            nextParams.leftMargin = buttonMargin;
        }
        // The spacer is a spacing-by-spacing square drawn as its own bitmap, so the canvas layout
        // can reserve that gap too.
        LinearLayout.LayoutParams spacingParams = (LinearLayout.LayoutParams) spacingLayout.getLayoutParams();
        spacingParams.height = spacing;
        spacingParams.width = spacing;
        ((LinearLayout.LayoutParams) artistView.getLayoutParams()).topMargin = -artPadding;
        ViewGroup.LayoutParams parentParams = parentLayout.getLayoutParams();
        parentParams.width = width;
        parentParams.height = size;
        ViewGroup.LayoutParams albumArtParams = albumArtLayout.getLayoutParams();
        albumArtParams.height = size;
        albumArtParams.width = size;
        // Measure and layout must run before the part bitmaps are drawn; the raw pixel values act
        // as UNSPECIFIED specs carrying those sizes.
        root.measure(width, size);
        root.layout(0, 0, width, size);
        views.setImageViewBitmap(R.id.bg_canvas, WidgetUtils.drawToBitmap(backgroundCard));
        views.setImageViewBitmap(R.id.album_art_canvas, WidgetUtils.drawToBitmap(albumArtLayout));
        views.setImageViewBitmap(R.id.details_lt_canvas, WidgetUtils.drawToBitmap(detailsLayout));
        views.setImageViewBitmap(R.id.play_pause_canvas, WidgetUtils.drawToBitmap(playPauseLayout));
        views.setImageViewBitmap(R.id.next_canvas, WidgetUtils.drawToBitmap(nextLayout));
        views.setImageViewBitmap(R.id.spacing_canvas, WidgetUtils.drawToBitmap(spacingLayout));
        views.setOnClickPendingIntent(R.id.play_pause_canvas, ClickReceiver.actionIntent(context, 1));
        views.setOnClickPendingIntent(R.id.next_canvas, ClickReceiver.actionIntent(context, 2));
        // Without a session activity the card click sends action 8 with the resolved package and
        // returns early; otherwise the session's own activity is used.
        if (sessionActivity == null) {
            Bundle extras = new Bundle();
            extras.putString("pkg", packageName);
            views.setOnClickPendingIntent(R.id.bg_canvas, ClickReceiver.actionIntentWithExtras(context, 8, extras));
            return views;
        }
        views.setOnClickPendingIntent(R.id.bg_canvas, sessionActivity);
        return views;
    }

    /**
     * Draws the square player used by style 12: album art on top, title and artist, then previous,
     * play/pause and next icons. The side is the shorter widget side and every size is a fraction
     * of it. Session selection and the access prompt follow the style 10 player, with renderer id
     * 13. Key 18 can add a diagonal gradient streak to the custom Background view.
     */
    private final RemoteViews buildMediaSquareViews(int width, int height, Bundle bundle) {
        Context context = this.context;
        if (!WidgetUtils.hasMediaAccess(context) && !initialized) {
            RemoteViews accessViews = new RemoteViews(context.getPackageName(), R.layout.generics_access);
            if (WidgetUtils.pxToDp(width) < 150) {
                accessViews = new RemoteViews(context.getPackageName(), R.layout.generics_access_1x1);
            }
            Bundle extras = new Bundle();
            extras.putInt("rendererId", 13);
            accessViews.setOnClickPendingIntent(R.id.btn, ClickReceiver.actionIntentWithExtras(context, 3, extras));
            accessViews.setOnClickPendingIntent(R.id.refresh_btn, ClickReceiver.actionIntent(context, 4));
            return accessViews;
        }
        MediaController controller = WidgetUtils.mediaController(context);
        String title = context.getString(R.string.no_media_label);
        Preference preference = this.preference;
        String packageName = preference.getString(22, null);
        Bitmap artwork;
        Context themedContext;
        String artist;
        PendingIntent sessionActivity;
        if (controller != null && controller.getMetadata() != null
                && ("com.pelmetec.ALL_APPS_PKG".equals(packageName) || controller.getPackageName().equals(packageName))) {
            title = controller.getMetadata().getString("android.media.metadata.TITLE");
            artist = controller.getMetadata().getString("android.media.metadata.ARTIST");
            artwork = WidgetUtils.mediaArtwork(context);
            sessionActivity = controller.getSessionActivity();
            packageName = controller.getPackageName();
            if (preference.getInt(14, 0) == -10) {
                Artwork extracted = ArtworkPalette.extract(artwork);
                if (extracted != null) {
                    themedContext = ArtworkLoader.wrap(context, extracted);
                } else {
                    themedContext = context;
                }
            } else {
                themedContext = context;
            }
        } else {
            artist = "";
            themedContext = context;
            artwork = null;
            sessionActivity = null;
        }
        if ("com.pelmetec.ALL_APPS_PKG".equals(packageName)) {
            Set stringSet = context.getSharedPreferences("WIDGETS_PREF", Context.MODE_PRIVATE).getStringSet("MEDIA_APP_PKGS", null);
            ArrayList packages;
            if (stringSet != null) {
                packages = new ArrayList<>(stringSet);
            } else {
                packages = new ArrayList<>();
            }
            if (!packages.isEmpty()) {
                packageName = (String) packages.get(packages.size() - 1);
            }
        }
        if (WidgetUtils.isEmpty(artist)) {
            artist = WidgetUtils.appLabel(context.getPackageManager(), packageName);
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.media_square1_canvas);
        View root = LayoutInflater.from(themedContext).inflate(R.layout.media_square1, null);
        View parentLayout = root.findViewById(R.id.parent_lt);
        LinearLayout playerContainer = (LinearLayout) root.findViewById(R.id.player_container);
        LinearLayout detailsLayout = (LinearLayout) root.findViewById(R.id.details_lt);
        LinearLayout playPauseLayout = (LinearLayout) root.findViewById(R.id.play_pause_lt);
        LinearLayout nextLayout = (LinearLayout) root.findViewById(R.id.next_lt);
        LinearLayout prevLayout = (LinearLayout) root.findViewById(R.id.prev_lt);
        LinearLayout textDetailsLayout = (LinearLayout) root.findViewById(R.id.text_details_lt);
        ShapeableImageView albumArt = (ShapeableImageView) root.findViewById(R.id.album_art);
        TextView titleView = (TextView) root.findViewById(R.id.title_tv);
        TextView artistView = (TextView) root.findViewById(R.id.artist_tv);
        ImageView playPauseIcon = (ImageView) root.findViewById(R.id.play_pause_icon);
        ImageView nextIcon = (ImageView) root.findViewById(R.id.next_icon);
        ImageView prevIcon = (ImageView) root.findViewById(R.id.prev_icon);
        Background background = (Background) root.findViewById(R.id.bg_lt);
        // Example with a 400-pixel side: text padding 16, artist text 25, skip icons 34, album art
        // height 174 and container padding 31, which also serves as the title size and the
        // play/pause icon side.
        int size = Math.min(height, width);
        int textPadding = (int) (size * 0.04F);
        int artistTextSize = (int) (size * 0.063F);
        int skipIconSize = (int) (size * 0.087F);
        int albumArtHeight = (int) (size * 0.437F);
        int containerPadding = (int) (size * 0.079F);
        int textColor = preference.getColorPref(7, null).getColor();
        int accentColor = preference.getColorPref(8, null).getColor();
        int backgroundColor = preference.getColorPref(3, null).getColor();
        float alpha = preference.getInt(11, 0) / 100.0F;
        if (textColor == -2147483647) {
            textColor = ThemeColors.getColor(themedContext, R.attr.colorPrimary, 0);
        }
        if (accentColor == -2147483647) {
            accentColor = ThemeColors.getColor(themedContext, R.attr.colorTertiary, 0);
        }
        if (backgroundColor == -2147483647) {
            backgroundColor = ThemeColors.getColor(themedContext, R.attr.colorPrimaryContainer, 0);
        }
        titleView.setText(title);
        artistView.setText(artist);
        if (artwork == null) {
            albumArt.setColorFilter(backgroundColor, PorterDuff.Mode.SCREEN);
        } else {
            albumArt.setImageBitmap(artwork);
        }
        // The icon alone shows the state; action 1 is sent either way.
        playPauseIcon.setImageResource(WidgetUtils.isMediaPlaying(context) ? R.drawable.ios_pause_btn : R.drawable.ios_play_btn);
        titleView.setTextColor(textColor);
        artistView.setTextColor(textColor);
        playPauseIcon.setColorFilter(accentColor);
        nextIcon.setColorFilter(accentColor);
        prevIcon.setColorFilter(accentColor);
        // The fill already carries key 11's opacity, so both gradient colours blended from it keep
        // that alpha level relative to the fill.
        int fillColor = ColorMath.withAlpha(backgroundColor, (int) (alpha * 255.0F));
        // A blend toward black and one toward white give the two gradient accents; each keeps the
        // fill's hue family.
        int darkerColor = ColorMath.blend(0.4F, fillColor, Color.BLACK);
        int lighterColor = ColorMath.blend(0.15F, fillColor, Color.WHITE);
        background.setColor(fillColor);
        background.setCornerRadius(WidgetUtils.cornerRadius(context, 0.0F));
        ShapeBuilder shapeBuilder = albumArt.getShapeAppearanceModel().toBuilder();
        shapeBuilder.setCornerSize(WidgetUtils.cornerRadius(context, 0.0F));
        albumArt.setShapeAppearanceModel(shapeBuilder.build());
        int backgroundStyle = preference.getInt(18, 0);
        // Key 18 at -3 puts the darker blend in the middle of the gradient at 0.5, -2 puts the
        // lighter blend near the end at 0.8, and any other value leaves the flat fill colour with
        // no shader.
        if (backgroundStyle != -3) {
            if (backgroundStyle == -2) {
                // The gradient runs from the bottom-left corner to a point on the top edge one
                // sixth across, a steep diagonal. Example: size 400 goes from (0, 400) to (66.7,
                // 0); CLAMP holds the end colours past that line.
                background.setShader(new LinearGradient(0.0F, size, size / 6.0F, 0.0F,
                        new int[]{fillColor, lighterColor, fillColor},
                        new float[]{0.0F, 0.8F, 1.0F}, Shader.TileMode.CLAMP));
            }
        } else {
            background.setShader(new LinearGradient(0.0F, size, size / 6.0F, 0.0F,
                    new int[]{fillColor, darkerColor, fillColor},
                    new float[]{0.0F, 0.5F, 1.0F}, Shader.TileMode.CLAMP));
        }
        // The same container padding value is used on all four sides and again for the title text
        // size and the play/pause icon, so these stay proportional.
        playerContainer.setPadding(containerPadding, containerPadding, containerPadding, containerPadding);
        albumArt.getLayoutParams().height = albumArtHeight;
        // Title text shares the container padding value, 0.079 of the side, for example 31 pixels
        // on a 400-pixel widget.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, containerPadding);
        artistView.setTextSize(TypedValue.COMPLEX_UNIT_PX, artistTextSize);
        textDetailsLayout.setPadding(0, textPadding, 0, textPadding);
        ViewGroup.LayoutParams prevParams = prevIcon.getLayoutParams();
        prevParams.height = skipIconSize;
        prevParams.width = skipIconSize;
        ViewGroup.LayoutParams nextParams = nextIcon.getLayoutParams();
        nextParams.height = skipIconSize;
        nextParams.width = skipIconSize;
        ViewGroup.LayoutParams playPauseParams = playPauseIcon.getLayoutParams();
        // The play/pause icon is the container padding square, larger than the 0.087-side skip
        // icons only in that it takes the title's scale; both sizes come from the same side.
        playPauseParams.height = containerPadding;
        playPauseParams.width = containerPadding;
        ViewGroup.LayoutParams parentParams = parentLayout.getLayoutParams();
        parentParams.height = size;
        parentParams.width = size;
        artistView.setVisibility(WidgetUtils.isEmpty(artist) ? View.GONE : View.VISIBLE);
        // Square measure and layout at the side length must happen before the part bitmaps are
        // drawn.
        root.measure(size, size);
        root.layout(0, 0, size, size);
        views.setImageViewBitmap(R.id.bg_canvas, WidgetUtils.drawToBitmap(background));
        views.setImageViewBitmap(R.id.details_lt_canvas, WidgetUtils.drawToBitmap(detailsLayout));
        views.setImageViewBitmap(R.id.play_pause_canvas, WidgetUtils.drawToBitmap(playPauseLayout));
        views.setImageViewBitmap(R.id.next_canvas, WidgetUtils.drawToBitmap(nextLayout));
        views.setImageViewBitmap(R.id.prev_canvas, WidgetUtils.drawToBitmap(prevLayout));
        views.setOnClickPendingIntent(R.id.play_pause_canvas, ClickReceiver.actionIntent(context, 1));
        views.setOnClickPendingIntent(R.id.next_canvas, ClickReceiver.actionIntent(context, 2));
        // Previous is action 9, alongside 1 for play/pause and 2 for next used by all the players.
        views.setOnClickPendingIntent(R.id.prev_canvas, ClickReceiver.actionIntent(context, 9));
        if (sessionActivity == null) {
            Bundle extras = new Bundle();
            extras.putString("pkg", packageName);
            views.setOnClickPendingIntent(R.id.bg_canvas, ClickReceiver.actionIntentWithExtras(context, 8, extras));
        } else {
            views.setOnClickPendingIntent(R.id.bg_canvas, sessionActivity);
        }
        // Key 15 places the square inside a non-square widget cell.
        views.setInt(R.id.parent_lt, "setGravity", AbstractWidgetUpdater.toGravity(preference.getInt(15, 0)));
        return views;
    }

    /**
     * Draws the record-style square player used by style 13: a RecordArt view with the artwork,
     * title and artist, and hollow play/pause plus skip icons. A view flipper holds the record
     * while playing, and a still image of the same bitmap is shown when paused. Session selection
     * and the access prompt follow the style 10 player, with renderer id 48. Opacity from key 11
     * is applied to the whole parent instead of the background colour.
     */
    private final RemoteViews buildMediaRecordArtViews(int width, int height, Bundle bundle) {
        Context context = this.context;
        if (!WidgetUtils.hasMediaAccess(context) && !initialized) {
            RemoteViews accessViews = new RemoteViews(context.getPackageName(), R.layout.generics_access);
            if (WidgetUtils.pxToDp(width) < 150) {
                accessViews = new RemoteViews(context.getPackageName(), R.layout.generics_access_1x1);
            }
            Bundle extras = new Bundle();
            extras.putInt("rendererId", 48);
            accessViews.setOnClickPendingIntent(R.id.btn, ClickReceiver.actionIntentWithExtras(context, 3, extras));
            accessViews.setOnClickPendingIntent(R.id.refresh_btn, ClickReceiver.actionIntent(context, 4));
            return accessViews;
        }
        MediaController controller = WidgetUtils.mediaController(context);
        String title = context.getString(R.string.no_media_label);
        Preference preference = this.preference;
        String packageName = preference.getString(22, null);
        Bitmap artwork;
        Context themedContext;
        PendingIntent sessionActivity;
        String artist;
        if (controller != null && controller.getMetadata() != null
                && ("com.pelmetec.ALL_APPS_PKG".equals(packageName) || controller.getPackageName().equals(packageName))) {
            title = controller.getMetadata().getString("android.media.metadata.TITLE");
            artist = controller.getMetadata().getString("android.media.metadata.ARTIST");
            artwork = WidgetUtils.mediaArtwork(context);
            sessionActivity = controller.getSessionActivity();
            packageName = controller.getPackageName();
            if (preference.getInt(14, 0) == -10) {
                Artwork extracted = ArtworkPalette.extract(artwork);
                if (extracted != null) {
                    themedContext = ArtworkLoader.wrap(context, extracted);
                } else {
                    themedContext = context;
                }
            } else {
                themedContext = context;
            }
        } else {
            artist = "";
            themedContext = context;
            artwork = null;
            sessionActivity = null;
        }
        if ("com.pelmetec.ALL_APPS_PKG".equals(packageName)) {
            Set stringSet = context.getSharedPreferences("WIDGETS_PREF", Context.MODE_PRIVATE).getStringSet("MEDIA_APP_PKGS", null);
            ArrayList packages;
            if (stringSet != null) {
                packages = new ArrayList<>(stringSet);
            } else {
                packages = new ArrayList<>();
            }
            if (!packages.isEmpty()) {
                packageName = (String) packages.get(packages.size() - 1);
            }
        }
        if (WidgetUtils.isEmpty(artist)) {
            artist = WidgetUtils.appLabel(context.getPackageManager(), packageName);
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.media_square_record_art_canvas);
        View root = LayoutInflater.from(themedContext).inflate(R.layout.media_square_record_art, null);
        View parentLayout = root.findViewById(R.id.parent_lt);
        LinearLayout playerContainer = (LinearLayout) root.findViewById(R.id.player_container);
        LinearLayout detailsLayout = (LinearLayout) root.findViewById(R.id.details_lt);
        LinearLayout playPauseLayout = (LinearLayout) root.findViewById(R.id.play_pause_lt);
        LinearLayout nextLayout = (LinearLayout) root.findViewById(R.id.next_lt);
        LinearLayout prevLayout = (LinearLayout) root.findViewById(R.id.prev_lt);
        LinearLayout textDetailsLayout = (LinearLayout) root.findViewById(R.id.text_details_lt);
        TextView titleView = (TextView) root.findViewById(R.id.title_tv);
        TextView artistView = (TextView) root.findViewById(R.id.artist_tv);
        ImageView playPauseIcon = (ImageView) root.findViewById(R.id.play_pause_icon);
        ImageView nextIcon = (ImageView) root.findViewById(R.id.next_icon);
        ImageView prevIcon = (ImageView) root.findViewById(R.id.prev_icon);
        Background background = (Background) root.findViewById(R.id.bg_lt);
        RecordArt recordArt = (RecordArt) root.findViewById(R.id.album_art);
        // Example with a 400-pixel side: small padding 8, text top padding 16, container padding
        // 31 (also the title size), artist text 25, skip icons 34, and record side 400 − 1.85 × 31
        // = 342.65.
        int size = Math.min(height, width);
        int smallPadding = (int) (size * 0.02F);
        int textTopPadding = (int) (size * 0.04F);
        int containerPadding = (int) (size * 0.079F);
        int artistTextSize = (int) (size * 0.063F);
        int skipIconSize = (int) (size * 0.087F);
        float titleTextSize = containerPadding;
        // The record is smaller than the side by 1.85 title heights, which leaves room below it
        // for the text block.
        float artSize = size - 1.85F * titleTextSize;
        int textColor = preference.getColorPref(7, null).getColor();
        int accentColor = preference.getColorPref(8, null).getColor();
        int backgroundColor = preference.getColorPref(3, null).getColor();
        if (textColor == -2147483647) {
            textColor = ThemeColors.getColor(themedContext, R.attr.colorPrimary, 0);
        }
        if (accentColor == -2147483647) {
            accentColor = ThemeColors.getColor(themedContext, R.attr.colorTertiary, 0);
        }
        if (backgroundColor == -2147483647) {
            backgroundColor = ThemeColors.getColor(themedContext, R.attr.colorPrimaryContainer, 0);
        }
        // Playback state is read once and reused for both the icon choice and the flipper
        // visibility below.
        boolean playing = WidgetUtils.isMediaPlaying(context);
        titleView.setText(title);
        artistView.setText(artist);
        int artStyle = preference.getInt(18, 0);
        // RecordArt takes its artwork, the key 18 style, and a blur radius with a matching NORMAL
        // mask filter; invalidate follows so its next draw uses the new values.
        recordArt.artwork = artwork;
        recordArt.style = artStyle;
        // Both blur values use the small padding, 0.02 of the side, so the blur scales with the
        // widget.
        recordArt.blurRadius = smallPadding;
        recordArt.blurFilter = new BlurMaskFilter(smallPadding, BlurMaskFilter.Blur.NORMAL);
        recordArt.invalidate();
        // This player uses the hollow play and pause drawables instead of the filled ones used by
        // the other media styles.
        playPauseIcon.setImageResource(playing ? R.drawable.pause_hollow_btn : R.drawable.play_hollow_btn);
        titleView.setTextColor(textColor);
        artistView.setTextColor(textColor);
        playPauseIcon.setColorFilter(accentColor);
        // Only play/pause gets the accent colour; the skip icons match the text.
        nextIcon.setColorFilter(textColor);
        prevIcon.setColorFilter(textColor);
        // The separator line is the background blended toward white, so it stays visible on any
        // background colour.
        int separatorColor = ColorMath.blend(0.15F, backgroundColor, Color.WHITE);
        background.setColor(backgroundColor);
        background.setCornerRadius(WidgetUtils.cornerRadius(context, 0.0F));
        playerContainer.setPadding(containerPadding, containerPadding, containerPadding, containerPadding);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        artistView.setTextSize(TypedValue.COMPLEX_UNIT_PX, artistTextSize);
        // The text block gets more padding above (0.04 of the side) than below (0.02).
        textDetailsLayout.setPadding(0, textTopPadding, 0, smallPadding);
        ViewGroup.LayoutParams prevParams = prevIcon.getLayoutParams();
        prevParams.height = skipIconSize;
        prevParams.width = skipIconSize;
        ViewGroup.LayoutParams nextParams = nextIcon.getLayoutParams();
        nextParams.height = skipIconSize;
        nextParams.width = skipIconSize;
        ViewGroup.LayoutParams playPauseParams = playPauseIcon.getLayoutParams();
        // The play/pause icon is twice the container padding, for example 62 pixels on a 400-pixel
        // side.
        playPauseParams.width = playPauseParams.height = containerPadding * 2;
        ViewGroup.LayoutParams parentParams = parentLayout.getLayoutParams();
        parentParams.height = size;
        parentParams.width = size;
        artistView.setVisibility(WidgetUtils.isEmpty(artist) ? View.GONE : View.VISIBLE);
        root.measure(size, size);
        root.layout(0, 0, size, size);
        // The flipper spins the record while playing; a still image is shown when paused
        if (!playing && !initialized) {
            // INVISIBLE keeps the hidden view's space, so the two views line up. In initialized
            // mode the flipper is always shown.
            views.setViewVisibility(R.id.view_flipper, View.INVISIBLE);
            views.setViewVisibility(R.id.pause_image, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.view_flipper, View.VISIBLE);
            views.setViewVisibility(R.id.pause_image, View.INVISIBLE);
        }
        // ViewAnimator wraps a negative index to its last child, so -1 selects the flipper's last
        // child.
        views.setDisplayedChild(R.id.view_flipper, -1);
        views.setInt(R.id.det_bg_lt, "setBackgroundColor", backgroundColor);
        views.setInt(R.id.sep_line, "setBackgroundColor", separatorColor);
        // RemoteViews.setViewLayoutWidth and setViewLayoutHeight need API 31 or later.
        views.setViewLayoutWidth(R.id.sep_line, Math.min(width, height), TypedValue.COMPLEX_UNIT_PX);
        views.setViewLayoutWidth(R.id.flipper_iv, artSize, TypedValue.COMPLEX_UNIT_PX);
        views.setViewLayoutHeight(R.id.flipper_iv, artSize, TypedValue.COMPLEX_UNIT_PX);
        views.setViewLayoutWidth(R.id.pause_image, artSize, TypedValue.COMPLEX_UNIT_PX);
        views.setViewLayoutHeight(R.id.pause_image, artSize, TypedValue.COMPLEX_UNIT_PX);
        views.setViewPadding(R.id.view_flipper, 0, 0, 0, smallPadding);
        views.setViewPadding(R.id.pause_image, 0, 0, 0, smallPadding);
        // One bitmap of the record is drawn and set on both the flipper image and the still image,
        // so the playing and paused states show the same artwork at the same size.
        Bitmap recordBitmap = WidgetUtils.drawToBitmap(recordArt);
        views.setImageViewBitmap(R.id.flipper_iv, recordBitmap);
        views.setImageViewBitmap(R.id.pause_image, recordBitmap);
        views.setImageViewBitmap(R.id.bg_canvas, WidgetUtils.drawToBitmap(background));
        views.setImageViewBitmap(R.id.details_lt_canvas, WidgetUtils.drawToBitmap(detailsLayout));
        views.setImageViewBitmap(R.id.play_pause_canvas, WidgetUtils.drawToBitmap(playPauseLayout));
        views.setImageViewBitmap(R.id.next_canvas, WidgetUtils.drawToBitmap(nextLayout));
        views.setImageViewBitmap(R.id.prev_canvas, WidgetUtils.drawToBitmap(prevLayout));
        views.setOnClickPendingIntent(R.id.play_pause_canvas, ClickReceiver.actionIntent(context, 1));
        views.setOnClickPendingIntent(R.id.next_canvas, ClickReceiver.actionIntent(context, 2));
        views.setOnClickPendingIntent(R.id.prev_canvas, ClickReceiver.actionIntent(context, 9));
        if (sessionActivity == null) {
            Bundle extras = new Bundle();
            extras.putString("pkg", packageName);
            views.setOnClickPendingIntent(R.id.bg_canvas, ClickReceiver.actionIntentWithExtras(context, 8, extras));
        } else {
            views.setOnClickPendingIntent(R.id.bg_canvas, sessionActivity);
        }
        views.setInt(R.id.parent_lt, "setGravity", AbstractWidgetUpdater.toGravity(preference.getInt(15, 0)));
        // Applying key 11 to the parent fades background, text and record together, unlike the
        // other players which fade only their card colour.
        views.setFloat(R.id.parent_lt, "setAlpha", preference.getInt(11, 0) / 100.0F);
        return views;
    }

    /**
     * Shows the photo flipper used by style 14, or a text status in its place. Key 26 holds the
     * photo list; with photos present and initialized false, a remote adapter feeds the flipper
     * and the previous and next areas send action 11 with a clickRes extra. The next build
     * receives that extra in bundle and moves the flipper one step. Otherwise a layout with a
     * status line is shown instead of photos.
     */
    private final RemoteViews buildPhotoSimpleWideViews(int width, int height, Bundle bundle) {
        Preference preference = this.preference;
        List photos = preference.getList(26, null);
        // The local name preview holds the initialized flag; when it is true the status layout is
        // used even if photos exist.
        boolean preview = this.initialized;
        Context context = this.context;
        RemoteViews views;
        if (!preview && !WidgetUtils.isEmpty(photos)) {
            views = new RemoteViews(context.getPackageName(), R.layout.photo_simple_wide);
            Intent intent = new Intent(context, CollectionWidgetService.class);
            intent.putExtra("widgetId", this.widgetId);
            // Putting the intent's own URI into its data makes intents for different widget ids
            // compare unequal under Intent.filterEquals, which ignores extras, so each widget gets
            // its own adapter instead of sharing one.
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
            // The adapter's items come from CollectionWidgetService, which receives the widget id
            // through the intent extra set above.
            views.setRemoteAdapter(R.id.view_flipper, intent);
            Bundle prevExtras = new Bundle();
            prevExtras.putInt("widgetId", this.widgetId);
            prevExtras.putInt("clickRes", R.id.prev_lt);
            // Both buttons send action 11; only clickRes tells them apart, and it is the same
            // resource id that the bundle check below compares against.
            views.setOnClickPendingIntent(R.id.prev_lt, ClickReceiver.actionIntentWithExtras(context, 11, prevExtras));
            Bundle nextExtras = new Bundle();
            nextExtras.putInt("widgetId", this.widgetId);
            nextExtras.putInt("clickRes", R.id.next_lt);
            views.setOnClickPendingIntent(R.id.next_lt, ClickReceiver.actionIntentWithExtras(context, 11, nextExtras));
            // A null bundle, or a clickRes matching neither button, leaves the flipper where it
            // is.
            if (bundle != null) {
                if (bundle.getInt("clickRes") == R.id.next_lt) {
                    views.showNext(R.id.view_flipper);
                } else if (bundle.getInt("clickRes") == R.id.prev_lt) {
                    views.showPrevious(R.id.view_flipper);
                }
            }
        } else {
            // Reached when initialized is true or when the list is empty.
            views = new RemoteViews(context.getPackageName(), R.layout.photo_simple_wide_preview);
            String status;
            if (WidgetUtils.isEmpty(photos)) {
                // Empty list: "No photos selected" when initialized, "Edit to add photos"
                // otherwise. With photos, only the initialized case reaches here.
                status = this.initialized ? "No photos selected" : "Edit to add photos";
            } else {
                // The count wording is singular only for exactly one: 1 gives "1 photo", 3 gives
                // "3 photos".
                int count = photos.size();
                status = count + (count == 1 ? " photo" : " photos");
            }
            views.setTextViewText(R.id.status_tv, status);
            views.setViewVisibility(R.id.status_tv, View.VISIBLE);
        }
        // Key 11 fades the whole widget in both layouts.
        views.setFloat(R.id.parent_lt, "setAlpha", preference.getInt(11, 0) / 100.0F);
        return views;
    }

    /**
     * Draws the single quick-settings tile used by style 15: a shaped background from key 18 with
     * an on or off icon for the tile chosen by key 20. The tile's live state decides which icon
     * and which colour pair are used. The whole tile is a square bitmap whose side comes from key
     * 6, and a click sends the tile's own action code with the widget id.
     */
    private final RemoteViews buildToggleViews(int width, int height, Bundle bundle) {
        Context context = this.context;
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.image_canvas);
        ViewGroup group = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.settings_toggle_1x1, null);
        ImageView toggleIcon = (ImageView) group.findViewById(R.id.toggle_icon);
        float minSide = Math.min(width, height);
        // Example with a shorter side of 200 and key 6 at 90: canvas 180, icon padding 49. In
        // initialized mode the side is also capped at WidgetUtils.dpToPx(80.0F).
        float side = initialized ? Math.min(WidgetUtils.dpToPx(80.0F), minSide) : minSide;
        Preference preference = this.preference;
        float canvasSize = preference.getInt(6, 0) / 100.0F * side;
        int iconPadding = (int) (0.275F * canvasSize);
        int iconColor = preference.getColorPref(7, null).getColor();
        int backgroundColor = preference.getColorPref(8, null).getColor();
        float alpha = preference.getInt(11, 0) / 100.0F;
        // These fallbacks read the context theme through WidgetUtils.themeColor, unlike the
        // ThemeColors.getColor calls in the other builders; key 7 is the icon colour and key 8 the
        // tile fill.
        if (iconColor == -2147483647) {
            iconColor = WidgetUtils.themeColor(context.getTheme(), R.attr.colorPrimary);
        }
        if (backgroundColor == -2147483647) {
            backgroundColor = WidgetUtils.themeColor(context.getTheme(), R.attr.colorPrimaryContainer);
        }
        // The off fill is the on colour darkened toward black; light colours are blended with the
        // smaller weight 0.3 and dark ones with 0.7.
        int offBackgroundColor = ColorMath.blend(ThemeColors.isLight(backgroundColor) ? 0.3F : 0.7F, backgroundColor, Color.BLACK);
        // The off icon keeps its colour but drops to alpha 200 when light or 150 when dark,
        // dimming it against the darker off fill.
        int offIconColor = ColorMath.withAlpha(iconColor, ThemeColors.isLight(iconColor) ? 200 : 150);
        // Key 11's opacity is applied to both fills but not to the icon colours.
        int alphaValue = (int) (alpha * 255.0F);
        int offFillColor = ColorMath.withAlpha(offBackgroundColor, alphaValue);
        int onFillColor = ColorMath.withAlpha(backgroundColor, alphaValue);
        // Key 18 shapes: -1 oval, -2 rounded rectangle, -3 pill, -4 and -5 cookie drawables, -6
        // hexagon. Any other value keeps the layout's own background. The GradientDrawables carry
        // no colour; the tint lists below supply it.
        switch (preference.getInt(18, 0)) {
            case -6:
                toggleIcon.setBackgroundResource(R.drawable.shape_hexagon);
                break;
            case -5:
                toggleIcon.setBackgroundResource(R.drawable.shape_cookie_9);
                break;
            case -4:
                toggleIcon.setBackgroundResource(R.drawable.shape_cookie_4);
                break;
            case -3:
                toggleIcon.setBackgroundResource(R.drawable.shape_pill);
                break;
            case -2:
                {
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setShape(GradientDrawable.RECTANGLE);
                    drawable.setCornerRadius(WidgetUtils.cornerRadius(context, 0.0F));
                    toggleIcon.setBackground(drawable);
                    break;
                }
            case -1:
                {
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setShape(GradientDrawable.OVAL);
                    toggleIcon.setBackground(drawable);
                    break;
                }
            default:
                break;
        }
        // The key 20 value indexes four TileMappings tables: the state check, the off icon, the on
        // icon and the click action code, so a tile id must be present in all four.
        int tile = preference.getInt(20, 0);
        // The state check is skipped when initialized is true, so that case always draws the on
        // state; otherwise a check returning false selects the off icon and off colours.
        if (!initialized && !(Boolean) ((Function) TileMappings.stateChecks.get(tile)).apply(context)) {
            toggleIcon.setImageResource((Integer) TileMappings.disabledIcons.get(tile));
            toggleIcon.setBackgroundTintList(ColorStateList.valueOf(offFillColor));
            toggleIcon.setImageTintList(ColorStateList.valueOf(offIconColor));
        } else {
            toggleIcon.setImageResource((Integer) TileMappings.enabledIcons.get(tile));
            toggleIcon.setBackgroundTintList(ColorStateList.valueOf(onFillColor));
            toggleIcon.setImageTintList(ColorStateList.valueOf(iconColor));
        }
        toggleIcon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        // The ViewGroup is drawn into a canvasSize square, so key 6 scales the whole tile.
        views.setImageViewBitmap(R.id.canvas_iv, WidgetUtils.drawToBitmap(canvasSize, canvasSize, group));
        Bundle extras = new Bundle();
        extras.putInt("widgetId", this.widgetId);
        // The click action code comes from TileMappings.labelIds for the same tile, and the widget
        // id goes along in the extras.
        views.setOnClickPendingIntent(R.id.canvas_iv,
                ClickReceiver.actionIntentWithExtras(context, (Integer) TileMappings.labelIds.get(tile), extras));
        // Key 15 places the square tile inside the widget cell.
        views.setInt(R.id.parent_lt, "setGravity", AbstractWidgetUpdater.toGravity(preference.getInt(15, 0)));
        return views;
    }

    /**
     * Switches the TextView's own Paint to stroke-only drawing with a width of 4% of the current
     * text size, so the glyphs render as outlines. Example: 100-pixel text gets a 4-pixel stroke.
     * The text size must already be set before this call, because later size changes do not update
     * the stroke width.
     */
    public static void outlineText(TextView textView) {
        textView.getPaint().setStrokeWidth(textView.getTextSize() * 0.04F);
        textView.getPaint().setStyle(Paint.Style.STROKE);
    }

    /**
     * Returns fresh default keys for the current style. Several keys share one ColorPref whose
     * colour and mode are -2147483647, which every builder treats as "use a theme colour". Common
     * keys: 6 is a size percentage, 11 an opacity percentage, 15 a gravity code for toGravity; the
     * rest feed the branches of the matching builder.
     */
    @Override
    public final Preference createPreference() {
        switch (styleId) {
            case 0:
                {
                    Preference preference = new Preference();
                    // Key 18 at -1 makes buildViews case 0 fill the card; keys 7, 8 and 9 colour
                    // hours, minutes and AM/PM and key 3 the card.
                    preference.putInt(18, -1);
                    ColorPref colorPref = PresetHelpers.colorPref(-2147483647, 0, -2147483647L);
                    preference.putColorPref(7, colorPref);
                    preference.putColorPref(8, colorPref);
                    preference.putColorPref(9, colorPref);
                    preference.putColorPref(3, colorPref);
                    preference.putInt(6, 100);
                    preference.putInt(15, -15);
                    preference.putInt(11, 90);
                    return preference;
                }
            case 1:
                {
                    Preference preference = new Preference();
                    // Style 1 reads its colours from keys 16 and 17, not 7 and 8, and key 2 at -1
                    // removes the outline from both numbers.
                    preference.putInt(2, -1);
                    ColorPref colorPref = PresetHelpers.colorPref(-2147483647, 0, -2147483647L);
                    preference.putColorPref(16, colorPref);
                    preference.putColorPref(17, colorPref);
                    preference.putInt(6, 100);
                    preference.putInt(15, -15);
                    preference.putInt(11, 100);
                    return preference;
                }
            case 2:
                {
                    Preference preference = new Preference();
                    // Key 5 at -12 is not one of the values buildViews case 2 treats specially, so
                    // the date gets the plain top margin below the clock.
                    ColorPref colorPref = PresetHelpers.colorPref(-2147483647, 0, -2147483647L);
                    preference.putColorPref(1, colorPref);
                    preference.putColorPref(4, colorPref);
                    preference.putInt(5, -12);
                    preference.putInt(6, 100);
                    preference.putInt(15, -13);
                    preference.putInt(11, 100);
                    return preference;
                }
            case 3:
                {
                    Preference preference = new Preference();
                    preference.putInt(2, -1);
                    ColorPref colorPref = PresetHelpers.colorPref(-2147483647, 0, -2147483647L);
                    preference.putColorPref(7, colorPref);
                    preference.putColorPref(8, colorPref);
                    preference.putInt(6, 100);
                    preference.putInt(15, -15);
                    preference.putInt(11, 100);
                    return preference;
                }
            case 4:
                {
                    Preference preference = new Preference();
                    preference.putInt(2, -1);
                    ColorPref colorPref = PresetHelpers.colorPref(-2147483647, 0, -2147483647L);
                    preference.putColorPref(1, colorPref);
                    preference.putColorPref(4, colorPref);
                    // For style 4, key 2 at -1 selects the buick font and key 5 at -11 gives the
                    // clock a top margin with the date first in the layout.
                    preference.putInt(5, -11);
                    preference.putInt(6, 100);
                    preference.putInt(15, -15);
                    preference.putInt(11, 100);
                    return preference;
                }
            case 5:
                {
                    Preference preference = new Preference();
                    preference.putInt(2, -1);
                    // Key 12 at 70 becomes an overlap ratio of 0.7 in the overlapping clock views.
                    preference.putInt(12, 70);
                    ColorPref colorPref = PresetHelpers.colorPref(-2147483647, 0, -2147483647L);
                    preference.putColorPref(7, colorPref);
                    preference.putColorPref(8, colorPref);
                    preference.putInt(6, 100);
                    preference.putInt(15, -15);
                    preference.putInt(11, 100);
                    return preference;
                }
            case 6:
                {
                    Preference preference = new Preference();
                    preference.putInt(2, -1);
                    preference.putInt(12, 70);
                    ColorPref colorPref = PresetHelpers.colorPref(-2147483647, 0, -2147483647L);
                    preference.putColorPref(7, colorPref);
                    preference.putColorPref(8, colorPref);
                    preference.putInt(6, 100);
                    preference.putInt(15, -15);
                    preference.putInt(11, 100);
                    return preference;
                }
            case 7:
                {
                    Preference preference = new Preference();
                    preference.putInt(2, -1);
                    preference.putInt(18, -1);
                    // Key 24 becomes the variable-font weight string, "'wght' 500" here; key 18 at
                    // -1 leaves both numbers without outline changes.
                    preference.putInt(24, 500);
                    ColorPref colorPref = new ColorPref(-2147483647, 0);
                    colorPref.setMode(-2147483647L);
                    preference.putColorPref(7, colorPref);
                    preference.putColorPref(8, colorPref);
                    preference.putInt(6, 100);
                    preference.putInt(15, -15);
                    preference.putInt(11, 100);
                    return preference;
                }
            case 8:
                {
                    Preference preference = new Preference();
                    preference.putInt(2, -1);
                    preference.putInt(24, 500);
                    ColorPref colorPref = PresetHelpers.colorPref(-2147483647, 0, -2147483647L);
                    preference.putColorPref(1, colorPref);
                    preference.putColorPref(4, colorPref);
                    preference.putInt(5, -12);
                    preference.putInt(6, 100);
                    preference.putInt(15, -15);
                    preference.putInt(11, 100);
                    return preference;
                }
            case 9:
                {
                    Preference preference = new Preference();
                    // Style 9 turns key 24 into the width axis and key 12 into the weight axis, so
                    // these defaults give 'wdth' 120 and 'wght' 400.
                    preference.putInt(24, 120);
                    preference.putInt(12, 400);
                    ColorPref colorPref = PresetHelpers.colorPref(-2147483647, 0, -2147483647L);
                    preference.putColorPref(7, colorPref);
                    preference.putColorPref(8, colorPref);
                    preference.putInt(6, 100);
                    preference.putInt(15, -15);
                    preference.putInt(11, 100);
                    return preference;
                }
            case 10:
                {
                    Preference preference = new Preference();
                    // The all-apps marker in key 22 lets any playing app drive the player, and key
                    // 14 at -10 themes it from the artwork.
                    preference.putString(22, "com.pelmetec.ALL_APPS_PKG");
                    preference.putInt(14, -10);
                    ColorPref colorPref = PresetHelpers.colorPref(-2147483647, 0, -2147483647L);
                    preference.putColorPref(7, colorPref);
                    preference.putColorPref(8, colorPref);
                    preference.putColorPref(3, colorPref);
                    preference.putInt(15, -15);
                    preference.putInt(11, 90);
                    return preference;
                }
            case 11:
                {
                    Preference preference = new Preference();
                    // Style 11 stores no key 15, and its builder sets no gravity.
                    preference.putString(22, "com.pelmetec.ALL_APPS_PKG");
                    preference.putInt(14, -10);
                    ColorPref colorPref = PresetHelpers.colorPref(-2147483647, 0, -2147483647L);
                    preference.putColorPref(7, colorPref);
                    preference.putColorPref(8, colorPref);
                    preference.putColorPref(3, colorPref);
                    preference.putInt(11, 90);
                    return preference;
                }
            case 12:
                {
                    Preference preference = new Preference();
                    preference.putString(22, "com.pelmetec.ALL_APPS_PKG");
                    preference.putInt(14, -10);
                    preference.putInt(18, -1);
                    ColorPref colorPref = new ColorPref(-2147483647, 0);
                    colorPref.setMode(-2147483647L);
                    preference.putColorPref(7, colorPref);
                    preference.putColorPref(8, colorPref);
                    preference.putColorPref(3, colorPref);
                    preference.putInt(15, -15);
                    preference.putInt(11, 90);
                    return preference;
                }
            case 13:
                {
                    Preference preference = new Preference();
                    preference.putString(22, "com.pelmetec.ALL_APPS_PKG");
                    preference.putInt(14, -10);
                    preference.putInt(18, -1);
                    ColorPref colorPref = new ColorPref(-2147483647, 0);
                    colorPref.setMode(-2147483647L);
                    preference.putColorPref(7, colorPref);
                    preference.putColorPref(8, colorPref);
                    preference.putColorPref(3, colorPref);
                    preference.putInt(15, -15);
                    preference.putInt(11, 100);
                    return preference;
                }
            case 14:
                {
                    Preference preference = new Preference();
                    // An empty photo list makes the builder show "Edit to add photos" until photos
                    // are added.
                    preference.putList(26, new ArrayList<>());
                    preference.putInt(11, 100);
                    return preference;
                }
            case 15:
                {
                    Preference preference = new Preference();
                    // Key 20 at -20 is the first tile in the schema's list; key 6 at 90 makes the
                    // tile 90% of its cell.
                    preference.putInt(20, -20);
                    preference.putInt(18, -1);
                    ColorPref colorPref = PresetHelpers.colorPref(-2147483647, 0, -2147483647L);
                    preference.putColorPref(7, colorPref);
                    preference.putColorPref(8, colorPref);
                    preference.putInt(11, 90);
                    preference.putInt(6, 90);
                    preference.putInt(15, -15);
                    return preference;
                }
            case 16:
                {
                    Preference preference = new Preference();
                    // A new CityData goes into key 19, and key 25 holds the default-action marker,
                    // which makes a tap send action 11 alone.
                    preference.putCity(19, new CityData());
                    preference.putString(25, "com.pelmetec.DEFAULT_ACTION");
                    preference.putInt(18, -1);
                    ColorPref colorPref = new ColorPref(-2147483647, 0);
                    colorPref.setMode(-2147483647L);
                    preference.putColorPref(7, colorPref);
                    preference.putColorPref(8, colorPref);
                    preference.putInt(11, 90);
                    preference.putInt(6, 90);
                    preference.putInt(15, -15);
                    return preference;
                }
            default:
                {
                    // The default style shares the city and action keys of style 16 and adds key 3
                    // for the card colour used by buildWeatherSimpleViews.
                    Preference preference = new Preference();
                    preference.putCity(19, new CityData());
                    preference.putString(25, "com.pelmetec.DEFAULT_ACTION");
                    ColorPref colorPref = PresetHelpers.colorPref(-2147483647, 0, -2147483647L);
                    preference.putColorPref(7, colorPref);
                    preference.putColorPref(8, colorPref);
                    preference.putColorPref(3, colorPref);
                    preference.putInt(6, 100);
                    preference.putInt(15, -15);
                    preference.putInt(11, 90);
                    return preference;
                }
        }
    }

    /**
     * Builds the editing schema for the current style; each case puts rules on the same keys its
     * createPreference case fills and its builder reads. The choice lists match the values the
     * builders branch on, for example -1 to -4 on key 18 for style 0 and -20 to -32 on key 20 for
     * style 15. Several colour keys receive one shared SchemaRule instance.
     */
    @Override
    public final PreferenceSchema createConfig() {
        switch (styleId) {
            case 0:
                {
                    PreferenceSchema schema = new PreferenceSchema(0);
                    // The four choices on key 18 are the four shape branches handled in buildViews
                    // case 0.
                    SchemaRule colorRule = PresetHelpers.putThenRule(schema, 18, new SchemaRule(new int[]{-1, -2, -3, -4}, 2), 4);
                    colorRule.values = new int[]{3};
                    schema.put(7, colorRule);
                    schema.put(8, colorRule);
                    schema.put(9, colorRule);
                    schema.put(3, colorRule);
                    schema.put(11, PresetHelpers.putThenRange(schema, 15, PresetHelpers.putRangeThenRule(50, 100, schema, 6, 6), 25, 100));
                    return schema;
                }
            case 1:
                {
                    PreferenceSchema schema = new PreferenceSchema(0);
                    // Style 1's outline choices on key 2 are the -1 to -4 branches of its builder,
                    // and the colour rule is put on keys 16 and 17, the keys that builder reads.
                    SchemaRule colorRule = PresetHelpers.putThenRule(schema, 2, new SchemaRule(new int[]{-1, -2, -3, -4}, 2), 4);
                    colorRule.values = new int[]{3, 4};
                    schema.put(16, colorRule);
                    schema.put(17, colorRule);
                    schema.put(11, PresetHelpers.putThenRange(schema, 15, PresetHelpers.putRangeThenRule(50, 150, schema, 6, 6), 50, 100));
                    return schema;
                }
            case 2:
                {
                    PreferenceSchema schema = new PreferenceSchema(0);
                    SchemaRule colorRule = new SchemaRule(4);
                    colorRule.values = new int[]{3};
                    schema.put(1, colorRule);
                    schema.put(4, colorRule);
                    // The date-position choices are -11, -12 and -8; buildViews case 2 moves the
                    // date above the clock only for -11 and hides it for -8.
                    schema.put(6, PresetHelpers.putThenRange(schema, 5, new SchemaRule(new int[]{-11, -12, -8}, 2), 50, 150));
                    schema.put(15, new SchemaRule(6));
                    schema.put(11, new SchemaRule(50, 100));
                    return schema;
                }
            case 3:
                {
                    PreferenceSchema schema = new PreferenceSchema(0);
                    SchemaRule colorRule = PresetHelpers.putThenRule(schema, 2, new SchemaRule(new int[]{-1, -2, -3, -4}, 2), 4);
                    colorRule.values = new int[]{3, 4};
                    schema.put(7, colorRule);
                    schema.put(8, colorRule);
                    schema.put(11, PresetHelpers.putThenRange(schema, 15, PresetHelpers.putRangeThenRule(50, 150, schema, 6, 6), 50, 100));
                    return schema;
                }
            case 4:
                {
                    PreferenceSchema schema = new PreferenceSchema(0);
                    // Style 4 offers only -1 and -2 on key 2, the two font branches of its
                    // builder.
                    SchemaRule colorRule = PresetHelpers.putThenRule(schema, 2, new SchemaRule(new int[]{-1, -2}, 2), 4);
                    colorRule.values = new int[]{3, 4};
                    SchemaRule dateColorRule = new SchemaRule(4);
                    dateColorRule.values = new int[]{3};
                    schema.put(1, colorRule);
                    schema.put(4, dateColorRule);
                    schema.put(6, PresetHelpers.putThenRange(schema, 5, new SchemaRule(new int[]{-11, -12, -8}, 2), 50, 150));
                    schema.put(15, new SchemaRule(6));
                    schema.put(11, new SchemaRule(50, 100));
                    return schema;
                }
            case 5:
                {
                    PreferenceSchema schema = new PreferenceSchema(0);
                    // Style 5 lists key 12, the overlap ratio, together with key 2's outline
                    // choices; keys 9 and 10 get their own colour rule because the builder reads
                    // them as fill colours.
                    SchemaRule colorRule = PresetHelpers.putThenRule(schema, 12,
                            PresetHelpers.putThenRange(schema, 2, new SchemaRule(new int[]{-1, -2, -3, -4}, 2), 30, 120), 4);
                    colorRule.values = new int[]{3};
                    schema.put(7, colorRule);
                    schema.put(8, colorRule);
                    SchemaRule fillRule = new SchemaRule(4);
                    schema.put(9, fillRule);
                    schema.put(10, fillRule);
                    schema.put(11, PresetHelpers.putThenRange(schema, 15, PresetHelpers.putRangeThenRule(50, 100, schema, 6, 6), 50, 100));
                    return schema;
                }
            case 6:
                {
                    PreferenceSchema schema = new PreferenceSchema(0);
                    SchemaRule colorRule = PresetHelpers.putThenRule(schema, 12,
                            PresetHelpers.putThenRange(schema, 2, new SchemaRule(new int[]{-1, -2, -3, -4}, 2), 30, 120), 4);
                    colorRule.values = new int[]{3};
                    schema.put(7, colorRule);
                    schema.put(8, colorRule);
                    schema.put(11, PresetHelpers.putThenRange(schema, 15, PresetHelpers.putRangeThenRule(50, 100, schema, 6, 6), 50, 100));
                    return schema;
                }
            case 7:
                {
                    PreferenceSchema schema = new PreferenceSchema(0);
                    // Style 7 lists key 2 for the font choice and key 18 for outline choices, with
                    // key 24 for weight.
                    schema.put(2, new SchemaRule(new int[]{-1, -2}, 2));
                    SchemaRule colorRule = PresetHelpers.putThenRule(schema, 24,
                            PresetHelpers.putThenRange(schema, 18, new SchemaRule(new int[]{-1, -2, -3, -4}, 2), 100, 800), 4);
                    colorRule.values = new int[]{3, 4};
                    schema.put(7, colorRule);
                    schema.put(8, colorRule);
                    schema.put(11, PresetHelpers.putThenRange(schema, 15, PresetHelpers.putRangeThenRule(50, 150, schema, 6, 6), 50, 100));
                    return schema;
                }
            case 8:
                {
                    PreferenceSchema schema = new PreferenceSchema(0);
                    SchemaRule colorRule = PresetHelpers.putThenRule(schema, 24,
                            PresetHelpers.putThenRange(schema, 2, new SchemaRule(new int[]{-1, -2, -3, -4}, 2), 100, 800), 4);
                    colorRule.values = new int[]{3, 4};
                    SchemaRule dateColorRule = new SchemaRule(4);
                    dateColorRule.values = new int[]{3};
                    schema.put(1, colorRule);
                    schema.put(4, dateColorRule);
                    schema.put(6, PresetHelpers.putThenRange(schema, 5, new SchemaRule(new int[]{-11, -12, -8}, 2), 50, 150));
                    schema.put(15, new SchemaRule(6));
                    schema.put(11, new SchemaRule(50, 100));
                    return schema;
                }
            case 9:
                {
                    PreferenceSchema schema = new PreferenceSchema(0);
                    // Style 9 lists key 24 for the width axis and key 12 for the weight axis of
                    // its font variation.
                    schema.put(24, new SchemaRule(25, 150));
                    SchemaRule colorRule = PresetHelpers.putRangeThenRule(100, 800, schema, 12, 4);
                    colorRule.values = new int[]{3, 4};
                    schema.put(7, colorRule);
                    schema.put(8, colorRule);
                    schema.put(11, PresetHelpers.putThenRange(schema, 15, PresetHelpers.putRangeThenRule(50, 150, schema, 6, 6), 50, 100));
                    return schema;
                }
            case 10:
                {
                    PreferenceSchema schema = new PreferenceSchema(0);
                    // Key 22 gets its own rule for the package choice, and key 14 offers -9 or
                    // -10, the latter being the artwork-theme value the media builders test.
                    schema.put(22, new SchemaRule(9));
                    SchemaRule colorRule = PresetHelpers.putThenRule(schema, 14, new SchemaRule(new int[]{-9, -10}, 2), 4);
                    colorRule.values = new int[]{3};
                    schema.put(7, colorRule);
                    schema.put(8, colorRule);
                    schema.put(3, colorRule);
                    schema.put(15, new SchemaRule(6));
                    schema.put(11, new SchemaRule(25, 100));
                    return schema;
                }
            case 11:
                {
                    PreferenceSchema schema = new PreferenceSchema(0);
                    schema.put(22, new SchemaRule(9));
                    SchemaRule colorRule = PresetHelpers.putThenRule(schema, 14, new SchemaRule(new int[]{-9, -10}, 2), 4);
                    colorRule.values = new int[]{3};
                    schema.put(7, colorRule);
                    schema.put(8, colorRule);
                    schema.put(3, colorRule);
                    schema.put(11, new SchemaRule(25, 100));
                    return schema;
                }
            case 12:
                {
                    PreferenceSchema schema = new PreferenceSchema(0);
                    schema.put(22, new SchemaRule(9));
                    schema.put(14, new SchemaRule(new int[]{-9, -10}, 2));
                    SchemaRule colorRule = PresetHelpers.putThenRule(schema, 18, new SchemaRule(new int[]{-1, -2, -3}, 2), 4);
                    colorRule.values = new int[]{3};
                    schema.put(7, colorRule);
                    schema.put(8, colorRule);
                    schema.put(3, colorRule);
                    schema.put(15, new SchemaRule(6));
                    schema.put(11, new SchemaRule(25, 100));
                    return schema;
                }
            case 13:
                {
                    PreferenceSchema schema = new PreferenceSchema(0);
                    schema.put(22, new SchemaRule(9));
                    schema.put(14, new SchemaRule(new int[]{-9, -10}, 2));
                    SchemaRule colorRule = PresetHelpers.putThenRule(schema, 18, new SchemaRule(new int[]{-1, -2}, 2), 4);
                    colorRule.values = new int[]{3};
                    schema.put(7, colorRule);
                    schema.put(8, colorRule);
                    schema.put(3, colorRule);
                    schema.put(15, new SchemaRule(6));
                    schema.put(11, new SchemaRule(25, 100));
                    return schema;
                }
            case 14:
                {
                    PreferenceSchema schema = new PreferenceSchema(0);
                    // Key 26, the photo list, is the only style-specific entry for style 14, plus
                    // the opacity key 11.
                    schema.put(11, PresetHelpers.putThenRange(schema, 26, new SchemaRule(new int[]{10}, 11), 50, 100));
                    return schema;
                }
            case 15:
                {
                    PreferenceSchema schema = new PreferenceSchema(0);
                    // Thirteen tile ids, -20 to -32, each of which must be present in the
                    // TileMappings tables.
                    schema.put(20, new SchemaRule(new int[]{-20, -21, -22, -23, -24, -25, -26, -27, -28, -29, -30, -31, -32}, 2));
                    SchemaRule colorRule = PresetHelpers.putThenRule(schema, 18, new SchemaRule(new int[]{-1, -2, -3, -4, -5, -6}, 2), 4);
                    colorRule.values = new int[]{3};
                    schema.put(7, colorRule);
                    schema.put(8, colorRule);
                    schema.put(11, new SchemaRule(25, 100));
                    schema.put(15, PresetHelpers.putRangeThenRule(60, 100, schema, 6, 6));
                    return schema;
                }
            case 16:
                {
                    PreferenceSchema schema = new PreferenceSchema(0);
                    // Key 19 holds the city and key 25 the click action read by the weather
                    // builders.
                    schema.put(19, new SchemaRule(7));
                    schema.put(25, new SchemaRule(10));
                    SchemaRule colorRule = PresetHelpers.putThenRule(schema, 18, new SchemaRule(new int[]{-1, -2, -3, -4, -5, -6}, 2), 4);
                    colorRule.values = new int[]{3};
                    schema.put(7, colorRule);
                    schema.put(8, colorRule);
                    schema.put(11, new SchemaRule(25, 100));
                    schema.put(15, PresetHelpers.putRangeThenRule(60, 100, schema, 6, 6));
                    return schema;
                }
            default:
                {
                    // The default style offers key 3 for the card colour because
                    // buildWeatherSimpleViews reads it; style 16's icon tile does not.
                    PreferenceSchema schema = new PreferenceSchema(0);
                    schema.put(19, new SchemaRule(7));
                    schema.put(25, new SchemaRule(10));
                    SchemaRule colorRule = new SchemaRule(4);
                    colorRule.values = new int[]{3};
                    schema.put(7, colorRule);
                    schema.put(8, colorRule);
                    schema.put(3, colorRule);
                    schema.put(11, PresetHelpers.putThenRange(schema, 15, PresetHelpers.putRangeThenRule(50, 100, schema, 6, 6), 25, 100));
                    return schema;
                }
        }
    }

    /**
     * Returns the widget's views for the given pixel size. Styles 0 to 9 are built inline as
     * clocks from this.calendar; 10 to 15 go to the private builders; 16 and the default draw
     * weather layouts from fixed sample data, 29 °C or 84 °F with condition "Preview", while real
     * data for 16 and 17 goes through buildViewsAsync.
     */
    @Override
    public final RemoteViews buildViews(int width, int height, Bundle bundle) {
        switch (styleId) {
            case 0:
                {
                    Context context = this.context;
                    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.image_canvas);
                    ViewGroup group = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dc_m3_square, null);
                    MaterialCardView card = (MaterialCardView) group.findViewById(R.id.bg);
                    LinearLayout minutesLayout = (LinearLayout) group.findViewById(R.id.mins_lt);
                    LinearLayout ampmLayout = (LinearLayout) group.findViewById(R.id.ampm_lt);
                    NoPadTextView hoursView = (NoPadTextView) group.findViewById(R.id.hrs_tv);
                    NoPadTextView minutesView = (NoPadTextView) group.findViewById(R.id.mins_tv);
                    TextView ampmView = (TextView) group.findViewById(R.id.ampm_tv);
                    TextView minutesSizer = (TextView) group.findViewById(R.id.mins_tv_sizer);
                    int minSide = Math.min(width, height);
                    Preference preference = this.preference;
                    // Everything is sized from key 6's share of the shorter side. Example: side
                    // 400 at 100 gives hours text 312, minutes 156, AM/PM text 82, AM/PM top
                    // margin 27, minutes left margin 18, AM/PM padding 14 and stroke 2.
                    float size = minSide * preference.getInt(6, 0) / 100.0F;
                    int hoursTextSize = (int) (size * 0.78F);
                    int minutesTextSize = (int) (size * 0.39F);
                    int ampmTopMargin = (int) (size * 0.069F);
                    int minutesLeftMargin = (int) (size * 0.046F);
                    int ampmPadding = (int) (size * 0.037F);
                    int strokeWidth = (int) (size * 0.007F);
                    int hoursColor = preference.getColorPref(7, null).getColor();
                    int minutesColor = preference.getColorPref(8, null).getColor();
                    int ampmTextSize = (int) (size * 0.206F);
                    // Key 9 colours the AM/PM text and pill; its theme fallback is
                    // colorPrimaryVariant.
                    int ampmColor = preference.getColorPref(9, null).getColor();
                    int backgroundColor = preference.getColorPref(3, null).getColor();
                    float alpha = preference.getInt(11, 0) / 100.0F;
                    if (hoursColor == -2147483647) {
                        hoursColor = ThemeColors.getColor(context, R.attr.colorPrimary, 0);
                    }
                    if (minutesColor == -2147483647) {
                        minutesColor = ThemeColors.getColor(context, R.attr.colorTertiary, 0);
                    }
                    if (ampmColor == -2147483647) {
                        ampmColor = ThemeColors.getColor(context, R.attr.colorPrimaryVariant, 0);
                    }
                    // The card colour takes key 11's opacity here, but the -2 and -4 shapes below
                    // replace it with a transparent card and apply opacity to the whole canvas.
                    int cardColor = ColorMath.withAlpha(backgroundColor == -2147483647
                            ? ThemeColors.getColor(context, R.attr.colorPrimaryContainer, 0) : backgroundColor,
                            (int) (alpha * 255.0F));
                    card.setRadius(WidgetUtils.cornerRadius(context, 0.0F));
                    ampmLayout.setPadding(ampmPadding, ampmPadding, ampmPadding, ampmPadding);
                    ((LinearLayout.LayoutParams) ampmLayout.getLayoutParams()).topMargin = ampmTopMargin;
                    ((LinearLayout.LayoutParams) minutesLayout.getLayoutParams()).leftMargin = minutesLeftMargin;
                    hoursView.setTextSize(TypedValue.COMPLEX_UNIT_PX, hoursTextSize);
                    minutesView.setTextSize(TypedValue.COMPLEX_UNIT_PX, minutesTextSize);
                    minutesSizer.setTextSize(TypedValue.COMPLEX_UNIT_PX, minutesTextSize);
                    ampmView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ampmTextSize);
                    hoursView.setTextColor(hoursColor);
                    minutesView.setTextColor(minutesColor);
                    ampmView.setTextColor(ampmColor);
                    // The AM/PM pill is filled with the AM/PM text colour at alpha 100 of 255, a
                    // light tint behind darker text.
                    GradientDrawable ampmBackground = new GradientDrawable();
                    ampmBackground.setShape(GradientDrawable.RECTANGLE);
                    ampmBackground.setCornerRadius(WidgetUtils.cornerRadius(context, minutesLeftMargin));
                    ampmBackground.setColor(ampmColor);
                    ampmBackground.setAlpha(100);
                    // Key 18 chooses the look: -1 fills the card; -2 makes it transparent and adds
                    // a shadow; -3 outlines the digits and the pill and fills the card; -4
                    // outlines and makes it transparent. Any other value breaks out early and
                    // leaves the card as the layout set it.
                    int shape = preference.getInt(18, 0);
                    shapeStyle: {
                        // For -4 the outlines are set in the else branch, then control falls out
                        // of the if to the transparent-card steps.
                        if (shape != -4) {
                            if (shape == -3) {
                                hoursView.setStroke(0.01F, true);
                                minutesView.setStroke(0.015F, true);
                                ampmBackground.setColor(Color.TRANSPARENT);
                                ampmBackground.setStroke(strokeWidth, ampmColor);
                                ampmBackground.setAlpha(255);
                                card.setCardBackgroundColor(cardColor);
                                break shapeStyle;
                            }
                            // Value -2 skips this block and also falls through to the
                            // transparent-card steps, with the digits left unoutlined.
                            if (shape != -2) {
                                if (shape == -1) {
                                    card.setCardBackgroundColor(cardColor);
                                }
                                break shapeStyle;
                            }
                        } else {
                            hoursView.setStroke(0.01F, true);
                            minutesView.setStroke(0.015F, true);
                            ampmBackground.setColor(Color.TRANSPARENT);
                            ampmBackground.setStroke(strokeWidth, ampmColor);
                            ampmBackground.setAlpha(255);
                        }
                        // Transparent card: fade the whole canvas and add a soft text shadow
                        card.setCardBackgroundColor(Color.TRANSPARENT);
                        // With a transparent card, key 11 fades the whole image instead of only
                        // the card.
                        views.setFloat(R.id.canvas_iv, "setAlpha", preference.getInt(11, 0) / 100.0F);
                        // The shadow has no offset and a 10 dp radius, so it forms an even glow
                        // around the digits.
                        float shadowRadius = WidgetUtils.dpToPx(10.0F);
                        int shadowColor = Color.parseColor("#1A000000");
                        hoursView.setShadowLayer(shadowRadius, 0.0F, 0.0F, shadowColor);
                        minutesView.setShadowLayer(shadowRadius, 0.0F, 0.0F, shadowColor);
                    }
                    ampmLayout.setBackground(ampmBackground);
                    // "HH" gives 00 to 23 and "hh" gives 01 to 12, both always two digits.
                    String pattern = DateFormat.is24HourFormat(context) ? "HH" : "hh";
                    Calendar calendar = this.calendar;
                    hoursView.setText(DateFormat.format(pattern, calendar).toString());
                    minutesView.setText(DateFormat.format("mm", calendar).toString());
                    // The marker is formatted in English and upper-cased, so it reads "AM" or
                    // "PM"; in 24-hour mode the pill reads "HRS".
                    java.text.DateFormat ampmFormat = new SimpleDateFormat("a", Locale.ENGLISH);
                    ampmView.setText(DateFormat.is24HourFormat(context) ? "HRS"
                            : ampmFormat.format(calendar.getTime()).toUpperCase(Locale.getDefault()));
                    // The sizer gets the minutes' text size and a fixed two-digit string, so its
                    // measured size stays the same from minute to minute.
                    minutesSizer.setText(DateFormat.is24HourFormat(context) ? "20" : "12");
                    // The square bitmap has the key 6 side, not the full widget width.
                    views.setImageViewBitmap(R.id.canvas_iv, WidgetUtils.drawToBitmap(size, size, group));
                    // Every clock style sends action 6 when tapped.
                    views.setOnClickPendingIntent(R.id.canvas_iv, ClickReceiver.actionIntent(context, 6));
                    views.setInt(R.id.parent_lt, "setGravity", AbstractWidgetUpdater.toGravity(preference.getInt(15, 0)));
                    return views;
                }
            case 1:
                {
                    Context context = this.context;
                    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.image_canvas);
                    // These clocks inflate through the inherited inflater field instead of
                    // LayoutInflater.from(context).
                    LinearLayout layout = (LinearLayout) this.inflater.inflate(R.layout.dc_nothing_arrow, null);
                    NoPadTextView hoursView = (NoPadTextView) layout.findViewById(R.id.hrs_tv);
                    NoPadTextView minutesView = (NoPadTextView) layout.findViewById(R.id.mins_tv);
                    Preference preference = this.preference;
                    // Each ColorPref is built around the stored one; a mode of -2147483647 is
                    // swapped for a plain theme colour, primary for hours and secondary for
                    // minutes.
                    ColorPref hoursPref = new ColorPref(preference.getColorPref(16, null));
                    ColorPref minutesPref = new ColorPref(preference.getColorPref(17, null));
                    ColorPref hoursColor = hoursPref.getMode() == -2147483647L
                            ? new ColorPref(WidgetUtils.themeColor(context.getTheme(), R.attr.colorPrimary), 0) : hoursPref;
                    ColorPref minutesColor = minutesPref.getMode() == -2147483647L
                            ? new ColorPref(WidgetUtils.themeColor(context.getTheme(), R.attr.colorSecondary), 0) : minutesPref;
                    String pattern = DateFormat.is24HourFormat(context) ? "HH" : "hh";
                    Calendar calendar = this.calendar;
                    hoursView.setText(DateFormat.format(pattern, calendar).toString().toUpperCase(Locale.getDefault()));
                    minutesView.setText(DateFormat.format("mm", calendar).toString().toUpperCase(Locale.getDefault()));
                    float scale = preference.getInt(6, 0) / 100.0F;
                    // setTextSize(float) takes scaled sp, unlike the pixel setTextSize calls
                    // elsewhere, so this value goes in as sp.
                    float textSize = WidgetUtils.pxToDp(Math.min(width, height)) * 0.8F * scale;
                    hoursView.setTextSize(textSize);
                    minutesView.setTextSize(textSize);
                    WidgetUtils.setTextColor(hoursView, hoursColor);
                    WidgetUtils.setTextColor(minutesView, minutesColor);
                    // Key 2: -1 removes both outlines, -2 strokes both, -3 strokes only the
                    // minutes and -4 only the hours; other values leave the layout defaults.
                    int style = preference.getInt(2, 0);
                    if (style != -4) {
                        if (style != -3) {
                            if (style != -2) {
                                if (style == -1) {
                                    hoursView.setOutline(false);
                                    minutesView.setOutline(false);
                                }
                            } else {
                                hoursView.setStroke(0.009F, true);
                                minutesView.setStroke(0.009F, true);
                            }
                        } else {
                            hoursView.setOutline(false);
                            minutesView.setStroke(0.009F, true);
                        }
                    } else {
                        hoursView.setStroke(0.009F, true);
                        minutesView.setOutline(false);
                    }
                    layout.setGravity(AbstractWidgetUpdater.toGravity(preference.getInt(15, 0)));
                    views.setFloat(R.id.canvas_iv, "setAlpha", preference.getInt(11, 0) / 100.0F);
                    // The bitmap covers the full widget size and the layout's gravity places the
                    // clock inside it.
                    views.setImageViewBitmap(R.id.canvas_iv, WidgetUtils.drawToBitmap(layout, width, height));
                    views.setOnClickPendingIntent(R.id.canvas_iv, ClickReceiver.actionIntent(context, 6));
                    return views;
                }
            case 2:
                {
                    Context context = this.context;
                    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.image_canvas);
                    LinearLayout layout = (LinearLayout) this.inflater.inflate(R.layout.dc_nothing_horizontal, null);
                    TextView clockView = (TextView) layout.findViewById(R.id.clock_tv);
                    TextView dateView = (TextView) layout.findViewById(R.id.date_tv);
                    Preference preference = this.preference;
                    // Keys 1 and 4 are applied only when their mode is not the theme value;
                    // otherwise the layout's own text colours stay.
                    ColorPref clockColor = preference.getColorPref(1, null);
                    ColorPref dateColor = preference.getColorPref(4, null);
                    LinearLayout.LayoutParams dateParams = (LinearLayout.LayoutParams) dateView.getLayoutParams();
                    String pattern = DateFormat.is24HourFormat(context) ? "HH:mm" : "hh:mm";
                    Calendar calendar = this.calendar;
                    clockView.setText(DateFormat.format(pattern, calendar).toString().toUpperCase(Locale.getDefault()));
                    dateView.setText(DateFormat.format("EEE, dd MMM", calendar).toString().toUpperCase(Locale.getDefault()));
                    float scale = preference.getInt(6, 0) / 100.0F;
                    // Example: a 200 dp side at key 6 100 gives clock text 30.6 sp, date text 22.4
                    // sp and a date margin of dpToPx(9).
                    float size = WidgetUtils.pxToDp(Math.min(width, height)) * scale;
                    int dateMargin = (int) WidgetUtils.dpToPx(0.045F * size);
                    clockView.setTextSize(size * 0.153F);
                    dateView.setTextSize(size * 0.112F);
                    if (clockColor.getMode() != -2147483647L) {
                        clockView.setTextColor(clockColor.getColor());
                    }
                    if (dateColor.getMode() != -2147483647L) {
                        dateView.setTextColor(dateColor.getColor());
                    }
                    // Key 5: -11 moves the date above the clock with the margin below it, -8 hides
                    // it, and any other value keeps it below the clock with the margin on top.
                    int datePosition = preference.getInt(5, 0);
                    if (datePosition != -11) {
                        if (datePosition != -8) {
                            dateParams.topMargin = dateMargin;
                        } else {
                            dateView.setVisibility(View.GONE);
                        }
                    } else {
                        // addView(view, index) reuses the view's existing LayoutParams, so the
                        // dateParams object fetched earlier still applies and its bottomMargin
                        // takes effect after the move.
                        layout.removeView(dateView);
                        layout.addView(dateView, 0);
                        dateParams.bottomMargin = dateMargin;
                    }
                    layout.setGravity(AbstractWidgetUpdater.toGravity(preference.getInt(15, 0)));
                    views.setFloat(R.id.canvas_iv, "setAlpha", preference.getInt(11, 0) / 100.0F);
                    views.setImageViewBitmap(R.id.canvas_iv, WidgetUtils.drawToBitmap(layout, width, height));
                    views.setOnClickPendingIntent(R.id.canvas_iv, ClickReceiver.actionIntent(context, 6));
                    return views;
                }
            case 3:
                {
                    Context context = this.context;
                    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.image_canvas);
                    // Each number is drawn twice, as a plain copy and a "dot" copy given the same
                    // text, size and the other colour.
                    LinearLayout layout = (LinearLayout) this.inflater.inflate(R.layout.dc_nothing_mesh, null);
                    TextView hoursView = (TextView) layout.findViewById(R.id.hrs_tv);
                    TextView hoursDotView = (TextView) layout.findViewById(R.id.hrs_tv_dot);
                    TextView minutesView = (TextView) layout.findViewById(R.id.mins_tv);
                    TextView minutesDotView = (TextView) layout.findViewById(R.id.mins_tv_dot);
                    Preference preference = this.preference;
                    ColorPref textColor = new ColorPref(preference.getColorPref(7, null));
                    ColorPref dotColor = new ColorPref(preference.getColorPref(8, null));
                    // Theme fallbacks: dots take primary and the plain numbers secondary.
                    if (dotColor.getMode() == -2147483647L) {
                        dotColor = new ColorPref(WidgetUtils.themeColor(context.getTheme(), R.attr.colorPrimary), 0);
                    }
                    if (textColor.getMode() == -2147483647L) {
                        textColor = new ColorPref(WidgetUtils.themeColor(context.getTheme(), R.attr.colorSecondary), 0);
                    }
                    String pattern = DateFormat.is24HourFormat(context) ? "HH" : "hh";
                    Calendar calendar = this.calendar;
                    hoursView.setText(DateFormat.format(pattern, calendar).toString().toUpperCase(Locale.getDefault()));
                    hoursDotView.setText(hoursView.getText());
                    minutesView.setText(DateFormat.format("mm", calendar).toString().toUpperCase(Locale.getDefault()));
                    minutesDotView.setText(minutesView.getText());
                    float scale = preference.getInt(6, 0) / 100.0F;
                    float textSize = WidgetUtils.pxToDp(Math.min(width, height)) * 0.4F * scale;
                    hoursView.setTextSize(textSize);
                    minutesView.setTextSize(textSize);
                    hoursDotView.setTextSize(textSize);
                    minutesDotView.setTextSize(textSize);
                    WidgetUtils.setTextColor(hoursView, textColor);
                    WidgetUtils.setTextColor(hoursDotView, dotColor);
                    WidgetUtils.setTextColor(minutesView, textColor);
                    WidgetUtils.setTextColor(minutesDotView, dotColor);
                    // Key 2: -2 outlines all four views, -3 only the plain numbers, -4 only the
                    // dot copies; other values outline none. outlineText runs after setTextSize,
                    // so each stroke width uses the final text size.
                    int style = preference.getInt(2, 0);
                    if (style != -4) {
                        if (style != -3) {
                            if (style == -2) {
                                outlineText(hoursView);
                                outlineText(minutesView);
                                outlineText(hoursDotView);
                                outlineText(minutesDotView);
                            }
                        } else {
                            outlineText(hoursView);
                            outlineText(minutesView);
                        }
                    } else {
                        outlineText(hoursDotView);
                        outlineText(minutesDotView);
                    }
                    layout.setGravity(AbstractWidgetUpdater.toGravity(preference.getInt(15, 0)));
                    views.setFloat(R.id.canvas_iv, "setAlpha", preference.getInt(11, 0) / 100.0F);
                    views.setImageViewBitmap(R.id.canvas_iv, WidgetUtils.drawToBitmap(layout, width, height));
                    views.setOnClickPendingIntent(R.id.canvas_iv, ClickReceiver.actionIntent(context, 6));
                    return views;
                }
            case 4:
                {
                    Context context = this.context;
                    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.image_canvas);
                    LinearLayout layout = (LinearLayout) this.inflater.inflate(R.layout.dc_nothing_ntype, null);
                    NoPadTextView clockView = (NoPadTextView) layout.findViewById(R.id.clock_tv);
                    TextView dateView = (TextView) layout.findViewById(R.id.date_tv);
                    Preference preference = this.preference;
                    ColorPref clockColor = preference.getColorPref(1, null);
                    ColorPref dateColor = preference.getColorPref(4, null);
                    LinearLayout.LayoutParams clockParams = (LinearLayout.LayoutParams) clockView.getLayoutParams();
                    // Both formats use the English locale, so day and month names do not follow
                    // the device language.
                    Locale locale = Locale.ENGLISH;
                    java.text.DateFormat timeFormat = new SimpleDateFormat(DateFormat.is24HourFormat(context) ? "HH:mm" : "hh:mm",
                            locale);
                    Calendar calendar = this.calendar;
                    clockView.setText(timeFormat.format(calendar.getTime()));
                    dateView.setText(new SimpleDateFormat("EEE, dd MMM", locale).format(calendar.getTime()));
                    float scale = preference.getInt(6, 0) / 100.0F;
                    // Example: a 200 dp side at 100 gives clock text 66 sp, date text 17.4 sp and
                    // a clock margin of dpToPx(13).
                    float size = WidgetUtils.pxToDp(Math.min(width, height)) * scale;
                    int dateMargin = (int) WidgetUtils.dpToPx(0.065F * size);
                    clockView.setTextSize(size * 0.33F);
                    dateView.setTextSize(size * 0.087F);
                    if (clockColor.getMode() != -2147483647L) {
                        WidgetUtils.setTextColor(clockView, clockColor);
                    }
                    if (dateColor.getMode() != -2147483647L) {
                        dateView.setTextColor(dateColor.getColor());
                    }
                    layout.setGravity(AbstractWidgetUpdater.toGravity(preference.getInt(15, 0)));
                    // Key 2 picks the clock font: -1 buick, -2 ntype82 bold at 1.2 times the size;
                    // other values keep the layout's font.
                    int font = preference.getInt(2, 0);
                    if (font != -2) {
                        if (font == -1) {
                            clockView.setTypeface(FontLoader.load(context, R.font.buick));
                        }
                    } else {
                        // getTextSize returns pixels, so the enlarged size is set back in pixels;
                        // 132 px becomes 158.4 px.
                        clockView.setTextSize(TypedValue.COMPLEX_UNIT_PX, clockView.getTextSize() * 1.2F);
                        clockView.setTypeface(FontLoader.load(context, R.font.ntype82_bold));
                    }
                    // Key 5: -12 moves the date to the end of the layout with a bottom margin on
                    // the clock, -8 hides it, and other values such as -11 keep the order and put
                    // a top margin on the clock.
                    int datePosition = preference.getInt(5, 0);
                    if (datePosition != -12) {
                        if (datePosition != -8) {
                            clockParams.topMargin = dateMargin;
                        } else {
                            dateView.setVisibility(View.GONE);
                        }
                    } else {
                        layout.removeView(dateView);
                        layout.addView(dateView);
                        clockParams.bottomMargin = dateMargin;
                    }
                    views.setFloat(R.id.canvas_iv, "setAlpha", preference.getInt(11, 0) / 100.0F);
                    views.setImageViewBitmap(R.id.canvas_iv, WidgetUtils.drawToBitmap(layout, width, height));
                    views.setOnClickPendingIntent(R.id.canvas_iv, ClickReceiver.actionIntent(context, 6));
                    return views;
                }
            case 5:
                {
                    Context context = this.context;
                    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.image_canvas);
                    // A custom PixelOverlapClock draws the two digits overlapping; this block only
                    // hands it colours, outline flags and the overlap ratio.
                    LinearLayout layout = (LinearLayout) this.inflater.inflate(R.layout.dc_overlap_pixel, null);
                    PixelOverlapClock clock = (PixelOverlapClock) layout.findViewById(R.id.clock);
                    int minSide = Math.min(width, height);
                    Preference preference = this.preference;
                    // Example: key 6 at 100 and a 400-pixel shorter side give a 400-pixel square
                    // bitmap.
                    float size = preference.getInt(6, 0) * minSide / 100.0F;
                    float alpha = preference.getInt(11, 0) / 100.0F;
                    float overlap = preference.getInt(12, 0) / 100.0F;
                    ColorPref primaryPref = new ColorPref(preference.getColorPref(7, null));
                    ColorPref secondaryPref = new ColorPref(preference.getColorPref(8, null));
                    // The outline flags are reset first, so any key 2 value other than -2, -3 or
                    // -4 draws both digits solid.
                    clock.setOutlined(false, false);
                    if (preference.getInt(2, 0) == -2) {
                        clock.setOutlined(false, true);
                    } else if (preference.getInt(2, 0) == -3) {
                        clock.setOutlined(true, false);
                    } else if (preference.getInt(2, 0) == -4) {
                        clock.setOutlined(true, true);
                    }
                    // For the theme mode, PresetHelpers.setThemeColor writes the theme colour into
                    // this ColorPref before getColor is read.
                    if (primaryPref.getMode() == -2147483647L) {
                        PresetHelpers.setThemeColor(context, R.attr.colorPrimary, primaryPref);
                    }
                    if (secondaryPref.getMode() == -2147483647L) {
                        PresetHelpers.setThemeColor(context, R.attr.colorSecondary, secondaryPref);
                    }
                    int primaryColor = primaryPref.getColor();
                    int secondaryColor = secondaryPref.getColor();
                    // Key 9 is read with the secondary pref and key 10 with the primary pref as
                    // second argument, unlike the null used elsewhere.
                    int secondaryFillColor = preference.getColorPref(9, secondaryPref).getColor();
                    int primaryFillColor = preference.getColorPref(10, primaryPref).getColor();
                    clock.primaryColor = primaryColor;
                    clock.secondaryColor = secondaryColor;
                    clock.secondaryFillColor = secondaryFillColor;
                    clock.primaryFillColor = primaryFillColor;
                    // Key 12 becomes the overlap ratio, for example 70 gives 0.7.
                    clock.overlapRatio = overlap;
                    // relayout runs after all fields are set so the clock is arranged with the new
                    // colours and ratio before drawing.
                    clock.relayout(clock.getWidth(), clock.getHeight());
                    views.setFloat(R.id.canvas_iv, "setAlpha", alpha);
                    views.setImageViewBitmap(R.id.canvas_iv, WidgetUtils.drawToBitmap(size, size, layout));
                    views.setOnClickPendingIntent(R.id.canvas_iv, ClickReceiver.actionIntent(context, 6));
                    views.setInt(R.id.parent_lt, "setGravity", AbstractWidgetUpdater.toGravity(preference.getInt(15, 0)));
                    return views;
                }
            case 6:
                {
                    Context context = this.context;
                    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.image_canvas);
                    // The horizontal variant passes colours, outline, gravity and ratio to
                    // PixelOverlapClockHz and sets a rounded font axis on its two paints.
                    LinearLayout layout = (LinearLayout) this.inflater.inflate(R.layout.dc_overlap_pixel_hz, null);
                    PixelOverlapClockHz clock = (PixelOverlapClockHz) layout.findViewById(R.id.clock);
                    Preference preference = this.preference;
                    boolean rounded = false;
                    int gravity = AbstractWidgetUpdater.toGravity(preference.getInt(15, 0));
                    float scale = preference.getInt(6, 0) / 100.0F;
                    float alpha = preference.getInt(11, 0) / 100.0F;
                    float overlap = preference.getInt(12, 0) / 100.0F;
                    ColorPref primaryPref = new ColorPref(preference.getColorPref(7, null));
                    ColorPref secondaryPref = new ColorPref(preference.getColorPref(8, null));
                    // Key 2: -2 outlined, -3 rounded, -4 both; any other value neither.
                    boolean outlined;
                    if (preference.getInt(2, 0) == -2) {
                        outlined = true;
                    } else if (preference.getInt(2, 0) == -3) {
                        outlined = false;
                        rounded = true;
                    } else if (preference.getInt(2, 0) == -4) {
                        outlined = true;
                        rounded = true;
                    } else {
                        outlined = false;
                    }
                    if (primaryPref.getMode() == -2147483647L) {
                        PresetHelpers.setThemeColor(context, R.attr.colorPrimary, primaryPref);
                    }
                    if (secondaryPref.getMode() == -2147483647L) {
                        PresetHelpers.setThemeColor(context, R.attr.colorSecondary, secondaryPref);
                    }
                    Paint secondaryPaint = clock.secondaryPaint;
                    Paint primaryPaint = clock.primaryPaint;
                    clock.outlined = outlined;
                    // The current animation fraction is set again right after outlined changes, so
                    // the clock updates with the new outline setting.
                    clock.setAnimFraction(clock.animFraction);
                    if (rounded) {
                        // The 'ROND' axis is set on both paints every build, 100 for rounded and 0
                        // otherwise, so an earlier setting never lingers.
                        primaryPaint.setFontVariationSettings("'ROND' 100");
                        secondaryPaint.setFontVariationSettings("'ROND' 100");
                    } else {
                        primaryPaint.setFontVariationSettings("'ROND' 0");
                        secondaryPaint.setFontVariationSettings("'ROND' 0");
                    }
                    int primaryColor = primaryPref.getColor();
                    int secondaryColor = secondaryPref.getColor();
                    clock.primaryColor = primaryColor;
                    clock.secondaryColor = secondaryColor;
                    // The same gravity goes to the clock and to the parent, which places the
                    // scaled bitmap inside the cell.
                    clock.gravity = gravity;
                    clock.overlapRatio = overlap;
                    clock.relayout(clock.getWidth(), clock.getHeight());
                    views.setFloat(R.id.canvas_iv, "setAlpha", alpha);
                    views.setInt(R.id.parent_lt, "setGravity", gravity);
                    // Width and height are both scaled by key 6, so the bitmap keeps the widget's
                    // aspect ratio.
                    views.setImageViewBitmap(R.id.canvas_iv, WidgetUtils.drawToBitmap(width * scale, scale * height, layout));
                    views.setOnClickPendingIntent(R.id.canvas_iv, ClickReceiver.actionIntent(context, 6));
                    return views;
                }
            case 7:
                {
                    Context context = this.context;
                    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.image_canvas);
                    // Two stacked numbers with a variable weight; key 2 switches the font and key
                    // 18 the outlines.
                    LinearLayout layout = (LinearLayout) this.inflater.inflate(R.layout.dc_pixel_lock_gr, null);
                    NoPadTextView hoursView = (NoPadTextView) layout.findViewById(R.id.hrs_tv);
                    NoPadTextView minutesView = (NoPadTextView) layout.findViewById(R.id.mins_tv);
                    Preference preference = this.preference;
                    ColorPref hoursColor = new ColorPref(preference.getColorPref(7, null));
                    ColorPref minutesColor = new ColorPref(preference.getColorPref(8, null));
                    if (hoursColor.getMode() == -2147483647L) {
                        hoursColor = new ColorPref(WidgetUtils.themeColor(context.getTheme(), R.attr.colorPrimary), 0);
                    }
                    if (minutesColor.getMode() == -2147483647L) {
                        minutesColor = new ColorPref(WidgetUtils.themeColor(context.getTheme(), R.attr.colorSecondary), 0);
                    }
                    String pattern = DateFormat.is24HourFormat(context) ? "HH" : "hh";
                    Calendar calendar = this.calendar;
                    hoursView.setText(DateFormat.format(pattern, calendar).toString().toUpperCase(Locale.getDefault()));
                    minutesView.setText(DateFormat.format("mm", calendar).toString().toUpperCase(Locale.getDefault()));
                    float scale = preference.getInt(6, 0) / 100.0F;
                    float textSize = WidgetUtils.pxToDp(Math.min(width, height)) * 0.4F * scale;
                    // Key 2 at -2 switches to the growth font with 0.05 em letter spacing and
                    // raises the size factor from 0.4 to 0.5.
                    if (preference.getInt(2, 0) == -2) {
                        hoursView.setTypeface(FontLoader.load(context, R.font.growth));
                        minutesView.setTypeface(FontLoader.load(context, R.font.growth));
                        hoursView.setLetterSpacing(0.05F);
                        minutesView.setLetterSpacing(0.05F);
                        textSize = WidgetUtils.pxToDp(Math.min(width, height)) * 0.5F * scale;
                    }
                    hoursView.setTextSize(textSize);
                    minutesView.setTextSize(textSize);
                    // Key 18: -2 strokes only the minutes, -3 only the hours, -4 both; other
                    // values such as the default -1 leave both unchanged.
                    int outline = preference.getInt(18, 0);
                    if (outline != -4) {
                        if (outline != -3) {
                            if (outline == -2) {
                                hoursView.setOutline(false);
                                minutesView.setStroke(0.02F, true);
                            }
                        } else {
                            hoursView.setStroke(0.02F, true);
                            minutesView.setOutline(false);
                        }
                    } else {
                        minutesView.setStroke(0.02F, true);
                        hoursView.setStroke(0.02F, true);
                    }
                    // Example: key 24 at 500 produces "'wght' 500" for both numbers.
                    String weight = "'wght' " + preference.getInt(24, 0);
                    hoursView.setFontVariation(weight);
                    minutesView.setFontVariation(weight);
                    WidgetUtils.setTextColor(hoursView, hoursColor);
                    WidgetUtils.setTextColor(minutesView, minutesColor);
                    layout.setGravity(AbstractWidgetUpdater.toGravity(preference.getInt(15, 0)));
                    views.setFloat(R.id.canvas_iv, "setAlpha", preference.getInt(11, 0) / 100.0F);
                    views.setImageViewBitmap(R.id.canvas_iv, WidgetUtils.drawToBitmap(layout, width, height));
                    views.setOnClickPendingIntent(R.id.canvas_iv, ClickReceiver.actionIntent(context, 6));
                    return views;
                }
            case 8:
                {
                    Context context = this.context;
                    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.image_canvas);
                    // A single row of hours, a dot separator and minutes, with a date line; key 2
                    // picks font, weights and outlines together.
                    LinearLayout layout = (LinearLayout) this.inflater.inflate(R.layout.dc_pixel_lock_gr_hz, null);
                    LinearLayout clockLayout = (LinearLayout) layout.findViewById(R.id.clock_lt);
                    NoPadTextView hoursView = (NoPadTextView) layout.findViewById(R.id.hrs_tv);
                    NoPadTextView minutesView = (NoPadTextView) layout.findViewById(R.id.mins_tv);
                    NoPadTextView dotView = (NoPadTextView) layout.findViewById(R.id.dot_sep);
                    TextView dateView = (TextView) layout.findViewById(R.id.date_tv);
                    Preference preference = this.preference;
                    ColorPref clockColor = preference.getColorPref(1, null);
                    ColorPref dateColor = preference.getColorPref(4, null);
                    float scale = preference.getInt(6, 0) / 100.0F;
                    // Example: a 200 dp side at 100 gives dot left margin 22, right margin 26,
                    // clock text 73 sp, date text 17.4 sp and a date margin of dpToPx(17).
                    float size = WidgetUtils.pxToDp(Math.min(width, height)) * scale;
                    int dateMargin = (int) WidgetUtils.dpToPx(0.085F * size);
                    int dotLeftMargin = (int) (size * 0.11F);
                    int dotRightMargin = (int) (size * 0.13F);
                    float clockTextSize = 0.365F * size;
                    dateView.setTextSize(size * 0.087F);
                    if (clockColor.getMode() != -2147483647L) {
                        WidgetUtils.setTextColor(hoursView, clockColor);
                        WidgetUtils.setTextColor(minutesView, clockColor);
                        WidgetUtils.setTextColor(dotView, clockColor);
                    }
                    if (dateColor.getMode() != -2147483647L) {
                        dateView.setTextColor(dateColor.getColor());
                    }
                    layout.setGravity(AbstractWidgetUpdater.toGravity(preference.getInt(15, 0)));
                    // The weight string comes from key 24 and is used for the digits in every
                    // case.
                    String weight = PresetHelpers.concat(preference.getInt(24, 0), "'wght' ");
                    int style = preference.getInt(2, 0);
                    int font = R.font.growth;
                    String dotWeight;
                    boolean dotOutlined;
                    boolean digitsOutlined;
                    // Key 2: -4 growth font, equal dot margins, 1.3 times size, all outlined; -3
                    // the same without outlines; -2 rotation font, dot weight 800, all outlined;
                    // other values rotation font, dot weight 800, only the dot outlined. Example:
                    // 73 sp becomes 94.9 sp.
                    if (style != -4) {
                        if (style != -3) {
                            font = R.font.rotation;
                            if (style == -2) {
                                dotWeight = "'wght' 800";
                                dotOutlined = true;
                                digitsOutlined = true;
                            } else {
                                dotWeight = "'wght' 800";
                                dotOutlined = true;
                                digitsOutlined = false;
                            }
                        } else {
                            dotRightMargin = dotLeftMargin;
                            dotWeight = weight;
                            clockTextSize *= 1.3F;
                            dotOutlined = false;
                            digitsOutlined = false;
                        }
                    } else {
                        dotRightMargin = dotLeftMargin;
                        dotWeight = weight;
                        clockTextSize *= 1.3F;
                        dotOutlined = true;
                        digitsOutlined = true;
                    }
                    hoursView.setTextSize(clockTextSize);
                    minutesView.setTextSize(clockTextSize);
                    dotView.setTextSize(clockTextSize);
                    hoursView.setTypeface(FontLoader.load(context, font));
                    minutesView.setTypeface(FontLoader.load(context, font));
                    dotView.setTypeface(FontLoader.load(context, font));
                    hoursView.setFontVariation(weight);
                    minutesView.setFontVariation(weight);
                    dotView.setFontVariation(dotWeight);
                    // The stroke is set on every build with the chosen flag, so each view's
                    // outline state always matches the current key 2 choice.
                    minutesView.setStroke(0.02F, digitsOutlined);
                    hoursView.setStroke(0.02F, digitsOutlined);
                    dotView.setStroke(0.02F, dotOutlined);
                    String pattern = DateFormat.is24HourFormat(context) ? "HH" : "hh";
                    Calendar calendar = this.calendar;
                    hoursView.setText(DateFormat.format(pattern, calendar).toString().toUpperCase(Locale.getDefault()));
                    minutesView.setText(DateFormat.format("mm", calendar).toString().toUpperCase(Locale.getDefault()));
                    // The date keeps its case and order, for example a day, short month and full
                    // weekday, unlike the upper-cased dates of other styles.
                    dateView.setText(DateFormat.format("dd MMM, EEEE", calendar).toString());
                    LinearLayout.LayoutParams dotParams = (LinearLayout.LayoutParams) dotView.getLayoutParams();
                    dotParams.leftMargin = dotLeftMargin;
                    dotParams.rightMargin = dotRightMargin;
                    LinearLayout.LayoutParams clockParams = (LinearLayout.LayoutParams) clockLayout.getLayoutParams();
                    // Same key 5 handling as style 4, but the margins go on the clock row.
                    int datePosition = preference.getInt(5, 0);
                    if (datePosition != -12) {
                        if (datePosition != -8) {
                            clockParams.topMargin = dateMargin;
                        } else {
                            dateView.setVisibility(View.GONE);
                        }
                    } else {
                        layout.removeView(dateView);
                        layout.addView(dateView);
                        clockParams.bottomMargin = dateMargin;
                    }
                    views.setFloat(R.id.canvas_iv, "setAlpha", preference.getInt(11, 0) / 100.0F);
                    views.setImageViewBitmap(R.id.canvas_iv, WidgetUtils.drawToBitmap(layout, width, height));
                    views.setOnClickPendingIntent(R.id.canvas_iv, ClickReceiver.actionIntent(context, 6));
                    return views;
                }
            case 9:
                {
                    Context context = this.context;
                    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.image_canvas);
                    // One view per digit, each paired with a sizer that gets the same size and
                    // variation.
                    LinearLayout layout = (LinearLayout) this.inflater.inflate(R.layout.dc_pixel_lock_width, null);
                    NoPadTextView hoursFirstView = (NoPadTextView) layout.findViewById(R.id.hrs_tv_0);
                    NoPadTextView hoursSecondView = (NoPadTextView) layout.findViewById(R.id.hrs_tv_1);
                    NoPadTextView minutesFirstView = (NoPadTextView) layout.findViewById(R.id.mins_tv_0);
                    NoPadTextView minutesSecondView = (NoPadTextView) layout.findViewById(R.id.mins_tv_1);
                    NoPadTextView hoursFirstSizer = (NoPadTextView) layout.findViewById(R.id.hrs_tv_0_sizer);
                    NoPadTextView hoursSecondSizer = (NoPadTextView) layout.findViewById(R.id.hrs_tv_1_sizer);
                    NoPadTextView minutesFirstSizer = (NoPadTextView) layout.findViewById(R.id.mins_tv_0_sizer);
                    NoPadTextView minutesSecondSizer = (NoPadTextView) layout.findViewById(R.id.mins_tv_1_sizer);
                    Preference preference = this.preference;
                    ColorPref hoursColor = new ColorPref(preference.getColorPref(7, null));
                    ColorPref minutesColor = new ColorPref(preference.getColorPref(8, null));
                    if (hoursColor.getMode() == -2147483647L) {
                        hoursColor = new ColorPref(WidgetUtils.themeColor(context.getTheme(), R.attr.colorPrimary), 0);
                    }
                    if (minutesColor.getMode() == -2147483647L) {
                        minutesColor = new ColorPref(WidgetUtils.themeColor(context.getTheme(), R.attr.colorSecondary), 0);
                    }
                    String pattern = DateFormat.is24HourFormat(context) ? "HH" : "hh";
                    Calendar calendar = this.calendar;
                    // Both strings always have two characters from the two-letter patterns, so the
                    // substrings never go out of range.
                    String hours = DateFormat.format(pattern, calendar).toString().toUpperCase(Locale.getDefault());
                    String minutes = DateFormat.format("mm", calendar).toString().toUpperCase(Locale.getDefault());
                    hoursFirstView.setText(hours.substring(0, 1));
                    hoursSecondView.setText(hours.substring(1, 2));
                    minutesFirstView.setText(minutes.substring(0, 1));
                    minutesSecondView.setText(minutes.substring(1, 2));
                    float scale = preference.getInt(6, 0) / 100.0F;
                    float textSize = WidgetUtils.pxToDp(Math.min(width, height)) * 0.4F * scale;
                    hoursFirstView.setTextSize(textSize);
                    hoursSecondView.setTextSize(textSize);
                    minutesFirstView.setTextSize(textSize);
                    minutesSecondView.setTextSize(textSize);
                    // The sizers get no text here; they keep their layout text and only follow the
                    // size and font axes.
                    hoursFirstSizer.setTextSize(textSize);
                    hoursSecondSizer.setTextSize(textSize);
                    minutesFirstSizer.setTextSize(textSize);
                    minutesSecondSizer.setTextSize(textSize);
                    // Key 24 drives the width axis and key 12 the weight axis; defaults give
                    // "'wdth' 120, 'wght' 400".
                    String variation = "'opsz' 144, 'ROND' 100, 'wdth' " + preference.getInt(24, 0) + ", 'wght' " + preference.getInt(12, 0);
                    hoursFirstView.setFontVariation(variation);
                    hoursSecondView.setFontVariation(variation);
                    minutesFirstView.setFontVariation(variation);
                    minutesSecondView.setFontVariation(variation);
                    hoursFirstSizer.setFontVariation(variation);
                    hoursSecondSizer.setFontVariation(variation);
                    minutesFirstSizer.setFontVariation(variation);
                    minutesSecondSizer.setFontVariation(variation);
                    WidgetUtils.setTextColor(hoursFirstView, hoursColor);
                    WidgetUtils.setTextColor(hoursSecondView, hoursColor);
                    WidgetUtils.setTextColor(minutesFirstView, minutesColor);
                    WidgetUtils.setTextColor(minutesSecondView, minutesColor);
                    layout.setGravity(AbstractWidgetUpdater.toGravity(preference.getInt(15, 0)));
                    views.setFloat(R.id.canvas_iv, "setAlpha", preference.getInt(11, 0) / 100.0F);
                    views.setImageViewBitmap(R.id.canvas_iv, WidgetUtils.drawToBitmap(layout, width, height));
                    views.setOnClickPendingIntent(R.id.canvas_iv, ClickReceiver.actionIntent(context, 6));
                    return views;
                }
            // Styles 10 to 15 use the private builders with the same arguments; the bundle is read
            // only by the photo flipper.
            case 10:
                return buildMediaIosViews(width, height, bundle);
            case 11:
                return buildMediaMacDockViews(width, height, bundle);
            case 12:
                return buildMediaSquareViews(width, height, bundle);
            case 13:
                return buildMediaRecordArtViews(width, height, bundle);
            case 14:
                return buildPhotoSimpleWideViews(width, height, bundle);
            case 15:
                return buildToggleViews(width, height, bundle);
            // Style 16 draws sample data as the icon tile with no icon bitmap, so the hexagon
            // placeholder is shown.
            case 16:
                {
                    WeatherData weatherData = new WeatherData();
                    weatherData.setCity(this.preference.getCity(19, null).getName());
                    weatherData.setCelsius(29.0F);
                    weatherData.setFahrenheit(84.0F);
                    weatherData.setCondition("Preview");
                    return buildIconTextViews(width, height, weatherData, null);
                }
            // Any other style draws sample data as the larger weather card with no icon.
            default:
                {
                    WeatherData weatherData = new WeatherData();
                    weatherData.setCity(this.preference.getCity(19, null).getName());
                    weatherData.setCelsius(29.0F);
                    weatherData.setFahrenheit(84.0F);
                    weatherData.setCondition("Preview");
                    return buildWeatherSimpleViews(width, height, weatherData, null);
                }
        }
    }

    /**
     * Starts an asynchronous weather load for styles 16 and 17 and returns at once; results reach
     * the callback through the listeners. Other styles return without calling the callback.
     */
    @Override
    public void buildViewsAsync(int width, int height, UpdateCallback callback) {
        switch (styleId) {
            // The loader and failure handler get mode 0 and failure code 3 for the tile, mode 1
            // and failure code 4 for the card.
            case 16:
                {
                    CityData city = preference.getCity(19, null);
                    // A TaskExecutor is fetched from the app component for each build.
                    TaskExecutor task = AppComponent.getInstance().fetch();
                    WeatherLoadTask loadTask = new WeatherLoadTask(this, city, callback, width, height, 0);
                    // Success runs on MainThreadExecutor.INSTANCE; the failure listener is added
                    // without an executor.
                    task.addSuccessListener(MainThreadExecutor.INSTANCE, loadTask);
                    task.addFailureListener(new WeatherCallback(this, callback, width, height, 3));
                    return;
                }
            case 17:
                {
                    CityData city = preference.getCity(19, null);
                    TaskExecutor task = AppComponent.getInstance().fetch();
                    WeatherLoadTask loadTask = new WeatherLoadTask(this, city, callback, width, height, 1);
                    task.addSuccessListener(MainThreadExecutor.INSTANCE, loadTask);
                    task.addFailureListener(new WeatherCallback(this, callback, width, height, 4));
                    return;
                }
            // No other style has data to load here.
            default:
                return;
        }
    }

    /**
     * Only style 14 needs items for the remote adapter set in buildPhotoSimpleWideViews.
     */
    @Override
    public RemoteViewsService.RemoteViewsFactory createViewsFactory(int appWidgetId) {
        switch (styleId) {
            case 14:
                return new WidgetDataFactory(context, appWidgetId);
            default:
                return super.createViewsFactory(appWidgetId);
        }
    }

    /**
     * Takes the superclass's preset list and puts variants first; only the keys listed in each
     * case differ from a fresh WidgetData. Styles 10, 11 and 14 add nothing.
     */
    @Override
    public ArrayList loadWidgetData(int rendererId) {
        switch (styleId) {
            case 0:
                {
                    // Shape -2 makes style 0's card transparent with a shadowed, faded canvas.
                    ArrayList presets = super.loadWidgetData(rendererId);
                    WidgetData preset = new WidgetData(rendererId);
                    preset.getPreference().putInt(18, -2);
                    presets.add(0, preset);
                    return presets;
                }
            case 1:
                {
                    ArrayList presets = super.loadWidgetData(rendererId);
                    WidgetData preset = new WidgetData(rendererId);
                    preset.getPreference().putInt(2, -2);
                    presets.add(0, preset);
                    return presets;
                }
            case 2:
                {
                    // Gravity -15 differs from style 2's default of -13.
                    ArrayList presets = super.loadWidgetData(rendererId);
                    WidgetData preset = new WidgetData(rendererId);
                    preset.getPreference().putInt(15, -15);
                    presets.add(0, preset);
                    return presets;
                }
            case 3:
                {
                    ArrayList presets = super.loadWidgetData(rendererId);
                    WidgetData preset = new WidgetData(rendererId);
                    preset.getPreference().putInt(2, -2);
                    presets.add(0, preset);
                    return presets;
                }
            case 4:
                {
                    ArrayList presets = super.loadWidgetData(rendererId);
                    WidgetData preset = new WidgetData(rendererId);
                    // Key 1 gets a three-colour gradient from top-left to bottom-right, key 4 a
                    // fixed hex colour and key 2 the ntype82 font.
                    preset.getPreference().putColorPref(1,
                            new ColorPref(new int[]{Color.parseColor("#C1FFF4"), Color.parseColor("#D9D9D9"),
                            Color.parseColor("#CA5353")}, GradientDrawable.Orientation.TL_BR));
                    PresetHelpers.putHexColor("#E0E0E0", preset.getPreference(), 4, preset).putInt(2, -2);
                    presets.add(0, preset);
                    return presets;
                }
            case 5:
                {
                    ArrayList presets = super.loadWidgetData(rendererId);
                    WidgetData preset = new WidgetData(rendererId);
                    preset.getPreference().putInt(2, -4);
                    presets.add(0, preset);
                    return presets;
                }
            case 6:
                {
                    ArrayList presets = super.loadWidgetData(rendererId);
                    WidgetData preset = new WidgetData(rendererId);
                    preset.getPreference().putInt(2, -4);
                    presets.add(0, preset);
                    return presets;
                }
            case 7:
                {
                    ArrayList presets = super.loadWidgetData(rendererId);
                    WidgetData preset = new WidgetData(rendererId);
                    preset.getPreference().putInt(2, -2);
                    preset.getPreference().putInt(18, -4);
                    presets.add(0, preset);
                    return presets;
                }
            case 8:
                {
                    ArrayList presets = super.loadWidgetData(rendererId);
                    WidgetData preset = new WidgetData(rendererId);
                    preset.getPreference().putInt(2, -4);
                    presets.add(0, preset);
                    return presets;
                }
            case 9:
                {
                    ArrayList presets = super.loadWidgetData(rendererId);
                    WidgetData preset = new WidgetData(rendererId);
                    // Width 90 and weight 730 give a narrower, bolder variant than the defaults.
                    preset.getPreference().putInt(24, 90);
                    preset.getPreference().putInt(12, 730);
                    presets.add(0, preset);
                    return presets;
                }
            case 12:
                {
                    ArrayList presets = super.loadWidgetData(rendererId);
                    WidgetData preset = new WidgetData(rendererId);
                    preset.getPreference().putInt(18, -2);
                    presets.add(0, preset);
                    return presets;
                }
            case 13:
                {
                    ArrayList presets = super.loadWidgetData(rendererId);
                    WidgetData preset = new WidgetData(rendererId);
                    preset.getPreference().putInt(18, -2);
                    presets.add(0, preset);
                    return presets;
                }
            case 15:
                {
                    // Five toggle variants, tiles -21 to -25, with shapes -4, -5, -2 and -3 for
                    // the first four and the default shape for the last.
                    ArrayList presets = super.loadWidgetData(rendererId);
                    WidgetData preset1 = new WidgetData(rendererId);
                    preset1.getPreference().putInt(20, -21);
                    preset1.getPreference().putInt(18, -4);
                    WidgetData preset2 = PresetHelpers.insertThenNew(presets, 0, preset1, rendererId);
                    preset2.getPreference().putInt(20, -22);
                    preset2.getPreference().putInt(18, -5);
                    WidgetData preset3 = PresetHelpers.insertThenNew(presets, 0, preset2, rendererId);
                    preset3.getPreference().putInt(20, -23);
                    preset3.getPreference().putInt(18, -2);
                    WidgetData preset4 = PresetHelpers.insertThenNew(presets, 0, preset3, rendererId);
                    preset4.getPreference().putInt(20, -24);
                    preset4.getPreference().putInt(18, -3);
                    WidgetData preset5 = PresetHelpers.insertThenNew(presets, 0, preset4, rendererId);
                    preset5.getPreference().putInt(20, -25);
                    presets.add(0, preset5);
                    return presets;
                }
            case 16:
                {
                    // Three tile variants with shapes -4, -6 and -2.
                    ArrayList presets = super.loadWidgetData(rendererId);
                    WidgetData preset1 = new WidgetData(rendererId);
                    preset1.getPreference().putInt(18, -4);
                    WidgetData preset2 = PresetHelpers.insertThenNew(presets, 0, preset1, rendererId);
                    preset2.getPreference().putInt(18, -6);
                    WidgetData preset3 = PresetHelpers.insertThenNew(presets, 0, preset2, rendererId);
                    preset3.getPreference().putInt(18, -2);
                    presets.add(0, preset3);
                    return presets;
                }
            case 17:
                {
                    ArrayList presets = super.loadWidgetData(rendererId);
                    WidgetData preset = new WidgetData(rendererId);
                    // Keys 7 and 8 get fixed hex colours and key 3 a black card.
                    PresetHelpers.putHexColor("#E4E4E4",
                            PresetHelpers.putHexColor("#FEF7EB", preset.getPreference(), 7, preset), 8,
                            preset).putColorPref(3, new ColorPref("#000000"));
                    presets.add(0, preset);
                    return presets;
                }
            // Other styles use the superclass list unchanged.
            default:
                return super.loadWidgetData(rendererId);
        }
    }

    /**
     * Draws the compact weather tile: a shaped background with a condition icon over a rounded
     * temperature. The tile is a square canvasSize bitmap and a click sends action 11, chained
     * with 8 unless key 25 holds the default-action marker.
     */
    public RemoteViews buildIconTextViews(int width, int height, WeatherData weatherData, Bitmap icon) {
        Context context = this.context;
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.image_canvas);
        ViewGroup group = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.icon_text_1x1, null);
        TextView textView = (TextView) group.findViewById(R.id.charge_tv);
        ImageView imageView = (ImageView) group.findViewById(R.id.charge_iv);
        View backgroundView = group.findViewById(R.id.bg_view);
        float minSide = Math.min(width, height);
        // When initialized is true the side is also capped at 80 dp.
        float side = initialized ? Math.min(WidgetUtils.dpToPx(80.0F), minSide) : minSide;
        Preference preference = this.preference;
        // Example: side 200 with key 6 at 90 gives canvas 180, icon margin 11, text 40 and icon
        // 68.
        float canvasSize = preference.getInt(6, 0) / 100.0F * side;
        int iconMargin = (int) (0.064F * canvasSize);
        int textSize = (int) (0.223F * canvasSize);
        int iconSize = (int) (0.383F * canvasSize);
        int textColor = preference.getColorPref(7, null).getColor();
        int backgroundColor = preference.getColorPref(8, null).getColor();
        float alpha = preference.getInt(11, 0) / 100.0F;
        // Key 7 is the text colour here and key 8 the background.
        if (textColor == -2147483647) {
            textColor = ThemeColors.getColor(context, R.attr.colorPrimary, 0);
        }
        // The fill takes key 11's opacity and reaches the background through the tint list set
        // below.
        int fillColor = ColorMath.withAlpha(backgroundColor == -2147483647
                ? ThemeColors.getColor(context, R.attr.colorPrimaryContainer, 0) : backgroundColor, (int) (alpha * 255.0F));
        // Key 18 chooses the shape as in the toggle tile; the GradientDrawables have no colour of
        // their own.
        switch (preference.getInt(18, 0)) {
            case -6:
                backgroundView.setBackgroundResource(R.drawable.shape_hexagon);
                break;
            case -5:
                backgroundView.setBackgroundResource(R.drawable.shape_cookie_9);
                break;
            case -4:
                backgroundView.setBackgroundResource(R.drawable.shape_cookie_4);
                break;
            case -3:
                backgroundView.setBackgroundResource(R.drawable.shape_pill);
                break;
            case -2:
                {
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setShape(GradientDrawable.RECTANGLE);
                    drawable.setCornerRadius(WidgetUtils.cornerRadius(context, 0.0F));
                    backgroundView.setBackground(drawable);
                    break;
                }
            case -1:
                {
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setShape(GradientDrawable.OVAL);
                    backgroundView.setBackground(drawable);
                    break;
                }
            default:
                break;
        }
        LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        iconParams.height = iconSize;
        iconParams.width = iconSize;
        iconParams.bottomMargin = iconMargin;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);
        // The icon uses the text colour at alpha 150 of 255.
        imageView.setColorFilter(ColorMath.withAlpha(textColor, 150));
        backgroundView.setBackgroundTintList(ColorStateList.valueOf(fillColor));
        // Without an icon the hexagon drawable is shown, padded by the icon margin.
        if (icon == null) {
            imageView.setImageResource(R.drawable.shape_hexagon);
            imageView.setPadding(iconMargin, iconMargin, iconMargin, iconMargin);
        } else {
            imageView.setImageBitmap(icon);
        }
        float temperature;
        // A unit setting of 1 shows Celsius; every other value shows Fahrenheit.
        if (WidgetUtils.temperatureUnit(context) == 1) {
            temperature = weatherData.getCelsius();
        } else {
            temperature = weatherData.getFahrenheit();
        }
        // Float.MIN_VALUE shows "--°"; any other value is rounded, so 28.6 gives "29°".
        textView.setText(temperature == Float.MIN_VALUE ? "--\u00b0" : Math.round(temperature) + "\u00b0");
        views.setImageViewBitmap(R.id.canvas_iv, WidgetUtils.drawToBitmap(canvasSize, canvasSize, group));
        views.setInt(R.id.parent_lt, "setGravity", AbstractWidgetUpdater.toGravity(preference.getInt(15, 0)));
        // The action string goes in the extras as "pkg" with the widget id, whichever intent is
        // built.
        String action = preference.getString(25, null);
        Bundle extras = new Bundle();
        extras.putString("pkg", action);
        extras.putInt("widgetId", this.widgetId);
        // The default-action marker sends action 11 only; any other value, including null, sends
        // the chain 11 then 8.
        if ("com.pelmetec.DEFAULT_ACTION".equals(action)) {
            views.setOnClickPendingIntent(R.id.canvas_iv, ClickReceiver.actionIntentWithExtras(context, 11, extras));
            return views;
        }
        views.setOnClickPendingIntent(R.id.canvas_iv, ClickReceiver.chainedActionIntent(context, new int[]{11, 8}, extras));
        return views;
    }

    /**
     * Draws the larger weather card: city, large temperature, condition icon and condition text on
     * a rounded card. The card is a square bitmap sized by key 6; tap handling matches
     * buildIconTextViews.
     */
    public RemoteViews buildWeatherSimpleViews(int width, int height, WeatherData weatherData, Bitmap icon) {
        Context context = this.context;
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.image_canvas);
        ViewGroup group = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.weather_simple_ios, null);
        MaterialCardView card = (MaterialCardView) group.findViewById(R.id.bg);
        LinearLayout container = (LinearLayout) group.findViewById(R.id.container);
        TextView cityView = (TextView) group.findViewById(R.id.city_tv);
        TextView temperatureView = (TextView) group.findViewById(R.id.temp_tv);
        TextView conditionView = (TextView) group.findViewById(R.id.condition_tv);
        ImageView conditionIcon = (ImageView) group.findViewById(R.id.condition_iv);
        int minSide = Math.min(width, height);
        Preference preference = this.preference;
        // Example: key 6 at 100 on a 400-pixel shorter side gives condition text 33, vertical
        // padding 46 and horizontal padding 55.
        float size = preference.getInt(6, 0) * minSide / 100.0F;
        int conditionTextSize = (int) (size * 0.083F);
        int verticalPadding = (int) (size * 0.115F);
        int horizontalPadding = (int) (size * 0.138F);
        int temperatureColor = preference.getColorPref(7, null).getColor();
        int textColor = preference.getColorPref(8, null).getColor();
        int backgroundColor = preference.getColorPref(3, null).getColor();
        // Unit is 0.023 of the size, truncated. With 400 it is 9, so city text 36, temperature
        // 108, margin 22, and icon bottom margin 9.
        int unit = (int) (0.023F * size);
        float alpha = preference.getInt(11, 0) / 100.0F;
        // Key 7 colours the temperature, with tertiary as fallback; key 8 the city and condition,
        // with primary.
        if (temperatureColor == -2147483647) {
            temperatureColor = ThemeColors.getColor(context, R.attr.colorTertiary, 0);
        }
        if (textColor == -2147483647) {
            textColor = ThemeColors.getColor(context, R.attr.colorPrimary, 0);
        }
        int cardColor = ColorMath.withAlpha(backgroundColor == -2147483647
                ? ThemeColors.getColor(context, R.attr.colorPrimaryContainer, 0) : backgroundColor, (int) (alpha * 255.0F));
        card.setRadius(WidgetUtils.cornerRadius(context, 0.0F));
        container.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        conditionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, conditionTextSize);
        // City, temperature and margin are multiples of the truncated unit, so they grow in steps
        // together.
        cityView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unit * 4);
        temperatureView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unit * 12);
        ((LinearLayout.LayoutParams) temperatureView.getLayoutParams()).topMargin = (int) (unit * 2.5F);
        LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) conditionIcon.getLayoutParams();
        iconParams.height = verticalPadding;
        iconParams.width = verticalPadding;
        iconParams.bottomMargin = unit;
        card.setCardBackgroundColor(cardColor);
        temperatureView.setTextColor(temperatureColor);
        cityView.setTextColor(textColor);
        conditionView.setTextColor(textColor);
        // The icon may be null, as the no-connection and sample calls pass it.
        conditionIcon.setImageBitmap(icon);
        cityView.setText(weatherData.getCity());
        float temperature;
        if (WidgetUtils.temperatureUnit(context) == 1) {
            temperature = weatherData.getCelsius();
        } else {
            temperature = weatherData.getFahrenheit();
        }
        // Float.MIN_VALUE gives "--°"; otherwise the value is rounded to a whole degree.
        temperatureView.setText(temperature == Float.MIN_VALUE ? "--\u00b0" : Math.round(temperature) + "\u00b0");
        conditionView.setText(weatherData.getCondition());
        views.setImageViewBitmap(R.id.canvas_iv, WidgetUtils.drawToBitmap(size, size, group));
        views.setInt(R.id.parent_lt, "setGravity", AbstractWidgetUpdater.toGravity(preference.getInt(15, 0)));
        // Same click setup as the compact tile: the default-action marker sends action 11, any
        // other value sends 11 then 8.
        String action = preference.getString(25, null);
        Bundle extras = new Bundle();
        extras.putString("pkg", action);
        extras.putInt("widgetId", this.widgetId);
        if ("com.pelmetec.DEFAULT_ACTION".equals(action)) {
            views.setOnClickPendingIntent(R.id.canvas_iv, ClickReceiver.actionIntentWithExtras(context, 11, extras));
            return views;
        }
        views.setOnClickPendingIntent(R.id.canvas_iv, ClickReceiver.chainedActionIntent(context, new int[]{11, 8}, extras));
        return views;
    }
}
