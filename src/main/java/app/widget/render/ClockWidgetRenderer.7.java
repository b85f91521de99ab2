package app.widget.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.bumptech.glide.g;
import com.pelmetec.widgets.R;
import com.pelmetec.widgets.data.CityData;
import com.pelmetec.widgets.data.ColorPref;
import com.pelmetec.widgets.data.Preference;
import com.pelmetec.widgets.receiver.ClickReceiver;
import com.pelmetec.widgets.view.IosFillDial;
import com.pelmetec.widgets.view.IosHourHand;
import com.pelmetec.widgets.view.IosMinHand;
import com.pelmetec.widgets.view.IosRoundDial;
import com.pelmetec.widgets.view.IosSecHand;
import com.pelmetec.widgets.view.IosSquareDial;
import com.pelmetec.widgets.view.NoPadTextView;
import com.pelmetec.widgets.view.NothingWideDial;
import com.pelmetec.widgets.view.NothingWideHourHand;
import com.pelmetec.widgets.view.NothingWideMinHand;
import com.pelmetec.widgets.view.NothingWideSecHand;
import com.pelmetec.widgets.view.PilotBold2Dial;
import com.pelmetec.widgets.view.PilotBoldDial;
import com.pelmetec.widgets.view.PixelAnalogHourHand;
import com.pelmetec.widgets.view.PixelAnalogMinHand;
import com.pelmetec.widgets.view.PixelAnalogSecHand;

import androidx.privacysandbox.ads.adservices.java.internal.a_2;
import color.ColorMath;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Builds the RemoteViews for one widget style, chosen by styleId; the same renderer serves analog
 * dials, a chooser and a digital image canvas.
 */
public final class ClockWidgetRenderer extends AbstractWidgetUpdater {
    public final int styleId;

    public static boolean isPermissionDenied;
    public static boolean animateHands;

    public static boolean batteryLow;

    /**
     * Ids 9 to 28 go to their own builders and 0 to 8 are built inline below. Any other id,
     * negative or above 28, falls out of the switch and gets the digital image canvas at the end.
     */
    @Override
    public final RemoteViews buildViews(int spanX, int spanY, Bundle bundle) {
        switch (styleId) {
            case 11: {
                return buildBatteryWidget(spanX, spanY, bundle);
            }

            case 12: {
                return buildBluetoothIcon(spanX, spanY, bundle);
            }

            case 13: {
                return buildBluetoothDetail(spanX, spanY, bundle);
            }

            case 14: {
                return buildDotsWidget(spanX, spanY, bundle);
            }

            case 15: {
                return buildGlowBarWidget(spanX, spanY, bundle);
            }

            case 16: {
                return buildChargeIconWidget(spanX, spanY, bundle);
            }

            case 9: {
                return buildSectorPieClock(spanX, spanY, bundle);
            }

            case 10: {
                return buildWildZeroClock(spanX, spanY, bundle);
            }

            case 17: {
                return buildBatteryViews(spanX, spanY, bundle);
            }

            case 18: {
                return buildDayProgressViews(spanX, spanY, bundle);
            }

            case 19: {
                return buildIosCalendarViews(spanX, spanY, bundle);
            }

            case 20: {
                return buildEventViews(spanX, spanY, bundle);
            }

            case 21: {
                return buildRemoteViews(spanX, spanY, bundle);
            }

            case 22: {
                return buildTimeCanvas(spanX, spanY, bundle);
            }

            case 23: {
                return buildMonthCanvas(spanX, spanY, bundle);
            }

            case 24: {
                return buildWeekCanvas(spanX, spanY, bundle);
            }

            case 25: {
                return buildRetroDigitalCanvas(spanX, spanY, bundle);
            }

            case 26: {
                return buildIosDigiRoundCanvas(spanX, spanY, bundle);
            }

            case 27: {
                return buildDigitalClock(spanX, spanY, bundle);
            }

            case 28: {
                return buildLockClock(spanX, spanY, bundle);
            }

            case 0: {
                // Style 0 is the chooser shown before a style is picked. Its button carries this
                // widget's id so the click can be tied back to it.
                RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.generics_choose);
                // Below 150 the one-cell layout replaces the default one, and the first
                // RemoteViews is dropped unused.
                boolean smallWidget = g.N(spanX) < 150;

                if (smallWidget) {
                    rv = new RemoteViews(context.getPackageName(), R.layout.generics_choose_1x1);
                }

                Bundle args = new Bundle();
                // The extras carry this widget's id under "activeWidgetId"; any reader of that key
                // must use the same string.
                args.putInt("activeWidgetId", widgetId);
                rv.setOnClickPendingIntent(R.id.btn, ClickReceiver.pendingIntentWithExtras(context, 5, args));

                return rv;
            }

            // IOS - FILLED
            case 1: {
                RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.ac_ios_fill);
                View components = inflater.inflate(R.layout.ac_ios_fill_components, null);

                IosFillDial dial = components.findViewById(R.id.dial);
                IosHourHand hr = components.findViewById(R.id.hour_hand);
                IosMinHand min = components.findViewById(R.id.min_hand);
                IosSecHand sec = components.findViewById(R.id.sec_hand);

                // Width follows spanX and pref 6 as a percentage, and height is fixed at 40
                // percent of width. Example: spanX 500 at scale 80 gives 400 by 160.
                float scale = preference.getInt(6, 0);
                float width = spanX * (scale / 100f);
                float height = width * 0.40f;

                // Pref 11 is a percentage turned into a 0 to 255 alpha, so 60 gives 153. It is
                // applied only to the background color, not to the whole view.
                float alpha = preference.getInt(11, 0);
                alpha = 255 * alpha / 100;

                ColorPref dominant = new ColorPref(preference.getColorPref(7, null));
                ColorPref ring = new ColorPref(preference.getColorPref(8, null));
                ColorPref light = new ColorPref(preference.getColorPref(3, null));

                // -2147483647 marks a color that follows the theme
                if (dominant.getColorId() == -2147483647L) a_2.z(context, R.attr.colorPrimary, dominant);
                if (ring.getColorId() == -2147483647L) a_2.z(context, R.attr.colorTertiary, ring);
                if (light.getColorId() == -2147483647L) a_2.z(context, R.attr.colorPrimaryContainer, light);

                // The hour and minute hands share the dominant color, while the second hand and
                // the dial accent use the ring color.
                int dialColor = dominant.getColor();
                int hrColor = dominant.getColor();
                int minColor = dominant.getColor();
                int secColor = ring.getColor();
                int ringColor = ColorMath.withAlpha(light.getColor(), (int) alpha);

                int flags = preference.getInt(13, 0);

                dial.primaryColor = (dialColor);
                dial.accentColor =(secColor);
                // The faded dial color is the dominant color at a fixed alpha of 70, on the same
                // scale as the background alpha.
                dial.fadedColor = (ColorMath.withAlpha(dialColor, 70));
                dial.backgroundColor = (ringColor);
                dial.accentPaint.setColor(secColor);
                dial.style = flags;
                dial.invalidate();

                // The dial gets the calendar only when pref 5 is -7; otherwise it is passed null.
                dial.setTime(preference.getInt(5, 0) == -7 ? this.calendar : null);

                hr.setColorAndScale(hrColor, 1f);
                min.setColorAndScale(minColor, 1f);
                sec.setColorAndScale(secColor, 1f);

                // All four layers are made at the same width and height. Changing the size of one
                // alone would leave it out of step with the others on the clock view.
                Icon dialIcon = Icon.createWithBitmap(g.T(dial, width, height));
                Icon hrIcon = Icon.createWithBitmap(g.T(hr, width, height));
                Icon minIcon = Icon.createWithBitmap(g.T(min, width, height));
                Icon secIcon = Icon.createWithBitmap(g.T(sec, width, height));

                rv.setIcon(R.id.clock, "setDial", dialIcon);
                rv.setIcon(R.id.clock, "setHourHand", hrIcon);
                rv.setIcon(R.id.clock, "setMinuteHand", minIcon);
                rv.setIcon(R.id.clock, "setSecondHand", secIcon);

                rv.setOnClickPendingIntent(R.id.clock, ClickReceiver.pendingIntent(context, 6));

                // Gravity comes from pref 15 through toGravity, the same as in every other style.
                rv.setInt(R.id.parent_lt, "setGravity", toGravity(preference.getInt(15, 0)));

                return rv;
            }

            // IOS - ROUND
            case 2: {
                RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.ac);
                View components = inflater.inflate(R.layout.ac_ios_round_components, null);

                IosRoundDial dial = components.findViewById(R.id.dial);
                IosHourHand hr = components.findViewById(R.id.hour_hand);
                IosMinHand min = components.findViewById(R.id.min_hand);
                IosSecHand sec = components.findViewById(R.id.sec_hand);

                // Round and square dials use the smaller span, so the clock stays square. Example:
                // 300 by 200 at scale 90 gives a 180 px side.
                int minWH = Math.min(spanX, spanY);

                float scale = preference.getInt(6, 0);
                float width = minWH * scale / 100f;

                float alpha = preference.getInt(11, 0);
                // Here pref 11 becomes a 0 to 1 alpha for the whole clock view, not a color alpha.
                // 60 gives 0.6.
                alpha = alpha / 100.0f;

                ColorPref dominant = new ColorPref(preference.getColorPref(7, null));
                ColorPref ring = new ColorPref(preference.getColorPref(8, null));
                ColorPref light = new ColorPref(preference.getColorPref(9, null));

                if (dominant.getColorId() == -2147483647L) a_2.z(context, R.attr.colorPrimary, dominant);
                if (ring.getColorId() == -2147483647L) a_2.z(context, R.attr.colorPrimaryContainer, ring);

                // When pref 18 is -1, the dominant and ring colors swap roles between dial and
                // hands. Light is resolved inside each branch because its theme attribute differs:
                // tertiary container here, tertiary in the other branch.
                if (preference.getInt(18, 0) == -1) {
                    if (light.getColorId() == -2147483647L) a_2.z(context, R.attr.colorTertiaryContainer, light);

                    // Empty label and zone strings leave this dial without a city caption; the
                    // city variant below passes real ones.
                    dial.configure(ring.getColor(), dominant.getColor(), "", "");
                    // Round dials draw the hour hand at 0.95 and the minute and second hands at
                    // 0.92. The square dials further down use 1.0 for all three.
                    hr.setColorAndScale(ring.getColor(), 0.95f);
                    min.setColorAndScale(ring.getColor(), 0.92f);
                    sec.setColorAndScale(light.getColor(), 0.92f);
                } else {
                    if (light.getColorId() == -2147483647L) a_2.z(context, R.attr.colorTertiary, light);

                    dial.configure(dominant.getColor(), ring.getColor(), "", "");
                    hr.setColorAndScale(dominant.getColor(), 0.95f);
                    min.setColorAndScale(dominant.getColor(), 0.92f);
                    sec.setColorAndScale(light.getColor(), 0.92f);
                }

                rv.setFloat(R.id.clock, "setAlpha", alpha);
                // The clock view is given the same pixel width and height as the bitmaps made for
                // it.
                rv.setViewLayoutWidth(R.id.clock, width, TypedValue.COMPLEX_UNIT_PX);
                rv.setViewLayoutHeight(R.id.clock, width, TypedValue.COMPLEX_UNIT_PX);

                Icon dialIcon = Icon.createWithBitmap(g.T(dial, width, width));
                Icon hrIcon = Icon.createWithBitmap(g.T(hr, width, width));
                Icon minIcon = Icon.createWithBitmap(g.T(min, width, width));
                Icon secIcon = Icon.createWithBitmap(g.T(sec, width, width));

                rv.setIcon(R.id.clock, "setDial", dialIcon);
                rv.setIcon(R.id.clock, "setHourHand", hrIcon);
                rv.setIcon(R.id.clock, "setMinuteHand", minIcon);
                rv.setIcon(R.id.clock, "setSecondHand", secIcon);

                rv.setOnClickPendingIntent(R.id.clock, ClickReceiver.pendingIntent(context, 6));

                rv.setInt(R.id.parent_lt, "setGravity", toGravity(preference.getInt(15, 0)));

                return rv;
            }

            // IOS - ROUND
            case 3: {
                RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.ac);
                View components = inflater.inflate(R.layout.ac_ios_round_components, null);

                IosRoundDial dial = components.findViewById(R.id.dial);
                IosHourHand hr = components.findViewById(R.id.hour_hand);
                IosMinHand min = components.findViewById(R.id.min_hand);
                IosSecHand sec = components.findViewById(R.id.sec_hand);

                int minWH = Math.min(spanX, spanY);

                float scale = preference.getInt(6, 0);
                float width = minWH * scale / 100f;

                float alpha = preference.getInt(11, 0);
                alpha = alpha / 100f;

                ColorPref dominant = new ColorPref(preference.getColorPref(7, null));
                ColorPref ring = new ColorPref(preference.getColorPref(8, null));
                ColorPref light = new ColorPref(preference.getColorPref(9, null));

                if (dominant.getColorId() == -2147483647L) a_2.z(context, R.attr.colorPrimary, dominant);
                if (ring.getColorId() == -2147483647L) a_2.z(context, R.attr.colorPrimaryContainer, ring);

                // This style reads its city from pref 19, and the code below uses the result
                // without a null check.
                CityData city = preference.getCity(19, null);

                TimeZone tz = TimeZone.getTimeZone(city.getTimeZoneId());

                // Difference from the device zone, in milliseconds, turned into whole minutes.
                // Example: a 19800000 ms gap gives 330 minutes, shown as "+5:30".
                int diff = tz.getRawOffset() - TimeZone.getDefault().getRawOffset() + tz.getDSTSavings();
                int off = diff / 60000;

                String uN = city.getName();
                // The caption is the city name's first three characters, upper-cased. A name
                // shorter than three characters makes substring throw.
                String f3 = uN.substring(0, 3).toUpperCase(Locale.getDefault());

                // The plus sign is added only for a zero or positive offset. A negative offset
                // shows its sign through the hours value, and the minutes use the absolute
                // remainder: -330 gives "-5:30".
                String symbol = off >= 0 ? "+" : "";
                int hours = off / 60;
                String minStr = String.format(Locale.getDefault(), "%02d", Math.abs(off % 60));

                String zone = symbol + hours + ":" + minStr;

                if (preference.getInt(18, 0) == -1) {
                    if (light.getColorId() == -2147483647L) a_2.z(context, R.attr.colorTertiaryContainer, light);

                    dial.configure(ring.getColor(), dominant.getColor(), f3, zone);
                    hr.setColorAndScale(ring.getColor(), 0.95f);
                    min.setColorAndScale(ring.getColor(), 0.92f);
                    sec.setColorAndScale(light.getColor(), 0.92f);
                } else {
                    if (light.getColorId() == -2147483647L) a_2.z(context, R.attr.colorTertiary, light);

                    dial.configure(dominant.getColor(), ring.getColor(), f3, zone);
                    hr.setColorAndScale(dominant.getColor(), 0.95f);
                    min.setColorAndScale(dominant.getColor(), 0.92f);
                    sec.setColorAndScale(light.getColor(), 0.92f);
                }

                rv.setFloat(R.id.clock, "setAlpha", alpha);
                rv.setViewLayoutWidth(R.id.clock, width, TypedValue.COMPLEX_UNIT_PX);
                rv.setViewLayoutHeight(R.id.clock, width, TypedValue.COMPLEX_UNIT_PX);
                // The clock view is given the city's zone id, so the hands follow the city, not
                // the device.
                rv.setString(R.id.clock, "setTimeZone", city.getTimeZoneId());

                Icon dialIcon = Icon.createWithBitmap(g.T(dial, width, width));
                Icon hrIcon = Icon.createWithBitmap(g.T(hr, width, width));
                Icon minIcon = Icon.createWithBitmap(g.T(min, width, width));
                Icon secIcon = Icon.createWithBitmap(g.T(sec, width, width));

                rv.setIcon(R.id.clock, "setDial", dialIcon);
                rv.setIcon(R.id.clock, "setHourHand", hrIcon);
                rv.setIcon(R.id.clock, "setMinuteHand", minIcon);
                rv.setIcon(R.id.clock, "setSecondHand", secIcon);

                rv.setOnClickPendingIntent(R.id.clock, ClickReceiver.pendingIntent(context, 6));

                rv.setInt(R.id.parent_lt, "setGravity", toGravity(preference.getInt(15, 0)));

                return rv;
            }

            // IOS - SQUARE
            case 4: {
                RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.ac);
                View components = inflater.inflate(R.layout.ac_ios_square_components, null);

                IosSquareDial dial = components.findViewById(R.id.dial);
                IosHourHand hr = components.findViewById(R.id.hour_hand);
                IosMinHand min = components.findViewById(R.id.min_hand);
                IosSecHand sec = components.findViewById(R.id.sec_hand);

                int minWH = Math.min(spanX, spanY);

                float scale = preference.getInt(6, 0);
                float width = minWH * scale / 100f;

                float alpha = preference.getInt(11, 0);
                alpha = alpha / 100f;

                ColorPref dominant = new ColorPref(preference.getColorPref(7, null));
                ColorPref ring = new ColorPref(preference.getColorPref(8, null));
                ColorPref light = new ColorPref(preference.getColorPref(9, null));

                if (dominant.getColorId() == -2147483647L) a_2.z(context, R.attr.colorPrimary, dominant);
                if (ring.getColorId() == -2147483647L) a_2.z(context, R.attr.colorPrimaryContainer, ring);

                if  (preference.getInt(18, 0) == -1) {
                    if (light.getColorId() == -2147483647L) a_2.z(context, R.attr.colorTertiaryContainer, light);

                    dial.configure(ring.getColor(), dominant.getColor(), "", "");
                    hr.setColorAndScale(ring.getColor(), 1.0f);
                    min.setColorAndScale(ring.getColor(), 1.0f);
                    sec.setColorAndScale(light.getColor(), 1.0f);
                } else {
                    if (light.getColorId() == -2147483647L) a_2.z(context, R.attr.colorTertiary, light);

                    dial.configure(dominant.getColor(), ring.getColor(), "", "");
                    hr.setColorAndScale(dominant.getColor(), 1.0f);
                    min.setColorAndScale(dominant.getColor(), 1.0f);
                    sec.setColorAndScale(light.getColor(), 1.0f);
                }

                rv.setFloat(R.id.clock, "setAlpha", alpha);
                rv.setViewLayoutWidth(R.id.clock, width, TypedValue.COMPLEX_UNIT_PX);
                rv.setViewLayoutHeight(R.id.clock, width, TypedValue.COMPLEX_UNIT_PX);

                Icon dialIcon = Icon.createWithBitmap(g.T(dial, width, width));
                Icon hrIcon = Icon.createWithBitmap(g.T(hr, width, width));
                Icon minIcon = Icon.createWithBitmap(g.T(min, width, width));
                Icon secIcon = Icon.createWithBitmap(g.T(sec, width, width));

                rv.setIcon(R.id.clock, "setDial", dialIcon);
                rv.setIcon(R.id.clock, "setHourHand", hrIcon);
                rv.setIcon(R.id.clock, "setMinuteHand", minIcon);
                rv.setIcon(R.id.clock, "setSecondHand", secIcon);

                rv.setOnClickPendingIntent(R.id.clock, ClickReceiver.pendingIntent(context, 6));

                rv.setInt(R.id.parent_lt, "setGravity", toGravity(preference.getInt(15, 0)));

                return rv;
            }

            // IOS - SQUARE
            case 5: {
                RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.ac);
                View components = inflater.inflate(R.layout.ac_ios_square_components, null);

                IosSquareDial dial = components.findViewById(R.id.dial);
                IosHourHand hr = components.findViewById(R.id.hour_hand);
                IosMinHand min = components.findViewById(R.id.min_hand);
                IosSecHand sec = components.findViewById(R.id.sec_hand);

                int minWH = Math.min(spanX, spanY);

                float scale = preference.getInt(6, 0);
                float width = minWH * scale / 100f;

                float alpha = preference.getInt(11, 0);
                alpha = alpha / 100f;

                ColorPref dominant = new ColorPref(preference.getColorPref(7, null));
                ColorPref ring = new ColorPref(preference.getColorPref(8, null));
                ColorPref light = new ColorPref(preference.getColorPref(9, null));

                if (dominant.getColorId() == -2147483647L) a_2.z(context, R.attr.colorPrimary, dominant);
                if (ring.getColorId() == -2147483647L) a_2.z(context, R.attr.colorPrimaryContainer, ring);

                // Same city caption and offset as the round city dial above; the city again comes
                // from pref 19.
                CityData city = preference.getCity(19, null);

                TimeZone tz = TimeZone.getTimeZone(city.getTimeZoneId());

                int diff = tz.getRawOffset() - TimeZone.getDefault().getRawOffset() + tz.getDSTSavings();
                int off = diff / 60000;

                String uN = city.getName();
                String f3 = uN.substring(0, 3).toUpperCase(Locale.getDefault());

                String symbol = off >= 0 ? "+" : "";
                int hours = off / 60;
                String minStr = String.format(Locale.getDefault(), "%02d", Math.abs(off % 60));

                String zone = symbol + hours + ":" + minStr;

                if (preference.getInt(18, 0) == -1) {
                    if (light.getColorId() == -2147483647L) a_2.z(context, R.attr.colorTertiaryContainer, light);

                    dial.configure(ring.getColor(), dominant.getColor(), f3, zone);
                    hr.setColorAndScale(ring.getColor(), 1.0f);
                    min.setColorAndScale(ring.getColor(), 1.0f);
                    sec.setColorAndScale(light.getColor(), 1.0f);
                } else {
                    if (light.getColorId() == -2147483647L) a_2.z(context, R.attr.colorTertiary, light);

                    dial.configure(dominant.getColor(), ring.getColor(), f3, zone);
                    hr.setColorAndScale(dominant.getColor(), 1.0f);
                    min.setColorAndScale(dominant.getColor(), 1.0f);
                    sec.setColorAndScale(light.getColor(), 1.0f);
                }

                rv.setFloat(R.id.clock, "setAlpha", alpha);
                rv.setViewLayoutWidth(R.id.clock, width, TypedValue.COMPLEX_UNIT_PX);
                rv.setViewLayoutHeight(R.id.clock, width, TypedValue.COMPLEX_UNIT_PX);
                rv.setString(R.id.clock, "setTimeZone", city.getTimeZoneId());

                Icon dialIcon = Icon.createWithBitmap(g.T(dial, width, width));
                Icon hrIcon = Icon.createWithBitmap(g.T(hr, width, width));
                Icon minIcon = Icon.createWithBitmap(g.T(min, width, width));
                Icon secIcon = Icon.createWithBitmap(g.T(sec, width, width));

                rv.setIcon(R.id.clock, "setDial", dialIcon);
                rv.setIcon(R.id.clock, "setHourHand", hrIcon);
                rv.setIcon(R.id.clock, "setMinuteHand", minIcon);
                rv.setIcon(R.id.clock, "setSecondHand", secIcon);

                rv.setOnClickPendingIntent(R.id.clock, ClickReceiver.pendingIntent(context, 6));

                rv.setInt(R.id.parent_lt, "setGravity", toGravity(preference.getInt(15, 0)));

                return rv;
            }

            // NOTHING WIDE
            case 6: {
                RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.ac_nothing_wide);
                View components = inflater.inflate(R.layout.ac_nothing_wide_components, null);

                NothingWideDial dial = components.findViewById(R.id.dial);
                NothingWideHourHand hr = components.findViewById(R.id.hour_hand);
                NothingWideMinHand min = components.findViewById(R.id.min_hand);
                NothingWideSecHand sec = components.findViewById(R.id.sec_hand);
                TextView date = components.findViewById(R.id.date_tv);

                float scale = preference.getInt(6, 0);
                float width = spanX * (scale / 100f);
                float height = width * 0.40f;
                // tvWidth is always the height here, since height is 40 percent of width. It sets
                // the date text size and padding.
                float tvWidth = Math.min(width, height);

                float alpha = preference.getInt(11, 0);
                // Pref 11 becomes a 0 to 255 alpha for the background color only, as in the filled
                // iOS style.
                alpha = 255 * alpha / 100;

                ColorPref dominant = new ColorPref(preference.getColorPref(7, null));
                ColorPref ring = new ColorPref(preference.getColorPref(8, null));
                ColorPref light = new ColorPref(preference.getColorPref(3, null));

                if (dominant.getColorId() == -2147483647L) a_2.z(context, R.attr.colorPrimary, dominant);
                if (ring.getColorId() == -2147483647L) a_2.z(context, R.attr.colorTertiary, ring);
                if (light.getColorId() == -2147483647L) a_2.z(context, R.attr.colorPrimaryContainer, light);

                int dialColor = dominant.getColor();
                int hrColor = dominant.getColor();
                int minColor = dominant.getColor();
                int secColor = ring.getColor();
                int ringColor = ColorMath.withAlpha(light.getColor(), (int) alpha);

                int flags = preference.getInt(13, 0);

                // Dial and hands share the 1.05 scale, so the hands stay matched to the dial.
                dial.scale = (1.05f);
                dial.style = (flags);
                dial.backgroundColor = (ringColor);

                // For flags -1 and -3 the accent takes the dominant color; every other value uses
                // the second-hand color.
                if (flags == -1 || flags == -3) {
                    dial.accentColor = (dialColor);
                } else {
                    dial.accentColor = (secColor);
                }

                dial.fadedColor = (ColorMath.withAlpha(dialColor, 70));
                dial.refresh();

                hr.color = (hrColor);
                hr.scale = (1.05f);
                hr.invalidate();

                min.color = (minColor);
                min.scale = (1.05f);
                min.invalidate();

                sec.color = (secColor);
                sec.scale = (1.05f);
                sec.invalidate();

                // The date image is shown only when pref 5 is -7, but its text is filled in either
                // way.
                int shouldDisplay = preference.getInt(5, 0) == -7 ? View.VISIBLE : View.GONE;

                // Example date text: "Monday, 3 Mar". It is drawn at alpha 200 of the dominant
                // color.
                date.setText(DateFormat.format("EEEE, d MMM", calendar).toString());
                date.setTextColor(ColorMath.withAlpha(dominant.getColor(), 200));
                // Example: a height of 160 px gives 20 px text and a bottom padding of 9 px.
                date.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvWidth * 0.125f);
                date.setPadding(0, 0, 0, (int) (tvWidth * 0.061f));

                rv.setViewVisibility(R.id.date_iv, shouldDisplay);

                Icon dialIcon = Icon.createWithBitmap(g.T(dial, width, height));
                Icon hrIcon = Icon.createWithBitmap(g.T(hr, width, height));
                Icon minIcon = Icon.createWithBitmap(g.T(min, width, height));
                Icon secIcon = Icon.createWithBitmap(g.T(sec, width, height));

                rv.setIcon(R.id.clock, "setDial", dialIcon);
                rv.setIcon(R.id.clock, "setHourHand", hrIcon);
                rv.setIcon(R.id.clock, "setMinuteHand", minIcon);
                rv.setIcon(R.id.clock, "setSecondHand", secIcon);

                rv.setOnClickPendingIntent(R.id.clock, ClickReceiver.pendingIntent(context, 6));
                rv.setInt(R.id.parent_lt, "setGravity", toGravity(preference.getInt(15, 0)));

                // The components are measured and laid out only after the date view is fully set.
                // The date bitmap is taken after this step.
                components.measure(spanX, spanY);
                components.layout(0, 0, spanX, spanY);

                Bitmap dateText = g.S(date);
                rv.setImageViewBitmap(R.id.date_iv, dateText);

                return rv;
            }

            // PIXEL - WATCHFACE
            case 7: {
                RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.ac);
                View components = inflater.inflate(R.layout.ac_pilot_bold2_components, null);

                PilotBold2Dial dial = components.findViewById(R.id.dial);
                PixelAnalogHourHand hr = components.findViewById(R.id.hour_hand);
                PixelAnalogMinHand min = components.findViewById(R.id.min_hand);
                PixelAnalogSecHand sec = components.findViewById(R.id.sec_hand);

                int minWH = Math.min(spanX, spanY);

                float scale = preference.getInt(6, 0);
                float width = minWH * scale / 100f;

                float alpha = preference.getInt(11, 0);
                alpha = alpha / 100f;

                ColorPref dominant = new ColorPref(preference.getColorPref(7, null));
                ColorPref ring = new ColorPref(preference.getColorPref(8, null));

                if (dominant.getColorId() == -2147483647L) a_2.z(context, R.attr.colorPrimary, dominant);
                if (ring.getColorId() == -2147483647L) a_2.z(context, R.attr.colorSecondary, ring);

                int dialColor = dominant.getColor();
                int hrColor = ring.getColor();
                int minColor = dominant.getColor();
                // The second hand is a mix of the ring color and black at 0.60. The hour hand uses
                // the ring color, and the minute hand uses the dominant color.
                int secColor = ColorMath.blend(0.60f, ring.getColor(), Color.BLACK);

                // Pref 13 picks the two dial flags. -2, -4 and -3 each have their own pair, and
                // any other value gets false, false.
                switch (preference.getInt(13, 0)) {
                    case -2: {
                        dial.configure(dialColor, true, false);
                        break;
                    }

                    case -4: {
                        dial.configure(dialColor, true, true);
                        break;
                    }

                    case -3: {
                        dial.configure(dialColor, false, true);
                        break;
                    }

                    default: {
                        dial.configure(dialColor, false, false);
                        break;
                    }
                }

                // Pref 2 equal to -2 switches the hour hand to its alternate form.
                boolean shouldDisplay = preference.getInt(2, 0) == -2;

                hr.color = hrColor;
                hr.alternate = shouldDisplay;
                hr.scale = 1.0f;
                hr.invalidate();

                min.color = (minColor);
                min.scale = (1.0f);
                min.invalidate();

                sec.color = secColor;
                sec.scale =  1.0f;
                sec.invalidate();

                rv.setFloat(R.id.clock, "setAlpha", alpha);
                rv.setViewLayoutWidth(R.id.clock, width, TypedValue.COMPLEX_UNIT_PX);
                rv.setViewLayoutHeight(R.id.clock, width, TypedValue.COMPLEX_UNIT_PX);

                Icon dialIcon = Icon.createWithBitmap(g.T(dial, width, width));
                Icon hrIcon = Icon.createWithBitmap(g.T(hr, width, width));
                Icon minIcon = Icon.createWithBitmap(g.T(min, width, width));
                Icon secIcon = Icon.createWithBitmap(g.T(sec, width, width));

                rv.setIcon(R.id.clock, "setDial", dialIcon);
                rv.setIcon(R.id.clock, "setHourHand", hrIcon);
                rv.setIcon(R.id.clock, "setMinuteHand", minIcon);
                rv.setIcon(R.id.clock, "setSecondHand", secIcon);

                rv.setOnClickPendingIntent(R.id.clock, ClickReceiver.pendingIntent(context, 6));

                rv.setInt(R.id.parent_lt, "setGravity", toGravity(preference.getInt(15, 0)));

                return rv;
            }

            // PIXEL ANALOG
            case 8: {
                RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.ac);
                View components = inflater.inflate(R.layout.ac_pilot_bold_components, null);

                PilotBoldDial dial = components.findViewById(R.id.dial);
                PixelAnalogHourHand hr = components.findViewById(R.id.hour_hand);
                PixelAnalogMinHand min = components.findViewById(R.id.min_hand);
                PixelAnalogSecHand sec = components.findViewById(R.id.sec_hand);

                int minWH = Math.min(spanX, spanY);

                float scale = preference.getInt(6, 0);
                float width = minWH * scale / 100f;

                float alpha = preference.getInt(11, 0);
                alpha = alpha / 100.0f;

                ColorPref dominant = new ColorPref(preference.getColorPref(7, null));
                ColorPref ring = new ColorPref(preference.getColorPref(8, null));
                ColorPref light = new ColorPref(preference.getColorPref(3, null));

                if (dominant.getColorId() == -2147483647L) a_2.z(context, R.attr.colorPrimary, dominant);
                if (ring.getColorId() == -2147483647L) a_2.z(context, R.attr.colorSecondary, ring);
                if (light.getColorId() == -2147483647L) a_2.z(context, R.attr.colorPrimaryContainer, light);

                // Pref 11 is rescaled to 0 to 255 for the background color only. This style never
                // calls setAlpha on the clock view, so the hands stay opaque.
                int ringColor = ColorMath.withAlpha(light.getColor(), (int) (alpha * 255));

                // The default here is false, true, not false, false as in the style above. A 0 in
                // pref 13 lands on it.
                switch (preference.getInt(13, 0)) {
                    case -2: {
                        dial.configure(dominant.getColor(), ring.getColor(), ringColor, false, false);
                        break;
                    }

                    case -4: {
                        dial.configure(dominant.getColor(), ring.getColor(), ringColor, true, false);
                        break;
                    }

                    case -3: {
                        dial.configure(dominant.getColor(), ring.getColor(), ringColor, true, true);
                        break;
                    }

                    default: {
                        dial.configure(dominant.getColor(), ring.getColor(), ringColor, false, true);
                        break;
                    }
                }

                // Unlike the filled iOS style, this dial always gets the calendar.
                dial.setTime(calendar);

                int hrColor = dominant.getColor();
                int minColor = ring.getColor();
                int secColor = ColorMath.blend(0.30f, dominant.getColor(), Color.BLACK);

                boolean shouldDisplay = preference.getInt(2, 0) == -2;

                hr.color = hrColor;
                hr.alternate = shouldDisplay;
                hr.scale = 1.0f;
                hr.invalidate();

                min.color = (minColor);
                min.scale = (1.0f);
                min.invalidate();

                sec.color = secColor;
                sec.scale =  1.0f;
                sec.invalidate();

                rv.setViewLayoutWidth(R.id.clock, width, TypedValue.COMPLEX_UNIT_PX);
                rv.setViewLayoutHeight(R.id.clock, width, TypedValue.COMPLEX_UNIT_PX);

                Icon dialIcon = Icon.createWithBitmap(g.T(dial, width, width));
                Icon hrIcon = Icon.createWithBitmap(g.T(hr, width, width));
                Icon minIcon = Icon.createWithBitmap(g.T(min, width, width));
                Icon secIcon = Icon.createWithBitmap(g.T(sec, width, width));

                rv.setIcon(R.id.clock, "setDial", dialIcon);
                rv.setIcon(R.id.clock, "setHourHand", hrIcon);
                rv.setIcon(R.id.clock, "setMinuteHand", minIcon);
                rv.setIcon(R.id.clock, "setSecondHand", secIcon);

                rv.setOnClickPendingIntent(R.id.clock, ClickReceiver.pendingIntent(context, 6));

                rv.setInt(R.id.parent_lt, "setGravity", toGravity(preference.getInt(15, 0)));

                return rv;
            }

        }

        // ----------- IMAGE CANVAS WIDGETS ---------------------------

        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.image_canvas);
        // Every style id not handled above is drawn as this digital layout and sent as a single
        // bitmap.
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dc_long_hyperos, null);

        NoPadTextView hrs_txt = layout.findViewById(R.id.hrs_tv);
        NoPadTextView mins_txt = layout.findViewById(R.id.mins_tv);
        NoPadTextView date_txt = layout.findViewById(R.id.date_tv);

        // HR AND MINS
        ColorPref hrsColorPref = new ColorPref(preference.getColorPref(16, null));
        ColorPref minsColorPref = new ColorPref(preference.getColorPref(17, null));
        ColorPref dateColorPref = preference.getColorPref(4, null);

        // Theme-following colors are replaced by new ColorPrefs built from the theme attribute.
        // Hours and date use primary, minutes use secondary.
        if (hrsColorPref.getColorId() == -2147483647L) hrsColorPref = new ColorPref(g.v(context.getTheme(), R.attr.colorPrimary), 0);
        if (minsColorPref.getColorId() == -2147483647L) minsColorPref = new ColorPref(g.v(context.getTheme(), R.attr.colorSecondary), 0);
        if (dateColorPref.getColorId() == -2147483647L) dateColorPref = new ColorPref(g.v(context.getTheme(), R.attr.colorPrimary), 0);

        // Pref 2 sets both the gradient treatment and the outline choice below, so its values are
        // shared by two switches.
        int fontId = preference.getInt(2, 0);

        // Only -2 and -3 turn the digits into gradients. All other values keep the colors as read.
        switch (fontId) {
            case -3:
            case -2: {
                // -2 runs the gradient bottom to top and -3 top to bottom. The faded entries added
                // below come first, so they land at the bottom for -2 and at the top for -3.
                GradientDrawable.Orientation orientation = fontId == -2
                        ? GradientDrawable.Orientation.BOTTOM_TOP
                        : GradientDrawable.Orientation.TOP_BOTTOM;

                // Type 4 is a gradient; a solid color is spread into one first
                int[] hrColors;
                if (hrsColorPref.getType() != 4) {
                    hrColors = new int[3];
                    // A solid color is spread over three entries and its type is set to 4. From
                    // here on the same gradient path handles it.
                    hrColors[0] = hrColors[1] = hrColors[2] = hrsColorPref.getColor();
                    hrsColorPref.setType(4);
                } else {
                    hrColors = hrsColorPref.getColors();
                }

                // Two entries are put in front, the first color at alpha 15 and then at 60.
                // Example: a solid color becomes five entries, two faded and three full.
                int[] hrFullColors = new int[hrColors.length + 2];

                hrFullColors[0] = ColorMath.withAlpha(hrColors[0], 15);
                hrFullColors[1] = ColorMath.withAlpha(hrColors[0], 60);

                System.arraycopy(hrColors, 0, hrFullColors, 2, hrColors.length);
                hrsColorPref.setOrientation(orientation);
                hrsColorPref.setColors(hrFullColors);

                int[] minColors;
                if (minsColorPref.getType() != 4) {
                    minColors = new int[3];
                    minColors[0] = minColors[1] = minColors[2] = minsColorPref.getColor();
                    minsColorPref.setType(4);
                } else {
                    minColors = minsColorPref.getColors();
                }

                int[] minFullColors = new int[minColors.length + 2];

                minFullColors[0] = ColorMath.withAlpha(minColors[0], 15);
                minFullColors[1] = ColorMath.withAlpha(minColors[0], 60);

                System.arraycopy(minColors, 0, minFullColors, 2, minColors.length);
                minsColorPref.setOrientation(orientation);
                minsColorPref.setColors(minFullColors);

                break;
            }
        }

        // Hours follow the device's 24-hour setting; "hh" gives 01 to 12.
        String formatHr = DateFormat.is24HourFormat(context) ? "HH" : "hh";
        String hrs = DateFormat.format(formatHr, calendar).toString().toUpperCase(Locale.getDefault());
        String mins = DateFormat.format("mm", calendar).toString().toUpperCase(Locale.getDefault());
        // Example date text after upper-casing: "MONDAY / MAR 03".
        String date = DateFormat.format("EEEE / MMM dd", calendar).toString().toUpperCase(Locale.getDefault());

        hrs_txt.setText(hrs);
        mins_txt.setText(mins);
        date_txt.setText(date);

        // Pref 6 is a percentage of the smaller span. Text sizes below are multiples of textSize,
        // so scaling it scales the hours, minutes, date and margin together.
        float scale = preference.getInt(6, 0) / 100f;
        int minWh = Math.min(spanX, spanY);
        float textSize = g.N(minWh) * scale;

        // COLORS
        g.Q(hrs_txt, hrsColorPref);
        g.Q(mins_txt, minsColorPref);
        date_txt.setTextColor(dateColorPref.getColor());

        // OUTLINE
        switch (fontId) {
            case -6: {
                hrs_txt.enableOutline(0.007f, true);
                mins_txt.setOutline(false);
                break;
            }

            case -3:
            case -2:
            case -1: {
                hrs_txt.enableOutline(0.007f, true);
                mins_txt.enableOutline(0.007f, true);
                break;
            }

            case -5: {
                hrs_txt.setOutline(false);
                mins_txt.enableOutline(0.007f, true);
                break;
            }

            case -4: {
                hrs_txt.setOutline(false);
                mins_txt.setOutline(false);
                break;
            }

        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) date_txt.getLayoutParams();
        // The date margin is derived from textSize, so it grows with the digits.
        int mar = (int) g.d(0.065f * textSize);

        // Hours and minutes use 1.10 times textSize and the date 0.045 times. With the date
        // hidden, the digits grow to 1.19.
        float largeSize = 1.10f * textSize;
        hrs_txt.setTextSize(largeSize);
        mins_txt.setTextSize(largeSize);
        date_txt.setTextSize(0.045f * textSize);

        switch (preference.getInt(5, 0)) {
            // date moved below the time
            case -12: {
                // Removing and re-adding the view puts the date last in the layout. It keeps the
                // same LayoutParams object, so the top margin set next still applies.
                layout.removeView(date_txt);
                layout.addView(date_txt);
                params.topMargin = mar;
                break;
            }

            // date is gone
            case -8: {
                hrs_txt.setTextSize(1.19f * textSize);
                mins_txt.setTextSize(1.19f * textSize);
                date_txt.setVisibility(View.GONE);
                break;
            }

            // date keeps its layout position
            default: {
                // With the date in its layout position, the margin goes below it, between the date
                // and the digits that follow.
                params.bottomMargin = mar;
            }
        }

        // ALIGNMENT
        layout.setGravity(toGravity(preference.getInt(15, 0)));

        // Pref 11 sets the whole image's alpha on a 0 to 1 scale, so 60 gives 0.6.
        rv.setFloat(R.id.canvas_iv, "setAlpha", preference.getInt(11, 0) / 100f);

        // The layout is made at the full span, not the square side, so the alignment set above has
        // room to act.
        Bitmap dcBitmap = g.T(layout, spanX, spanY);
        rv.setImageViewBitmap(R.id.canvas_iv, dcBitmap);

        rv.setOnClickPendingIntent(R.id.canvas_iv, ClickReceiver.pendingIntent(context, 6));

        return rv;
    }
}
