package app.widget.render;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.bumptech.glide.g;
import com.google.android.material.card.MaterialCardView;
import com.pelmetec.widgets.R;
import com.pelmetec.widgets.data.CityData;
import com.pelmetec.widgets.data.ColorPref;
import com.pelmetec.widgets.data.Preference;
import com.pelmetec.widgets.receiver.ClickReceiver;
import com.pelmetec.widgets.view.BarsBattery;
import com.pelmetec.widgets.view.IosDigiRoundMesh;
import com.pelmetec.widgets.view.IosDigiRoundSecs;
import com.pelmetec.widgets.view.NoPadTextView;
import com.pelmetec.widgets.view.SectorPieDial;
import com.pelmetec.widgets.view.SectorPieHourHand;
import com.pelmetec.widgets.view.SectorPieMinHand;
import com.pelmetec.widgets.view.SectorPieSecHand;
import com.pelmetec.widgets.view.WildZeroDial;
import com.pelmetec.widgets.view.WildZeroHourHand;
import com.pelmetec.widgets.view.WildZeroMinHand;
import com.pelmetec.widgets.view.WildZeroSecHand;

import androidx.privacysandbox.ads.adservices.java.internal.a_2;
import color.ColorMath;
import font.FontLoader;
import graphics.ThemeColors;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

// Renders clock and battery widgets into remote views.
public final class ClockWidgetRenderer extends AbstractWidgetUpdater {

    private final android.widget.RemoteViews buildDigitalClock(
        int wdgWidth, int wdgHeight, android.os.Bundle opts
    ) {
        RemoteViews views = new RemoteViews(context.getPackageName(),
            R.layout.dc_ios_digi_round);

        View v = inflater.inflate(R.layout.dc_ios_digi_round_tz_components, null);

        View      dummy     = v.findViewById(R.id.dummy);
        IosDigiRoundSecs     secBg     = v.findViewById(R.id.second_bg);
        IosDigiRoundMesh bgMesh    = v.findViewById(R.id.mesh);
        TextView  digiTv    = v.findViewById(R.id.digi_clock);
        TextView  topTv     = v.findViewById(R.id.top_day_tv);
        TextView  bottomTv  = v.findViewById(R.id.bottom_day_tv);
        LinearLayout digiLt = v.findViewById(R.id.digi_clock_lt);

        int minDim      = Math.min(wdgWidth, wdgHeight);
        // Percent of the shorter side: 400x300 at 80 gives 240 px, and the 0.046 padding of that
        // is 11 px.
        float wdgSize   = minDim * preference.getInt(6, 0) / 100f;

        ColorPref primColor      = new ColorPref(preference.getColorPref(7, null));
        ColorPref secColor       = new ColorPref(preference.getColorPref(8, null));
        ColorPref containerColor = new ColorPref(preference.getColorPref(3, null));

        // A stored value of -2147483647 is passed, with a theme attribute, to a_2.z. Any other
        // value is used as stored.
        if (primColor.getValue() == -2147483647L)
            a_2.z(context, R.attr.colorPrimary, primColor);

        if (secColor.getValue() == -2147483647L)
            a_2.z(context, R.attr.colorTertiary, secColor);

        if (containerColor.getValue() == -2147483647L)
            a_2.z(context, R.attr.colorPrimaryContainer, containerColor);

        int vPad = (int) (wdgSize * 0.046f);
        digiTv.setPadding(0, vPad, 0, vPad);

        float topTextSize = wdgSize * 0.07f;
        topTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, topTextSize);
        bottomTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, topTextSize);
        digiTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, wdgSize * 0.367f);

        CityData city = preference.getCity(19, null);
        TimeZone tz = TimeZone.getTimeZone(city.getTimeZoneId());
        Calendar cal = Calendar.getInstance(tz);
        // Gap in ms between the city's zone and the device zone. The city zone's DST savings are
        // always added. A raw gap of 19,800,000 ms with no DST gives 330 minutes.
        int offsetMs = tz.getRawOffset()
            - TimeZone.getDefault().getRawOffset()
            + tz.getDSTSavings();
        // Integer division truncates toward zero, so for a negative gap the hour and minute parts
        // both stay negative and Math.abs gives the right digits. -210 gives " -3:30" and 330
        // gives " +5:30".
        int totalGap = offsetMs / 60000;
        // The city name needs at least three characters, or substring throws.
        String dayDiff = city.getName().substring(0, 3)
            + ((totalGap >= 0) ? " +" : " -")
            + Math.abs(totalGap / 60) + ":"
            + String.format(Locale.getDefault(),
            "%02d", Math.abs(totalGap % 60));
        CharSequence localDay = DateFormat.format("EEE, dd MMM", cal);
        digiTv.setText(DateFormat.format(
            DateFormat.is24HourFormat(context) ? "HH:mm" : "hh:mm", cal));

        int lightColor = secColor.getColor();
        int darkColor = containerColor.getColor();
        secBg.foregroundColor = lightColor;
        secBg.backgroundColor = darkColor;
        secBg.applyColors();

        int meshColor = containerColor.getColor();
        int opacity = preference.getInt(13, 0);

        bgMesh.paint.setColor(meshColor);
        bgMesh.meshOpacity = opacity;
        bgMesh.invalidate();

        digiTv.setTextColor(primColor.getColor());
        topTv.setTextColor(primColor.getColor());
        bottomTv.setTextColor(primColor.getColor());

        // Setting 5: -12 puts the gap on top and the local date below, and -11 swaps them; both
        // shrink the time to 0.32 of the size. -8 hides the top line. Any other value leaves the
        // top and bottom texts unset.
        switch (preference.getInt(5, 0)) {
            case -12: {
                topTv.setText(dayDiff);
                bottomTv.setText(localDay);
                digiTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, wdgSize * 0.32f);
                break;
            }
            case -11: {
                topTv.setText(localDay);
                bottomTv.setText(dayDiff);
                digiTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, wdgSize * 0.32f);
                break;
            }
            case -8: {
                topTv.setVisibility(View.GONE);
                bottomTv.setText(dayDiff);
                break;
            }
        }

        // Measured and laid out at the full widget size before any child is passed to g.T.
        v.measure(wdgWidth, wdgHeight);
        v.layout(0, 0, wdgWidth, wdgHeight);

        Icon dummyIcon = Icon.createWithBitmap(g.T(dummy, wdgSize, wdgSize));

        views.setViewLayoutWidth(R.id.clock, wdgSize, TypedValue.COMPLEX_UNIT_PX);
        views.setViewLayoutHeight(R.id.clock, wdgSize, TypedValue.COMPLEX_UNIT_PX);
        // Dial, hour and minute slots share one dummy bitmap. Only the second slot carries secBg,
        // drawn from the secondary and container colors.
        views.setIcon(R.id.clock, "setDial", dummyIcon);
        views.setIcon(R.id.clock, "setHourHand", dummyIcon);
        views.setIcon(R.id.clock, "setMinuteHand", dummyIcon);
        views.setIcon(R.id.clock, "setSecondHand", Icon.createWithBitmap(g.T(secBg, wdgSize, wdgSize)));
        views.setImageViewBitmap(R.id.overlay_mesh_canvas, g.T(bgMesh, wdgSize, wdgSize));
        views.setImageViewBitmap(R.id.digi_clock_canvas, g.T(digiLt, wdgSize, wdgSize));
        views.setOnClickPendingIntent(R.id.clock, ClickReceiver.createPendingIntent(context, 6));
        views.setInt(R.id.parent_lt, "setGravity", toGravity(preference.getInt(15, 0)));
        // Alpha from a 0–100 setting applies to the whole clock layout: 75 gives 0.75.
        views.setFloat(R.id.clock_lt, "setAlpha", preference.getInt(11, 0) / 100f);

        return views;
    }

    /**
     * Lock-screen style clock drawn as one bitmap of the full widget size. It reads the shared
     * calendar field, not a city zone.
     */
    private final android.widget.RemoteViews buildLockClock(int wdgWidth, int wdgHeight,
                                                   android.os.Bundle opts) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.image_canvas);

        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.dc_ios_lock, null);

        NoPadTextView timeTv = v.findViewById(R.id.clock_tv);
        TextView dateTv = v.findViewById(R.id.date_tv);

        ColorPref shadColor = preference.getColorPref(1, null);
        ColorPref dateColor = preference.getColorPref(4, null);

        LinearLayout.LayoutParams timeLp = (LinearLayout.LayoutParams) timeTv.getLayoutParams();

        timeTv.setText(DateFormat.format(DateFormat.is24HourFormat(context) ? "HH:mm" : "hh:mm", calendar).toString()
            .toUpperCase(Locale.getDefault()));
        dateTv.setText(DateFormat.format("EEEE, dd MMMM", calendar).toString());

        float wdgSize = ((float) preference.getInt(6, 0) / 100) * g.N(Math.min(wdgWidth, wdgHeight));
        int verBtwViews = (int) g.d((float) wdgSize * 0.085f);

        // setTextSize without a unit takes scaled pixels, unlike the pixel sizes used in the other
        // methods.
        timeTv.setTextSize((float) wdgSize * .365f);
        dateTv.setTextSize((float) wdgSize * 0.087f);

        // Here -2147483647 keeps the layout's own shadow and date color; only other values are
        // applied.
        if (shadColor.getValue() != -2147483647L)
            g.Q(timeTv, shadColor);

        if (dateColor.getValue() != -2147483647L)
            dateTv.setTextColor(dateColor.getColor());

        v.setGravity(toGravity(preference.getInt(15, 0)));

        // Any font id not listed falls to the soft semibold default.
        switch (preference.getInt(2, 0)) {
            default:
                timeTv.setTypeface(FontLoader.loadTypeface(context, R.font.ios_default_sbold_soft));
                break;

            case -2:
                timeTv.setTypeface(FontLoader.loadTypeface(context, R.font.ios_rounded));
                break;

            case -5:
                timeTv.setTypeface(FontLoader.loadTypeface(context, R.font.ios_rails));
                break;

            case -3:
                timeTv.setTypeface(FontLoader.loadTypeface(context, R.font.ios_stencil));
                break;

            case -4:
                timeTv.setTypeface(FontLoader.loadTypeface(context, R.font.ios_newyork));
                break;
        }

        switch (preference.getInt(5, 0)) {
            case -8:
                // Hiding the date leaves the time's margins unchanged.
                dateTv.setVisibility(View.GONE);
                break;

            // Removing and re-adding makes the date the last child, below the time, so the gap
            // goes under the time instead of above it.
            case -12:
                v.removeView(dateTv);
                v.addView(dateTv);
                timeLp.bottomMargin = verBtwViews;
                break;

            default:
                timeLp.topMargin = verBtwViews;
                break;
        }

        views.setFloat(R.id.canvas_iv, "setAlpha", preference.getInt(11, 0) / 100f);
        views.setImageViewBitmap(R.id.canvas_iv, g.T(v, wdgWidth, wdgHeight));
        views.setOnClickPendingIntent(R.id.canvas_iv, ClickReceiver.createPendingIntent(context, 6));

        return views;
    }

    /**
     * Sector-pie clock: the dial and three hands are each passed to g.T at the clock size and set
     * as icons on R.id.clock.
     */
    private final android.widget.RemoteViews buildSectorPieClock(int wdgWidth, int wdgHeight, Bundle opts) {

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.ac);

        View v = inflater.inflate(R.layout.ac_sector_pie_components, null);

        SectorPieDial view_dial = v.findViewById(R.id.dial);

        SectorPieHourHand view_hourHand = v.findViewById(R.id.hour_hand);
        SectorPieMinHand view_minHand = v.findViewById(R.id.min_hand);
        SectorPieSecHand view_secHand = v.findViewById(R.id.sec_hand);

        int minSize = Math.min(wdgWidth, wdgHeight);
        float wdgSize = preference.getInt(6, 0) * minSize / 100f;

        float wdgOpacity = ((float) preference.getInt(11, 0) / 100);

        ColorPref primColorPref = new ColorPref(preference.getColorPref(7, null));
        ColorPref secColorPref = new ColorPref(preference.getColorPref(8, null));
        ColorPref contColorPref = new ColorPref(preference.getColorPref(3, null));

        if (primColorPref.getValue() == -2147483647L)
            a_2.z(context, R.attr.colorPrimary, primColorPref);

        // The secondary color falls back to colorSecondary here, where the digital clock uses
        // colorTertiary.
        if (secColorPref.getValue() == -2147483647L)
            a_2.z(context, R.attr.colorSecondary, secColorPref);

        if (contColorPref.getValue() == -2147483647L)
            a_2.z(context, R.attr.colorPrimaryContainer, contColorPref);

        int primaryColor = primColorPref.getColor();
        int accentColor = secColorPref.getColor();
        // Dial shade is the accent mixed with opaque black at weight 0.3.
        int darkColor = ColorMath.blend(0.3f, accentColor, 0xff000000);
        int containerColor = contColorPref.getColor();

        view_dial.primaryPaint.setColor(primaryColor);
        view_dial.shadePaint.setColor(darkColor);
        view_dial.containerPaint.setColor(containerColor);
        view_dial.invalidate();

        // Hour and minute hands take the secondary color, and the second hand takes the primary.
        view_hourHand.setProps(secColorPref.getColor());
        view_minHand.setProps(secColorPref.getColor());
        view_secHand.setProps(primColorPref.getColor());

        views.setFloat(R.id.clock, "setAlpha", wdgOpacity);
        views.setViewLayoutWidth(R.id.clock, wdgSize, TypedValue.COMPLEX_UNIT_PX);
        views.setViewLayoutHeight(R.id.clock, wdgSize, TypedValue.COMPLEX_UNIT_PX);
        views.setIcon(R.id.clock, "setDial", Icon.createWithBitmap(g.T(view_dial, wdgSize, wdgSize)));
        views.setIcon(R.id.clock, "setHourHand", Icon.createWithBitmap(g.T(view_hourHand, wdgSize, wdgSize)));
        views.setIcon(R.id.clock, "setMinuteHand", Icon.createWithBitmap(g.T(view_minHand, wdgSize, wdgSize)));
        views.setIcon(R.id.clock, "setSecondHand", Icon.createWithBitmap(g.T(view_secHand, wdgSize, wdgSize)));
        views.setOnClickPendingIntent(R.id.clock, ClickReceiver.createPendingIntent(context, 6));
        views.setInt(R.id.parent_lt, "setGravity", toGravity(preference.getInt(15, 0)));

        return views;
    }

    /**
     * Built like the sector pie. The dial also gets the mesh opacity, and the second hand is the
     * primary mixed with black at 0.2.
     */
    private final android.widget.RemoteViews buildWildZeroClock(int wdgWidth, int wdgHeight,
                                                       android.os.Bundle opts) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.ac);

        View v = inflater.inflate(R.layout.ac_wild_zero_components, null);

        WildZeroDial view_dial = v.findViewById(R.id.dial);

        WildZeroHourHand view_hourHand = v.findViewById(R.id.hour_hand);
        WildZeroMinHand view_minHand = v.findViewById(R.id.min_hand);
        WildZeroSecHand view_secHand = v.findViewById(R.id.sec_hand);

        int minSize = Math.min(wdgWidth, wdgHeight);
        float wdgSize = preference.getInt(6, 0) * minSize / 100f;

        float wdgOpacity = (float) preference.getInt(11, 0) / 100;

        ColorPref primColorPref = new ColorPref(preference.getColorPref(7, null));
        ColorPref secColorPref = new ColorPref(preference.getColorPref(8, null));
        ColorPref contColorPref = new ColorPref(preference.getColorPref(3, null));

        if (primColorPref.getValue() == -2147483647L)
            a_2.z(context, R.attr.colorPrimary, primColorPref);

        if (secColorPref.getValue() == -2147483647L)
            a_2.z(context, R.attr.colorSecondary, secColorPref);

        if (contColorPref.getValue() == -2147483647L)
            a_2.z(context, R.attr.colorPrimaryContainer, contColorPref);

        int primaryColor = primColorPref.getColor();
        int accentColor = secColorPref.getColor();
        int containerColor = contColorPref.getColor();
        int meshOpac = preference.getInt(13, 0);

        view_dial.primaryColor = primaryColor;
        view_dial.accentColor = accentColor;
        // Mesh opacity is the raw setting 13, not divided by 100 like the widget alpha.
        view_dial.meshOpacity = meshOpac;

        view_dial.primaryPaint.setColor(primaryColor);
        view_dial.containerPaint.setColor(containerColor);
        view_dial.invalidate();

        view_hourHand.setProps(secColorPref.getColor());
        view_minHand.setProps(secColorPref.getColor());
        view_secHand.setProps(ColorMath.blend(0.2f,
            primColorPref.getColor(), 0xff000000));

        views.setFloat(R.id.clock, "setAlpha", wdgOpacity);
        views.setViewLayoutWidth(R.id.clock, wdgSize, TypedValue.COMPLEX_UNIT_PX);
        views.setViewLayoutHeight(R.id.clock, wdgSize, TypedValue.COMPLEX_UNIT_PX);
        views.setIcon(R.id.clock, "setDial", Icon.createWithBitmap(g.T(view_dial, wdgSize, wdgSize)));
        views.setIcon(R.id.clock, "setHourHand", Icon.createWithBitmap(g.T(view_hourHand, wdgSize, wdgSize)));
        views.setIcon(R.id.clock, "setMinuteHand", Icon.createWithBitmap(g.T(view_minHand, wdgSize, wdgSize)));
        views.setIcon(R.id.clock, "setSecondHand", Icon.createWithBitmap(g.T(view_secHand, wdgSize, wdgSize)));
        views.setOnClickPendingIntent(R.id.clock, ClickReceiver.createPendingIntent(context, 6));
        views.setInt(R.id.parent_lt, "setGravity", toGravity(preference.getInt(15, 0)));

        return views;
    }

    public static boolean batteryLow;

    public final int styleId;

    /**
     * Battery widget: the whole inflated tree becomes one bitmap with bars, percent and a status
     * line.
     */
    private final android.widget.RemoteViews buildBatteryWidget(
        int wdgWidth, int wdgHeight, android.os.Bundle opts
    ) {
        BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.image_canvas);
        ViewGroup v = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.battery_bars, null);

        MaterialCardView bgView = v.findViewById(R.id.bg);
        LinearLayout container = v.findViewById(R.id.container);
        BarsBattery barView = v.findViewById(R.id.bars_battery);
        TextView batPerTv = v.findViewById(R.id.tv);
        TextView batDetTv = v.findViewById(R.id.detail_tv);
        ImageView iv = v.findViewById(R.id.iv);

        int minDim = Math.min(wdgWidth, wdgHeight);
        float wdgSize = minDim * preference.getInt(6, 0) / 100f;

        // At 200 px these give 13 px bar margins and 18 px padding, which is also the detail text
        // size. The icon and the percent text are 22 px.
        int horizontalPadding = (int) (wdgSize * 0.068f);
        int allPadding = (int) (wdgSize * 0.09f);
        int iconSize = (int) (wdgSize * 0.113f);

        int battery = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);

        int colorSymbol = preference.getColorPref(7, null).getColor();
        int colorOutline = preference.getColorPref(8, null).getColor();
        int colorBg = preference.getColorPref(3, null).getColor();
        float opacity = (float) preference.getInt(11, 0) / 100;

        if (colorSymbol == -2147483647)
            colorSymbol = ThemeColors.resolveColor(context,
                R.attr.colorTertiary, Color.TRANSPARENT);

        if (colorOutline == -2147483647)
            colorOutline = ThemeColors.resolveColor(context,
                R.attr.colorPrimary, Color.TRANSPARENT);

        if (colorBg == -2147483647)
            colorBg = ThemeColors.resolveColor(context,
                R.attr.colorPrimaryContainer, Color.TRANSPARENT);

        // Opacity applies to the background only, so the bars and text stay opaque. 0.6 gives
        // alpha 153.
        colorBg = ColorMath.setAlpha(colorBg, (int) (255 * opacity));
        // batteryLow still holds the result of the previous call here, because it is reset and
        // recomputed only further down. The amber symbol therefore follows the last render's
        // state, and this static field is shared by every instance.
        if (batteryLow) colorSymbol = Color.parseColor("#F5A623");

        bgView.setRadius(g.n(context, 0f));
        bgView.setCardBackgroundColor(colorBg);
        container.setPadding(allPadding, allPadding, allPadding, allPadding);
        batPerTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize);
        iv.getLayoutParams().height = iconSize;
        iv.getLayoutParams().width = iconSize;

        var barLp = (LinearLayout.LayoutParams) barView.getLayoutParams();
        barLp.rightMargin = horizontalPadding;
        barLp.leftMargin = horizontalPadding;

        batDetTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, allPadding);
        batPerTv.setText(battery + "%");
        batPerTv.setTextColor(colorOutline);
        iv.setColorFilter(colorSymbol);

        // Status text

        BatteryManager bmr
            = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        int batRate = bmr.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        int status = bmr.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS);
        long millis = bmr.computeChargeTimeRemaining();
        boolean chargingStat = status == 2 || status == 5; // charging or full

        batDetTv.setTextColor(colorOutline);
        String text;
        batteryLow = false;

        if (chargingStat) { // When charging/full
            // computeChargeTimeRemaining returns -1 when the time is unknown, which leads to
            // "Charging".
            if (millis > 0 && batRate != 100) {
                float chargeTimeInHours = (float) (millis) / (3600 * 1000); // Convert ms to hours
                // Up to 1.5 h shows whole minutes rounded up. 5,400,000 ms gives "~ 90 Minutes"
                // and 30,000 ms gives "~ 1 Minute". 6,000,000 ms gives "~ 1.7 Hours".
                if (chargeTimeInHours > 1.5) {
                    text = "~ " + String.format(Locale.getDefault(), "%.1f", chargeTimeInHours) + " Hours";
                } else {
                    int minutes = (int) Math.ceil(chargeTimeInHours * 60.0f);
                    text = "~ " + minutes + ((minutes > 1) ? " Minutes" : " Minute");
                }
            } else if (batRate == 100)
                text = "Charged";
            else
                text = "Charging";

        } else { // If not charging
            // 0–15 percent counts as low, and power saver also sets batteryLow.
            if (batRate < 16) {
                text = "Battery Low";
                batteryLow = true;
            } else if (pm.isPowerSaveMode()) {
                text = "Power Saver On";
                batteryLow = true;
            } else {
                // Unplugged at 16% or more with power saver off, the text still reads "Charged".
                text = "Charged";
            }
        }
        batDetTv.setText(text);

        boolean isCompact = preference.getInt(18, 0) == -1;
        // Bar count is 20 minus setting 12, so 5 gives 15 bars. Compact mode is setting 18 equal
        // to -1.
        int count = 20 - preference.getInt(12, 0);

        barView.barColor = colorOutline;
        barView.compact = isCompact;
        barView.barCount = count;
        barView.level = battery;

        float[] hsv = new float[3];
        ColorMath.colorToHsv(colorOutline, hsv);
        barView.baseColor = ColorMath.hsvToColor(hsv);
        // Bars use the outline color at three quarters of its saturation, while the base color
        // keeps full saturation.
        hsv[1] *= 0.75f;
        barView.barColor = ColorMath.hsvToColor(hsv);
        barView.shadeColor = ColorMath.blend(0.5f, colorOutline, 0xff000000);
        // Mixed with black at weight 0.7 in compact mode and 0.5 otherwise.
        barView.dimColor = ColorMath.blend(isCompact ? 0.7f : 0.5f, colorOutline, 0xff000000);

        barView.invalidate();

        views.setImageViewBitmap(R.id.canvas_iv, g.F(wdgSize, wdgSize, v));
        views.setOnClickPendingIntent(R.id.canvas_iv, ClickReceiver.createPendingIntent(context, 7));
        views.setInt(R.id.parent_lt, "setGravity", toGravity(preference.getInt(15, 0)));

        return views;
    }

}
