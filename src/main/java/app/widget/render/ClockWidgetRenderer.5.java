package app.widget.render;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.bumptech.glide.g;
import com.google.android.material.card.MaterialCardView;
import com.pelmetec.widgets.R;
import com.pelmetec.widgets.data.CityData;
import com.pelmetec.widgets.data.ColorPref;
import com.pelmetec.widgets.data.Preference;
import com.pelmetec.widgets.receiver.ClickReceiver;

import color.ColorMath;
import graphics.ThemeColors;
import java.util.Calendar;
import java.util.Locale;

/**
 * Renders a widget into RemoteViews and supplies the default preferences for each style, selected
 * by styleId.
 */
public final class ClockWidgetRenderer extends AbstractWidgetUpdater {

    public static boolean animateHands;
    public final int styleId;

    /**
     * Builds the widget as a single image: a month calendar for the current month, sized from the
     * smaller of width and height, set as the bitmap of canvas_iv with a click intent and a
     * gravity. The options bundle is not read.
     */
    private final RemoteViews buildRemoteViews(int width, int height, Bundle options) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.image_canvas);
        // The inflated tree is not attached to any parent here; it is only drawn into the bitmap
        // sent to the widget.
        ViewGroup background = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.calendar_ios_month, null);

        MaterialCardView bg = background.findViewById(R.id.bg);
        LinearLayout parentLt = background.findViewById(R.id.parent_container);
        GridLayout weekContainerGL = background.findViewById(R.id.week_container);
        RelativeLayout monthContainer = background.findViewById(R.id.month_container);
        TextView monthTv = background.findViewById(R.id.month_tv);
        TextView yearTv = background.findViewById(R.id.year_tv);

        // The widget is drawn as a square on the shorter side, and padding and margins scale with
        // it. For example, size 400 gives padding 27 and side margin 9 after truncation.
        int size = Math.min(width, height);
        int padding = (int) (0.068f * size);
        int sideMargin = (int) (0.023f * size);

        // Colors come from keys 7, 8 and 3; each may hold the sentinel handled below.
        int accent = preference.getColorPref(7, null).getColor();
        int primary = preference.getColorPref(8, null).getColor();
        int secondary = preference.getColorPref(3, null).getColor();
        // Key 11 holds the background opacity as a percentage; the styles below default it to 90
        // or 100.
        float bgAlpha = preference.getInt(11, 0) / 100f;

        // -2147483647 marks a color that falls back to the theme attribute
        if (accent == -2147483647)
            accent = ThemeColors.resolveColor(context, R.attr.colorTertiary, 0);
        if (primary == -2147483647)
            primary = ThemeColors.resolveColor(context, R.attr.colorPrimary, 0);
        if (secondary == -2147483647)
            secondary = ThemeColors.resolveColor(context, R.attr.colorPrimaryContainer, 0);
        // Sundays use the primary color at alpha 150 of 255.
        int primarySoft = ColorMath.withAlpha(primary, 150);

        // The percentage becomes an alpha byte, e.g. 90 gives 0.9 × 255 = 229 after truncation.
        bg.setCardBackgroundColor(ColorMath.withAlpha(secondary, (int) (bgAlpha * 255f)));
        monthTv.setTextColor(accent);
        yearTv.setTextColor(primary);

        bg.setRadius(g.n(context, 0f));
        parentLt.setPadding(padding, padding, padding, padding);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) monthContainer.getLayoutParams();
        lp.rightMargin = sideMargin;
        lp.leftMargin = sideMargin;
        lp.bottomMargin = sideMargin / 2;

        Calendar tempCal;
        int currentMonth, firstDayOfMonth, lastDayOfMonth, firstDayOfWeek, daysInGrid, weeksInMonth;
        float weekViewWidth, weekTextSize, monthViewHeight;

        // This is set to the 1st of the current month, read from the clock at build time; the
        // month and year labels below use now instead.
        tempCal = Calendar.getInstance(Locale.getDefault());
        tempCal.set(Calendar.DAY_OF_MONTH, 1);
        currentMonth = tempCal.get(Calendar.MONTH);

        // The week start and the weekday of the 1st both come from the default locale's calendar,
        // so a Monday-first locale shifts every column.
        firstDayOfWeek = tempCal.getFirstDayOfWeek();
        firstDayOfMonth = tempCal.get(Calendar.DAY_OF_WEEK);
        lastDayOfMonth = tempCal.getActualMaximum(Calendar.DAY_OF_MONTH);
        // days (zero or negative) from the first of the month back to the start of its week
        daysInGrid = (firstDayOfWeek - firstDayOfMonth);
        // A positive difference means the week starts later in the week than the 1st, so the grid
        // steps back a full week instead. For example, a Monday-first locale (2) and a month
        // starting on Sunday (1) give 1, which becomes -6, so six blank cells come before the 1st.
        if (daysInGrid > 0) {
            daysInGrid -= 7;
        }

        // This is the number of rows for the leading cells plus every day of the month, plus one
        // row for the weekday header. For example, a Sunday-first week and a 31-day month starting
        // on Wednesday give daysInGrid = -3; ceil(34 / 7) = 5, plus 1 gives 6.
        weeksInMonth = ((int) Math.ceil((lastDayOfMonth - daysInGrid) / 7F)) + 1;

        // Seven equal columns span the width inside the left and right padding. Cells are
        // truncated to whole pixels when inflated, so a row never exceeds this width, e.g. 7 × 49
        // = 343 of 346 px.
        weekViewWidth = (size - padding * 2) / 7F;
        weekTextSize = weekViewWidth * 0.5f;

        // The height left after three paddings and the month/year title (about 1.3 text sizes) is
        // shared equally by all rows, header included. For example, size 400 gives padding 27,
        // cell width 49.43 and text size 24.71; with 6 rows that is (400 - 81 - 32.13) / 6 = 47.8
        // px per row.
        monthViewHeight = (size - padding * 3 - 1.3f * weekTextSize) / weeksInMonth;

        monthTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 1.2f * weekTextSize);
        yearTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 1.2f * weekTextSize);

        // This moves back to the first cell of the grid, which lies in the previous month when
        // daysInGrid is negative. Adding to DAY_OF_WEEK shifts by whole days and rolls over month
        // and year boundaries.
        tempCal.add(Calendar.DAY_OF_WEEK, daysInGrid);
        final String defChar = " ";

        // The header row holds seven weekday initials starting at the locale's first day of the
        // week, so the columns line up with the day cells below.
        for (int i = 0; i < 7; i++) {
            ViewGroup child = inflateMonthView((int) weekViewWidth, (int) monthViewHeight);
            TextView tv = child.findViewById(R.id.ios_month_tv);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, weekTextSize);

            String day = DateFormat.format("E", tempCal).toString();
            // Only the first letter of the short weekday name is kept; the min keeps substring
            // from throwing on an empty name.
            tv.setText(day.substring(0, Math.min(day.length(), 1)).toUpperCase(Locale.getDefault()));
            tv.setTextColor(primary);

            // Sunday is detected by weekday, not by column, so it keeps the softer color wherever
            // the locale places it.
            if (tempCal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                tv.setTextColor(primarySoft);
            }

            weekContainerGL.addView(child);
            tempCal.add(Calendar.DAY_OF_WEEK, 1);
        }

        // The header loop advanced seven days, so rewinding by seven restores the grid start and
        // the day cells begin in the same column as the header.
        tempCal.add(Calendar.DAY_OF_WEEK, -7);
        // One cell is added per leading slot and per day of the month, so the grid ends on the
        // last day and the final row may be only partly filled.
        for (int i = 0; i < lastDayOfMonth - daysInGrid; i++) {
            ViewGroup child = inflateMonthView((int) weekViewWidth, (int) monthViewHeight);
            TextView tv = child.findViewById(R.id.ios_month_tv);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, weekTextSize);

            // Leading cells belong to the previous month and show a single space, which keeps
            // their slot in the grid without a number.
            if (tempCal.get(Calendar.MONTH) == currentMonth) {
                String day = DateFormat.format("d", tempCal).toString();
                tv.setText(day.toUpperCase(Locale.getDefault()));
            } else {
                tv.setText(defChar);
            }

            tv.setTextColor(primary);
            if (tempCal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                tv.setTextColor(primarySoft);
            }

            // Today's cell switches to the secondary text color on an accent-tinted background,
            // overriding the Sunday shade set just above.
            if (now.get(Calendar.DAY_OF_YEAR) == tempCal.get(Calendar.DAY_OF_YEAR)) {
                tv.setTextColor(secondary);
                child.setBackgroundTintList(ColorStateList.valueOf(accent));
            }

            weekContainerGL.addView(child);
            tempCal.add(Calendar.DAY_OF_YEAR, 1);
        }

        monthTv.setText(DateFormat.format("MMMM", now));
        yearTv.setText(DateFormat.format("yyyy", now));

        // The bitmap is square, size by size, matching the dimensions every measurement above was
        // scaled from.
        views.setImageViewBitmap(R.id.canvas_iv,
                g.F(size, size, background));
        views.setOnClickPendingIntent(R.id.canvas_iv,
                ClickReceiver.createPendingIntent(context, 10));
        // Gravity comes from key 15, which every style in createPreference defaults to -15.
        views.setInt(R.id.parent_lt, "setGravity", toGravity(preference.getInt(15, 0)));

        return views;
    }

    /**
     * Style 11 allows only features numbered 3 or lower; every other style falls back to the
     * inherited rule.
     */
    @Override
    public boolean isEnabled(int feature) {
        switch (styleId) {
            case 11:
                return feature <= 3;
            default:
                return super.isEnabled(feature);
        }
    }

    /**
     * Returns a new Preference on each call, seeded with the defaults for styleId. Style 0 gets no
     * seeded values.
     */
    @Override
    public final Preference createPreference() {
        switch (styleId) {
            case 0:
                return new Preference();
            case 1: {
                Preference preference = new Preference();
                preference.setInt(13, -1);
                // One ColorPref instance, built from the -2147483647 theme sentinel, is stored
                // under every color key this style sets, so all of them share the same object.
                ColorPref colorPref = androidx.privacysandbox.ads.adservices.java.internal.a_2.i(-2147483647, 0,
                        -2147483647L);
                preference.setColorPref(7, colorPref);
                preference.setColorPref(8, colorPref);
                preference.setColorPref(3, colorPref);
                preference.setInt(5, -7);
                preference.setInt(11, 90);
                preference.setInt(6, 100);
                preference.setInt(15, -15);
                return preference;
            }
            case 2: {
                Preference preference = new Preference();
                preference.setInt(18, -1);
                ColorPref colorPref = androidx.privacysandbox.ads.adservices.java.internal.a_2.i(-2147483647, 0,
                        -2147483647L);
                preference.setColorPref(7, colorPref);
                preference.setColorPref(8, colorPref);
                preference.setColorPref(9, colorPref);
                preference.setInt(6, 100);
                preference.setInt(15, -15);
                preference.setInt(11, 100);
                return preference;
            }
            case 3: {
                Preference preference = new Preference();
                preference.setCityData(19, new CityData());
                preference.setInt(18, -1);
                ColorPref colorPref = androidx.privacysandbox.ads.adservices.java.internal.a_2.i(-2147483647, 0,
                        -2147483647L);
                preference.setColorPref(7, colorPref);
                preference.setColorPref(8, colorPref);
                preference.setColorPref(9, colorPref);
                preference.setInt(6, 100);
                preference.setInt(15, -15);
                preference.setInt(11, 100);
                return preference;
            }
            case 4: {
                Preference preference = new Preference();
                preference.setInt(18, -1);
                ColorPref colorPref = androidx.privacysandbox.ads.adservices.java.internal.a_2.i(-2147483647, 0,
                        -2147483647L);
                preference.setColorPref(7, colorPref);
                preference.setColorPref(8, colorPref);
                preference.setColorPref(9, colorPref);
                preference.setInt(6, 100);
                preference.setInt(15, -15);
                preference.setInt(11, 100);
                return preference;
            }
            case 5: {
                Preference preference = new Preference();
                preference.setCityData(19, new CityData());
                preference.setInt(18, -1);
                int i = 7 ^ 0;
                ColorPref colorPref = androidx.privacysandbox.ads.adservices.java.internal.a_2.i(-2147483647, 0,
                        -2147483647L);
                preference.setColorPref(7, colorPref);
                preference.setColorPref(8, colorPref);
                preference.setColorPref(9, colorPref);
                preference.setInt(6, 100);
                preference.setInt(15, -15);
                preference.setInt(11, 100);
                return preference;
            }
            case 6: {
                Preference preference = new Preference();
                int i = 0 | 0xffffffff;
                preference.setInt(13, -1);
                ColorPref colorPref = androidx.privacysandbox.ads.adservices.java.internal.a_2.i(-2147483647, 0,
                        -2147483647L);
                preference.setColorPref(7, colorPref);
                preference.setColorPref(8, colorPref);
                preference.setColorPref(3, colorPref);
                preference.setInt(5, -8);
                preference.setInt(11, 90);
                int i1 = 4 >> 6;
                preference.setInt(6, 100);
                preference.setInt(15, -15);
                return preference;
            }
            case 7: {
                Preference preference = new Preference();
                preference.setInt(13, -1);
                preference.setInt(2, -1);
                ColorPref colorPref = androidx.privacysandbox.ads.adservices.java.internal.a_2.i(-2147483647, 0,
                        -2147483647L);
                preference.setColorPref(7, colorPref);
                preference.setColorPref(8, colorPref);
                preference.setInt(6, 100);
                preference.setInt(15, -15);
                preference.setInt(11, 100);
                return preference;
            }
            case 8: {
                Preference preference = new Preference();
                preference.setInt(13, -1);
                int i = 6 >> 2;
                preference.setInt(2, -1);
                ColorPref colorPref = androidx.privacysandbox.ads.adservices.java.internal.a_2.i(-2147483647, 0,
                        -2147483647L);
                preference.setColorPref(7, colorPref);
                preference.setColorPref(8, colorPref);
                preference.setColorPref(3, colorPref);
                preference.setInt(6, 100);
                preference.setInt(15, -15);
                preference.setInt(11, 90);
                return preference;
            }
            case 9: {
                Preference preference = new Preference();
                ColorPref colorPref = androidx.privacysandbox.ads.adservices.java.internal.a_2.i(-2147483647, 0,
                        -2147483647L);
                preference.setColorPref(7, colorPref);
                preference.setColorPref(8, colorPref);
                preference.setColorPref(3, colorPref);
                preference.setInt(6, 100);
                preference.setInt(15, -15);
                preference.setInt(11, 90);
                return preference;
            }
            case 10: {
                Preference preference = new Preference();
                ColorPref colorPref = androidx.privacysandbox.ads.adservices.java.internal.a_2.i(-2147483647, 0,
                        -2147483647L);
                preference.setInt(13, -1);
                preference.setColorPref(7, colorPref);
                preference.setColorPref(8, colorPref);
                preference.setColorPref(3, colorPref);
                preference.setInt(6, 100);
                preference.setInt(15, -15);
                preference.setInt(11, 90);
                return preference;
            }
            case 11: {
                Preference preference = new Preference();
                preference.setInt(18, -1);
                preference.setInt(12, 15);
                ColorPref colorPref = androidx.privacysandbox.ads.adservices.java.internal.a_2.i(-2147483647, 0,
                        -2147483647L);
                preference.setColorPref(7, colorPref);
                preference.setColorPref(8, colorPref);
                preference.setColorPref(3, colorPref);
                preference.setInt(6, 100);
                preference.setInt(15, -15);
                preference.setInt(11, 90);
                return preference;
            }
            case 12: {
                Preference preference = new Preference();
                preference.setInt(18, -1);
                ColorPref colorPref = androidx.privacysandbox.ads.adservices.java.internal.a_2.i(-2147483647, 0,
                        -2147483647L);
                preference.setColorPref(7, colorPref);
                preference.setColorPref(8, colorPref);
                preference.setInt(11, 90);
                int i = 1 | 6;
                preference.setInt(6, 90);
                preference.setInt(15, -15);
                return preference;
            }
            case 13: {
                Preference preference = new Preference();
                ColorPref colorPref = androidx.privacysandbox.ads.adservices.java.internal.a_2.i(-2147483647, 0,
                        -2147483647L);
                int i = 5 & 7;
                preference.setColorPref(7, colorPref);
                preference.setColorPref(8, colorPref);
                preference.setColorPref(3, colorPref);
                preference.setInt(6, 100);
                preference.setInt(15, -15);
                preference.setInt(11, 90);
                return preference;
            }
            case 14: {
                Preference preference = new Preference();
                preference.setInt(18, -1);
                ColorPref colorPref = androidx.privacysandbox.ads.adservices.java.internal.a_2.i(-2147483647, 0,
                        -2147483647L);
                preference.setColorPref(7, colorPref);
                preference.setColorPref(8, colorPref);
                preference.setColorPref(3, colorPref);
                preference.setInt(15, -15);
                preference.setInt(11, 90);
                return preference;
            }
            case 15: {
                Preference preference = new Preference();
                preference.setInt(18, -1);
                int i = 5 & 0;
                ColorPref colorPref = androidx.privacysandbox.ads.adservices.java.internal.a_2.i(-2147483647, 0,
                        -2147483647L);
                preference.setColorPref(7, colorPref);
                preference.setColorPref(8, colorPref);
                preference.setColorPref(3, colorPref);
                preference.setInt(6, 100);
                preference.setInt(15, -15);
                preference.setInt(11, 90);
                return preference;
            }
            case 16: {
                Preference preference = new Preference();
                preference.setInt(18, -1);
                int i = 1 << 0;
                ColorPref colorPref = androidx.privacysandbox.ads.adservices.java.internal.a_2.i(-2147483647, 0,
                        -2147483647L);
                preference.setColorPref(7, colorPref);
                preference.setColorPref(8, colorPref);
                preference.setInt(11, 90);
                preference.setInt(6, 90);
                preference.setInt(15, -15);
                return preference;
            }
            case 17: {
                Preference preference = new Preference();
                ColorPref colorPref = androidx.privacysandbox.ads.adservices.java.internal.a_2.i(-2147483647, 0,
                        -2147483647L);
                preference.setColorPref(7, colorPref);
                preference.setColorPref(8, colorPref);
                preference.setColorPref(3, colorPref);
                preference.setInt(6, 100);
                preference.setInt(15, -15);
                preference.setInt(11, 90);
                return preference;
            }
            case 18: {
                Preference preference = new Preference();
                preference.setInt(22, -35);
                preference.setInt(18, -1);
                int i = 6 >> 0;
                ColorPref colorPref = androidx.privacysandbox.ads.adservices.java.internal.a_2.i(-2147483647, 0,
                        -2147483647L);
                preference.setColorPref(7, colorPref);
                preference.setColorPref(8, colorPref);
                preference.setColorPref(3, colorPref);
                preference.setInt(15, -15);
                preference.setInt(11, 90);
                return preference;
            }
            case 19: {
                Preference preference = new Preference();
                preference.setInt(18, -1);
                ColorPref colorPref = androidx.privacysandbox.ads.adservices.java.internal.a_2.i(-2147483647, 0,
                        -2147483647L);
                preference.setColorPref(7, colorPref);
                preference.setColorPref(8, colorPref);
                preference.setColorPref(9, colorPref);
                preference.setColorPref(3, colorPref);
                preference.setInt(6, 100);
                preference.setInt(15, -15);
                preference.setInt(11, 90);
                return preference;
            }
            case 20: {
                Preference preference = new Preference();
                ColorPref colorPref = androidx.privacysandbox.ads.adservices.java.internal.a_2.i(-2147483647, 0,
                        -2147483647L);
                preference.setColorPref(7, colorPref);
                preference.setColorPref(8, colorPref);
                preference.setColorPref(9, colorPref);
                preference.setColorPref(3, colorPref);
                preference.setInt(6, 100);
                preference.setInt(15, -15);
                preference.setInt(11, 90);
                return preference;
            }
            case 21: {
                Preference preference = new Preference();
                ColorPref colorPref = androidx.privacysandbox.ads.adservices.java.internal.a_2.i(-2147483647, 0,
                        -2147483647L);
                preference.setColorPref(7, colorPref);
                preference.setColorPref(8, colorPref);
                preference.setColorPref(3, colorPref);
                preference.setInt(15, -15);
                preference.setInt(11, 90);
                return preference;
            }
            case 22: {
                Preference preference = new Preference();
                preference.setString(22, "hh");
                preference.setInt(18, -1);
                ColorPref colorPref = androidx.privacysandbox.ads.adservices.java.internal.a_2.i(-2147483647, 0,
                        -2147483647L);
                preference.setColorPref(7, colorPref);
                preference.setColorPref(8, colorPref);
                preference.setInt(23, 100);
                preference.setInt(6, 90);
                preference.setInt(11, 90);
                preference.setInt(15, -15);
                return preference;
            }
            case 23: {
                Preference preference = new Preference();
                int i = 3 & ~0;
                preference.setInt(18, -1);
                preference.setInt(22, -37);
                ColorPref colorPref = androidx.privacysandbox.ads.adservices.java.internal.a_2.i(-2147483647, 0,
                        -2147483647L);
                preference.setColorPref(7, colorPref);
                preference.setColorPref(8, colorPref);
                preference.setColorPref(3, colorPref);
                preference.setInt(6, 100);
                preference.setInt(15, -15);
                preference.setInt(11, 90);
                return preference;
            }
            case 24: {
                Preference preference = new Preference();
                ColorPref colorPref = androidx.privacysandbox.ads.adservices.java.internal.a_2.i(-2147483647, 0,
                        -2147483647L);
                preference.setColorPref(7, colorPref);
                preference.setColorPref(8, colorPref);
                preference.setColorPref(3, colorPref);
                preference.setInt(15, -15);
                preference.setInt(11, 90);
                return preference;
            }
            case 25: {
                Preference preference = new Preference();
                preference.setInt(2, -1);
                ColorPref colorPref = androidx.privacysandbox.ads.adservices.java.internal.a_2.i(-2147483647, 0,
                        -2147483647L);
                preference.setColorPref(1, colorPref);
                preference.setColorPref(4, colorPref);
                preference.setInt(5, -11);
                preference.setInt(6, 100);
                preference.setInt(15, -15);
                preference.setInt(11, 100);
                return preference;
            }
            case 26: {
                Preference preference = new Preference();
                preference.setInt(13, -1);
                ColorPref colorPref = androidx.privacysandbox.ads.adservices.java.internal.a_2.i(-2147483647, 0,
                        -2147483647L);
                preference.setColorPref(7, colorPref);
                preference.setColorPref(8, colorPref);
                preference.setColorPref(3, colorPref);
                preference.setInt(5, -12);
                preference.setInt(6, 100);
                preference.setInt(15, -15);
                preference.setInt(11, 90);
                return preference;
            }
            case 27: {
                Preference preference = new Preference();
                preference.setCityData(19, new CityData());
                preference.setInt(13, -1);
                ColorPref colorPref = androidx.privacysandbox.ads.adservices.java.internal.a_2.i(-2147483647, 0,
                        -2147483647L);
                preference.setColorPref(7, colorPref);
                preference.setColorPref(8, colorPref);
                preference.setColorPref(3, colorPref);
                preference.setInt(5, -8);
                preference.setInt(6, 100);
                preference.setInt(15, -15);
                preference.setInt(11, 90);
                return preference;
            }
            case 28: {
                Preference preference = new Preference();
                preference.setInt(2, -1);
                ColorPref colorPref = androidx.privacysandbox.ads.adservices.java.internal.a_2.i(-2147483647, 0,
                        -2147483647L);
                preference.setColorPref(1, colorPref);
                preference.setColorPref(4, colorPref);
                preference.setInt(5, -11);
                preference.setInt(6, 100);
                preference.setInt(15, -15);
                preference.setInt(11, 100);
                return preference;
            }
            // Any styleId not listed, including negative ones, ends up here. This branch uses
            // color keys 16, 17 and 4 and sets key 2 to -4.
            default: {
                Preference preference = new Preference();
                preference.setInt(2, -4);
                ColorPref colorPref = androidx.privacysandbox.ads.adservices.java.internal.a_2.i(-2147483647, 0,
                        -2147483647L);
                preference.setColorPref(16, colorPref);
                preference.setColorPref(17, colorPref);
                preference.setColorPref(4, colorPref);
                preference.setInt(5, -8);
                preference.setInt(6, 100);
                preference.setInt(15, -15);
                preference.setInt(11, 100);
                return preference;
            }
        }
    }
}
