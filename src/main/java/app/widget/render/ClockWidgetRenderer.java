package app.widget.render;

import font.FontLoader;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.bumptech.glide.g;
import com.google.android.material.card.MaterialCardView;
import com.pelmetec.widgets.R;
import com.pelmetec.widgets.data.ColorPref;
import com.pelmetec.widgets.data.Preference;
import com.pelmetec.widgets.receiver.ClickReceiver;
import com.pelmetec.widgets.view.IosDigiRoundMesh;
import com.pelmetec.widgets.view.IosDigiRoundSecs;
import com.pelmetec.widgets.view.NoPadTextView;

import color.ColorMath;
import graphics.ThemeColors;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

// Remote-view builders for the clock and calendar canvas styles.
public final class ClockWidgetRenderer extends AbstractWidgetUpdater {

    public final int styleId;

    public static boolean batteryLow;
    public static boolean isPermissionDenied;
    public static boolean animateHands;

    public ClockWidgetRenderer(int styleId, Context context, Preference preference) {
        super(context, preference);
        this.styleId = styleId;
    }

    /**
     * Builds a single-value tile from format preference 22 on a shaped background, drawn into one
     * square bitmap. Rendering uses calendar as it stands at call time.
     */
    private RemoteViews buildTimeCanvas(int width, int height, Bundle bundle) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.image_canvas);
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup clockView = (ViewGroup) inflater.inflate(R.layout.calendar_m3_1x1, null);

        TextView clockTV = clockView.findViewById(R.id.tv);
        View bgView = clockView.findViewById(R.id.bg_view);

        // canvas size
        float min = (float) Math.min(width, height);
        // When initialized, the side is also capped by g.d(80.0f). Otherwise the smaller widget
        // side is used as is.
        float max = initialized ? Math.min(g.d(80.0f), min) : min;

        final float size = max;
        // Preference 6 is a percent of that side; for example, 200 px at 75 gives 150.
        float targetSize = size * ((float) preference.getInt(6, 0) / 100);
        int fontSize = (int) (targetSize * 0.408f);
        int l = (int) (targetSize * 0.051f);

        int textColor = preference.getColorPref(7, null).getColorInt();
        int bgColor = preference.getColorPref(8, null).getColorInt();
        // Percent 0..100 maps to 0..255, truncated, so 50 gives 127.
        int alpha = (int) (((float) preference.getInt(11, 0) / 100) * 255);

        // unset colors fall back to theme colors
        if (textColor == -2147483647) {
            textColor = ThemeColors.resolveColor(context, R.attr.colorPrimary, 0);
        }
        if (bgColor == -2147483647) {
            bgColor = ThemeColors.resolveColor(context, R.attr.colorPrimaryContainer, 0);
        }

        // calculating alpha
        bgColor = ColorMath.withAlpha(bgColor, alpha);

        // shape drawable
        int shape = preference.getInt(18, 0);
        // Values outside -6..-1 leave the layout's own background in place.
        switch (shape) {

            case -6: {
                bgView.setBackgroundResource(R.drawable.shape_hexagon);
                break;
            }

            case -5: {
                bgView.setBackgroundResource(R.drawable.shape_cookie_9);
                break;
            }

            case -4: {
                bgView.setBackgroundResource(R.drawable.shape_cookie_4);
                break;
            }

            case -3: {
                bgView.setBackgroundResource(R.drawable.shape_pill);
                break;
            }

            case -2: {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.RECTANGLE);
                drawable.setCornerRadius(g.n(context, 0));
                bgView.setBackground(drawable);
                break;
            }

            case -1: {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.OVAL);
                bgView.setBackground(drawable);
                break;
            }
        }

        // calculating time
        String format = preference.getString(22, null);
        String time = DateFormat.format(format, calendar).toString();
        time = time.toUpperCase(Locale.getDefault());
        // Each character beyond two shrinks the font by l. With targetSize 150, fontSize is 61 and
        // l is 7, so a three-character result drops to 54. A single character would grow it by 7
        // instead.
        fontSize -= (time.length() - 2) * l;
        clockTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize * ((float) preference.getInt(23, 0) / 100));
        clockTV.setTextColor(textColor);
        // The tint colors whichever background was set above, with the preference alpha already
        // applied.
        bgView.setBackgroundTintList(ColorStateList.valueOf(bgColor));
        clockTV.setText(time);

        views.setImageViewBitmap(R.id.canvas_iv, g.F(targetSize, targetSize, clockView));

        // Single-part formats get click action 6, and every other format gets action 10.
        if (format.equals("hh")
                || format.equals("HH")
                || format.equals("mm")
                || format.equals("a")
                || format.equals("zzz")) {
            views.setOnClickPendingIntent(R.id.canvas_iv,
                    ClickReceiver.getPendingIntent(context, 6));
        } else {
            views.setOnClickPendingIntent(R.id.canvas_iv,
                    ClickReceiver.getPendingIntent(context, 10));
        }

        views.setInt(R.id.parent_lt, "setGravity", toGravity(preference.getInt(15, 0)));

        return views;
    }

    /**
     * Builds the big-date tile: the two-digit day of month with an optional label, in a card,
     * drawn as a square bitmap.
     */
    private RemoteViews buildMonthCanvas(int width, int height, Bundle bundle) {
        RemoteViews wallView = new RemoteViews(context.getPackageName(), R.layout.image_canvas);

        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup clockView = (ViewGroup) inflater.inflate(R.layout.calendar_nothing_big, null);

        MaterialCardView cardView = clockView.findViewById(R.id.bg);
        LinearLayout parent = clockView.findViewById(R.id.parent_container);
        TextView topDay = clockView.findViewById(R.id.top_day_tv);
        TextView bottomDay = clockView.findViewById(R.id.bottom_day_tv);
        TextView date = clockView.findViewById(R.id.date_tv);

        // canvas size
        int min = Math.min(width, height);
        // A percent of the smaller side; 80 on a 300 px side gives 240.
        float size = preference.getInt(6, 0) * min / 100f;

        // At size 240 these are 26, 28 and 162 px.
        int bottomTextSize = (int) (0.112f * size);
        int paddingBig = (int) (0.119f * size);
        int textSize = (int) (0.676f * size);

        // getting colors
        int dateColor = preference.getColorPref(7, null).getColorInt();
        int dotColor = preference.getColorPref(8, null).getColorInt();
        int bgColor = preference.getColorPref(3, null).getColorInt();
        int alpha = (int) (((float) preference.getInt(11, 0) / 100) * 255);

        // unset colors fall back to theme colors
        if (dateColor == -2147483647)
            dateColor = ThemeColors.resolveColor(context, R.attr.colorPrimary, 0);

        if (dotColor == -2147483647)
            dotColor = ThemeColors.resolveColor(context, R.attr.colorTertiary, 0);

        if (bgColor == -2147483647)
            bgColor = ThemeColors.resolveColor(context, R.attr.colorPrimaryContainer, 0);

        // calculating alpha
        bgColor = ColorMath.withAlpha(bgColor, alpha);

        // setting up corners and background
        cardView.setRadius(g.n(context, 0));
        cardView.setCardBackgroundColor(bgColor);

        // setting up padding
        parent.setPadding(
                paddingBig,
                (int) (0.85f * paddingBig),
                paddingBig,
                paddingBig
        );

        // The top label's text size reuses paddingBig.
        topDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, paddingBig);
        bottomDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, bottomTextSize);

        // setting up colors
        topDay.setTextColor(dotColor);
        bottomDay.setTextColor(dotColor);
        date.setTextColor(dateColor);

        // getting texts
        SimpleDateFormat format = new SimpleDateFormat("dd", Locale.ENGLISH);
        String dateText = format.format(calendar.getTime());

        // setting up text
        date.setText(dateText);

        // label properties
        switch (preference.getInt(22, 0)) {

            case -37: {
                bottomDay.setText(new SimpleDateFormat("MMMM", Locale.ENGLISH).format(calendar.getTime()));
                topDay.setVisibility(View.GONE);
                break;
            }

            case -36: {
                bottomDay.setText(new SimpleDateFormat("EEEE", Locale.ENGLISH).format(calendar.getTime()));
                topDay.setVisibility(View.GONE);
                break;
            }

            case -35: {
                topDay.setText(new SimpleDateFormat("MMM", Locale.ENGLISH).format(calendar.getTime()));
                bottomDay.setVisibility(View.GONE);
                break;
            }

            case -34: {
                topDay.setText(new SimpleDateFormat("EEE", Locale.ENGLISH).format(calendar.getTime()));
                bottomDay.setVisibility(View.GONE);
                break;
            }

            case -33: {
                topDay.setVisibility(View.GONE);
                bottomDay.setVisibility(View.GONE);
                date.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                break;
            }

        }

        // view settings
        int shapeType = preference.getInt(18, 0);
        // This runs after the label switch, so its date size overrides the one set by -33. For
        // example, flight sets 1.3 × textSize whatever label choice was made.
        switch (shapeType) {

            case -1: { // flight style
                Typeface flight = FontLoader.load(context, R.font.flight);

                date.setTypeface(flight);
                topDay.setTypeface(flight);
                bottomDay.setTypeface(flight);

                date.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 1.3f);
                topDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, paddingBig * 1.2f);
                bottomDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, paddingBig * 1.2f);

                break;
            }

            case -2: { // ntype style
                Typeface f = FontLoader.load(context, R.font.ntype82_bold);

                date.setTypeface(f);

                date.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 1.05f);

                break;
            }

            case -3: { // buick style
                Typeface f = FontLoader.load(context, R.font.buick);

                date.setTypeface(f);

                date.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.9f);

                break;
            }

        }

        wallView.setImageViewBitmap(R.id.canvas_iv, g.F(size, size, clockView));
        wallView.setOnClickPendingIntent(R.id.canvas_iv,
                ClickReceiver.getPendingIntent(context, 10));

        wallView.setInt(R.id.parent_lt, "setGravity", toGravity(preference.getInt(15, 0)));

        return wallView;
    }

    /**
     * Builds a seven-day strip starting at the locale's first weekday, with today highlighted and
     * the month plus year or an event count.
     */
    private RemoteViews buildWeekCanvas(int width, int height, Bundle bundle) {
        RemoteViews wallView = new RemoteViews(context.getPackageName(), R.layout.image_canvas);

        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup clockView = (ViewGroup) inflater.inflate(R.layout.calendar_week_di, null);

        // view fetch
        MaterialCardView cardView = clockView.findViewById(R.id.bg);
        LinearLayout parent = clockView.findViewById(R.id.parent_container);
        LinearLayout weekContainer = clockView.findViewById(R.id.week_container);
        RelativeLayout monthContainer = clockView.findViewById(R.id.month_container);
        TextView month = clockView.findViewById(R.id.month_tv);
        TextView year = clockView.findViewById(R.id.year_tv);

        // calculate size
        float size = 2.7f;
        // The bitmap height is width / 2.7 unless the widget is shorter; width 540 gives 200.
        int h = (int) Math.min(height, (float) width / size);

        // calculate paddings
        int sb_padding = (int) (0.023f * width);
        int big_padding = (int) (0.038f * width);
        int sb_textSize = (int) (0.052f * width);

        int textSize = (int) (0.046f * width);
        // At 540 px the text is 24 px and the date circle is 50 px.
        int sizeCircle = (int) (0.094f * width);

        int dateColor = preference.getColorPref(7, null).getColorInt();
        int dotColor = preference.getColorPref(8, null).getColorInt();
        int bgCode = preference.getColorPref(3, null).getColorInt();
        int alpha = (int) (((float) preference.getInt(11, 0) / 100) * 255);

        if (dateColor == -2147483647) dateColor = ThemeColors.resolveColor(context, R.attr.colorTertiary, 0);
        if (dotColor == -2147483647) dotColor = ThemeColors.resolveColor(context, R.attr.colorPrimary, 0);
        if (bgCode == -2147483647) bgCode = ThemeColors.resolveColor(context, R.attr.colorPrimaryContainer, 0);

        cardView.setCardBackgroundColor(ColorMath.withAlpha(bgCode, alpha));

        month.setTextColor(dotColor);
        year.setTextColor(dotColor);

        cardView.setRadius(g.n(context, 0));

        parent.setPadding(big_padding, sb_padding, big_padding, sb_padding);

        month.setTextSize(TypedValue.COMPLEX_UNIT_PX, sb_textSize);
        year.setTextSize(TypedValue.COMPLEX_UNIT_PX, sb_textSize);

        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) monthContainer.getLayoutParams();
        p.rightMargin = sb_padding;
        p.leftMargin = sb_padding;
        p.bottomMargin = sb_padding / 2;

        // The month row is hidden only on widgets that are both short and wide, judged against
        // g.d(140) and g.d(315).
        if (height < (int) g.d(140) && width > (int) g.d(315)) // short and wide widget
            monthContainer.setVisibility(View.GONE);

        // setting up days in current week
        Calendar mc = Calendar.getInstance(Locale.getDefault());

        // Moves mc back to the locale's first weekday. With Monday first and today Wednesday, dte
        // is 2 - 4 = -2, so two days back. With today Sunday, dte is 2 - 1 = 1, so 1 - 7 = -6 goes
        // back to the Monday before. A dte of 0 leaves mc on today.
        int dte = mc.getFirstDayOfWeek() - mc.get(Calendar.DAY_OF_WEEK);
        mc.add(Calendar.DAY_OF_WEEK, (dte > 0) ? (dte - 7) : dte);

        for (int i = 0; i < 7; i++) {
            LayoutInflater li = LayoutInflater.from(context);
            View vi = li.inflate(R.layout.calendar_week_di_components, null);
            LinearLayout dl = vi.findViewById(R.id.day_lt);
            // The inflated cell still has a parent, and addView below throws on a view that has
            // one, so it is detached first.
            ViewGroup pL = (ViewGroup) dl.getParent();
            pL.removeView(dl);

            TextView day = dl.findViewById(R.id.day_tv);
            TextView date = dl.findViewById(R.id.date_tv);

            String dayText = String.valueOf(DateFormat.format("EEE", mc));
            // Keeps at most two characters of the weekday name, and shorter names stay whole.
            int to = Math.min(dayText.length(), 2);

            day.setText(dayText.substring(0, to));
            date.setText(String.valueOf(DateFormat.format("d", mc)));
            day.setTextColor(dotColor);
            date.setTextColor(dotColor);

            // Sundays use dateColor instead of dotColor.
            if (mc.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                day.setTextColor(dateColor);
                date.setTextColor(dateColor);
            }

            // Today is matched by weekday alone against calendar. This rule comes after the Sunday
            // rule, so a Sunday that is today still gets the highlight colors.
            if (calendar.get(Calendar.DAY_OF_WEEK) == mc.get(Calendar.DAY_OF_WEEK)) {
                date.setTextColor(bgCode);
                date.setBackgroundTintList(ColorStateList.valueOf(dateColor));
            }

            ViewGroup.LayoutParams params = date.getLayoutParams();
            params.width = sizeCircle;
            params.height = sizeCircle;

            date.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            day.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            weekContainer.addView(dl);
            mc.add(Calendar.DAY_OF_WEEK, 1);
        }

        // set current month and year
        month.setText(DateFormat.format("MMMM", calendar));
        year.setText(DateFormat.format("yyyy", calendar));

        // If the two g.w lists hold any entries together, the year label shows their count in a
        // different font and size. For example, 1 gives "1 event" and 3 gives "3 events".
        int numOtherEvents = g.w(context, true).size();
        int numOtherEventsFuture = g.w(context, false).size();
        int numOfText = numOtherEvents + numOtherEventsFuture;

        if (numOfText > 0) {
            year.setText(numOfText + " event" + (numOfText > 1 ? "s" : ""));
            year.setTypeface(FontLoader.load(context, R.font.ios_default_med));
            year.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        // The bitmap is full widget width by h.
        wallView.setImageViewBitmap(R.id.canvas_iv, g.F(width, h, clockView));
        wallView.setOnClickPendingIntent(R.id.canvas_iv,
                ClickReceiver.getPendingIntent(context, 10));

        wallView.setInt(R.id.parent_lt, "setGravity", toGravity(preference.getInt(15, 0)));

        return wallView;
    }

    /**
     * Builds the retro digital clock, time with an optional date line, drawn into a bitmap the
     * size of the widget.
     */
    private RemoteViews buildRetroDigitalCanvas(int width, int height, Bundle bundle) {
        RemoteViews wallView = new RemoteViews(context.getPackageName(), R.layout.image_canvas);

        LinearLayout clockView = (LinearLayout) inflater.inflate(R.layout.dc_big_retro, null);

        NoPadTextView clockTV = clockView.findViewById(R.id.clock_tv);
        TextView dateTV = clockView.findViewById(R.id.date_tv);

        ColorPref bgCode = preference.getColorPref(1, null);
        ColorPref textColor = preference.getColorPref(4, null);

        LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) clockTV.getLayoutParams();

        // Follows the device's 24-hour setting.
        String format = DateFormat.is24HourFormat(context) ? "HH:mm" : "hh:mm";
        String curTime = DateFormat.format(format, calendar).toString().toUpperCase(Locale.getDefault());
        String curDay = DateFormat.format("dd MMM, EEEE", calendar).toString().toUpperCase(Locale.getDefault());
        clockTV.setText(curTime);
        dateTV.setText(curDay);

        // Preference 6 as a fraction; size is that fraction times g.N of the smaller side.
        float perc = (float) preference.getInt(6, 0) / 100;
        float size = perc * g.N(Math.min(width, height));

        // get paddings
        int margin = (int) g.d(size * 0.091f);

        // set text
        clockTV.setTextSize(size * 0.25f);
        dateTV.setTextSize(size * 0.05f);

        // When a value matches the marker, the layout's own colors are kept here, not theme
        // colors.
        if (bgCode.getRawValue() != -2147483647) g.Q(clockTV, bgCode);
        if (textColor.getRawValue() != -2147483647) dateTV.setTextColor(textColor.getColorInt());

        // The flag is true only when preference 2 equals -2.
        clockTV.setSpacing(0.025f, preference.getInt(2, 0) == -2);

        clockView.setGravity(toGravity(preference.getInt(15, 0)));

        int preset = preference.getInt(5, 0);
        switch (preset) {

            case -12: { // date below time
                // addView appends, so re-adding puts the date last, below the time. The remove
                // must come first because a view with a parent cannot be added again.
                clockView.removeView(dateTV);
                clockView.addView(dateTV);
                textParams.bottomMargin = margin;
                break;
            }

            case -8: { // time only
                dateTV.setVisibility(View.GONE);
                break;
            }

            default: { // time below date
                textParams.topMargin = margin;
                break;
            }

        }

        // Opacity applies to the whole image, not to single colors.
        wallView.setFloat(R.id.canvas_iv, "setAlpha", (float) preference.getInt(11, 0) / 100);

        Bitmap bitmap = g.T(clockView, width, height);
        wallView.setImageViewBitmap(R.id.canvas_iv, bitmap);
        wallView.setOnClickPendingIntent(R.id.canvas_iv, ClickReceiver.getPendingIntent(context, 6));

        return wallView;
    }

    /**
     * Builds the round clock: dial and second hand as icons on R.id.clock, with the mesh and
     * digital time layered as separate bitmaps.
     */
    private RemoteViews buildIosDigiRoundCanvas(int width, int height, Bundle bundle) {
        RemoteViews umbrella = new RemoteViews(context.getPackageName(), R.layout.dc_ios_digi_round);

        View sClock = inflater.inflate(R.layout.dc_ios_digi_round_components, null);
        View dummy = sClock.findViewById(R.id.dummy);
        IosDigiRoundSecs secondsHand = sClock.findViewById(R.id.second_bg);
        IosDigiRoundMesh mesh = sClock.findViewById(R.id.mesh);
        TextView digiClock = sClock.findViewById(R.id.digi_clock);
        TextView dateTv = sClock.findViewById(R.id.date_tv);
        LinearLayout digiClockContainer = sClock.findViewById(R.id.digi_clock_lt);

        // getting size
        int size = Math.min(width, height);
        float targetSize = size * preference.getInt(6, 0) / 100f;

        // getting colors
        ColorPref textColor = new ColorPref(preference.getColorPref(7, null));
        ColorPref bgColorSecondary = new ColorPref(preference.getColorPref(8, null));
        ColorPref bgColor = new ColorPref(preference.getColorPref(3, null));

        // applying resource colors
        if (textColor.getRawValue() == -2147483647) {
            androidx.privacysandbox.ads.adservices.java.internal.a_2.z(context, R.attr.colorPrimary, textColor);
        }
        if (bgColorSecondary.getRawValue() == -2147483647) {
            androidx.privacysandbox.ads.adservices.java.internal.a_2.z(context, R.attr.colorTertiary, bgColorSecondary);
        }
        if (bgColor.getRawValue() == -2147483647) {
            androidx.privacysandbox.ads.adservices.java.internal.a_2.z(context, R.attr.colorPrimaryContainer, bgColor);
        }

        // sizing
        int pad = (int) (targetSize * 0.046f);
        digiClock.setPadding(0, pad, 0, pad);
        dateTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetSize * 0.07f);
        digiClock.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetSize * 0.367f);

        // setting up text
        String hString = DateFormat.is24HourFormat(context) ? "HH:mm" : "hh:mm";
        digiClock.setText(DateFormat.format(hString, calendar));
        dateTv.setText(DateFormat.format("EEE, dd MMM", calendar));

        // setting bg
        secondsHand.handColor = bgColorSecondary.getColorInt();
        secondsHand.backgroundColor = bgColor.getColorInt();
        secondsHand.refresh();
        mesh.paint.setColor(bgColor.getColorInt());
        mesh.style = preference.getInt(13, 0);
        mesh.invalidate();

        // setting text color
        digiClock.setTextColor(textColor.getColorInt());
        dateTv.setTextColor(textColor.getColorInt());

        // removing child, if necessary
        switch (preference.getInt(5, 0)) {

            case -12: {
                // Removing and re-adding moves the date to the end of the container, below the
                // time.
                digiClockContainer.removeView(dateTv);
                digiClockContainer.addView(dateTv);
                break;
            }

            // With the date hidden, the time grows to 0.4 of targetSize.
            case -8: {
                dateTv.setVisibility(View.GONE);
                digiClock.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetSize * 0.4f);
                break;
            }

        }

        sClock.measure(width, height);
        sClock.layout(0, 0, width, height);

        // derived bitmaps
        Bitmap dial = g.T(dummy, targetSize, targetSize);
        Bitmap secondBmp = g.T(secondsHand, targetSize, targetSize);
        Bitmap meshBmp = g.T(mesh, targetSize, targetSize);
        Bitmap clock = g.T(digiClockContainer, targetSize, targetSize);

        // clock setup
        Icon dialIcon = Icon.createWithBitmap(dial);
        // The clock view is sized to the same square as the bitmaps drawn for it.
        umbrella.setViewLayoutWidth(R.id.clock, targetSize, TypedValue.COMPLEX_UNIT_PX);
        umbrella.setViewLayoutHeight(R.id.clock, targetSize, TypedValue.COMPLEX_UNIT_PX);
        // The dial bitmap is reused for the dial and both hands, and only the second hand gets its
        // own image. These setters are called by name on R.id.clock, so that view must provide
        // them.
        umbrella.setIcon(R.id.clock, "setDial", dialIcon);
        umbrella.setIcon(R.id.clock, "setHourHand", dialIcon);
        umbrella.setIcon(R.id.clock, "setMinuteHand", dialIcon);
        Icon secondIcon = Icon.createWithBitmap(secondBmp);
        umbrella.setIcon(R.id.clock, "setSecondHand", secondIcon);

        // setting mesh and digi clock
        umbrella.setImageViewBitmap(R.id.overlay_mesh_canvas, meshBmp);
        umbrella.setImageViewBitmap(R.id.digi_clock_canvas, clock);

        umbrella.setOnClickPendingIntent(R.id.clock, ClickReceiver.getPendingIntent(context, 6));

        umbrella.setInt(R.id.parent_lt, "setGravity", toGravity(preference.getInt(15, 0)));
        // Opacity applies to the whole clock container.
        umbrella.setFloat(R.id.clock_lt, "setAlpha", (float) preference.getInt(11, 0) / 100);

        return umbrella;
    }


}
