/*
 * Each style id is turned into widget content through four overrides that all switch on styleId.
 * buildViews renders the views, createPreference supplies default keys, createConfig supplies the
 * editable schema, and loadWidgetData puts ready-made variants in front of the superclass list.
 * Every builder reads its sizes, colours, shapes and layout choices from the inherited preference,
 * and a stored colour of -2147483647 makes it use a theme attribute instead. Most builders inflate
 * a layout with no parent and flatten it into one bitmap on image_canvas. The analog and round
 * digital styles instead pass separate dial and hand bitmaps as icons to R.id.clock. The battery
 * builders also write the static batteryLow and lowPower flags on every call.
 */
package app.widget.render;

import font.FontLoader;
import android.Manifest;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.Icon;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.pelmetec.widgets.util.WidgetUtils;
import com.google.android.material.card.MaterialCardView;
import com.pelmetec.widgets.R;
import com.pelmetec.widgets.data.CalendarEvent;
import com.pelmetec.widgets.data.CityData;
import com.pelmetec.widgets.data.ColorPref;
import com.pelmetec.widgets.data.Preference;
import com.pelmetec.widgets.data.WidgetData;
import com.pelmetec.widgets.receiver.ClickReceiver;
import com.pelmetec.widgets.view.BarsBattery;
import com.pelmetec.widgets.view.GlowHBarBattery;
import com.pelmetec.widgets.view.HBarBattery;
import com.pelmetec.widgets.view.IosDigiRoundMesh;
import com.pelmetec.widgets.view.IosDigiRoundSecs;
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
import com.pelmetec.widgets.view.SectorPieDial;
import com.pelmetec.widgets.view.SectorPieHourHand;
import com.pelmetec.widgets.view.SectorPieMinHand;
import com.pelmetec.widgets.view.SectorPieSecHand;
import com.pelmetec.widgets.view.ShapeProgress;
import com.pelmetec.widgets.view.WildZeroDial;
import com.pelmetec.widgets.view.WildZeroHourHand;
import com.pelmetec.widgets.view.WildZeroMinHand;
import com.pelmetec.widgets.view.WildZeroSecHand;

import color.ColorMath;
import config.PreferenceSchema;
import config.PresetHelpers;
import config.SchemaRule;
import graphics.ThemeColors;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Builds the RemoteViews for one widget style, chosen by styleId; the same renderer serves analog
 * dials, a chooser and a digital image canvas.
 * Each builder inflates a layout offscreen, sizes and colours it from Preference values, renders
 * it to a bitmap with WidgetUtils.drawToBitmap and puts that bitmap into the image_canvas RemoteViews. Across the
 * builders, key 6 is a size percentage, key 11 an opacity percentage, key 15 the gravity choice,
 * and key 18 a shape or font pick.
 */
public final class ClockWidgetRenderer extends AbstractWidgetUpdater {

    /**
     * Set once in the constructor. isEnabled, createPreference, createConfig, buildViews and
     * loadWidgetData all switch on it, so one instance always gives the same layout, the same
     * defaults, the same schema and the same presets. A styleId that matches no case in buildViews
     * falls through to the hours-and-minutes layout at the end of that method.
     */
    public final int styleId;

    /**
     * Static, so it is shared by every instance. buildBatteryWidget and buildGlowBarWidget each
     * set it to false first and then to true for charge below 16 percent or power saver. Each then
     * reads it a few lines later to choose the warning colour, so its value describes whichever of
     * those two builders ran last.
     */
    public static boolean batteryLow;
    public static boolean isPermissionDenied;
    // Set while the battery is low or in power-saver mode
    public static boolean lowPower;

    /**
     * context and preference go to the superclass. styleId alone selects which builder, defaults,
     * schema and presets this renderer uses.
     */
    public ClockWidgetRenderer(int styleId, Context context, Preference preference) {
        super(context, preference);
        this.styleId = styleId;
    }

    /**
     * Shows one date or time field, chosen by the pattern string at key 22, as large text on a
     * shaped tile. The result is one square bitmap. Key 6 scales the tile, key 23 scales the font
     * on top of that, key 18 picks the tile shape, and key 11 sets the tile opacity. The bundle is
     * not read.
     */
    private RemoteViews buildTimeCanvas(int width, int height, Bundle bundle) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.image_canvas);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent. The view tree is only measured and drawn into a bitmap and is
        // never shown itself.
        ViewGroup clockView = (ViewGroup) inflater.inflate(R.layout.calendar_m3_1x1, null);

        TextView clockTV = clockView.findViewById(R.id.tv);
        View bgView = clockView.findViewById(R.id.bg_view);

        // canvas size
        float min = (float) Math.min(width, height);
        // When initialized, the side is also capped by WidgetUtils.dpToPx(80.0f). Otherwise the smaller widget
        // side is used as is.
        final float size = initialized ? Math.min(WidgetUtils.dpToPx(80.0f), min) : min;
        // Key 6 is a percentage of the side chosen above. With a side of 200 and key 6 at 90,
        // targetSize is 180. fontSize then starts at 73 (from 73.44) and shrinkStep at 9 (from
        // 9.18), before the length adjustment below.
        float targetSize = size * ((float) preference.getInt(6, 0) / 100);
        int fontSize = (int) (targetSize * 0.408f);
        int shrinkStep = (int) (targetSize * 0.051f);

        int textColor = preference.getColorPref(7, null).getColor();
        int bgColor = preference.getColorPref(8, null).getColor();
        // Maps the opacity percentage onto 0 to 255 by truncation. 90 gives 229 (from 229.5), 100
        // gives 255 and 0 gives a fully clear tile.
        int alpha = (int) (((float) preference.getInt(11, 0) / 100) * 255);

        // unset colors fall back to theme colors
        if (textColor == -2147483647) {
            textColor = ThemeColors.getColor(context, R.attr.colorPrimary, 0);
        }
        if (bgColor == -2147483647) {
            bgColor = ThemeColors.getColor(context, R.attr.colorPrimaryContainer, 0);
        }

        // calculating alpha
        bgColor = ColorMath.withAlpha(bgColor, alpha);

        // shape drawable
        int shape = preference.getInt(18, 0);
        // Only -1 to -6 replace the background. Any other value keeps the background declared in
        // calendar_m3_1x1. The two GradientDrawable cases get no fill colour of their own, because
        // the tint set on bgView further down colours whichever background ends up in place.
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
                // A rectangle whose corner radius comes from WidgetUtils.cornerRadius, the same
                // call the card-based builders use for their card corners.
                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.RECTANGLE);
                drawable.setCornerRadius(WidgetUtils.cornerRadius(context, 0));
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
        // DateFormat.format expands the stored pattern against the inherited calendar. hh yields
        // the 12-hour hour and MMM the short month name. The text is then upper-cased for the
        // default locale, so month names, weekday names and AM/PM markers show in capitals.
        String time = DateFormat.format(format, calendar).toString();
        time = time.toUpperCase(Locale.getDefault());
        // Each character beyond two shrinks the font by shrinkStep. With targetSize 150, fontSize is
        // 61 and shrinkStep is 7, so a three-character result drops to 54. A single character would
        // grow it by 7 instead.
        fontSize -= (time.length() - 2) * shrinkStep;
        // Key 23 rescales the length-adjusted font as a percentage, and the style 22 schema gives
        // it 60 to 140. With fontSize 54 and key 23 at 120, the text is 64.8 px; at the default of
        // 100 it stays 54 px.
        clockTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize * ((float) preference.getInt(23, 0) / 100));
        clockTV.setTextColor(textColor);
        // The tint, not the drawable, carries both the colour and the key 11 alpha. It therefore
        // applies the same way to a shape resource and to a GradientDrawable.
        bgView.setBackgroundTintList(ColorStateList.valueOf(bgColor));
        clockTV.setText(time);

        // The bitmap is targetSize on both sides whatever the widget's aspect ratio. parent_lt
        // gravity then places it inside the cell.
        views.setImageViewBitmap(R.id.canvas_iv, WidgetUtils.drawToBitmap(targetSize, targetSize, clockView));

        // Hour, 24-hour, minute, AM/PM and zone patterns open action 6. Every other pattern, such
        // as the day, date, month and year entries of the style 22 schema, opens action 10.
        if (format.equals("hh")
                || format.equals("HH")
                || format.equals("mm")
                || format.equals("a")
                || format.equals("zzz")) {
            views.setOnClickPendingIntent(R.id.canvas_iv,
                    ClickReceiver.actionIntent(context, 6));
        } else {
            views.setOnClickPendingIntent(R.id.canvas_iv,
                    ClickReceiver.actionIntent(context, 10));
        }

        // Key 15 goes through toGravity and is applied to parent_lt of image_canvas, which
        // positions the square bitmap inside the larger widget cell.
        views.setInt(R.id.parent_lt, "setGravity", toGravity(preference.getInt(15, 0)));

        return views;
    }

    /**
     * Draws the day of the month in large type on a rounded card, with an optional short or long
     * weekday or month label above or below it. Key 22 picks the label, key 18 the font, key 6 the
     * size and key 11 the card opacity. The bitmap is a square whose side is a percentage of the
     * smaller widget side.
     */
    private RemoteViews buildBigDateCanvas(int width, int height, Bundle bundle) {
        RemoteViews wallView = new RemoteViews(context.getPackageName(), R.layout.image_canvas);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so it exists only to be drawn into the bitmap.
        ViewGroup clockView = (ViewGroup) inflater.inflate(R.layout.calendar_nothing_big, null);

        MaterialCardView cardView = clockView.findViewById(R.id.bg);
        LinearLayout parent = clockView.findViewById(R.id.parent_container);
        TextView topDay = clockView.findViewById(R.id.top_day_tv);
        TextView bottomDay = clockView.findViewById(R.id.bottom_day_tv);
        TextView date = clockView.findViewById(R.id.date_tv);

        // canvas size
        int min = Math.min(width, height);
        // The multiplication is done in int before the float division. With the smaller side at
        // 300 and key 6 at 90, 27000 / 100f gives 270; at 100 the size is 300.
        float size = preference.getInt(6, 0) * min / 100f;

        // Every text size and padding scales from size. At size 300, bottomTextSize is 33 (from
        // 33.6), paddingBig is 35 (from 35.7) and textSize is 202 (from 202.8).
        int bottomTextSize = (int) (0.112f * size);
        int paddingBig = (int) (0.119f * size);
        int textSize = (int) (0.676f * size);

        // getting colors
        int dateColor = preference.getColorPref(7, null).getColor();
        int dotColor = preference.getColorPref(8, null).getColor();
        // In this builder key 3 is the card colour, key 7 colours the date digits and key 8
        // colours both labels. Each one falls back to a different theme attribute below.
        int bgColor = preference.getColorPref(3, null).getColor();
        int alpha = (int) (((float) preference.getInt(11, 0) / 100) * 255);

        // unset colors fall back to theme colors
        if (dateColor == -2147483647)
            dateColor = ThemeColors.getColor(context, R.attr.colorPrimary, 0);

        if (dotColor == -2147483647)
            dotColor = ThemeColors.getColor(context, R.attr.colorTertiary, 0);

        if (bgColor == -2147483647)
            bgColor = ThemeColors.getColor(context, R.attr.colorPrimaryContainer, 0);

        // calculating alpha
        bgColor = ColorMath.withAlpha(bgColor, alpha);

        // setting up corners and background
        cardView.setRadius(WidgetUtils.cornerRadius(context, 0));
        // bgColor already carries the key 11 alpha, so only the card is translucent. The digits
        // and labels keep their full opacity.
        cardView.setCardBackgroundColor(bgColor);

        // setting up padding
        parent.setPadding(
                paddingBig,
                (int) (0.85f * paddingBig),
                paddingBig,
                paddingBig
        );

        // paddingBig doubles as the top label's text size, so that label grows together with the
        // card padding. The bottom label uses the smaller bottomTextSize.
        topDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, paddingBig);
        bottomDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, bottomTextSize);

        // setting up colors
        topDay.setTextColor(dotColor);
        bottomDay.setTextColor(dotColor);
        date.setTextColor(dateColor);

        // getting texts
        SimpleDateFormat format = new SimpleDateFormat("dd", Locale.ENGLISH);
        // The day number and every label below are formatted with Locale.ENGLISH. The digits,
        // weekday names and month names therefore stay in English whatever the device locale is.
        String dateText = format.format(calendar.getTime());

        // setting up text
        date.setText(dateText);

        // label properties
        switch (preference.getInt(22, 0)) {

            // -37 and -36 put the full month or full weekday below the date and hide the top
            // label. -35 and -34 put the short month or short weekday above the date and hide the
            // bottom label.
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

            // -33 hides both labels and gives the date the full textSize. Any value outside -33 to
            // -37 leaves both labels visible with the text the layout holds, and the date keeps
            // its layout size unless a font case below sets one.
            case -33: {
                topDay.setVisibility(View.GONE);
                bottomDay.setVisibility(View.GONE);
                date.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                break;
            }

        }

        // view settings
        int shapeType = preference.getInt(18, 0);
        // Key 18 picks the date font. This switch runs after the label switch, so its sizes
        // replace the one set for -33. -1 also puts the font on both labels and enlarges
        // everything: at size 300 the date becomes 262.6 px and both labels 42 px. -2 and -3
        // change only the date. Any other value keeps the layout font and the sizes chosen above.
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

        // Both sides are size, so the bitmap stays square on a wide widget, and parent_lt gravity
        // places it.
        wallView.setImageViewBitmap(R.id.canvas_iv, WidgetUtils.drawToBitmap(size, size, clockView));
        wallView.setOnClickPendingIntent(R.id.canvas_iv,
                ClickReceiver.actionIntent(context, 10));

        wallView.setInt(R.id.parent_lt, "setGravity", toGravity(preference.getInt(15, 0)));

        return wallView;
    }

    /**
     * Lays out the current week as seven day cells, with the month and year above them. Sundays
     * and today are highlighted, and the strip is drawn at the full widget width. Unlike most
     * builders it sizes everything from the width and does not read key 6; key 11 only sets the
     * card opacity. When any events come back from WidgetUtils.todaysEvents, the year label is
     * replaced by their count.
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
        // The height is capped at width / 2.7 so the strip keeps its proportions on tall widgets.
        // At width 540 and height 400, h is 200; at height 150, h stays 150.
        int h = (int) Math.min(height, (float) width / size);

        // calculate paddings
        int sb_padding = (int) (0.023f * width);
        // These come from the width alone. At width 540, sb_padding is 12 (from 12.42),
        // big_padding 20 (from 20.52) and sb_textSize 28 (from 28.08).
        int big_padding = (int) (0.038f * width);
        int sb_textSize = (int) (0.052f * width);

        // At width 540, the day and date text is 24 px (from 24.84). sizeCircle is 50 (from 50.76)
        // and sets a fixed square for every date cell, so the tinted background for today fills an
        // even square.
        int textSize = (int) (0.046f * width);
        int sizeCircle = (int) (0.094f * width);

        int dateColor = preference.getColorPref(7, null).getColor();
        int dotColor = preference.getColorPref(8, null).getColor();
        int bgCode = preference.getColorPref(3, null).getColor();
        int alpha = (int) (((float) preference.getInt(11, 0) / 100) * 255);

        // Key 7 is the accent for Sundays and for today's circle, and key 8 is the normal text
        // colour. Key 3 is the card colour, and it is also used as the digit colour for today.
        if (dateColor == -2147483647) dateColor = ThemeColors.getColor(context, R.attr.colorTertiary, 0);
        if (dotColor == -2147483647) dotColor = ThemeColors.getColor(context, R.attr.colorPrimary, 0);
        if (bgCode == -2147483647) bgCode = ThemeColors.getColor(context, R.attr.colorPrimaryContainer, 0);

        // Only the card gets the key 11 alpha. bgCode itself stays opaque, so today's digit drawn
        // in bgCode is fully opaque.
        cardView.setCardBackgroundColor(ColorMath.withAlpha(bgCode, alpha));

        month.setTextColor(dotColor);
        year.setTextColor(dotColor);

        cardView.setRadius(WidgetUtils.cornerRadius(context, 0));

        parent.setPadding(big_padding, sb_padding, big_padding, sb_padding);

        month.setTextSize(TypedValue.COMPLEX_UNIT_PX, sb_textSize);
        year.setTextSize(TypedValue.COMPLEX_UNIT_PX, sb_textSize);

        // The margins are written into the existing params object of monthContainer. No new params
        // are created and none are set back on the view.
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) monthContainer.getLayoutParams();
        p.rightMargin = sb_padding;
        p.leftMargin = sb_padding;
        p.bottomMargin = sb_padding / 2;

        // The month row is hidden only on widgets that are both short and wide, judged against
        // WidgetUtils.dpToPx(140) and WidgetUtils.dpToPx(315).
        if (height < (int) WidgetUtils.dpToPx(140) && width > (int) WidgetUtils.dpToPx(315)) // short and wide widget
            monthContainer.setVisibility(View.GONE);

        // setting up days in current week
        Calendar mc = Calendar.getInstance(Locale.getDefault());

        // mc starts from the device clock, not the inherited calendar. After the adjustment on the
        // next line, the day offset is zero or negative, so mc moves back to the first day of the
        // current week. Today Wednesday (4) with weeks starting Monday (2) gives -2. Monday-first
        // on a Sunday gives 2 - 1 = 1, which is positive and becomes 1 - 7 = -6, landing on the
        // previous Monday.
        int dte = mc.getFirstDayOfWeek() - mc.get(Calendar.DAY_OF_WEEK);
        mc.add(Calendar.DAY_OF_WEEK, (dte > 0) ? (dte - 7) : dte);

        // Seven passes, one per cell, each moving mc forward one day at its end. The cell order
        // therefore follows the locale's first day of the week.
        for (int i = 0; i < 7; i++) {
            LayoutInflater li = LayoutInflater.from(context);
            // The cell is inflated inside a wrapper and then detached from it. addView on
            // weekContainer would throw for a view that still had a parent.
            View vi = li.inflate(R.layout.calendar_week_di_components, null);
            LinearLayout dl = vi.findViewById(R.id.day_lt);
            ViewGroup pL = (ViewGroup) dl.getParent();
            pL.removeView(dl);

            TextView day = dl.findViewById(R.id.day_tv);
            TextView date = dl.findViewById(R.id.date_tv);

            String dayText = String.valueOf(DateFormat.format("EEE", mc));
            // Takes at most two characters of the short weekday name, so a three-letter name is
            // cut to two. A name shorter than two characters is kept whole.
            int to = Math.min(dayText.length(), 2);

            day.setText(dayText.substring(0, to));
            date.setText(String.valueOf(DateFormat.format("d", mc)));
            day.setTextColor(dotColor);
            date.setTextColor(dotColor);

            // Sunday gets the key 7 accent. This runs before the today check, so today's colours
            // replace it when today is a Sunday.
            if (mc.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                day.setTextColor(dateColor);
                date.setTextColor(dateColor);
            }

            // Matches by weekday only. The matching cell gets the card colour for its digit and
            // the accent as the tint of its date background.
            if (calendar.get(Calendar.DAY_OF_WEEK) == mc.get(Calendar.DAY_OF_WEEK)) {
                date.setTextColor(bgCode);
                date.setBackgroundTintList(ColorStateList.valueOf(dateColor));
            }

            // Width and height are both sizeCircle, which keeps every date cell the same square
            // size.
            ViewGroup.LayoutParams params = date.getLayoutParams();
            params.width = sizeCircle;
            params.height = sizeCircle;

            date.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            day.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            // Cells are added in loop order, from the week's first day onward.
            weekContainer.addView(dl);
            mc.add(Calendar.DAY_OF_WEEK, 1);
        }

        // set current month and year
        month.setText(DateFormat.format("MMMM", calendar));
        year.setText(DateFormat.format("yyyy", calendar));

        // If the two WidgetUtils.todaysEvents lists hold any entries together, the year label shows their count in a
        // different font and size. For example, 1 gives "1 event" and 3 gives "3 events".
        int numOtherEvents = WidgetUtils.todaysEvents(context, true).size();
        int numOtherEventsFuture = WidgetUtils.todaysEvents(context, false).size();
        int numOfText = numOtherEvents + numOtherEventsFuture;

        // Any count above zero replaces the year text, font and size. The year therefore shows
        // only when both event lists are empty.
        if (numOfText > 0) {
            year.setText(numOfText + " event" + (numOfText > 1 ? "s" : ""));
            year.setTypeface(FontLoader.load(context, R.font.ios_default_med));
            year.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        // The bitmap is the full widget width by h. On short, wide widgets the month row is hidden
        // as well.
        wallView.setImageViewBitmap(R.id.canvas_iv, WidgetUtils.drawToBitmap(width, h, clockView));
        wallView.setOnClickPendingIntent(R.id.canvas_iv,
                ClickReceiver.actionIntent(context, 10));

        wallView.setInt(R.id.parent_lt, "setGravity", toGravity(preference.getInt(15, 0)));

        return wallView;
    }

    /**
     * Draws hours and minutes in a large outlined font, with an optional date line, at the full
     * widget size. The key 15 gravity on clockView places the text inside that bitmap. Sizes are
     * worked out in dp through WidgetUtils.pxToDp and passed to setTextSize without a unit, which
     * TextView reads as scaled pixels.
     */
    private RemoteViews buildRetroDigitalCanvas(int width, int height, Bundle bundle) {
        RemoteViews wallView = new RemoteViews(context.getPackageName(), R.layout.image_canvas);

        // Uses the inherited inflater, where the card builders call LayoutInflater.from.
        LinearLayout clockView = (LinearLayout) inflater.inflate(R.layout.dc_big_retro, null);

        NoPadTextView clockTV = clockView.findViewById(R.id.clock_tv);
        TextView dateTV = clockView.findViewById(R.id.date_tv);

        // In this style keys 1 and 4 colour the time and the date. createPreference seeds both
        // keys for styles 25 and 28.
        ColorPref timeColor = preference.getColorPref(1, null);
        ColorPref textColor = preference.getColorPref(4, null);

        LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) clockTV.getLayoutParams();

        // Follows the device 12 or 24-hour setting. hh keeps a leading zero, so five past nine in
        // the morning shows 09:05 on a 12-hour device.
        String format = DateFormat.is24HourFormat(context) ? "HH:mm" : "hh:mm";
        String curTime = DateFormat.format(format, calendar).toString().toUpperCase(Locale.getDefault());
        String curDay = DateFormat.format("dd MMM, EEEE", calendar).toString().toUpperCase(Locale.getDefault());
        clockTV.setText(curTime);
        dateTV.setText(curDay);

        // Preference 6 as a fraction; size is that fraction times WidgetUtils.pxToDp of the smaller side.
        float perc = (float) preference.getInt(6, 0) / 100;
        // With key 6 at 100 and a smaller side that converts to 200 dp, size is 200. The clock
        // text is then 50 sp, the date 10 sp, and the margin is 18.2 dp before conversion to
        // pixels.
        float size = perc * WidgetUtils.pxToDp(Math.min(width, height));

        // get paddings
        int margin = (int) WidgetUtils.dpToPx(size * 0.091f);

        // set text
        clockTV.setTextSize(size * 0.25f);
        dateTV.setTextSize(size * 0.05f);

        // A mode of -2147483647 skips the call, so the colour from the layout stays. Any other
        // mode goes through WidgetUtils.setTextColor, which takes the whole ColorPref rather than
        // a single int.
        if (timeColor.getMode() != -2147483647) WidgetUtils.setTextColor(clockTV, timeColor);
        if (textColor.getMode() != -2147483647) dateTV.setTextColor(textColor.getColor());

        // Key 2 at -2 passes true as the second argument; every other value passes false. The
        // style 25 preset stores -2 there.
        clockTV.setStroke(0.025f, preference.getInt(2, 0) == -2);

        clockView.setGravity(toGravity(preference.getInt(15, 0)));

        // Key 5 picks the arrangement. Removing dateTV and adding it again moves it to the last
        // child position, below the time. The margin always goes on the side of the time that
        // faces the date.
        int preset = preference.getInt(5, 0);
        switch (preset) {

            case -12: { // date below time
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

        // Opacity is set on the ImageView, so the time, the date and the stroke fade together.
        wallView.setFloat(R.id.canvas_iv, "setAlpha", (float) preference.getInt(11, 0) / 100);

        // This overload takes the view first and then the width and height, the reverse of the
        // overload used by the card builders.
        Bitmap bitmap = WidgetUtils.drawToBitmap(clockView, width, height);
        wallView.setImageViewBitmap(R.id.canvas_iv, bitmap);
        wallView.setOnClickPendingIntent(R.id.canvas_iv, ClickReceiver.actionIntent(context, 6));

        return wallView;
    }

    /**
     * Builds a digital face inside the analog-clock host. The ring view goes into the second-hand
     * slot, and the dial, hour and minute slots all get one blank dummy bitmap. The mesh and the
     * time text are static bitmaps set on their own image views. Key 6 sets the square size, key
     * 13 the mesh opacity, key 5 the date position and key 11 the opacity of clock_lt.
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
        // The side is a percentage of the smaller widget side. At 300 by 500 with key 6 at 90,
        // targetSize is 270.
        float targetSize = size * preference.getInt(6, 0) / 100f;

        // getting colors
        ColorPref textColor = new ColorPref(preference.getColorPref(7, null));
        ColorPref bgColorSecondary = new ColorPref(preference.getColorPref(8, null));
        ColorPref bgColor = new ColorPref(preference.getColorPref(3, null));

        // applying resource colors
        if (textColor.getMode() == -2147483647) {
            PresetHelpers.setThemeColor(context, R.attr.colorPrimary, textColor);
        }
        if (bgColorSecondary.getMode() == -2147483647) {
            PresetHelpers.setThemeColor(context, R.attr.colorTertiary, bgColorSecondary);
        }
        if (bgColor.getMode() == -2147483647) {
            PresetHelpers.setThemeColor(context, R.attr.colorPrimaryContainer, bgColor);
        }

        // sizing
        int pad = (int) (targetSize * 0.046f);
        // At targetSize 270, pad is 12 (from 12.42), the date is 18.9 px and the time is about
        // 99.1 px.
        digiClock.setPadding(0, pad, 0, pad);
        dateTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetSize * 0.07f);
        digiClock.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetSize * 0.367f);

        // setting up text
        String hString = DateFormat.is24HourFormat(context) ? "HH:mm" : "hh:mm";
        digiClock.setText(DateFormat.format(hString, calendar));
        dateTv.setText(DateFormat.format("EEE, dd MMM", calendar));

        // setting bg
        secondsHand.foregroundColor = bgColorSecondary.getColor();
        secondsHand.backgroundColor = bgColor.getColor();
        // The ring takes key 8 in front and key 3 behind. applyColors comes after both fields are
        // assigned.
        secondsHand.applyColors();
        mesh.paint.setColor(bgColor.getColor());
        // Key 13 goes to meshOpacity without scaling. createPreference stores -1 there for style
        // 26, and the style 26 preset stores -4.
        mesh.meshOpacity = preference.getInt(13, 0);
        mesh.invalidate();

        // setting text color
        digiClock.setTextColor(textColor.getColor());
        dateTv.setTextColor(textColor.getColor());

        // removing child, if necessary
        switch (preference.getInt(5, 0)) {

            // -12 moves the date after the time inside digiClockContainer. -8 hides the date and
            // raises the time from 0.367 to 0.4 of targetSize, which is 108 px at 270. Any other
            // value, including the -11 preset, keeps the layout order.
            case -12: {
                digiClockContainer.removeView(dateTv);
                digiClockContainer.addView(dateTv);
                break;
            }

            case -8: {
                dateTv.setVisibility(View.GONE);
                digiClock.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetSize * 0.4f);
                break;
            }

        }

        // Measure and layout use the full widget size. This gives every child bounds before each
        // one is drawn on its own below.
        sClock.measure(width, height);
        sClock.layout(0, 0, width, height);

        // derived bitmaps
        Bitmap dial = WidgetUtils.drawToBitmap(dummy, targetSize, targetSize);
        // All four bitmaps are targetSize square, so they line up when stacked in
        // dc_ios_digi_round.
        Bitmap secondBmp = WidgetUtils.drawToBitmap(secondsHand, targetSize, targetSize);
        Bitmap meshBmp = WidgetUtils.drawToBitmap(mesh, targetSize, targetSize);
        Bitmap clock = WidgetUtils.drawToBitmap(digiClockContainer, targetSize, targetSize);

        // clock setup
        Icon dialIcon = Icon.createWithBitmap(dial);
        // The clock host is sized to exactly targetSize, matching the bitmaps.
        umbrella.setViewLayoutWidth(R.id.clock, targetSize, TypedValue.COMPLEX_UNIT_PX);
        umbrella.setViewLayoutHeight(R.id.clock, targetSize, TypedValue.COMPLEX_UNIT_PX);
        // One dummy Icon fills the dial, hour and minute slots. The ring, in the second-hand slot,
        // is the only slot with its own bitmap.
        umbrella.setIcon(R.id.clock, "setDial", dialIcon);
        umbrella.setIcon(R.id.clock, "setHourHand", dialIcon);
        umbrella.setIcon(R.id.clock, "setMinuteHand", dialIcon);
        Icon secondIcon = Icon.createWithBitmap(secondBmp);
        umbrella.setIcon(R.id.clock, "setSecondHand", secondIcon);

        // setting mesh and digi clock
        umbrella.setImageViewBitmap(R.id.overlay_mesh_canvas, meshBmp);
        // The mesh and the time text go to their own image views and not into any clock slot.
        umbrella.setImageViewBitmap(R.id.digi_clock_canvas, clock);

        umbrella.setOnClickPendingIntent(R.id.clock, ClickReceiver.actionIntent(context, 6));

        umbrella.setInt(R.id.parent_lt, "setGravity", toGravity(preference.getInt(15, 0)));
        // Key 11 opacity is applied to clock_lt as a whole.
        umbrella.setFloat(R.id.clock_lt, "setAlpha", (float) preference.getInt(11, 0) / 100);

        return umbrella;
    }

    /**
     * Uses the same layered layout as buildIosDigiRoundCanvas, but for the city stored at key 19.
     * The time and the date label are formatted in that city's zone. A second label shows the
     * first three letters of the city name and its offset from the device zone. Key 5 decides
     * which label goes on top or whether the top one is hidden.
     */
    private final RemoteViews buildDigitalClock(
        int wdgWidth, int wdgHeight, Bundle opts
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
        // At 400 by 300 with key 6 at 100, wdgSize is 300. Both labels are then 21 px and the time
        // is about 110.1 px.
        float wdgSize   = minDim * preference.getInt(6, 0) / 100f;

        ColorPref primColor      = new ColorPref(preference.getColorPref(7, null));
        ColorPref secColor       = new ColorPref(preference.getColorPref(8, null));
        ColorPref containerColor = new ColorPref(preference.getColorPref(3, null));

        // A stored value of -2147483647 is passed, with a theme attribute, to
        // PresetHelpers.setThemeColor. Any other value is used as stored.
        if (primColor.getMode() == -2147483647L)
            PresetHelpers.setThemeColor(context, R.attr.colorPrimary, primColor);

        if (secColor.getMode() == -2147483647L)
            PresetHelpers.setThemeColor(context, R.attr.colorTertiary, secColor);

        if (containerColor.getMode() == -2147483647L)
            PresetHelpers.setThemeColor(context, R.attr.colorPrimaryContainer, containerColor);

        // At wdgSize 300, vPad is 13 (from 13.8).
        int vPad = (int) (wdgSize * 0.046f);
        digiTv.setPadding(0, vPad, 0, vPad);

        float topTextSize = wdgSize * 0.07f;
        topTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, topTextSize);
        bottomTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, topTextSize);
        digiTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, wdgSize * 0.367f);

        // createPreference seeds key 19 with a new CityData for style 27. substring(0, 3) below
        // needs a city name of at least three characters.
        CityData city = preference.getCity(19, null);
        TimeZone tz = TimeZone.getTimeZone(city.getTimeZoneId());
        // Calendar.getInstance(tz) takes the current instant, not the inherited calendar, and
        // reports its fields in the city's zone. DateFormat.format below therefore prints the
        // city's time and date.
        Calendar cal = Calendar.getInstance(tz);
        // Gap in ms between the city's zone and the device zone, each with the DST it has now. A
        // gap of 19,800,000 ms gives 330 minutes.
        int offsetMs = tz.getOffset(cal.getTimeInMillis())
            - TimeZone.getDefault().getOffset(cal.getTimeInMillis());
        // Integer division truncates toward zero, so the minute count keeps the sign of offsetMs.
        int totalGap = offsetMs / 60000;
        // The sign comes from totalGap, and both the hours and the minutes use absolute values. A
        // name starting Abc with a gap of -90 gives Abc -1:30. A gap of 0 gives Abc +0:00. Unlike
        // styles 3 and 5, the three letters are not upper-cased.
        String dayDiff = city.getName().substring(0, 3)
            + ((totalGap >= 0) ? " +" : " -")
            + Math.abs(totalGap / 60) + ":"
            + String.format(Locale.getDefault(),
            "%02d", Math.abs(totalGap % 60));
        // The weekday, day and month of the city, which can differ from the device date near
        // midnight.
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

        // -12 puts the offset label on top and the date below. -11 swaps them. Both shrink the
        // time to 0.32 of wdgSize, which is 96 px at 300. -8 hides the top label and shows only
        // the offset below. Any other value leaves both labels with their layout text.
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

        // Measured and laid out at the full widget size before any child is passed to WidgetUtils.drawToBitmap.
        v.measure(wdgWidth, wdgHeight);
        v.layout(0, 0, wdgWidth, wdgHeight);

        // As in buildIosDigiRoundCanvas, one blank dummy bitmap fills the dial, hour and minute
        // slots.
        Icon dummyIcon = Icon.createWithBitmap(WidgetUtils.drawToBitmap(dummy, wdgSize, wdgSize));

        views.setViewLayoutWidth(R.id.clock, wdgSize, TypedValue.COMPLEX_UNIT_PX);
        views.setViewLayoutHeight(R.id.clock, wdgSize, TypedValue.COMPLEX_UNIT_PX);
        views.setIcon(R.id.clock, "setDial", dummyIcon);
        views.setIcon(R.id.clock, "setHourHand", dummyIcon);
        views.setIcon(R.id.clock, "setMinuteHand", dummyIcon);
        views.setIcon(R.id.clock, "setSecondHand", Icon.createWithBitmap(WidgetUtils.drawToBitmap(secBg, wdgSize, wdgSize)));
        views.setImageViewBitmap(R.id.overlay_mesh_canvas, WidgetUtils.drawToBitmap(bgMesh, wdgSize, wdgSize));
        views.setImageViewBitmap(R.id.digi_clock_canvas, WidgetUtils.drawToBitmap(digiLt, wdgSize, wdgSize));
        views.setOnClickPendingIntent(R.id.clock, ClickReceiver.actionIntent(context, 6));
        views.setInt(R.id.parent_lt, "setGravity", toGravity(preference.getInt(15, 0)));
        // Key 11 opacity applies to clock_lt as a whole.
        views.setFloat(R.id.clock_lt, "setAlpha", preference.getInt(11, 0) / 100f);

        return views;
    }

    /**
     * Shows hours and minutes with a long date, in a font chosen by key 2, and flattens the whole
     * layout at the full widget size. As in buildRetroDigitalCanvas, sizes are in dp and opacity
     * goes on the image view rather than into the colours. Key 5 places or hides the date, and key
     * 15 aligns the text inside the bitmap.
     */
    private final RemoteViews buildLockClock(int wdgWidth, int wdgHeight, Bundle opts) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.image_canvas);

        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.dc_ios_lock, null);

        NoPadTextView timeTv = v.findViewById(R.id.clock_tv);
        TextView dateTv = v.findViewById(R.id.date_tv);

        // Key 1 colours the time through WidgetUtils.setTextColor and key 4 colours the date. A
        // mode of -2147483647 leaves the colour from the layout.
        ColorPref shadColor = preference.getColorPref(1, null);
        ColorPref dateColor = preference.getColorPref(4, null);

        LinearLayout.LayoutParams timeLp = (LinearLayout.LayoutParams) timeTv.getLayoutParams();

        timeTv.setText(DateFormat.format(DateFormat.is24HourFormat(context) ? "HH:mm" : "hh:mm", calendar).toString()
            .toUpperCase(Locale.getDefault()));
        // The date uses the EEEE, dd MMMM pattern without upper-casing, so it keeps the locale's
        // own capitalisation.
        dateTv.setText(DateFormat.format("EEEE, dd MMMM", calendar).toString());

        // With key 6 at 100 and a smaller side of 180 dp, wdgSize is 180. The time is then 65.7
        // sp, the date about 15.7 sp, and the gap 15.3 dp before conversion to pixels.
        float wdgSize = ((float) preference.getInt(6, 0) / 100) * WidgetUtils.pxToDp(Math.min(wdgWidth, wdgHeight));
        int verBtwViews = (int) WidgetUtils.dpToPx(wdgSize * 0.085f);

        timeTv.setTextSize(wdgSize * .365f);
        dateTv.setTextSize(wdgSize * 0.087f);

        if (shadColor.getMode() != -2147483647L)
            WidgetUtils.setTextColor(timeTv, shadColor);

        if (dateColor.getMode() != -2147483647L)
            dateTv.setTextColor(dateColor.getColor());

        v.setGravity(toGravity(preference.getInt(15, 0)));

        // default is written first, but Java matches cases by value, not by order. It runs only
        // when key 2 is outside -2 to -5, for example -1.
        switch (preference.getInt(2, 0)) {
            default:
                timeTv.setTypeface(FontLoader.load(context, R.font.ios_default_sbold_soft));
                break;

            case -2:
                timeTv.setTypeface(FontLoader.load(context, R.font.ios_rounded));
                break;

            case -5:
                timeTv.setTypeface(FontLoader.load(context, R.font.ios_rails));
                break;

            case -3:
                timeTv.setTypeface(FontLoader.load(context, R.font.ios_stencil));
                break;

            case -4:
                timeTv.setTypeface(FontLoader.load(context, R.font.ios_newyork));
                break;
        }

        // -8 hides the date. -12 moves it after the time and puts the gap below the time. Any
        // other value keeps the layout order with the gap above the time.
        switch (preference.getInt(5, 0)) {
            case -8:
                dateTv.setVisibility(View.GONE);
                break;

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
        // The layout is drawn at the full widget size, so the gravity set from key 15 has room to
        // act inside the bitmap.
        views.setImageViewBitmap(R.id.canvas_iv, WidgetUtils.drawToBitmap(v, wdgWidth, wdgHeight));
        views.setOnClickPendingIntent(R.id.canvas_iv, ClickReceiver.actionIntent(context, 6));

        return views;
    }

    /**
     * Sector-pie clock: the dial and three hands are each passed to WidgetUtils.drawToBitmap at the clock size and set
     * as icons on R.id.clock.
     */
    private final RemoteViews buildSectorPieClock(int wdgWidth, int wdgHeight, Bundle opts) {

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.ac);

        View v = inflater.inflate(R.layout.ac_sector_pie_components, null);

        SectorPieDial view_dial = v.findViewById(R.id.dial);

        SectorPieHourHand view_hourHand = v.findViewById(R.id.hour_hand);
        SectorPieMinHand view_minHand = v.findViewById(R.id.min_hand);
        SectorPieSecHand view_secHand = v.findViewById(R.id.sec_hand);

        int minSize = Math.min(wdgWidth, wdgHeight);
        // At 300 by 400 with key 6 at 100, the clock is a 300 px square.
        float wdgSize = preference.getInt(6, 0) * minSize / 100f;

        float wdgOpacity = ((float) preference.getInt(11, 0) / 100);

        ColorPref primColorPref = new ColorPref(preference.getColorPref(7, null));
        ColorPref secColorPref = new ColorPref(preference.getColorPref(8, null));
        ColorPref contColorPref = new ColorPref(preference.getColorPref(3, null));

        if (primColorPref.getMode() == -2147483647L)
            PresetHelpers.setThemeColor(context, R.attr.colorPrimary, primColorPref);

        // Here key 8 falls back to colorSecondary, not colorTertiary as in the digital styles.
        if (secColorPref.getMode() == -2147483647L)
            PresetHelpers.setThemeColor(context, R.attr.colorSecondary, secColorPref);

        if (contColorPref.getMode() == -2147483647L)
            PresetHelpers.setThemeColor(context, R.attr.colorPrimaryContainer, contColorPref);

        int primaryColor = primColorPref.getColor();
        int accentColor = secColorPref.getColor();
        // darkColor is the key 8 colour blended with opaque black using factor 0.3. It goes to the
        // dial's shade paint.
        int darkColor = ColorMath.blend(0.3f, accentColor, 0xff000000);
        int containerColor = contColorPref.getColor();

        view_dial.primaryPaint.setColor(primaryColor);
        view_dial.shadePaint.setColor(darkColor);
        view_dial.containerPaint.setColor(containerColor);
        view_dial.invalidate();

        // The hour and minute hands take the key 8 colour and the second hand takes key 7.
        view_hourHand.setProps(secColorPref.getColor());
        view_minHand.setProps(secColorPref.getColor());
        view_secHand.setProps(primColorPref.getColor());

        // Opacity goes on the clock view as a whole, not into the colours.
        views.setFloat(R.id.clock, "setAlpha", wdgOpacity);
        views.setViewLayoutWidth(R.id.clock, wdgSize, TypedValue.COMPLEX_UNIT_PX);
        views.setViewLayoutHeight(R.id.clock, wdgSize, TypedValue.COMPLEX_UNIT_PX);
        views.setIcon(R.id.clock, "setDial", Icon.createWithBitmap(WidgetUtils.drawToBitmap(view_dial, wdgSize, wdgSize)));
        views.setIcon(R.id.clock, "setHourHand", Icon.createWithBitmap(WidgetUtils.drawToBitmap(view_hourHand, wdgSize, wdgSize)));
        views.setIcon(R.id.clock, "setMinuteHand", Icon.createWithBitmap(WidgetUtils.drawToBitmap(view_minHand, wdgSize, wdgSize)));
        views.setIcon(R.id.clock, "setSecondHand", Icon.createWithBitmap(WidgetUtils.drawToBitmap(view_secHand, wdgSize, wdgSize)));
        views.setOnClickPendingIntent(R.id.clock, ClickReceiver.actionIntent(context, 6));
        views.setInt(R.id.parent_lt, "setGravity", toGravity(preference.getInt(15, 0)));

        return views;
    }

    /**
     * Works like buildSectorPieClock: theme fallbacks for keys 7, 8 and 3, then colours on the
     * dial, hands coloured through setProps, and four square bitmaps set as clock icons. In
     * addition, it passes key 13 to the dial as mesh opacity and darkens the second hand instead
     * of a dial shade.
     */
    private final RemoteViews buildWildZeroClock(int wdgWidth, int wdgHeight, Bundle opts) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.ac);

        View v = inflater.inflate(R.layout.ac_wild_zero_components, null);

        WildZeroDial view_dial = v.findViewById(R.id.dial);

        WildZeroHourHand view_hourHand = v.findViewById(R.id.hour_hand);
        WildZeroMinHand view_minHand = v.findViewById(R.id.min_hand);
        WildZeroSecHand view_secHand = v.findViewById(R.id.sec_hand);

        int minSize = Math.min(wdgWidth, wdgHeight);
        float wdgSize = preference.getInt(6, 0) * minSize / 100f;

        // Key 11 percentage as 0 to 1 for setAlpha.
        float wdgOpacity = (float) preference.getInt(11, 0) / 100;

        ColorPref primColorPref = new ColorPref(preference.getColorPref(7, null));
        ColorPref secColorPref = new ColorPref(preference.getColorPref(8, null));
        ColorPref contColorPref = new ColorPref(preference.getColorPref(3, null));

        if (primColorPref.getMode() == -2147483647L)
            PresetHelpers.setThemeColor(context, R.attr.colorPrimary, primColorPref);

        if (secColorPref.getMode() == -2147483647L)
            PresetHelpers.setThemeColor(context, R.attr.colorSecondary, secColorPref);

        if (contColorPref.getMode() == -2147483647L)
            PresetHelpers.setThemeColor(context, R.attr.colorPrimaryContainer, contColorPref);

        int primaryColor = primColorPref.getColor();
        int accentColor = secColorPref.getColor();
        int containerColor = contColorPref.getColor();
        int meshOpac = preference.getInt(13, 0);

        // The dial gets the key 7 and key 8 colours as fields and the key 13 value as meshOpacity.
        // invalidate follows only after the paints are also set.
        view_dial.primaryColor = primaryColor;
        view_dial.accentColor = accentColor;
        view_dial.meshOpacity = meshOpac;

        view_dial.primaryPaint.setColor(primaryColor);
        view_dial.containerPaint.setColor(containerColor);
        view_dial.invalidate();

        view_hourHand.setProps(secColorPref.getColor());
        view_minHand.setProps(secColorPref.getColor());
        // The second hand is the key 7 colour blended with opaque black using factor 0.2. Both
        // longer hands use key 8.
        view_secHand.setProps(ColorMath.blend(0.2f,
            primColorPref.getColor(), 0xff000000));

        // Opacity goes on the clock view, as in buildSectorPieClock.
        views.setFloat(R.id.clock, "setAlpha", wdgOpacity);
        views.setViewLayoutWidth(R.id.clock, wdgSize, TypedValue.COMPLEX_UNIT_PX);
        views.setViewLayoutHeight(R.id.clock, wdgSize, TypedValue.COMPLEX_UNIT_PX);
        views.setIcon(R.id.clock, "setDial", Icon.createWithBitmap(WidgetUtils.drawToBitmap(view_dial, wdgSize, wdgSize)));
        views.setIcon(R.id.clock, "setHourHand", Icon.createWithBitmap(WidgetUtils.drawToBitmap(view_hourHand, wdgSize, wdgSize)));
        views.setIcon(R.id.clock, "setMinuteHand", Icon.createWithBitmap(WidgetUtils.drawToBitmap(view_minHand, wdgSize, wdgSize)));
        views.setIcon(R.id.clock, "setSecondHand", Icon.createWithBitmap(WidgetUtils.drawToBitmap(view_secHand, wdgSize, wdgSize)));
        views.setOnClickPendingIntent(R.id.clock, ClickReceiver.actionIntent(context, 6));
        views.setInt(R.id.parent_lt, "setGravity", toGravity(preference.getInt(15, 0)));

        return views;
    }

    /**
     * Shows the phone's charge as a row of bars, with the percentage and a status line, on a
     * translucent card. Key 12 reduces the bar count from 20, and key 18 at -1 picks the compact
     * look. The status line gives the time to full, Charged, Charging, Battery Low or Power Saver
     * On. It resets the static batteryLow flag and may set it.
     */
    private final RemoteViews buildBatteryWidget(
        int wdgWidth, int wdgHeight, Bundle opts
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
        // At 360 by 400 with key 6 at 100, wdgSize is 360. horizontalPadding is then 24 (from
        // 24.48), allPadding 32 (from 32.4) and iconSize 40 (from 40.68).
        float wdgSize = minDim * preference.getInt(6, 0) / 100f;

        int horizontalPadding = (int) (wdgSize * 0.068f);
        int allPadding = (int) (wdgSize * 0.09f);
        int iconSize = (int) (wdgSize * 0.113f);

        // BATTERY_PROPERTY_CAPACITY is the remaining charge as a percentage, 0 to 100.
        int battery = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);

        // Key 7 tints the symbol, key 8 colours the text and the bars, and key 3 is the card
        // colour.
        int colorSymbol = preference.getColorPref(7, null).getColor();
        int colorOutline = preference.getColorPref(8, null).getColor();
        int colorBg = preference.getColorPref(3, null).getColor();
        float opacity = (float) preference.getInt(11, 0) / 100;

        // These theme lookups pass Color.TRANSPARENT as the default, which is the same int 0 the
        // other builders pass.
        if (colorSymbol == -2147483647)
            colorSymbol = ThemeColors.getColor(context,
                R.attr.colorTertiary, Color.TRANSPARENT);

        if (colorOutline == -2147483647)
            colorOutline = ThemeColors.getColor(context,
                R.attr.colorPrimary, Color.TRANSPARENT);

        if (colorBg == -2147483647)
            colorBg = ThemeColors.getColor(context,
                R.attr.colorPrimaryContainer, Color.TRANSPARENT);

        // Opacity 0.9 gives alpha 229 (from 229.5).
        colorBg = ColorMath.withAlpha(colorBg, (int) (255 * opacity));

        bgView.setRadius(WidgetUtils.cornerRadius(context, 0f));
        bgView.setCardBackgroundColor(colorBg);
        container.setPadding(allPadding, allPadding, allPadding, allPadding);
        // iconSize is used both as the percentage text size and as both sides of the icon, so the
        // two match in height.
        batPerTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize);
        iv.getLayoutParams().height = iconSize;
        iv.getLayoutParams().width = iconSize;

        var barLp = (LinearLayout.LayoutParams) barView.getLayoutParams();
        barLp.rightMargin = horizontalPadding;
        barLp.leftMargin = horizontalPadding;

        // allPadding doubles as the status text size.
        batDetTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, allPadding);
        batPerTv.setText(battery + "%");
        batPerTv.setTextColor(colorOutline);

        // Status text

        BatteryManager bmr
            = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        // Capacity is read a second time into batRate. The status text uses batRate and the bars
        // use battery.
        int batRate = bmr.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        int status = bmr.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS);
        // computeChargeTimeRemaining returns a negative value when no estimate exists. The millis
        // > 0 test below separates a real estimate from none.
        long millis = bmr.computeChargeTimeRemaining();
        // FULL counts together with CHARGING. A full phone on the charger therefore takes the
        // charging branch and shows Charged at 100 percent.
        boolean chargingStat = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;

        batDetTv.setTextColor(colorOutline);
        String text;
        batteryLow = false;

        if (chargingStat) { // When charging/full
            if (millis > 0 && batRate != 100) {
                float chargeTimeInHours = (float) (millis) / (3600 * 1000); // Convert ms to hours
                // 5,400,000 ms is exactly 1.5 hours, which is not above 1.5, so the text is ~ 90
                // Minutes. 6,000,000 ms gives about 1.67 hours and shows ~ 1.7 Hours.
                if (chargeTimeInHours > 1.5) {
                    text = "~ " + String.format(Locale.getDefault(), "%.1f", chargeTimeInHours) + " Hours";
                } else {
                    // ceil rounds any part of a minute up. With 30 seconds left the value is 0.5,
                    // giving ~ 1 Minute.
                    int minutes = (int) Math.ceil(chargeTimeInHours * 60.0f);
                    text = "~ " + minutes + ((minutes > 1) ? " Minutes" : " Minute");
                }
            } else if (batRate == 100)
                text = "Charged";
            else
                text = "Charging";

        } else { // If not charging
            // Below 16 percent counts as low, so 15 is low and 16 is not. Low battery is checked
            // before power saver, and both set batteryLow.
            if (batRate < 16) {
                text = "Battery Low";
                batteryLow = true;
            } else if (pm.isPowerSaveMode()) {
                text = "Power Saver On";
                batteryLow = true;
            } else {
                // A discharging phone at 16 percent or more without power saver also reads
                // Charged.
                text = "Charged";
            }
        }
        batDetTv.setText(text);
        // The symbol turns amber while this render finds low battery or power saver.
        if (batteryLow) colorSymbol = Color.parseColor("#F5A623");
        // colorSymbol is the key 7 colour unless the branch above set batteryLow.
        iv.setColorFilter(colorSymbol);

        boolean isCompact = preference.getInt(18, 0) == -1;
        // count is 20 minus key 12. Style 11 defaults key 12 to 15, which gives 5 bars, and its
        // preset stores 13, which gives 7.
        int count = 20 - preference.getInt(12, 0);

        barView.barColor = colorOutline;
        barView.compact = isCompact;
        barView.barCount = count;
        barView.level = battery;

        // baseColor is the outline colour passed through HSV and back. barColor keeps hue and
        // brightness with saturation cut to three quarters. shadeColor and dimColor blend the
        // outline with opaque black, and dimColor uses 0.7 instead of 0.5 in compact mode.
        float[] hsv = new float[3];
        ColorMath.colorToHsv(colorOutline, hsv);
        barView.baseColor = ColorMath.hsvToColor(hsv);
        hsv[1] *= 0.75f;
        barView.barColor = ColorMath.hsvToColor(hsv);
        barView.shadeColor = ColorMath.blend(0.5f, colorOutline, 0xff000000);
        barView.dimColor = ColorMath.blend(isCompact ? 0.7f : 0.5f, colorOutline, 0xff000000);

        barView.invalidate();

        // A square bitmap of wdgSize, whatever the widget's aspect ratio.
        views.setImageViewBitmap(R.id.canvas_iv, WidgetUtils.drawToBitmap(wdgSize, wdgSize, v));
        // Action 7 is shared with the other phone-battery builders.
        views.setOnClickPendingIntent(R.id.canvas_iv, ClickReceiver.actionIntent(context, 7));
        views.setInt(R.id.parent_lt, "setGravity", toGravity(preference.getInt(15, 0)));

        return views;
    }

    /**
     * Shows the saved or connected Bluetooth device's icon and battery level on a small shaped
     * tile. Without BLUETOOTH_CONNECT and before initialization it returns a prompt instead. The
     * prompt's button sends action 3 with rendererId 23, and its refresh button sends action 4.
     */
    private final RemoteViews buildBluetoothIcon(int width, int height, Bundle extras) {
        // The prompt needs both conditions. Once initialized is set, a missing permission goes on
        // to the device lookup below.
        if (context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED &&
                !initialized) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.generics_access);
            // Results of WidgetUtils.pxToDp below 150 pick the compact 1x1 prompt layout.
            int widthDp = WidgetUtils.pxToDp(width);
            if (widthDp < 150) {
                views = new RemoteViews(context.getPackageName(), R.layout.generics_access_1x1);
            }
            // rendererId 23 travels with action 3 in the extras.
            Bundle data = new Bundle();
            data.putInt("rendererId", 23);
            views.setOnClickPendingIntent(R.id.btn,
                    ClickReceiver.actionIntentWithExtras(context,
                            3,
                            data));
            views.setOnClickPendingIntent(R.id.refresh_btn,
                    ClickReceiver.actionIntent(context,
                            4));
            return views;
        }
        // Look up the saved Bluetooth device, falling back to a connected one
        final BluetoothManager bluetoothManager =
                (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothDevice device = null;
        // Any exception from getAdapter or getRemoteDevice, such as an unset or malformed address
        // at key 21, leaves device null. The next line then falls back to
        // WidgetUtils.connectedDevice.
        try {
            BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
            device = mBluetoothAdapter.getRemoteDevice(preference.getString(
                    21, null));
        } catch (Exception ignored) {
        }
        if (device == null) device = WidgetUtils.connectedDevice(context);
        // Get the device connectivity status
        boolean isConnected = WidgetUtils.isConnected(device);
        // Get the current battery level for the device
        int batteryLevel = WidgetUtils.batteryLevel(device);

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.image_canvas);
        ViewGroup canvas_container = (ViewGroup)
                (LayoutInflater.from(context)
                        .inflate(R.layout.icon_text_1x1, null));
        TextView chargePercent = canvas_container.findViewById(R.id.charge_tv);
        ImageView batteryIcon = canvas_container.findViewById(R.id.charge_iv);
        View bg = canvas_container.findViewById(R.id.bg_view);

        // The tile is sized from the smaller widget side.
        float smallestDimen = Math.min(width, height);
        // When initialized, the side is capped at WidgetUtils.dpToPx(80), whatever the actual widget size.
        if (initialized) smallestDimen = Math.min(WidgetUtils.dpToPx(80), smallestDimen);

        // At 300 by 300 before initialization with key 6 at 90, newDimen is 270. The bottom margin
        // is then 32 (from 32.13), the text 60 (from 60.21) and the icon 68 (from 68.85).
        float newDimen = (preference.getInt(6, 0) / 100F) * smallestDimen;
        int viewPaddingBottom = (int) (newDimen * 0.119F);
        int textSize = (int) (newDimen * 0.223F);
        int iconSize = (int) (newDimen * 0.255F);

        int textColor = preference.getColorPref(7, null).getColor();
        // Here key 8 is the tile colour: it falls back to colorPrimaryContainer and takes the key
        // 11 alpha. Key 7 colours both the text and the icon.
        int iconColor = preference.getColorPref(8, null).getColor();
        float shapeOpacity = preference.getInt(11,0) / 100F;
        // Apply dynamic colors
        if (textColor == -2147483647)
            textColor = ThemeColors.getColor(context, R.attr.colorPrimary,0);
        if (iconColor == -2147483647)
            iconColor = ThemeColors.getColor(context, R.attr.colorPrimaryContainer,0);
        iconColor = ColorMath.withAlpha(iconColor, (int) (shapeOpacity * 255f));

        int shapeStyle = preference.getInt(18, 0);
        // The same shape table as buildTimeCanvas. A value outside -1 to -6 keeps the layout
        // background, and the tint below colours whichever background is in place.
        switch (shapeStyle) {
            case -5:
                bg.setBackgroundResource(R.drawable.shape_cookie_9);
                break;
            case -6:
                bg.setBackgroundResource(R.drawable.shape_hexagon);
                break;
            case -4:
                bg.setBackgroundResource(R.drawable.shape_cookie_4);
                break;
            case -3:
                bg.setBackgroundResource(R.drawable.shape_pill);
                break;
            case -2:
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.RECTANGLE);
                shape.setCornerRadius(WidgetUtils.cornerRadius(context, 0));
                bg.setBackground(shape);
                break;
            case -1:
                GradientDrawable shape1 = new GradientDrawable();
                shape1.setShape(GradientDrawable.OVAL);
                bg.setBackground(shape1);
                break;
            default:
        }

        // The icon is a square of iconSize, with viewPaddingBottom as the gap between the icon and
        // the text.
        LinearLayout.LayoutParams chargeParam =
                (LinearLayout.LayoutParams) batteryIcon.getLayoutParams();
        chargeParam.height = iconSize;
        chargeParam.width = iconSize;
        chargeParam.bottomMargin = viewPaddingBottom;

        chargePercent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        chargePercent.setTextColor(textColor);
        // The icon is tinted with the text colour, not the tile colour.
        batteryIcon.setColorFilter(textColor);
        bg.setBackgroundTintList(ColorStateList.valueOf(iconColor));

        // device may still be null here if neither the saved address nor
        // WidgetUtils.connectedDevice gave one.
        int iconId = WidgetUtils.deviceIcon(context, device);
        batteryIcon.setImageResource(iconId);
        // A disconnected device shows "- -" instead of whatever level WidgetUtils.batteryLevel returned.
        chargePercent.setText(isConnected ? batteryLevel + "%" : "- -");


        // create the canvas_view & add it to the RemoteView
        Bitmap bitmap = WidgetUtils.drawToBitmap(newDimen, newDimen, canvas_container);
        // The bitmap is newDimen square.
        views.setImageViewBitmap(R.id.canvas_iv, bitmap);

        // Action 14 is shared with buildBluetoothDetail.
        PendingIntent pendingIntent = ClickReceiver.actionIntent(context,
                14);
        views.setOnClickPendingIntent(R.id.canvas_iv, pendingIntent);

        views.setInt(R.id.parent_lt, "setGravity",
                AbstractWidgetUpdater.toGravity(preference.getInt(15, 0)));

        // Return the constructed RemoteViews
        return views;
    }

    /**
     * A wider Bluetooth card with the device name, the connection status or battery percentage,
     * and a horizontal level bar, sized from the widget height. It uses the same permission prompt
     * and device lookup as buildBluetoothIcon, with rendererId 21 in the extras.
     */
    private final RemoteViews buildBluetoothDetail(int width, int height, Bundle extras) {
        if (context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED &&
                !initialized) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.generics_access);
            // Widths below 150 from WidgetUtils.pxToDp pick the compact prompt layout, as in
            // buildBluetoothIcon.
            int widthDp = WidgetUtils.pxToDp(width);
            if (widthDp < 150) {
                views = new RemoteViews(context.getPackageName(), R.layout.generics_access_1x1);
            }
            Bundle data = new Bundle();
            data.putInt("rendererId", 21);
            views.setOnClickPendingIntent(R.id.btn,
                    ClickReceiver.actionIntentWithExtras(context,
                            3,
                            data));
            views.setOnClickPendingIntent(R.id.refresh_btn,
                    ClickReceiver.actionIntent(context,
                            4));
            return views;
        }
        // Look up the saved Bluetooth device, falling back to a connected one
        final BluetoothManager bluetoothManager =
                (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothDevice device = null;
        try {
            BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
            device = mBluetoothAdapter.getRemoteDevice(preference.getString(
                    21, null));
        } catch (Exception ignored) {
        }
        // The fallback used when the key 21 lookup gave no device or threw.
        if (device == null) device = WidgetUtils.connectedDevice(context);
        // Get the device connectivity status
        boolean isConnected = WidgetUtils.isConnected(device);
        // Get the current battery level for the device
        int batteryLevel = WidgetUtils.batteryLevel(device);


        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.image_canvas);
        ViewGroup canvas_container = (ViewGroup)
                (LayoutInflater.from(context)
                        .inflate(R.layout.battery_ble_2x1, null));
        View container = canvas_container.findViewById(R.id.container);
        TextView batteryLevelText = canvas_container.findViewById(R.id.charge_tv);
        TextView statusText = canvas_container.findViewById(R.id.detail_tv);
        TextView deviceName = canvas_container.findViewById(R.id.device_tv);
        ImageView bluetoothStatusIcon = canvas_container.findViewById(R.id.charge_iv);
        HBarBattery progress = canvas_container.findViewById(R.id.progress);

        // Only the height drives the sizing. The width sets only the bitmap width at the end.
        float smallestDimen = (float) height;
        // When initialized, the height is capped at WidgetUtils.dpToPx(160).
        if (initialized) smallestDimen = Math.min(WidgetUtils.dpToPx(160), smallestDimen);
        float newDimen = (preference.getInt(6, 0) / 100F) * smallestDimen;

        // At height 200 and key 6 at 80, newDimen is 160. The status gap is 4 (4.16), icon gap 6
        // (6.88), name margin 13 (13.6), name text 21 (21.76), icon 31 (31.2), side margin 40
        // (40.8) and status text 19 (19.04).
        int viewPaddingTop = (int) (newDimen * 0.026F);
        int viewPadding = (int) (newDimen * 0.043F);
        int viewPaddingBottom = (int) (newDimen * 0.085F);
        int deviceNameSize = (int) (newDimen * 0.136F);
        int iconSize = (int) (newDimen * 0.195F);
        int mainPadding = (int) (newDimen * 0.255F);
        float corner_radius = WidgetUtils.cornerRadius(context, 0);
        // Key 7 colours the name and the percentage, key 8 the icon and the status, and key 3 the
        // bar fill.
        int textColor = preference.getColorPref(7, null).getColor();
        int textSize = (int) (newDimen * 0.119F);
        int textColor2 = preference.getColorPref(8, null).getColor();
        int batteryColor = preference.getColorPref(3, null).getColor();
        float shapeOpacity = preference.getInt(11,0) / 100F;

        // Apply dynamic colors
        if (textColor == -2147483647)
            textColor = ThemeColors.getColor(
                    context,
                    R.attr.colorPrimary,
                    0
            );
        if (textColor2 == -2147483647) textColor2 =
                ThemeColors.getColor(context,
                        R.attr.colorTertiary,
                        0);
        // Both branches set the same bar fields and differ only in the colours. A themed fill uses
        // colorSurfaceContainer as the track. A custom fill gets a track blended halfway toward
        // black when the fill is light and toward white when it is dark.
        if (batteryColor == -2147483647) {
            // Get the container color from the theme
            int container_color =
                    ThemeColors.getColor(context, R.attr.colorPrimaryContainer, 0);
            // Retrieve the theme color for the progress track
            int progressDrawable =
                    ThemeColors.getColor(context, R
                            .attr.colorSurfaceContainer, 0);
            // Set the battery level
            progress.level = batteryLevel;
            // Set corner radius for the progress shape
            progress.cornerRadius = corner_radius;
            // Set the progress fill color
            progress.progressColor = container_color;
            // Set the progress background color
            progress.trackColor = progressDrawable;
            // Trigger a redraw of the custom view
            progress.invalidate();
        } else {
            // Blend the color towards black or white depending on its lightness
            int trackColor =
                    ColorMath.blend(0.5F, batteryColor,
                            (ThemeColors.isLight(batteryColor)) ? Color.BLACK : Color.WHITE);
            // Set the battery level
            progress.level = batteryLevel;
            // Set corner radius for the progress shape
            progress.cornerRadius = corner_radius;
            // Set the progress fill color
            progress.progressColor = batteryColor;
            // Set the progress background color
            progress.trackColor = trackColor;
            // Trigger a redraw of the custom view
            progress.invalidate();
        }

        // Add margins to the container
        RelativeLayout.LayoutParams containerParams =
                (RelativeLayout.LayoutParams) container.getLayoutParams();
        // mainPadding keeps the content away from both sides of the card.
        containerParams.rightMargin = mainPadding;
        containerParams.leftMargin = mainPadding;

        // Set the size of the icon
        LinearLayout.LayoutParams iconParams =
                (LinearLayout.LayoutParams) bluetoothStatusIcon.getLayoutParams();
        // The icon is a square of iconSize, and iconSize is also the percentage text size below.
        iconParams.height = iconSize;
        iconParams.width = iconSize;
        iconParams.rightMargin = viewPadding;
        //Add padding to the device name
        LinearLayout.LayoutParams textParams =
                (LinearLayout.LayoutParams) deviceName.getLayoutParams();
        textParams.topMargin = viewPaddingBottom;
        //Add padding to the status text
        LinearLayout.LayoutParams deviceParams =
                (LinearLayout.LayoutParams) statusText.getLayoutParams();
        // viewPaddingTop separates the status text from the name.
        deviceParams.topMargin = viewPaddingTop;

        // Battery level text size
        batteryLevelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize);
        //Device name text size
        deviceName.setTextSize(TypedValue.COMPLEX_UNIT_PX, deviceNameSize);
        //Status text size
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        batteryLevelText.setTextColor(textColor);
        bluetoothStatusIcon.setColorFilter(textColor2);
        statusText.setTextColor(textColor2);
        deviceName.setTextColor(textColor);
        // Only the bar takes the key 11 opacity; the text and the icon stay opaque.
        progress.setAlpha(shapeOpacity);

        // Determine if the battery level is available
        if (batteryLevel < 0) {
            // Hide the battery level text and show the status text
            batteryLevelText.setVisibility(View.GONE);
            // A negative value from WidgetUtils.batteryLevel counts as unknown, and the status
            // text then takes the place of the percentage.
            statusText.setVisibility(View.VISIBLE);
        } else {
            // Hide the status text and show the battery level text
            batteryLevelText.setVisibility(View.VISIBLE);
            // With a known level the percentage replaces the status, so the connection state is
            // only visible when the level is unknown.
            statusText.setVisibility(View.GONE);
            batteryLevelText.setText((batteryLevel + "%"));
        }

        //Bluetooth status icon
        bluetoothStatusIcon.setImageResource(WidgetUtils.deviceIcon(context, device));
        // Show whether the device is connected or not
        statusText.setText((isConnected) ? "Connected" : "Not Connected");
        //device name
        String btDeviceName = WidgetUtils.deviceName(context, device);
        // The name comes from WidgetUtils.deviceName for the same device the icon used.
        deviceName.setText(btDeviceName);

        // create a canvas_view & add it to RemoteView
        Bitmap bitmap = WidgetUtils.drawToBitmap(width, newDimen, canvas_container);
        // The bitmap is the full widget width by newDimen tall.
        views.setImageViewBitmap(R.id.canvas_iv, bitmap);

        PendingIntent pendingIntent = ClickReceiver.actionIntent(context,
                14);
        views.setOnClickPendingIntent(R.id.canvas_iv, pendingIntent);

        views.setInt(R.id.parent_lt, "setGravity",
                AbstractWidgetUpdater.toGravity(preference.getInt(15, 0)));

        // Return the constructed RemoteViews
        return views;
    }

    /**
     * Shows the phone's charge with a ShapeProgress graphic, the phone model and the percentage,
     * and adds a charging icon while charging. Key 18 goes to the progress view as its shape
     * style. Unlike most builders it does not read key 6: every size scales from the smaller
     * widget side.
     */
    private final RemoteViews buildDotsWidget(int width, int height, Bundle extras) {
        BatteryManager batteryStatus =
                (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.image_canvas);
        ViewGroup canvas_container = (ViewGroup)
                (LayoutInflater.from(context)
                        .inflate(R.layout.battery_dots, null));
        MaterialCardView bg = canvas_container.findViewById(R.id.bg);
        LinearLayout container = canvas_container.findViewById(R.id.parent_container);
        TextView progressText = canvas_container.findViewById(R.id.progress_tv);
        TextView deviceName = canvas_container.findViewById(R.id.device_tv);
        ShapeProgress progress = canvas_container.findViewById(R.id.progress);
        ImageView batteryStatusIcon = canvas_container.findViewById(R.id.charge_iv);

        float minimumDim = Math.min(width, height);
        // When initialized, width and height both become the smaller side, so the bitmap below is
        // square. Otherwise the bitmap keeps the full widget size.
        if (initialized) width = height = (int) minimumDim;

        // At a 280 px side, viewPaddingEnd is 12 (12.88), viewPaddingTopX 24 (24.92) and
        // mainPadding 40 (40.04).
        int viewPaddingEnd = (int) (minimumDim * 0.046F);
        int viewPaddingTopX = (int) (minimumDim * 0.089F);
        int mainPadding = (int) (minimumDim * 0.143F);

        // BATTERY_PROPERTY_CAPACITY gives the charge percentage.
        int batteryLevel = batteryStatus.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        int batteryColor = preference.getColorPref(7, null).getColor();
        int textColor = preference.getColorPref(8, null).getColor();
        int batteryBg = preference.getColorPref(3, null).getColor();
        int shapeTheme = preference.getInt(18, 0);
        float shapeOpacity = preference.getInt(11,0) / 100F;

        // Only CHARGING counts. A full phone on the charger does not show the charging icon.
        boolean isCharging = batteryStatus
                .getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS) ==
                BatteryManager.BATTERY_STATUS_CHARGING;

        // Apply dynamic colors
        if (batteryColor == -2147483647) {
            batteryColor = ThemeColors.getColor(
                    context,
                    R.attr.colorPrimary,
                    0
            );
        }
        if (textColor == -2147483647) textColor =
                ThemeColors.getColor(context,
                        R.attr.colorTertiary,
                        0);
        if (batteryBg == -2147483647) batteryBg =
                ThemeColors.getColor(context,
                        R.attr.colorPrimaryContainer,
                        0);
        // Only the card takes the key 11 alpha.
        batteryBg = ColorMath.withAlpha(batteryBg, (int) (shapeOpacity * 255f));

        // Set corner radius & background colour
        bg.setRadius(WidgetUtils.cornerRadius(context, 0));
        bg.setCardBackgroundColor(batteryBg);
        // Set padding for the container
        container.setPadding(mainPadding, viewPaddingTopX, mainPadding, mainPadding);
        // Layout params of the device name
        LinearLayout.LayoutParams deviceParams =
                (LinearLayout.LayoutParams) deviceName.getLayoutParams();
        // Scale & Set text size for the progress text
        float newDimen = Math.max(WidgetUtils.dpToPx(20), viewPaddingTopX);
        // The text size is the larger of 20 dp in pixels and viewPaddingTopX, so small widgets
        // keep a minimum size.
        progressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, newDimen);
        // Scale & Set text size for the device name
        deviceName.setTextSize(TypedValue.COMPLEX_UNIT_PX, newDimen);
        // viewPaddingEnd separates the model name from the percentage.
        deviceParams.rightMargin = viewPaddingEnd;
        // Set name of the device and battery level
        String deviceModel = WidgetUtils.phoneModel(context);
        deviceName.setText(deviceModel);
        progressText.setText((batteryLevel + "%"));
        // Set colors for text
        deviceName.setTextColor(textColor);
        progressText.setTextColor(batteryColor);

        // Set color & other attributes to the progress
        progress.progressColor = batteryColor;
        // The track is the progress colour at alpha 100 of 255.
        progress.trackColor = ColorMath.withAlpha(batteryColor, 100);
        progress.shapeStyle = shapeTheme;
        // progress is a fraction, so 73 percent becomes 0.73.
        progress.progress = (float) batteryLevel / 100F;
        progress.invalidate();  // Trigger a redraw of the custom view

        // Show charging status on the screen if charging
        if (isCharging) {
            // The icon is only made visible here. When not charging it keeps the visibility from
            // the layout.
            batteryStatusIcon.setColorFilter(batteryColor);
            batteryStatusIcon.setVisibility(View.VISIBLE);
        }

        // create a canvas_view & add it to RemoteView
        Bitmap bitmap = WidgetUtils.drawToBitmap(width, height, canvas_container);
        // The bitmap is the full widget size, or a square once initialized.
        views.setImageViewBitmap(R.id.canvas_iv, bitmap);

        PendingIntent pendingIntent = ClickReceiver.actionIntent(context,
                7);
        views.setOnClickPendingIntent(R.id.canvas_iv, pendingIntent);

        views.setInt(R.id.parent_lt, "setGravity",
                AbstractWidgetUpdater.toGravity(preference.getInt(15, 0)));

        // Return the constructed RemoteViews
        return views;
    }

    /**
     * Shows the charge percentage, a status line and a GlowHBarBattery bar on a translucent square
     * card. The status rules match buildBatteryWidget with shorter wording. It resets the static
     * batteryLow flag and may set it, which turns the bar and the icon to the warning colour. Key
     * 18 at -2 sets rounded bars.
     */
    private final RemoteViews buildGlowBarWidget(int width, int height, Bundle extras) {
        BatteryManager batteryStatus =
                (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.image_canvas);
        ViewGroup canvas_container = (ViewGroup)
                (LayoutInflater.from(context)
                        .inflate(R.layout.battery_glow_hbar, null));
        MaterialCardView bg = canvas_container.findViewById(R.id.bg);
        LinearLayout container = canvas_container.findViewById(R.id.container);
        GlowHBarBattery progressView = canvas_container.findViewById(R.id.bars_battery);
        TextView progressText = canvas_container.findViewById(R.id.charge_tv);
        TextView statusText = canvas_container.findViewById(R.id.detail_tv);
        ImageView chargeIcon = canvas_container.findViewById(R.id.charge_iv);

        float minimumDim = Math.min(width, height);

        int percentage = preference.getInt(6, 0);
        // At 320 by 400 with key 6 at 100, newDimen is 320. viewPaddingX is 13 (13.44),
        // viewPaddingY 26 (26.88), mainPadding 50 (50.56) and textSize 38 (38.72).
        float newDimen = (minimumDim * percentage) / 100F;

        // viewPaddingX becomes the status margins and viewPaddingY the status text size.
        int viewPaddingX = (int) (newDimen * 0.042F);
        int viewPaddingY = (int) (newDimen * 0.084F);
        int mainPadding = (int) (newDimen * 0.158F);
        int textSize = (int) (newDimen * 0.121F);

        int batteryLevel = batteryStatus.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        int barColor = preference.getColorPref(7, null).getColor();
        int textColor = preference.getColorPref(8, null).getColor();
        int background = preference.getColorPref(3, null).getColor();
        float shapeOpacity = preference.getInt(11,0) / 100F;

        // Apply dynamic colors
        if (barColor == -2147483647) {
            barColor = ThemeColors.getColor(
                    context,
                    R.attr.colorTertiary,
                    0
            );
        }
        if (textColor == -2147483647) textColor =
                ThemeColors.getColor(context,
                        R.attr.colorPrimary,
                        0);
        if (background == -2147483647) background =
                ThemeColors.getColor(context,
                        R.attr.colorPrimaryContainer,
                        0);
        // Only the card takes the key 11 alpha.
        background = ColorMath.withAlpha(background, (int) (shapeOpacity * 255f));

        // Set corner radius & background colour
        bg.setRadius(WidgetUtils.cornerRadius(context, 0));
        bg.setCardBackgroundColor(background);
        // Set padding for the container
        container.setPadding(mainPadding, mainPadding, mainPadding, 0);
        // Scale & Set text size for the progress text
        progressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Set the size of the charge icon
        ViewGroup.LayoutParams iconParams = chargeIcon.getLayoutParams();
        // The icon is a square of textSize, matching the height of the percentage text.
        iconParams.height = textSize;
        iconParams.width = textSize;
        LinearLayout.LayoutParams textParams =
                (LinearLayout.LayoutParams) statusText.getLayoutParams();
        textParams.topMargin = viewPaddingX;
        textParams.leftMargin = viewPaddingX;
        // viewPaddingY doubles as the status text size.
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewPaddingY);
        // Set the battery level
        progressText.setText((batteryLevel + "%"));
        // Set colors for text
        progressText.setTextColor(textColor);

        BatteryManager manager = (BatteryManager)
                context.getSystemService(Context.BATTERY_SERVICE);
        PowerManager pm = (PowerManager)
                context.getSystemService(Context.POWER_SERVICE);
        // level is a second capacity read. The status text uses level and the bar uses
        // batteryLevel.
        int level = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        int chargingStatus = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS);
        boolean isCharging = chargingStatus == BatteryManager.BATTERY_STATUS_CHARGING ||
                chargingStatus == BatteryManager.BATTERY_STATUS_FULL;
        // A negative result means no estimate, which the first test below handles.
        long chargingTime = manager.computeChargeTimeRemaining();
        // Default status text
        String text = "Charged";
        batteryLow = false;
        // If the device is charging calculate the remaining time in hours for it to fully charge
        if (isCharging) {
            // With no estimate or a full battery, 100 percent keeps the default Charged and
            // anything lower shows Charging.
            if (chargingTime <= 0 || level == 100) {
                if (level != 100) text = "Charging";
            } else {
                // 3,600,000 ms per hour. 3,600,000 ms left gives 1.0 hours, which is not above
                // 1.5, so the text is 60 min to full; 7,200,000 ms gives 2.0 hrs to full.
                float hours = (float) chargingTime / 3_600_000;
                if (hours > 1.5) {
                    text = String.format(Locale.getDefault(), "%.1f", hours) + " hrs to full";
                } else {
                    text = (int) Math.ceil(hours * 60) + " min to full";
                }
            }
        } else {
            // Only checked when not charging or full. Low battery takes precedence over power
            // saver, and both set batteryLow for the bar color below.
            if (level < 16) { //The low battery level is 15
                // Below 16 percent counts as low, and this is checked before power saver. A
                // discharging phone that is neither low nor in power saver keeps the default
                // Charged.
                batteryLow = true;
                text = "Low battery";
            } else if (pm.isPowerSaveMode()) {
                batteryLow = true;
                text = "On power saver";
            }
        }
        // Warning color for low battery or power saver
        if (batteryLow) barColor = Color.parseColor("#F5A623");
        // The icon and, further down, the bar use barColor, which is the warning colour when
        // batteryLow is set.
        chargeIcon.setColorFilter(barColor);

        statusText.setText(text);
        statusText.setTextColor(textColor);
        // Only -2 gives rounded bars; style 15 defaults key 18 to -1.
        boolean roundedBars = preference.getInt(18, 0) ==
                -2;

        // Set color & other attributes to the progressView
        progressView.barColor = barColor;
        progressView.rounded = roundedBars;
        progressView.level = batteryLevel;
        // The track is the text colour blended with black using factor 0.6.
        progressView.trackColor = ColorMath.blend(0.6F, textColor, Color.BLACK);
        progressView.invalidate();  // Trigger a redraw of the custom view

        // create a canvas_view & add it to RemoteView
        Bitmap bitmap = WidgetUtils.drawToBitmap(newDimen, newDimen, canvas_container);
        // The bitmap is newDimen square.
        views.setImageViewBitmap(R.id.canvas_iv, bitmap);

        PendingIntent pendingIntent = ClickReceiver.actionIntent(context,
                7);
        views.setOnClickPendingIntent(R.id.canvas_iv, pendingIntent);

        views.setInt(R.id.parent_lt, "setGravity",
                AbstractWidgetUpdater.toGravity(preference.getInt(15, 0)));

        // Return the constructed RemoteViews
        return views;
    }

    /**
     * A small shaped tile with a phone icon and the charge percentage; the icon switches to the
     * charging variant while charging. Sizing, colours and shapes follow buildBluetoothIcon,
     * including the 80 dp cap once initialized.
     */
    private final RemoteViews buildChargeIconWidget(int width, int height, Bundle extras) {
        BatteryManager batteryStatus =
                (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.image_canvas);

        ViewGroup canvas_container = (ViewGroup)
                (LayoutInflater.from(context)
                        .inflate(R.layout.icon_text_1x1, null));
        TextView chargePercent = canvas_container.findViewById(R.id.charge_tv);
        ImageView batteryIcon = canvas_container.findViewById(R.id.charge_iv);
        View bg = canvas_container.findViewById(R.id.bg_view);

        // Sized from the smaller widget side.
        float smallestDimen = Math.min(width, height);
        // When initialized, the side is capped at WidgetUtils.dpToPx(80), as in buildBluetoothIcon.
        if (initialized) smallestDimen = Math.min(WidgetUtils.dpToPx(80), smallestDimen);

        // At 300 px and key 6 at 90, newDimen is 270, the margin 32, the text 60 and the icon 68,
        // as in buildBluetoothIcon.
        float newDimen = (preference.getInt(6, 0) / 100F) * smallestDimen;
        int viewPaddingBottom = (int) (newDimen * 0.119F);
        int textSize = (int) (newDimen * 0.223F);
        int iconSize = (int) (newDimen * 0.255F);

        int batteryLevel = batteryStatus.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        // FULL does not count as charging here, so a full phone on the charger shows the plain
        // phone icon.
        boolean isCharging = batteryStatus
                .getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS) ==
                BatteryManager.BATTERY_STATUS_CHARGING;
        int textColor = preference.getColorPref(7, null).getColor();
        int iconColor = preference.getColorPref(8, null).getColor();
        float shapeOpacity = preference.getInt(11,0) / 100F;

        // Apply dynamic colors
        if (textColor == -2147483647)
            textColor = ThemeColors.getColor(context, R.attr.colorPrimary,0);
        if (iconColor == -2147483647)
            iconColor = ThemeColors.getColor(context, R.attr.colorPrimaryContainer,0);
        // Key 8 is the tile colour with the key 11 alpha, and key 7 colours both the text and the
        // icon.
        iconColor = ColorMath.withAlpha(iconColor, (int) (shapeOpacity * 255f));

        int shapeStyle = preference.getInt(18, 0);
        // The same shape table as buildTimeCanvas. A value outside -1 to -6 keeps the layout
        // background.
        switch (shapeStyle) {
            case -6:
                bg.setBackgroundResource(R.drawable.shape_hexagon);
                break;
            case -5:
                bg.setBackgroundResource(R.drawable.shape_cookie_9);
                break;
            case -4:
                bg.setBackgroundResource(R.drawable.shape_cookie_4);
                break;
            case -3:
                bg.setBackgroundResource(R.drawable.shape_pill);
                break;
            case -2:
                GradientDrawable shape2 = new GradientDrawable();
                shape2.setShape(GradientDrawable.RECTANGLE);
                shape2.setCornerRadius(WidgetUtils.cornerRadius(context, 0));
                bg.setBackground(shape2);
                break;
            case -1:
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.OVAL);
                bg.setBackground(shape);
                break;
            default:
        }

        LinearLayout.LayoutParams chargeParam =
                (LinearLayout.LayoutParams) batteryIcon.getLayoutParams();
        chargeParam.height = iconSize;
        chargeParam.width = iconSize;
        chargeParam.bottomMargin = viewPaddingBottom;

        chargePercent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        chargePercent.setTextColor(textColor);
        batteryIcon.setColorFilter(textColor);
        bg.setBackgroundTintList(ColorStateList.valueOf(iconColor));

        // The two drawables are chosen only from the CHARGING status read above.
        batteryIcon.setImageResource(isCharging ?
                R.drawable.phone_charge_icon : R.drawable.phone_icon);
        chargePercent.setText((batteryLevel + "%"));

        // create the canvas_view & add it to the RemoteView
        Bitmap bitmap = WidgetUtils.drawToBitmap(newDimen, newDimen, canvas_container);
        views.setImageViewBitmap(R.id.canvas_iv, bitmap);

        PendingIntent pendingIntent = ClickReceiver.actionIntent(context,
                7);
        views.setOnClickPendingIntent(R.id.canvas_iv, pendingIntent);

        views.setInt(R.id.parent_lt, "setGravity",
                AbstractWidgetUpdater.toGravity(preference.getInt(15, 0)));

        // Return the constructed RemoteViews
        return views;
    }

    /**
     * Builds the battery card. Sizes scale from cardHeight, and the bitmap is the full width by
     * cardHeight tall.
     */
    private final RemoteViews buildBatteryViews(int width, int height, Bundle options) {
        // The first capacity and status reads feed the bar and the label visibility. The reads
        // further down feed the label text.
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.image_canvas);
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.battery_phone_2x1, null);
        ViewGroup container = layout.findViewById(R.id.container);
        TextView chargeLevel = layout.findViewById(R.id.charge_tv);
        TextView statusText = layout.findViewById(R.id.detail_tv);
        TextView phoneModel = layout.findViewById(R.id.device_tv);
        ImageView bolt = layout.findViewById(R.id.charge_iv);
        HBarBattery battery = layout.findViewById(R.id.progress);
        // Only the height feeds the sizing; the width is used only for the bitmap.
        float layoutSize = height;
        if (initialized) {
            // When initialized, the height used for sizing is capped at WidgetUtils.dpToPx(160.0f).
            layoutSize = Math.min(WidgetUtils.dpToPx(160.0f), layoutSize);
        }
        Preference pref = this.preference;
        // Key 6 is a percentage of layoutSize. For example, height 200 at 80 gives cardHeight 160,
        // inset 40 (from 40.8), and charge text 31 px (from 31.2).
        float cardHeight = pref.getInt(6, 0) / 100.0f * layoutSize;
        int inset = (int) (cardHeight * 0.255f);
        int chargeTextSize = (int) (cardHeight * 0.195f);
        int statusTextSize = (int) (cardHeight * 0.119f);
        int phoneModelSize = (int) (cardHeight * 0.136f);
        int boltSize = (int) (cardHeight * 0.17f);
        int phoneModelMargin = (int) (cardHeight * 0.085f);
        int statusMargin  = (int) (cardHeight * 0.026f);
        float cornerRadius = WidgetUtils.cornerRadius(context, 0.0f);
        // chargeLevelVal is the percentage shown and drawn in the bar.
        int chargeLevelVal = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        int status = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS);
        // Only CHARGING counts here. isCharging2 below also accepts FULL, and the label visibility
        // uses this narrower flag.
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING;
        // Key 7 colours the percentage and the model name, key 8 the bolt and the status, and key
        // 3 the bar fill.
        int textColor = pref.getColorPref(7, null).getColor();
        int statusColor = pref.getColorPref(8, null).getColor();
        int barColor = pref.getColorPref(3, null).getColor();
        float opacity = pref.getInt(11, 0) / 100.0f;

        // -2147483647 means no custom color is set; the theme color is used instead
        if (textColor == -2147483647) {
            textColor = ThemeColors.getColor(context, R.attr.colorPrimary, 0);
        }
        if (statusColor == -2147483647) {
            statusColor = ThemeColors.getColor(context, R.attr.colorTertiary, 0);
        }
        // The same two-way track colouring as buildBluetoothDetail: themed fills use
        // colorSurfaceContainer, and custom fills blend halfway toward black or white.
        if (barColor == -2147483647) {
            barColor = ThemeColors.getColor(context,
                    R.attr.colorPrimaryContainer, 0);
            int emptyColor = ThemeColors.getColor(context,
                    R.attr.colorSurfaceContainer, 0);
            battery.level = chargeLevelVal;
            battery.cornerRadius = cornerRadius;
            battery.progressColor = barColor;
            battery.trackColor = emptyColor;
            battery.invalidate();
        } else {
            int contrastColor = ThemeColors.isLight(barColor) ? Color.BLACK : Color.WHITE;
            int emptyColor = ColorMath.blend(0.5f, barColor, contrastColor);
            battery.level = chargeLevelVal;
            battery.cornerRadius = cornerRadius;
            battery.progressColor = barColor;
            battery.trackColor = emptyColor;
            battery.invalidate();
        }

        RelativeLayout.LayoutParams containerLp = (RelativeLayout.LayoutParams) container.getLayoutParams();
        containerLp.leftMargin = inset;
        containerLp.rightMargin = inset;

        ViewGroup.LayoutParams boltLp = bolt.getLayoutParams();
        boltLp.height = boltSize;
        boltLp.width = boltSize;

        LinearLayout.LayoutParams phoneModelLp = (LinearLayout.LayoutParams) phoneModel.getLayoutParams();
        phoneModelLp.topMargin = phoneModelMargin;

        LinearLayout.LayoutParams statusLp = (LinearLayout.LayoutParams) statusText.getLayoutParams();
        statusLp.topMargin = statusMargin;

        chargeLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, chargeTextSize);
        phoneModel.setTextSize(TypedValue.COMPLEX_UNIT_PX, phoneModelSize);
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, statusTextSize);

        chargeLevel.setTextColor(textColor);
        phoneModel.setTextColor(textColor);
        // Only the bar takes the key 11 opacity.
        battery.setAlpha(opacity);

        chargeLevel.setText(chargeLevelVal + "%");
        
        // Information layer logic
        BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        int chargeLevel2 = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        int status2 = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS);
        long timeToFull = bm.computeChargeTimeRemaining();
        // FULL counts together with CHARGING for the label text, which is broader than isCharging
        // above.
        boolean isCharging2 = (status2 == BatteryManager.BATTERY_STATUS_CHARGING || status2 == BatteryManager.BATTERY_STATUS_FULL);
        String chargeInfoLabel;

        // lowPower is static and is reset before each label decision, so it describes the most
        // recent buildBatteryViews call.
        ClockWidgetRenderer.lowPower = false;
        if (isCharging2) {
            if (timeToFull > 0 && chargeLevel2 != 100) {
                float hrs = timeToFull / 3600000.0f;
                // The value is compared with 1.5 hours. 2 hours 30 minutes gives 2.5 hrs to full,
                // and 45 minutes gives 45 min to full.
                if (hrs > 1.5d) {
                    chargeInfoLabel = String.format(Locale.getDefault(), "%.1f", hrs) + " hrs to full";
                } else {
                    chargeInfoLabel = ((int) Math.ceil(hrs * 60)) + " min to full";
                }
            } else if (chargeLevel2 != 100) {
                chargeInfoLabel = "Charging";
            } else {
                chargeInfoLabel = "Charged";
            }
        } else {
            // Below 16 percent counts as low, and this is checked before power saver; both set
            // lowPower.
            if (chargeLevel2 < 16) {
                ClockWidgetRenderer.lowPower = true;
                chargeInfoLabel = "Low battery";
            } else if (pm.isPowerSaveMode()) {
                ClockWidgetRenderer.lowPower = true;
                chargeInfoLabel = "On power saver";
            }else{
                chargeInfoLabel = "Charged";
            }
        }

        statusText.setText(chargeInfoLabel);
        // The model text comes from WidgetUtils.phoneModel, as in buildDotsWidget.
        phoneModel.setText(WidgetUtils.phoneModel(context));
        // Amber while this build finds low battery or power saver
        if (ClockWidgetRenderer.lowPower) {
            statusColor = Color.parseColor("#F5A623");
        }
        bolt.setColorFilter(statusColor);
        statusText.setTextColor(statusColor);
        
        // FULL on its own leaves the label hidden unless the low or power-saver flag is set.
        if (!isCharging && !ClockWidgetRenderer.lowPower) {
            statusText.setVisibility(View.GONE);
        } else {
            statusText.setVisibility(View.VISIBLE);
        }
        
        // The bitmap height is cardHeight, not the passed height.
        Bitmap bitmap = WidgetUtils.drawToBitmap(width, cardHeight, layout);
        views.setImageViewBitmap(R.id.canvas_iv, bitmap);
        views.setOnClickPendingIntent(R.id.canvas_iv, ClickReceiver.actionIntent(context, 7));
        views.setInt(R.id.parent_lt, "setGravity", AbstractWidgetUpdater.toGravity(pref.getInt(15, 0)));
        return views;
    }

    /**
     * Shows how far through the year, month, day or hour the current time is, as a percentage and
     * a ShapeProgress graphic, with a label naming the period. Key 22 picks the period and key 18
     * the shape. The hour mode switches the click action to 6; every other mode keeps 10.
     */
    private final RemoteViews buildDayProgressViews(int width, int height, Bundle options) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.image_canvas);
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.calendar_day_progress, null);
        MaterialCardView bg = layout.findViewById(R.id.bg);
        LinearLayout container = layout.findViewById(R.id.parent_container);
        TextView percentLabel = layout.findViewById(R.id.progress_tv);
        TextView timeLabel = layout.findViewById(R.id.day_tv);
        ShapeProgress shapeProgress = layout.findViewById(R.id.progress);
        // Sized from the smaller side; key 6 is not read here. When initialized, the bitmap
        // becomes a square of that side.
        int layoutSize = Math.min(width, height);
        if (initialized) {
            height = layoutSize;
            width = layoutSize;
        }
        Preference pref = this.preference;
        // For a 300 px side this gives sidePadding 42, topPadding 26 and headerRight 13.
        int sidePadding = (int) (layoutSize * 0.143f);
        int topPadding = (int) (layoutSize * 0.089f);
        int headerRight = (int) (layoutSize * 0.046f);

        // Text is never smaller than WidgetUtils.dpToPx(20.0f), even on small widgets.
        float timeTextSize = Math.max(WidgetUtils.dpToPx(20.0f), topPadding);
        // Key 7 colours the percentage and the progress, key 8 the label, and key 3 the card.
        int progressColor = pref.getColorPref(7, null).getColor();
        int labelColor = pref.getColorPref(8, null).getColor();
        int bgColor = pref.getColorPref(3, null).getColor();
        float opacity = pref.getInt(11, 0) / 100.0f;

        if (progressColor == -2147483647) {
            progressColor = ThemeColors.getColor(context, R.attr.colorPrimary, 0);
        }
        if (labelColor == -2147483647) {
            labelColor = ThemeColors.getColor(context, R.attr.colorTertiary, 0);
        }
        if (bgColor == -2147483647) {
            bgColor = ThemeColors.getColor(context, R.attr.colorPrimaryContainer, 0);
        }

        // Only the card takes the key 11 alpha.
        int chartBgColor = ColorMath.withAlpha(bgColor, (int) (opacity * 255.0f));

        bg.setRadius(WidgetUtils.cornerRadius(context, 0.0f));
        bg.setCardBackgroundColor(chartBgColor);

        // The top uses topPadding. The bottom reuses sidePadding, matching the sides.
        container.setPadding(sidePadding, topPadding, sidePadding, sidePadding);

        LinearLayout.LayoutParams timeParams = (LinearLayout.LayoutParams) timeLabel.getLayoutParams();

        percentLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTextSize);
        timeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTextSize);
        timeParams.rightMargin = headerRight;
        // The default action, replaced only in the hour mode.
        PendingIntent onClick = ClickReceiver.actionIntent(context, 10);
        int currentMinutes = calendar.get(Calendar.MINUTE);
        float hourFraction = currentMinutes / 60.0f;
        // The minute counts toward the fraction and the seconds do not. At 18:30, hourFraction is
        // 0.5 and dayFraction 0.7708.
        float dayFraction = (calendar.get(Calendar.HOUR_OF_DAY) + hourFraction) / 24.0f;
        int mode = pref.getInt(22, 0);
        int progress;
        CharSequence displayFormat;
        switch (mode) {
            // Month mode. On day 16 at 12:00 in a 30-day month, monthInfo is 15.5 and progress is
            // floor(51.67), which is 51.
            case -35:
                displayFormat = DateFormat.format("MMMM", calendar);

                // Use Effective Day (Days Completed + Portion of Current Day Passed)
                float monthInfo = calendar.get(Calendar.DAY_OF_MONTH) + dayFraction - 1.0f;
                float totalMonth = (float) calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                progress = (int) Math.floor((monthInfo * 100) / totalMonth);
                break;
            // Day mode. At 18:30 the progress is floor(77.08), which is 77.
            case -34:
                displayFormat = DateFormat.format("EEE d", calendar);
                progress = (int) Math.floor(dayFraction * 100);
                break;
            // Hour mode uses ceil, so 18:01 already shows 2 percent and 18:00 shows 0. The label
            // is 18 Hrs on a 24-hour device and 06 PM on a 12-hour one.
            case -33:
                if (DateFormat.is24HourFormat(context)) {
                    displayFormat =
                            DateFormat.format("HH", calendar).toString().toUpperCase(Locale.getDefault()) +
                                    " Hrs";
                } else {
                    displayFormat =
                            DateFormat.format("hh a", calendar).toString().toUpperCase(Locale.getDefault());
                }

                onClick = ClickReceiver.actionIntent(context, 6);
                progress = (int) Math.ceil(hourFraction * 100);
                break;
            // Year mode, used for -36 and any other value outside -33 to -35. On day 100 at 00:00
            // of a 365-day year, progress is floor(99 * 100 / 365), which is 27.
            default:
                displayFormat = DateFormat.format("yyyy", calendar);
                // Use Effective Day (Days Completed + Portion of Current Day Passed)
                float yearInfo = calendar.get(Calendar.DAY_OF_YEAR) + dayFraction - 1.0f;
                float totalYear = (float) calendar.getActualMaximum(Calendar.DAY_OF_YEAR);
                progress = (int) Math.floor((yearInfo * 100) / totalYear);
                break;
        }
        timeLabel.setText(displayFormat);
        percentLabel.setText(progress + "%");
        timeLabel.setTextColor(labelColor);
        percentLabel.setTextColor(progressColor);
        int shapePick = pref.getInt(18, 0);
        shapeProgress.progressColor = progressColor;
        // The track is the progress colour at alpha 100 of 255.
        shapeProgress.trackColor = ColorMath.withAlpha(progressColor, 100);
        shapeProgress.shapeStyle = shapePick;
        // The graphic uses the already-rounded integer percent, so it matches the text exactly.
        shapeProgress.progress = ((float) progress) / 100.0f;
        shapeProgress.invalidate();
        // The bitmap is the full widget size unless initialized made it square above.
        Bitmap bitmap = WidgetUtils.drawToBitmap(width, height, layout);
        views.setImageViewBitmap(R.id.canvas_iv, bitmap);
        views.setOnClickPendingIntent(R.id.canvas_iv, onClick);
        views.setInt(R.id.parent_lt, "setGravity", AbstractWidgetUpdater.toGravity(pref.getInt(15, 0)));
        return views;
    }

    /**
     * Draws a card with the short weekday, the month and the two-digit day. Key 18 picks the day's
     * font, key 6 scales the square, and key 11 sets the card opacity.
     */
    private final RemoteViews buildIosCalendarViews(int width, int height, Bundle options) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.image_canvas);
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.calendar_ios_big, null);
        MaterialCardView bg = layout.findViewById(R.id.bg);
        LinearLayout container = layout.findViewById(R.id.parent_container);
        TextView dayLabel = layout.findViewById(R.id.day_tv);
        TextView monthLabel = layout.findViewById(R.id.month_tv);
        TextView dateLabel = layout.findViewById(R.id.date_tv);
        int minDim = Math.min(width, height);
        Preference pref = this.preference;
        // At a 300 px side with key 6 at 100, the inset is 35 (35.7), the day number 156 px and
        // both labels 42 px.
        float calendarSize = pref.getInt(6, 0) * minDim / 100.0f;
        int inset = (int) (calendarSize * 0.119f);
        int dateSize = (int) (calendarSize * 0.52f);
        int dayMonthSize = (int) (calendarSize * 0.14f);
        // Key 7 colours the day number, key 8 the month and key 9 the weekday, and key 3 is the
        // card. The day number falls back to colorPrimaryVariant.
        int dateColor = pref.getColorPref(7, null).getColor();
        int monthColor = pref.getColorPref(8, null).getColor();
        int dayColor = pref.getColorPref(9, null).getColor();
        int bgColor = pref.getColorPref(3, null).getColor();
        float opacity = pref.getInt(11, 0) / 100.0f;

        if (dateColor == -2147483647) {
            dateColor = ThemeColors.getColor(context,
                    R.attr.colorPrimaryVariant, 0);
        }
        if (monthColor == -2147483647) {
            monthColor = ThemeColors.getColor(context, R.attr.colorPrimary, 0);
        }
        if (dayColor == -2147483647) {
            dayColor = ThemeColors.getColor(context, R.attr.colorTertiary, 0);
        }
        if (bgColor == -2147483647) {
            bgColor = ThemeColors.getColor(context,
                    R.attr.colorPrimaryContainer, 0);
        }

        int cardColor = ColorMath.withAlpha(bgColor, (int) (opacity * 255.0f));

        bg.setRadius(WidgetUtils.cornerRadius(context, 0.0f));
        bg.setCardBackgroundColor(cardColor);

        // The top inset is 85 percent of the others, which is 29 at an inset of 35.
        container.setPadding(inset, (int) (inset * 0.85f), inset, inset);

        dayLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, dayMonthSize);
        monthLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, dayMonthSize);
        dateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateSize);
        dayLabel.setTextColor(dayColor);
        monthLabel.setTextColor(monthColor);
        dateLabel.setTextColor(dateColor);
        // The labels use the device locale, unlike buildBigDateCanvas, which uses Locale.ENGLISH.
        dayLabel.setText(DateFormat.format("EEE", calendar).toString());
        monthLabel.setText(DateFormat.format(" MMM", calendar).toString());
        dateLabel.setText(DateFormat.format("dd", calendar).toString());
        int shape = pref.getInt(18, 0);
        // -4 also shrinks the day to 90 percent, 140.4 px at 156. -1 and any value outside -2 to
        // -5 use the default font.
        switch (shape) {
            case -5:
                dateLabel.setTypeface(FontLoader.load(context, R.font.ios_rails));
                break;
            case -4:
                dateLabel.setTypeface(FontLoader.load(context, R.font.ios_newyork));
                dateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateSize * 0.9f);
                break;
            case -3:
                dateLabel.setTypeface(FontLoader.load(context, R.font.ios_stencil));
                break;
            case -2:
                dateLabel.setTypeface(FontLoader.load(context, R.font.ios_rounded));
                break;
            default:
                dateLabel.setTypeface(FontLoader.load(context,
                        R.font.ios_default_sbold_soft));
                break;
        }
        // Every mode of this card uses action 10.
        PendingIntent onClick = ClickReceiver.actionIntent(context, 10);
        Bitmap bitmap = WidgetUtils.drawToBitmap(calendarSize, calendarSize, layout);
        views.setImageViewBitmap(R.id.canvas_iv, bitmap);
        views.setOnClickPendingIntent(R.id.canvas_iv, onClick);
        views.setInt(R.id.parent_lt, "setGravity", AbstractWidgetUpdater.toGravity(pref.getInt(15, 0)));
        return views;
    }

    /**
     * Shows today's weekday and date with up to two event rows: all-day events, the first timed
     * event or the group sharing its start, and a count of the rest. Without READ_CALENDAR and
     * before initialization it returns the permission prompt with rendererId 17 instead.
     */
    private final RemoteViews buildEventViews(int width, int height, Bundle options) {
        if (context.checkSelfPermission(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED
                && !initialized) {
            RemoteViews permLayout = new RemoteViews(context.getPackageName(),
                    R.layout.generics_access);
            int dpW = WidgetUtils.pxToDp(width);
            // Widths below 150 from WidgetUtils.pxToDp switch to the compact prompt layout.
            if (dpW < 150) {
                permLayout = new RemoteViews(context.getPackageName(), R.layout.generics_access_1x1);
            }
            Bundle extras = new Bundle();
            // rendererId 17 travels with action 3, and the refresh button sends action 4.
            extras.putInt("rendererId", 17);
            permLayout.setOnClickPendingIntent(R.id.btn, ClickReceiver.actionIntentWithExtras(context, 3,
                    extras));
            permLayout.setOnClickPendingIntent(R.id.refresh_btn, ClickReceiver.actionIntent(context, 4));
            return permLayout;
        }
        // Reached once the permission is granted or the renderer is initialized.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.image_canvas);
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.calendar_ios_event, null);
        MaterialCardView bg = layout.findViewById(R.id.bg);
        LinearLayout container = layout.findViewById(R.id.parent_container);
        TextView dayName = layout.findViewById(R.id.day_tv);
        TextView dateNum = layout.findViewById(R.id.date_tv);
        CardView allDayCard = layout.findViewById(R.id.all_day_card);
        CardView upcomingCard = layout.findViewById(R.id.upcoming_card);
        LinearLayout allDayLt = layout.findViewById(R.id.all_day_lt);
        LinearLayout upcomingLt = layout.findViewById(R.id.upcoming_lt);
        LinearLayout moreLt = layout.findViewById(R.id.more_lt);
        View allDayMarker = layout.findViewById(R.id.all_day_marker);
        View upcomingMarker = layout.findViewById(R.id.upcoming_marker);
        View moreMarker = layout.findViewById(R.id.more_marker);
        TextView allDayEventTitle = layout.findViewById(R.id.all_day_title);
        TextView upcomingEventTitle = layout.findViewById(R.id.upcoming_title);
        TextView upcomingEventTime = layout.findViewById(R.id.upcoming_time);
        TextView moreEventTitle = layout.findViewById(R.id.more_title);
        TextView noEventsTv = layout.findViewById(R.id.no_events_tv);
        Preference pref = this.preference;
        int dayTextColor = pref.getColorPref(7, null).getColor();
        int dateTextColor = pref.getColorPref(8, null).getColor();
        int titleColor = pref.getColorPref(9, null).getColor();
        int boxColor = pref.getColorPref(3, null).getColor();
        float opacity = pref.getInt(11, 0) / 100.0f;
        if (dayTextColor == -2147483647) {
            dayTextColor = ThemeColors.getColor(context, R.attr.colorPrimaryVariant, 0);
        }
        if (dateTextColor == -2147483647) {
            dateTextColor = ThemeColors.getColor(context, R.attr.colorPrimary, 0);
        }
        if (titleColor == -2147483647) {
            titleColor = ThemeColors.getColor(context, R.attr.colorTertiary, 0);
        }
        if (boxColor == -2147483647) {
            boxColor = ThemeColors.getColor(context, R.attr.colorPrimaryContainer, 0);
        }
        // The card takes the key 11 opacity. The event rows use the title colour at alpha 50 of
        // 255.
        int bgColor = ColorMath.withAlpha(boxColor, (int) (opacity * 255.0f));
        int itemBgColor = ColorMath.withAlpha(titleColor, 50);
        bg.setCardBackgroundColor(bgColor);
        // The weekday text takes key 8's colour and the day number takes key 7's; the empty-state
        // text also takes key 7.
        dayName.setTextColor(dateTextColor);
        dateNum.setTextColor(dayTextColor);
        allDayEventTitle.setTextColor(titleColor);
        upcomingEventTitle.setTextColor(titleColor);
        upcomingEventTime.setTextColor(titleColor);
        moreEventTitle.setTextColor(titleColor);
        noEventsTv.setTextColor(dayTextColor);
        allDayCard.setCardBackgroundColor(itemBgColor);
        upcomingCard.setCardBackgroundColor(itemBgColor);
        allDayMarker.setBackgroundTintList(ColorStateList.valueOf(titleColor));
        upcomingMarker.setBackgroundTintList(ColorStateList.valueOf(titleColor));
        moreMarker.setBackgroundTintList(ColorStateList.valueOf(titleColor));
        int minDim = Math.min(width, height);
        float calendarSize = pref.getInt(6, 0) * minDim / 100.0f;
        // At 300 px with key 6 at 100, availW is 6 (6.9), markerW 9 (9.6), horizontal padding 41
        // (41.4), vertical padding 34 (34.5), the thin marker 5 (5.4), the date gap 20 (20.7) and
        // the small titles 21 (21.9).
        int availW = (int) (calendarSize * 0.023f);
        int markerW = (int) (calendarSize * 0.032f);
        int paddingH = (int) (calendarSize * 0.138f);
        int paddingV = (int) (calendarSize * 0.115f);
        int markerW_alt = (int) (calendarSize * 0.018f);
        int paddingBtm = (int) (calendarSize * 0.069f);
        int titleSize = (int) (calendarSize * 0.073f);
        dayName.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        // The day number is 62 px at 300 (from 62.1).
        dateNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (calendarSize * 0.207f));
        int featuredTitleSize = (int) (calendarSize * 0.082f);
        allDayEventTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, featuredTitleSize);
        upcomingEventTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, featuredTitleSize);
        upcomingEventTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (calendarSize * 0.064f));
        moreEventTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        noEventsTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (calendarSize * 0.092f));
        container.setPadding(paddingH, paddingV, paddingH, paddingV);
        allDayLt.setPadding(availW, availW, availW, availW);
        upcomingLt.setPadding(availW, availW, availW, availW);
        moreLt.setPadding(availW, availW, availW, availW);
        bg.setRadius(WidgetUtils.cornerRadius(context, 0.0f));
        // markerW also sets the corner radius of both event cards.
        allDayCard.setRadius(markerW);
        upcomingCard.setRadius(markerW);
        LinearLayout.LayoutParams dLp = (LinearLayout.LayoutParams) dayName.getLayoutParams();
        // The gap under the weekday is twice availW.
        dLp.bottomMargin = availW * 2;
        LinearLayout.LayoutParams nLp = (LinearLayout.LayoutParams) dateNum.getLayoutParams();
        nLp.bottomMargin = paddingBtm;
        LinearLayout.LayoutParams allDayMarkerParams =
                (LinearLayout.LayoutParams) allDayMarker.getLayoutParams();
        allDayMarkerParams.height = markerW;
        allDayMarkerParams.width = markerW;
        allDayMarkerParams.rightMargin = availW;
        LinearLayout.LayoutParams upcomingCardParams = (LinearLayout.LayoutParams) upcomingCard.getLayoutParams();
        upcomingCardParams.topMargin = availW;
        LinearLayout.LayoutParams upcomingMarkerParams =
                (LinearLayout.LayoutParams) upcomingMarker.getLayoutParams();
        // The upcoming marker is a thin bar availW wide, with markerW as its gap to the text.
        upcomingMarkerParams.width = availW;
        upcomingMarkerParams.rightMargin = markerW;
        LinearLayout.LayoutParams moreLtLp = (LinearLayout.LayoutParams) moreLt.getLayoutParams();
        moreLtLp.topMargin = availW;
        LinearLayout.LayoutParams moreMarkerLp = (LinearLayout.LayoutParams) moreMarker.getLayoutParams();
        moreMarkerLp.width = markerW_alt;
        moreMarkerLp.rightMargin = markerW;
        dayName.setText(DateFormat.format("EEEE", calendar).toString().toUpperCase(Locale.getDefault
                ()));
        dateNum.setText(DateFormat.format("dd", calendar).toString());
        // The two lists are read again here even if buildWeekCanvas read them for another widget.
        ArrayList<CalendarEvent> allDayEvents = WidgetUtils.todaysEvents(context, true);
        ArrayList<CalendarEvent> events = WidgetUtils.todaysEvents(context, false);
        // A single all-day event shows its title, and two or more show a count such as 3 all-day
        // events. Filling this row hides the empty-state text.
        if (!allDayEvents.isEmpty()) {
            int allDaySize = allDayEvents.size();
            String allDayTitle;
            if (allDaySize > 1) {
                allDayTitle = allDaySize + " all-day events";
            } else {
                allDayTitle = allDayEvents.get(0).getTitle();
            }
            allDayEventTitle.setText(allDayTitle);
            allDayCard.setVisibility(View.VISIBLE);
            noEventsTv.setVisibility(View.GONE);
        }
        if (!events.isEmpty()) {
            CalendarEvent event = events.get(0);
            String title = event.getTitle();
            long startTime = event.getStart();
            long endTime = event.getEnd();
            // The first event is removed, so events.size() below counts only the others.
            events.remove(0);
            int itemsCount = 1;
            if (!events.isEmpty()) {
                // Events sharing the first event's start are grouped; differing ends drop the end time
                for (CalendarEvent e : events) {
                    // Example: first A 9:00 to 10:00, then B 9:00 to 10:00, C 9:00 to 11:00 and D
                    // 14:00 to 15:00. B and C share A's start, so itemsCount becomes 3. endTime
                    // stays at 10:00 after B and becomes 0 at C, so only 9:00 is shown. D is
                    // counted later as more.
                    if (startTime == e.getStart()) {
                        itemsCount++;
                        endTime = endTime == e.getEnd() ? e.getEnd() : 0L;
                    }
                }
            }
            String upcomingTitle;
            // Two or more grouped events show a count such as 3 events in place of a title.
            if (itemsCount > 1) {
                upcomingTitle = itemsCount + " events";
            } else {
                upcomingTitle = title;
            }
            String upcomingTime = formatTime(startTime);
            // An end time of 0 means the grouped ends differed, so only the start is shown.
            if (endTime > 0) {
                upcomingTime += " - " + formatTime(endTime);
            }
            upcomingEventTitle.setText(upcomingTitle);
            upcomingEventTime.setText(upcomingTime);
            upcomingCard.setVisibility(View.VISIBLE);
            // The list already lacks the first event, so the remaining count is size minus
            // (itemsCount - 1). In the example, size 3 and itemsCount 3 give moreCount 1, shown as
            // 1 more event.
            int moreCount = (events.size() - itemsCount) + 1;
            // The more row appears only when there are no all-day events, so at most two of the
            // three rows are filled.
            if (allDayEvents.isEmpty() && moreCount > 0) {
                moreLt.setVisibility(View.VISIBLE);
                moreEventTitle.setText(
                        moreCount + " more event" + (moreCount > 1 ? "s" : ""));
            }
            // Any timed event hides the empty-state text.
            noEventsTv.setVisibility(View.GONE);
        }
        Bitmap bitmap = WidgetUtils.drawToBitmap(calendarSize, calendarSize, layout);
        views.setImageViewBitmap(R.id.canvas_iv, bitmap);
        views.setOnClickPendingIntent(R.id.canvas_iv, ClickReceiver.actionIntent(context, 10));
        views.setInt(R.id.parent_lt, "setGravity", AbstractWidgetUpdater.toGravity(pref.getInt(15, 0)));
        return views;
    }

    /**
     * Draws a month grid: a row of one-letter weekday headings, then day cells from the start of
     * the week holding the 1st through the last day of the month. Sundays are dimmed and today is
     * highlighted. Cell sizes come from the smaller widget side and the number of rows; key 6 is
     * not read.
     */
    private final RemoteViews buildIosMonthViews(int width, int height, Bundle options) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.image_canvas);
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.calendar_ios_month, null);

        MaterialCardView bg = layout.findViewById(R.id.bg);
        LinearLayout parentLt = layout.findViewById(R.id.parent_container);
        GridLayout weekContainerGL = layout.findViewById(R.id.week_container);
        RelativeLayout monthContainer = layout.findViewById(R.id.month_container);
        TextView monthTv = layout.findViewById(R.id.month_tv);
        TextView yearTv = layout.findViewById(R.id.year_tv);

        // The grid and the bitmap are a square of the smaller side.
        int size = Math.min(width, height);
        // At 350 px, padding is 23 (23.8) and sideMargin 8 (8.05).
        int padding = (int) (0.068f * size);
        int sideMargin = (int) (0.023f * size);

        // Key 7 is the accent for the month name and today's cell, key 8 the day colour and the
        // year, and key 3 the card. Key 3 is also the colour of today's digit.
        int accent = preference.getColorPref(7, null).getColor();
        int primary = preference.getColorPref(8, null).getColor();
        int secondary = preference.getColorPref(3, null).getColor();
        float bgAlpha = preference.getInt(11, 0) / 100f;

        // -2147483647 marks a color that falls back to the theme attribute
        if (accent == -2147483647)
            accent = ThemeColors.getColor(context, R.attr.colorTertiary, 0);
        if (primary == -2147483647)
            primary = ThemeColors.getColor(context, R.attr.colorPrimary, 0);
        if (secondary == -2147483647)
            secondary = ThemeColors.getColor(context, R.attr.colorPrimaryContainer, 0);
        // Sundays use the day colour at alpha 150 of 255.
        int primarySoft = ColorMath.withAlpha(primary, 150);

        bg.setCardBackgroundColor(ColorMath.withAlpha(secondary, (int) (bgAlpha * 255f)));
        monthTv.setTextColor(accent);
        yearTv.setTextColor(primary);

        bg.setRadius(WidgetUtils.cornerRadius(context, 0f));
        parentLt.setPadding(padding, padding, padding, padding);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) monthContainer.getLayoutParams();
        lp.rightMargin = sideMargin;
        lp.leftMargin = sideMargin;
        lp.bottomMargin = sideMargin / 2;

        Calendar tempCal;
        int currentMonth, firstDayOfMonth, lastDayOfMonth, firstDayOfWeek, daysInGrid, weeksInMonth;
        float weekViewWidth, weekTextSize, monthViewHeight;

        // This is set to the 1st of the current month, read from the clock at build time; the
        // month and year labels below use calendar instead.
        tempCal = Calendar.getInstance(Locale.getDefault());
        // Set to the 1st of the current month, read from the device clock at build time. The month
        // and year labels below use calendar instead.
        tempCal.set(Calendar.DAY_OF_MONTH, 1);
        currentMonth = tempCal.get(Calendar.MONTH);

        // Read after moving to the 1st, so firstDayOfMonth is the weekday of the 1st.
        firstDayOfWeek = tempCal.getFirstDayOfWeek();
        firstDayOfMonth = tempCal.get(Calendar.DAY_OF_WEEK);
        lastDayOfMonth = tempCal.getActualMaximum(Calendar.DAY_OF_MONTH);
        // days (zero or negative) from the first of the month back to the start of its week
        daysInGrid = (firstDayOfWeek - firstDayOfMonth);
        if (daysInGrid > 0) {
            daysInGrid -= 7;
        }

        // Counts the rows, including the heading row. A 31-day month starting on the week's third
        // day has daysInGrid -2, so ceil(33 / 7) is 5 week rows; adding the heading gives 6.
        weeksInMonth = ((int) Math.ceil((lastDayOfMonth - daysInGrid) / 7F)) + 1;

        // The cells divide the inner width by seven. At size 350 with padding 23, each cell is
        // 43.43 px wide and the text 21.71 px.
        weekViewWidth = (size - padding * 2) / 7F;
        weekTextSize = weekViewWidth * 0.5f;

        // Height left after three paddings and the title row, split over all the rows. With 6 rows
        // that is (350 - 69 - 28.23) / 6, which is 42.13 px.
        monthViewHeight = (size - padding * 3 - 1.3f * weekTextSize) / weeksInMonth;

        // The month and year text is 1.2 times the cell text, 26.06 px in the example.
        monthTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 1.2f * weekTextSize);
        yearTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 1.2f * weekTextSize);

        // Moves tempCal back to the first grid cell, the start of the week holding the 1st.
        tempCal.add(Calendar.DAY_OF_WEEK, daysInGrid);
        final String defChar = " ";

        // The heading loop starts at the grid's first day, so every heading sits above the
        // matching column.
        for (int i = 0; i < 7; i++) {
            ViewGroup child = inflateMonthView((int) weekViewWidth, (int) monthViewHeight);
            TextView tv = child.findViewById(R.id.ios_month_tv);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, weekTextSize);

            String day = DateFormat.format("E", tempCal).toString();
            // Keeps only the first letter of the short weekday name, upper-cased.
            tv.setText(day.substring(0, Math.min(day.length(), 1)).toUpperCase(Locale.getDefault()));
            tv.setTextColor(primary);

            if (tempCal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                tv.setTextColor(primarySoft);
            }

            weekContainerGL.addView(child);
            tempCal.add(Calendar.DAY_OF_WEEK, 1);
        }

        // Undoes the seven days the heading loop advanced, returning to the first grid cell.
        tempCal.add(Calendar.DAY_OF_WEEK, -7);
        // One cell for each leading day of the previous month plus each day of this month. Cells
        // outside the month show a space but still take the Sunday and today colours.
        for (int i = 0; i < lastDayOfMonth - daysInGrid; i++) {
            ViewGroup child = inflateMonthView((int) weekViewWidth, (int) monthViewHeight);
            TextView tv = child.findViewById(R.id.ios_month_tv);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, weekTextSize);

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

            // Matches by day of year. Today's cell gets the card colour for its text and the
            // accent as its background tint.
            if (calendar.get(Calendar.DAY_OF_YEAR) == tempCal.get(Calendar.DAY_OF_YEAR)) {
                tv.setTextColor(secondary);
                child.setBackgroundTintList(ColorStateList.valueOf(accent));
            }

            weekContainerGL.addView(child);
            tempCal.add(Calendar.DAY_OF_YEAR, 1);
        }

        // The labels use the inherited calendar, while the grid uses the device clock.
        monthTv.setText(DateFormat.format("MMMM", calendar));
        yearTv.setText(DateFormat.format("yyyy", calendar));

        views.setImageViewBitmap(R.id.canvas_iv,
                WidgetUtils.drawToBitmap(size, size, layout));
        views.setOnClickPendingIntent(R.id.canvas_iv,
                ClickReceiver.actionIntent(context, 10));
        views.setInt(R.id.parent_lt, "setGravity", toGravity(preference.getInt(15, 0)));

        return views;
    }

    @Override
    public boolean isEnabled(int feature) {
        // Style 11 reports only features numbered 3 or lower as enabled. Every other style defers
        // to the superclass.
        switch (styleId) {
            case 11:
                return feature <= 3;
            default:
                return super.isEnabled(feature);
        }
    }

    @Override
    public final Preference createPreference() {
        // Default settings per style. Style 0 gets an empty Preference. Most others seed size (6),
        // opacity (11), gravity (15) and their colour keys with one ColorPref object shared across
        // those keys. Any styleId without a case gets the default branch, which seeds keys 16, 17
        // and 4 for the digital layout at the end of buildViews.
        switch (styleId) {
            case 0:
                return new Preference();
            case 1: {
                Preference preference = new Preference();
                preference.putInt(13, -1);
                // One object is stored under keys 7, 8 and 3. Its mode matches the -2147483647
                // test, so each builder uses theme colours for all three.
                ColorPref colorPref = PresetHelpers.colorPref(-2147483647, 0,
                        -2147483647L);
                preference.putColorPref(7, colorPref);
                preference.putColorPref(8, colorPref);
                preference.putColorPref(3, colorPref);
                // Key 5 at -7 is the value style 1's builder checks before giving the dial the
                // calendar.
                preference.putInt(5, -7);
                preference.putInt(11, 90);
                preference.putInt(6, 100);
                preference.putInt(15, -15);
                return preference;
            }
            case 2: {
                Preference preference = new Preference();
                preference.putInt(18, -1);
                ColorPref colorPref = PresetHelpers.colorPref(-2147483647, 0,
                        -2147483647L);
                preference.putColorPref(7, colorPref);
                preference.putColorPref(8, colorPref);
                preference.putColorPref(9, colorPref);
                preference.putInt(6, 100);
                preference.putInt(15, -15);
                preference.putInt(11, 100);
                return preference;
            }
            case 3: {
                Preference preference = new Preference();
                // Styles 3, 5 and 27 start with a new CityData at key 19, which their builders
                // read for the zone id and the city code.
                preference.putCity(19, new CityData());
                preference.putInt(18, -1);
                ColorPref colorPref = PresetHelpers.colorPref(-2147483647, 0,
                        -2147483647L);
                preference.putColorPref(7, colorPref);
                preference.putColorPref(8, colorPref);
                preference.putColorPref(9, colorPref);
                preference.putInt(6, 100);
                preference.putInt(15, -15);
                preference.putInt(11, 100);
                return preference;
            }
            case 4: {
                Preference preference = new Preference();
                preference.putInt(18, -1);
                ColorPref colorPref = PresetHelpers.colorPref(-2147483647, 0,
                        -2147483647L);
                preference.putColorPref(7, colorPref);
                preference.putColorPref(8, colorPref);
                preference.putColorPref(9, colorPref);
                preference.putInt(6, 100);
                preference.putInt(15, -15);
                preference.putInt(11, 100);
                return preference;
            }
            case 5: {
                Preference preference = new Preference();
                preference.putCity(19, new CityData());
                preference.putInt(18, -1);
                ColorPref colorPref = PresetHelpers.colorPref(-2147483647, 0,
                        -2147483647L);
                preference.putColorPref(7, colorPref);
                preference.putColorPref(8, colorPref);
                preference.putColorPref(9, colorPref);
                preference.putInt(6, 100);
                preference.putInt(15, -15);
                preference.putInt(11, 100);
                return preference;
            }
            case 6: {
                Preference preference = new Preference();
                preference.putInt(13, -1);
                ColorPref colorPref = PresetHelpers.colorPref(-2147483647, 0,
                        -2147483647L);
                preference.putColorPref(7, colorPref);
                preference.putColorPref(8, colorPref);
                preference.putColorPref(3, colorPref);
                // Style 6 starts with key 5 at -8. Its builder shows the date image only for -7,
                // so the date starts hidden.
                preference.putInt(5, -8);
                preference.putInt(11, 90);
                preference.putInt(6, 100);
                preference.putInt(15, -15);
                return preference;
            }
            case 7: {
                Preference preference = new Preference();
                preference.putInt(13, -1);
                preference.putInt(2, -1);
                ColorPref colorPref = PresetHelpers.colorPref(-2147483647, 0,
                        -2147483647L);
                preference.putColorPref(7, colorPref);
                preference.putColorPref(8, colorPref);
                preference.putInt(6, 100);
                preference.putInt(15, -15);
                preference.putInt(11, 100);
                return preference;
            }
            case 8: {
                Preference preference = new Preference();
                preference.putInt(13, -1);
                preference.putInt(2, -1);
                ColorPref colorPref = PresetHelpers.colorPref(-2147483647, 0,
                        -2147483647L);
                preference.putColorPref(7, colorPref);
                preference.putColorPref(8, colorPref);
                preference.putColorPref(3, colorPref);
                preference.putInt(6, 100);
                preference.putInt(15, -15);
                preference.putInt(11, 90);
                return preference;
            }
            case 9: {
                Preference preference = new Preference();
                ColorPref colorPref = PresetHelpers.colorPref(-2147483647, 0,
                        -2147483647L);
                preference.putColorPref(7, colorPref);
                preference.putColorPref(8, colorPref);
                preference.putColorPref(3, colorPref);
                preference.putInt(6, 100);
                preference.putInt(15, -15);
                preference.putInt(11, 90);
                return preference;
            }
            case 10: {
                Preference preference = new Preference();
                ColorPref colorPref = PresetHelpers.colorPref(-2147483647, 0,
                        -2147483647L);
                preference.putInt(13, -1);
                preference.putColorPref(7, colorPref);
                preference.putColorPref(8, colorPref);
                preference.putColorPref(3, colorPref);
                preference.putInt(6, 100);
                preference.putInt(15, -15);
                preference.putInt(11, 90);
                return preference;
            }
            case 11: {
                Preference preference = new Preference();
                preference.putInt(18, -1);
                // Key 12 at 15 gives buildBatteryWidget 20 - 15 = 5 bars.
                preference.putInt(12, 15);
                ColorPref colorPref = PresetHelpers.colorPref(-2147483647, 0,
                        -2147483647L);
                preference.putColorPref(7, colorPref);
                preference.putColorPref(8, colorPref);
                preference.putColorPref(3, colorPref);
                preference.putInt(6, 100);
                preference.putInt(15, -15);
                preference.putInt(11, 90);
                return preference;
            }
            case 12: {
                Preference preference = new Preference();
                preference.putInt(18, -1);
                ColorPref colorPref = PresetHelpers.colorPref(-2147483647, 0,
                        -2147483647L);
                preference.putColorPref(7, colorPref);
                preference.putColorPref(8, colorPref);
                preference.putInt(11, 90);
                // Styles 12, 16 and 22 start at size 90 instead of 100.
                preference.putInt(6, 90);
                preference.putInt(15, -15);
                return preference;
            }
            case 13: {
                Preference preference = new Preference();
                ColorPref colorPref = PresetHelpers.colorPref(-2147483647, 0,
                        -2147483647L);
                preference.putColorPref(7, colorPref);
                preference.putColorPref(8, colorPref);
                preference.putColorPref(3, colorPref);
                preference.putInt(6, 100);
                preference.putInt(15, -15);
                preference.putInt(11, 90);
                return preference;
            }
            case 14: {
                Preference preference = new Preference();
                preference.putInt(18, -1);
                ColorPref colorPref = PresetHelpers.colorPref(-2147483647, 0,
                        -2147483647L);
                preference.putColorPref(7, colorPref);
                preference.putColorPref(8, colorPref);
                preference.putColorPref(3, colorPref);
                preference.putInt(15, -15);
                preference.putInt(11, 90);
                return preference;
            }
            case 15: {
                Preference preference = new Preference();
                preference.putInt(18, -1);
                ColorPref colorPref = PresetHelpers.colorPref(-2147483647, 0,
                        -2147483647L);
                preference.putColorPref(7, colorPref);
                preference.putColorPref(8, colorPref);
                preference.putColorPref(3, colorPref);
                preference.putInt(6, 100);
                preference.putInt(15, -15);
                preference.putInt(11, 90);
                return preference;
            }
            case 16: {
                Preference preference = new Preference();
                preference.putInt(18, -1);
                ColorPref colorPref = PresetHelpers.colorPref(-2147483647, 0,
                        -2147483647L);
                preference.putColorPref(7, colorPref);
                preference.putColorPref(8, colorPref);
                preference.putInt(11, 90);
                preference.putInt(6, 90);
                preference.putInt(15, -15);
                return preference;
            }
            case 17: {
                Preference preference = new Preference();
                ColorPref colorPref = PresetHelpers.colorPref(-2147483647, 0,
                        -2147483647L);
                preference.putColorPref(7, colorPref);
                preference.putColorPref(8, colorPref);
                preference.putColorPref(3, colorPref);
                preference.putInt(6, 100);
                preference.putInt(15, -15);
                preference.putInt(11, 90);
                return preference;
            }
            case 18: {
                Preference preference = new Preference();
                // -35 opens style 18 in month mode.
                preference.putInt(22, -35);
                preference.putInt(18, -1);
                ColorPref colorPref = PresetHelpers.colorPref(-2147483647, 0,
                        -2147483647L);
                preference.putColorPref(7, colorPref);
                preference.putColorPref(8, colorPref);
                preference.putColorPref(3, colorPref);
                preference.putInt(15, -15);
                preference.putInt(11, 90);
                return preference;
            }
            case 19: {
                Preference preference = new Preference();
                preference.putInt(18, -1);
                ColorPref colorPref = PresetHelpers.colorPref(-2147483647, 0,
                        -2147483647L);
                preference.putColorPref(7, colorPref);
                preference.putColorPref(8, colorPref);
                preference.putColorPref(9, colorPref);
                preference.putColorPref(3, colorPref);
                preference.putInt(6, 100);
                preference.putInt(15, -15);
                preference.putInt(11, 90);
                return preference;
            }
            case 20: {
                Preference preference = new Preference();
                ColorPref colorPref = PresetHelpers.colorPref(-2147483647, 0,
                        -2147483647L);
                preference.putColorPref(7, colorPref);
                preference.putColorPref(8, colorPref);
                preference.putColorPref(9, colorPref);
                preference.putColorPref(3, colorPref);
                preference.putInt(6, 100);
                preference.putInt(15, -15);
                preference.putInt(11, 90);
                return preference;
            }
            case 21: {
                Preference preference = new Preference();
                ColorPref colorPref = PresetHelpers.colorPref(-2147483647, 0,
                        -2147483647L);
                preference.putColorPref(7, colorPref);
                preference.putColorPref(8, colorPref);
                preference.putColorPref(3, colorPref);
                preference.putInt(15, -15);
                preference.putInt(11, 90);
                return preference;
            }
            case 22: {
                Preference preference = new Preference();
                // Style 22 stores a pattern string, not an int, at key 22. hh shows the 12-hour
                // hour and opens action 6.
                preference.putString(22, "hh");
                preference.putInt(18, -1);
                ColorPref colorPref = PresetHelpers.colorPref(-2147483647, 0,
                        -2147483647L);
                preference.putColorPref(7, colorPref);
                preference.putColorPref(8, colorPref);
                // Key 23 at 100 leaves the time text at its computed size.
                preference.putInt(23, 100);
                preference.putInt(6, 90);
                preference.putInt(11, 90);
                preference.putInt(15, -15);
                return preference;
            }
            case 23: {
                Preference preference = new Preference();
                preference.putInt(18, -1);
                // -37 opens style 23 with the full month name below the date.
                preference.putInt(22, -37);
                ColorPref colorPref = PresetHelpers.colorPref(-2147483647, 0,
                        -2147483647L);
                preference.putColorPref(7, colorPref);
                preference.putColorPref(8, colorPref);
                preference.putColorPref(3, colorPref);
                preference.putInt(6, 100);
                preference.putInt(15, -15);
                preference.putInt(11, 90);
                return preference;
            }
            case 24: {
                Preference preference = new Preference();
                ColorPref colorPref = PresetHelpers.colorPref(-2147483647, 0,
                        -2147483647L);
                preference.putColorPref(7, colorPref);
                preference.putColorPref(8, colorPref);
                preference.putColorPref(3, colorPref);
                preference.putInt(15, -15);
                preference.putInt(11, 90);
                return preference;
            }
            case 25: {
                Preference preference = new Preference();
                preference.putInt(2, -1);
                ColorPref colorPref = PresetHelpers.colorPref(-2147483647, 0,
                        -2147483647L);
                preference.putColorPref(1, colorPref);
                preference.putColorPref(4, colorPref);
                // Key 5 at -11 matches no case in buildRetroDigitalCanvas, so it takes the default
                // branch with the margin above the time.
                preference.putInt(5, -11);
                preference.putInt(6, 100);
                preference.putInt(15, -15);
                preference.putInt(11, 100);
                return preference;
            }
            case 26: {
                Preference preference = new Preference();
                preference.putInt(13, -1);
                ColorPref colorPref = PresetHelpers.colorPref(-2147483647, 0,
                        -2147483647L);
                preference.putColorPref(7, colorPref);
                preference.putColorPref(8, colorPref);
                preference.putColorPref(3, colorPref);
                // Style 26 starts with the date moved below the time.
                preference.putInt(5, -12);
                preference.putInt(6, 100);
                preference.putInt(15, -15);
                preference.putInt(11, 90);
                return preference;
            }
            case 27: {
                Preference preference = new Preference();
                preference.putCity(19, new CityData());
                preference.putInt(13, -1);
                ColorPref colorPref = PresetHelpers.colorPref(-2147483647, 0,
                        -2147483647L);
                preference.putColorPref(7, colorPref);
                preference.putColorPref(8, colorPref);
                preference.putColorPref(3, colorPref);
                // Style 27 starts with -8: the top label hidden and the offset label below.
                preference.putInt(5, -8);
                preference.putInt(6, 100);
                preference.putInt(15, -15);
                preference.putInt(11, 90);
                return preference;
            }
            case 28: {
                Preference preference = new Preference();
                preference.putInt(2, -1);
                ColorPref colorPref = PresetHelpers.colorPref(-2147483647, 0,
                        -2147483647L);
                preference.putColorPref(1, colorPref);
                preference.putColorPref(4, colorPref);
                preference.putInt(5, -11);
                preference.putInt(6, 100);
                preference.putInt(15, -15);
                preference.putInt(11, 100);
                return preference;
            }
            default: {
                Preference preference = new Preference();
                // Keys 16 and 17 colour the hours and minutes and key 4 the date in the fallback
                // digital layout. Key 2 at -4 removes the outline from both.
                preference.putInt(2, -4);
                ColorPref colorPref = PresetHelpers.colorPref(-2147483647, 0,
                        -2147483647L);
                preference.putColorPref(16, colorPref);
                preference.putColorPref(17, colorPref);
                preference.putColorPref(4, colorPref);
                preference.putInt(5, -8);
                preference.putInt(6, 100);
                preference.putInt(15, -15);
                preference.putInt(11, 100);
                return preference;
            }
        }
    }

    // Builds the option schema that belongs to the selected style.
    @Override
    public final PreferenceSchema createConfig() {
        // Each case builds a schema for the keys its builder reads. Where one SchemaRule object is
        // stored under several colour keys, setting its values field once sets it for all of them.
        switch (this.styleId) {
            case 0:
                return new PreferenceSchema(0);
            case 1:
                PreferenceSchema schema = new PreferenceSchema(0);
                // The rule returned by PresetHelpers.putThenRule is the one stored under keys 7, 8
                // and 3 below.
                SchemaRule subRule = PresetHelpers.putThenRule(schema, 13, new SchemaRule(new int[]{-1, -2}, 2), 4);
                subRule.values = new int[]{3};
                schema.put(7, subRule);
                schema.put(8, subRule);
                schema.put(3, subRule);
                // The innermost call, with key 5 and the -7, -8 list, runs first. The call with
                // key 11 runs next, and the rule it returns is stored under key 6.
                SchemaRule addRule = PresetHelpers.putThenRange(schema, 11, PresetHelpers.putThenRange(schema, 5, new SchemaRule(new int[]{-7, -8}, 2), 0, 100), 50, 100);
                schema.put(6, addRule);
                // Key 15 gets SchemaRule(6), the form used for gravity throughout this method.
                schema.put(15, new SchemaRule(6));
                return schema;
            case 2:
                PreferenceSchema schema2 = new PreferenceSchema(0);
                SchemaRule subRule2 = PresetHelpers.putThenRule(schema2, 18, new SchemaRule(new int[]{-1, -2}, 2), 4);
                subRule2.values = new int[]{3};
                schema2.put(7, subRule2);
                schema2.put(8, subRule2);
                schema2.put(9, subRule2);
                // PresetHelpers.putRangeThenRule with 50, 100, key 6 and 6 runs first. Its result
                // goes to the key 15 call, and the rule returned there is stored under key 11.
                SchemaRule addRule2 = PresetHelpers.putThenRange(schema2, 15, PresetHelpers.putRangeThenRule(50, 100, schema2, 6, 6), 50, 100);
                schema2.put(11, addRule2);
                return schema2;
            case 3:
                PreferenceSchema schema3 = new PreferenceSchema(0);
                // The city key 19 gets SchemaRule(7) in the city-based styles 3, 5 and 27.
                schema3.put(19, new SchemaRule(7));
                SchemaRule subRule3 = PresetHelpers.putThenRule(schema3, 18, new SchemaRule(new int[]{-1, -2}, 2), 4);
                subRule3.values = new int[]{3};
                schema3.put(7, subRule3);
                schema3.put(8, subRule3);
                schema3.put(9, subRule3);
                SchemaRule addRule3 = PresetHelpers.putThenRange(schema3, 15, PresetHelpers.putRangeThenRule(50, 100, schema3, 6, 6), 50, 100);
                schema3.put(11, addRule3);
                return schema3;
            case 4:
                PreferenceSchema schema4 = new PreferenceSchema(0);
                SchemaRule subRule4 = PresetHelpers.putThenRule(schema4, 18, new SchemaRule(new int[]{-1, -2}, 2), 4);
                subRule4.values = new int[]{3};
                schema4.put(7, subRule4);
                schema4.put(8, subRule4);
                schema4.put(9, subRule4);
                SchemaRule addRule4 = PresetHelpers.putThenRange(schema4, 15, PresetHelpers.putRangeThenRule(50, 100, schema4, 6, 6), 50, 100);
                schema4.put(11, addRule4);
                return schema4;
            case 5:
                PreferenceSchema schema5 = new PreferenceSchema(0);
                schema5.put(19, new SchemaRule(7));
                SchemaRule subRule5 = PresetHelpers.putThenRule(schema5, 18, new SchemaRule(new int[]{-1, -2}, 2), 4);
                subRule5.values = new int[]{3};
                schema5.put(7, subRule5);
                schema5.put(8, subRule5);
                schema5.put(9, subRule5);
                SchemaRule addRule5 = PresetHelpers.putThenRange(schema5, 15, PresetHelpers.putRangeThenRule(50, 100, schema5, 6, 6), 50, 100);
                schema5.put(11, addRule5);
                return schema5;
            case 6:
                PreferenceSchema schema6 = new PreferenceSchema(0);
                // Style 6 lists -1 to -4 for key 13, where style 1 lists only -1 and -2.
                SchemaRule subRule6 = PresetHelpers.putThenRule(schema6, 13, new SchemaRule(new int[]{-1, -2, -3, -4}, 2), 4);
                subRule6.values = new int[]{3};
                schema6.put(7, subRule6);
                schema6.put(8, subRule6);
                schema6.put(3, subRule6);
                SchemaRule addRule6 = PresetHelpers.putThenRange(schema6, 11, PresetHelpers.putThenRange(schema6, 5, new SchemaRule(new int[]{-7, -8}, 2), 0, 100), 50, 100);
                schema6.put(6, addRule6);
                schema6.put(15, new SchemaRule(6));
                return schema6;
            case 7:
                PreferenceSchema schema7 = new PreferenceSchema(0);
                // Four key 13 values are stored directly, matching the -2, -3, -4 and default
                // cases of dial.configure in style 7.
                schema7.put(13, new SchemaRule(new int[]{-1, -2, -3, -4}, 2));
                // Style 7 puts its four-entry list at 13 directly and passes 2, not 13 or 18, to
                // PresetHelpers.putThenRule.
                SchemaRule subRule7 = PresetHelpers.putThenRule(schema7, 2, new SchemaRule(new int[]{-1, -2}, 2), 4);
                subRule7.values = new int[]{3};
                schema7.put(7, subRule7);
                schema7.put(8, subRule7);
                SchemaRule addRule7 = PresetHelpers.putThenRange(schema7, 15, PresetHelpers.putRangeThenRule(50, 100, schema7, 6, 6), 50, 100);
                schema7.put(11, addRule7);
                return schema7;
            case 8:
                PreferenceSchema schema8 = new PreferenceSchema(0);
                schema8.put(13, new SchemaRule(new int[]{-1, -2, -3, -4}, 2));
                SchemaRule subRule8 = PresetHelpers.putThenRule(schema8, 2, new SchemaRule(new int[]{-1, -2}, 2), 4);
                subRule8.values = new int[]{3};
                schema8.put(7, subRule8);
                schema8.put(8, subRule8);
                schema8.put(3, subRule8);
                // Style 8 passes 0, 100 to the outer call, where style 7 passes 50, 100.
                schema8.put(11, PresetHelpers.putThenRange(schema8, 15, PresetHelpers.putRangeThenRule(50, 100, schema8, 6, 6), 0, 100));
                return schema8;
            case 9:
                PreferenceSchema schema9 = new PreferenceSchema(0);
                // Here the shared rule is built directly with SchemaRule(4) instead of coming from
                // PresetHelpers.putThenRule.
                SchemaRule subRule9 = new SchemaRule(4);
                subRule9.values = new int[]{3};
                schema9.put(7, subRule9);
                schema9.put(8, subRule9);
                schema9.put(3, subRule9);
                schema9.put(11, PresetHelpers.putThenRange(schema9, 15, PresetHelpers.putRangeThenRule(50, 100, schema9, 6, 6), 50, 100));
                return schema9;
            case 10:
                PreferenceSchema schema10 = new PreferenceSchema(0);
                SchemaRule subRule10 = new SchemaRule(4);
                subRule10.values = new int[]{3};
                schema10.put(13, new SchemaRule(new int[]{-1, -2, -3}, 2));
                schema10.put(7, subRule10);
                schema10.put(8, subRule10);
                schema10.put(3, subRule10);
                schema10.put(11, PresetHelpers.putThenRange(schema10, 15, PresetHelpers.putRangeThenRule(50, 100, schema10, 6, 6), 50, 100));
                return schema10;
            case 11:
                PreferenceSchema schema11 = new PreferenceSchema(0);
                // The key 18 list goes into PresetHelpers.putThenRange with 5, 15. That result
                // goes into PresetHelpers.putThenRule for key 12, and the rule returned is stored
                // under the three colour keys.
                SchemaRule addRule11 = PresetHelpers.putThenRule(schema11, 12, PresetHelpers.putThenRange(schema11, 18, new SchemaRule(new int[]{-1, -2}, 2), 5, 15), 4);
                addRule11.values = new int[]{3};
                schema11.put(7, addRule11);
                schema11.put(8, addRule11);
                schema11.put(3, addRule11);
                // Style 11 passes 25, 100 to the outer call.
                schema11.put(11, PresetHelpers.putThenRange(schema11, 15, PresetHelpers.putRangeThenRule(50, 100, schema11, 6, 6), 25, 100));
                return schema11;
            case 12:
                PreferenceSchema schema12 = new PreferenceSchema(0);
                // Key 21, which the Bluetooth builders pass to getRemoteDevice as an address, gets
                // SchemaRule(8).
                schema12.put(21, new SchemaRule(8));
                // Six shape values, -1 to -6, matching the shape switch in buildBluetoothIcon.
                SchemaRule subRule12 = PresetHelpers.putThenRule(schema12, 18, new SchemaRule(new int[]{-1, -2, -3, -4, -5, -6}, 2), 4);
                subRule12.values = new int[]{3};
                schema12.put(7, subRule12);
                schema12.put(8, subRule12);
                // Key 11 gets a direct 25 to 100 rule in style 12.
                schema12.put(11, new SchemaRule(25, 100));
                // Style 12 passes 60, 100 for key 6 and stores the returned rule under key 15.
                schema12.put(15, PresetHelpers.putRangeThenRule(60, 100, schema12, 6, 6));
                return schema12;
            case 13:
                PreferenceSchema schema13 = new PreferenceSchema(0);
                schema13.put(21, new SchemaRule(8));
                SchemaRule subRule13 = new SchemaRule(4);
                subRule13.values = new int[]{3};
                schema13.put(7, subRule13);
                schema13.put(8, subRule13);
                schema13.put(3, subRule13);
                // Style 13 passes 75, 100 where most styles pass 50, 100.
                schema13.put(11, PresetHelpers.putThenRange(schema13, 15, PresetHelpers.putRangeThenRule(75, 100, schema13, 6, 6), 25, 100));
                return schema13;
            case 14:
                PreferenceSchema schema14 = new PreferenceSchema(0);
                SchemaRule subRule14 = PresetHelpers.putThenRule(schema14, 18, new SchemaRule(new int[]{-1, -2, -3}, 2), 4);
                subRule14.values = new int[]{3};
                schema14.put(7, subRule14);
                schema14.put(8, subRule14);
                schema14.put(3, subRule14);
                schema14.put(15, new SchemaRule(6));
                schema14.put(11, new SchemaRule(25, 100));
                return schema14;
            case 15:
                PreferenceSchema schema15 = new PreferenceSchema(0);
                SchemaRule subRule15 = PresetHelpers.putThenRule(schema15, 18, new SchemaRule(new int[]{-1, -2}, 2), 4);
                subRule15.values = new int[]{3};
                schema15.put(7, subRule15);
                schema15.put(8, subRule15);
                schema15.put(3, subRule15);
                schema15.put(11, PresetHelpers.putThenRange(schema15, 15, PresetHelpers.putRangeThenRule(50, 100, schema15, 6, 6), 25, 100));
                return schema15;
            case 16:
                PreferenceSchema schema16 = new PreferenceSchema(0);
                SchemaRule subRule16 = PresetHelpers.putThenRule(schema16, 18, new SchemaRule(new int[]{-1, -2, -3, -4, -5, -6}, 2), 4);
                subRule16.values = new int[]{3};
                schema16.put(7, subRule16);
                schema16.put(8, subRule16);
                schema16.put(11, new SchemaRule(25, 100));
                schema16.put(15, PresetHelpers.putRangeThenRule(60, 100, schema16, 6, 6));
                return schema16;
            case 17:
                PreferenceSchema schema17 = new PreferenceSchema(0);
                SchemaRule subRule17 = new SchemaRule(4);
                subRule17.values = new int[]{3};
                schema17.put(7, subRule17);
                schema17.put(8, subRule17);
                schema17.put(3, subRule17);
                schema17.put(11, PresetHelpers.putThenRange(schema17, 15, PresetHelpers.putRangeThenRule(75, 100, schema17, 6, 6), 25, 100));
                return schema17;
            case 18:
                PreferenceSchema schema18 = new PreferenceSchema(0);
                // The four key 22 values match the modes of buildDayProgressViews. -36 has no case
                // there and reaches the year branch.
                schema18.put(22, new SchemaRule(new int[]{-33, -34, -35, -36}, 2));
                // Three shape values, -1 to -3, for ShapeProgress.
                SchemaRule subRule18 = PresetHelpers.putThenRule(schema18, 18, new SchemaRule(new int[]{-1, -2, -3}, 2), 4);
                subRule18.values = new int[]{3};
                schema18.put(7, subRule18);
                schema18.put(8, subRule18);
                schema18.put(3, subRule18);
                schema18.put(15, new SchemaRule(6));
                schema18.put(11, new SchemaRule(25, 100));
                return schema18;
            case 19:
                PreferenceSchema schema19 = new PreferenceSchema(0);
                SchemaRule subRule19 = PresetHelpers.putThenRule(schema19, 18, new SchemaRule(new int[]{-1, -2, -3, -4, -5}, 2), 4);
                subRule19.values = new int[]{3};
                schema19.put(7, subRule19);
                schema19.put(8, subRule19);
                schema19.put(9, subRule19);
                schema19.put(3, subRule19);
                schema19.put(11, PresetHelpers.putThenRange(schema19, 15, PresetHelpers.putRangeThenRule(50, 100, schema19, 6, 6), 25, 100));
                return schema19;
            case 20:
                PreferenceSchema schema20 = new PreferenceSchema(0);
                SchemaRule subRule20 = new SchemaRule(4);
                subRule20.values = new int[]{3};
                schema20.put(7, subRule20);
                schema20.put(8, subRule20);
                schema20.put(9, subRule20);
                schema20.put(3, subRule20);
                schema20.put(11, PresetHelpers.putThenRange(schema20, 15, PresetHelpers.putRangeThenRule(50, 100, schema20, 6, 6), 25, 100));
                return schema20;
            case 21:
                PreferenceSchema schema21 = new PreferenceSchema(0);
                SchemaRule subRule21 = new SchemaRule(4);
                subRule21.values = new int[]{3};
                schema21.put(7, subRule21);
                schema21.put(8, subRule21);
                schema21.put(3, subRule21);
                schema21.put(15, new SchemaRule(6));
                schema21.put(11, new SchemaRule(25, 100));
                return schema21;
            case 22:
                PreferenceSchema schema22 = new PreferenceSchema(0);
                // The two arrays line up by index, so the eleven patterns and their eleven names
                // must stay in the same order. buildTimeCanvas formats whichever pattern is
                // stored.
                String[] labels = {"hh", "HH", "mm", "a", "zzz", "EEE", "dd", "MM", "MMM", "yyyy", "yy"};
                String[] longLabels = {"Hour - 12", "Hour - 24", "Minute", "AM/PM", "Timezone", "Day", "Date", "Month", "Month Name", "Year", "Year - Short"};
                // This rule is built field by field, with type 5 and string keys, rather than from
                // an int list.
                SchemaRule subRule22 = new SchemaRule();
                subRule22.values = new int[]{1};
                subRule22.type = 5;
                subRule22.keys = labels;
                subRule22.labels = longLabels;
                schema22.put(22, subRule22);
                // Six shapes, matching the shape switch in buildTimeCanvas.
                SchemaRule subRule23 = PresetHelpers.putThenRule(schema22, 18, new SchemaRule(new int[]{-1, -2, -3, -4, -5, -6}, 2), 4);
                subRule23.values = new int[]{3};
                schema22.put(7, subRule23);
                schema22.put(8, subRule23);
                // Key 23 takes 60, 140 and key 6 takes 60, 100. This style puts nothing at key 11
                // directly and passes 11 into PresetHelpers.putRangeThenRule instead.
                schema22.put(23, new SchemaRule(60, 140));
                schema22.put(6, new SchemaRule(60, 100));
                schema22.put(15, PresetHelpers.putRangeThenRule(25, 100, schema22, 11, 6));
                return schema22;
            case 23:
                PreferenceSchema schema23 = new PreferenceSchema(0);
                // A three-entry list goes at 18 before PresetHelpers.putThenRule receives a five-entry list for key
                // 22.
                schema23.put(18, new SchemaRule(new int[]{-1, -2, -3}, 2));
                SchemaRule subRule24 = PresetHelpers.putThenRule(schema23, 22, new SchemaRule(new int[]{-33, -34, -35, -36, -37}, 2), 4);
                subRule24.values = new int[]{3};
                schema23.put(7, subRule24);
                schema23.put(8, subRule24);
                schema23.put(3, subRule24);
                schema23.put(11, PresetHelpers.putThenRange(schema23, 15, PresetHelpers.putRangeThenRule(50, 100, schema23, 6, 6), 25, 100));
                return schema23;
            case 24:
                PreferenceSchema schema24 = new PreferenceSchema(0);
                SchemaRule subRule25 = new SchemaRule(4);
                subRule25.values = new int[]{3};
                schema24.put(7, subRule25);
                schema24.put(8, subRule25);
                schema24.put(3, subRule25);
                schema24.put(15, new SchemaRule(6));
                schema24.put(11, new SchemaRule(25, 100));
                return schema24;
            case 25:
                PreferenceSchema schema25 = new PreferenceSchema(0);
                SchemaRule subRule26 = PresetHelpers.putThenRule(schema25, 2, new SchemaRule(new int[]{-1, -2}, 2), 4);
                // The key 1 colour rule carries values 3 and 4, while key 4 gets its own rule with
                // only 3.
                subRule26.values = new int[]{3, 4};
                SchemaRule subRule27 = new SchemaRule(4);
                subRule27.values = new int[]{3};
                schema25.put(1, subRule26);
                schema25.put(4, subRule27);
                // Styles 25 and 28 and the default pass 50, 150 with the key 5 list; styles 26 and
                // 27 pass 50, 100.
                SchemaRule addRule26 = PresetHelpers.putThenRange(schema25, 5, new SchemaRule(new int[]{-11, -12, -8}, 2), 50, 150);
                schema25.put(6, addRule26);
                schema25.put(15, new SchemaRule(6));
                schema25.put(11, new SchemaRule(50, 100));
                return schema25;
            case 26:
                PreferenceSchema schema26 = new PreferenceSchema(0);
                SchemaRule subRule28 = PresetHelpers.putThenRule(schema26, 13, new SchemaRule(new int[]{-1, -2, -3, -4}, 2), 4);
                subRule28.values = new int[]{3};
                schema26.put(7, subRule28);
                schema26.put(8, subRule28);
                schema26.put(3, subRule28);
                SchemaRule addRule28 = PresetHelpers.putThenRange(schema26, 5, new SchemaRule(new int[]{-11, -12, -8}, 2), 50, 100);
                schema26.put(6, addRule28);
                schema26.put(15, new SchemaRule(6));
                schema26.put(11, new SchemaRule(50, 100));
                return schema26;
            case 27:
                PreferenceSchema schema27 = new PreferenceSchema(0);
                schema27.put(19, new SchemaRule(7));
                SchemaRule subRule29 = PresetHelpers.putThenRule(schema27, 13, new SchemaRule(new int[]{-1, -2, -3, -4}, 2), 4);
                subRule29.values = new int[]{3};
                schema27.put(7, subRule29);
                schema27.put(8, subRule29);
                schema27.put(3, subRule29);
                SchemaRule addRule29 = PresetHelpers.putThenRange(schema27, 5, new SchemaRule(new int[]{-11, -12, -8}, 2), 50, 100);
                schema27.put(6, addRule29);
                schema27.put(15, new SchemaRule(6));
                schema27.put(11, new SchemaRule(50, 100));
                return schema27;
            case 28:
                PreferenceSchema schema28 = new PreferenceSchema(0);
                // Five font values: -1 for the default font and -2 to -5 for the cases in
                // buildLockClock.
                SchemaRule subRule30 = PresetHelpers.putThenRule(schema28, 2, new SchemaRule(new int[]{-1, -2, -3, -4, -5}, 2), 4);
                subRule30.values = new int[]{3, 4};
                SchemaRule subRule31 = new SchemaRule(4);
                subRule31.values = new int[]{3};
                schema28.put(1, subRule30);
                schema28.put(4, subRule31);
                SchemaRule addRule30 = PresetHelpers.putThenRange(schema28, 5, new SchemaRule(new int[]{-11, -12, -8}, 2), 50, 150);
                schema28.put(6, addRule30);
                schema28.put(15, new SchemaRule(6));
                schema28.put(11, new SchemaRule(50, 100));
                return schema28;
            default:
                PreferenceSchema defaultSchema = new PreferenceSchema(0);
                // Six key 2 values, matching the outline cases -1 to -6 of the fallback layout in
                // buildViews.
                SchemaRule defaultSubRule = PresetHelpers.putThenRule(defaultSchema, 2, new SchemaRule(new int[]{-1, -2, -3, -4, -5, -6}, 2), 4);
                defaultSubRule.values = new int[]{3, 4};
                SchemaRule defaultSingleRule = new SchemaRule(4);
                defaultSingleRule.values = new int[]{3};
                // Keys 16 and 17 share one rule, and key 4 has its own.
                defaultSchema.put(16, defaultSubRule);
                defaultSchema.put(17, defaultSubRule);
                defaultSchema.put(4, defaultSingleRule);
                SchemaRule defaultAddRule = PresetHelpers.putThenRange(defaultSchema, 5, new SchemaRule(new int[]{-11, -12, -8}, 2), 50, 150);
                defaultSchema.put(6, defaultAddRule);
                defaultSchema.put(15, new SchemaRule(6));
                defaultSchema.put(11, new SchemaRule(50, 100));
                return defaultSchema;
        }
    }

    @Override
    public final RemoteViews buildViews(int widgetWidth, int widgetHeight, Bundle bundle) {
        // Styles 9 to 28 go to the private builders. 0 returns the chooser and 1 to 8 build analog
        // clocks inline. Any other id falls through to the digital layout after the switch.
        switch (styleId) {
            case 11: {
                return buildBatteryWidget(widgetWidth, widgetHeight, bundle);
            }

            case 12: {
                return buildBluetoothIcon(widgetWidth, widgetHeight, bundle);
            }

            case 13: {
                return buildBluetoothDetail(widgetWidth, widgetHeight, bundle);
            }

            case 14: {
                return buildDotsWidget(widgetWidth, widgetHeight, bundle);
            }

            case 15: {
                return buildGlowBarWidget(widgetWidth, widgetHeight, bundle);
            }

            case 16: {
                return buildChargeIconWidget(widgetWidth, widgetHeight, bundle);
            }

            case 9: {
                return buildSectorPieClock(widgetWidth, widgetHeight, bundle);
            }

            case 10: {
                return buildWildZeroClock(widgetWidth, widgetHeight, bundle);
            }

            case 17: {
                return buildBatteryViews(widgetWidth, widgetHeight, bundle);
            }

            case 18: {
                return buildDayProgressViews(widgetWidth, widgetHeight, bundle);
            }

            case 19: {
                return buildIosCalendarViews(widgetWidth, widgetHeight, bundle);
            }

            case 20: {
                return buildEventViews(widgetWidth, widgetHeight, bundle);
            }

            case 21: {
                return buildIosMonthViews(widgetWidth, widgetHeight, bundle);
            }

            case 22: {
                return buildTimeCanvas(widgetWidth, widgetHeight, bundle);
            }

            case 23: {
                return buildBigDateCanvas(widgetWidth, widgetHeight, bundle);
            }

            case 24: {
                return buildWeekCanvas(widgetWidth, widgetHeight, bundle);
            }

            case 25: {
                return buildRetroDigitalCanvas(widgetWidth, widgetHeight, bundle);
            }

            case 26: {
                return buildIosDigiRoundCanvas(widgetWidth, widgetHeight, bundle);
            }

            case 27: {
                return buildDigitalClock(widgetWidth, widgetHeight, bundle);
            }

            case 28: {
                return buildLockClock(widgetWidth, widgetHeight, bundle);
            }

            case 0: {
                // Style 0 shows the chooser; widths below 150 dp switch to the compact layout.
                RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.generics_choose);
                boolean smallWidget = WidgetUtils.pxToDp(widgetWidth) < 150;

                if (smallWidget) {
                    rv = new RemoteViews(context.getPackageName(), R.layout.generics_choose_1x1);
                }

                Bundle args = new Bundle();
                // widgetId is inherited, and action 5 carries it as activeWidgetId.
                args.putInt("activeWidgetId", widgetId);
                rv.setOnClickPendingIntent(R.id.btn, ClickReceiver.actionIntentWithExtras(context, 5, args));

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

                // Width follows widgetWidth and pref 6 as a percentage, and height is fixed at 40
                // percent of width. Example: widgetWidth 500 at scale 80 gives 400 by 160.
                float scale = preference.getInt(6, 0);
                // In this style the width follows widgetWidth and the height is always 40 percent
                // of it.
                float width = widgetWidth * (scale / 100f);
                float height = width * 0.40f;

                float alpha = preference.getInt(11, 0);
                // alpha runs from 0 to 255 here, unlike styles 2 to 5, which use 0 to 1. Key 11 at
                // 90 gives 229.5, cast to 229 when used.
                alpha = 255 * alpha / 100;

                ColorPref dominant = new ColorPref(preference.getColorPref(7, null));
                ColorPref ring = new ColorPref(preference.getColorPref(8, null));
                ColorPref light = new ColorPref(preference.getColorPref(3, null));

                // -2147483647 marks a color that follows the theme
                if (dominant.getMode() == -2147483647L) PresetHelpers.setThemeColor(context, R.attr.colorPrimary, dominant);
                if (ring.getMode() == -2147483647L) PresetHelpers.setThemeColor(context, R.attr.colorTertiary, ring);
                if (light.getMode() == -2147483647L) PresetHelpers.setThemeColor(context, R.attr.colorPrimaryContainer, light);

                // The dial and both longer hands use key 7. The second hand and the dial accent
                // use key 8. Key 3 is only the dial background, with the opacity.
                int dialColor = dominant.getColor();
                int hrColor = dominant.getColor();
                int minColor = dominant.getColor();
                int secColor = ring.getColor();
                int ringColor = ColorMath.withAlpha(light.getColor(), (int) alpha);

                int flags = preference.getInt(13, 0);

                dial.primaryColor = (dialColor);
                dial.accentColor =(secColor);
                // fadedColor is the dial colour at alpha 70 of 255.
                dial.fadedColor = (ColorMath.withAlpha(dialColor, 70));
                dial.backgroundColor = (ringColor);
                dial.accentPaint.setColor(secColor);
                dial.style = flags;
                dial.invalidate();

                // The dial gets the calendar only when key 5 is -7, the style 1 default. The
                // preset's -8 passes null.
                dial.setTime(preference.getInt(5, 0) == -7 ? this.calendar : null);

                hr.setColorAndScale(hrColor, 1f);
                min.setColorAndScale(minColor, 1f);
                sec.setColorAndScale(secColor, 1f);

                // All four bitmaps share the wide width by height size, so they line up in the
                // clock.
                Icon dialIcon = Icon.createWithBitmap(WidgetUtils.drawToBitmap(dial, width, height));
                Icon hrIcon = Icon.createWithBitmap(WidgetUtils.drawToBitmap(hr, width, height));
                Icon minIcon = Icon.createWithBitmap(WidgetUtils.drawToBitmap(min, width, height));
                Icon secIcon = Icon.createWithBitmap(WidgetUtils.drawToBitmap(sec, width, height));

                rv.setIcon(R.id.clock, "setDial", dialIcon);
                rv.setIcon(R.id.clock, "setHourHand", hrIcon);
                rv.setIcon(R.id.clock, "setMinuteHand", minIcon);
                rv.setIcon(R.id.clock, "setSecondHand", secIcon);

                rv.setOnClickPendingIntent(R.id.clock, ClickReceiver.actionIntent(context, 6));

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

                // Round and square dials use the smaller widget side, so the clock stays square.
                // Example: 300 by 200 at scale 90 gives a 180 px side.
                int minWH = Math.min(widgetWidth, widgetHeight);

                // Key 6 as a percentage of the smaller side.
                float scale = preference.getInt(6, 0);
                float width = minWH * scale / 100f;

                float alpha = preference.getInt(11, 0);
                // Key 11 as 0 to 1 for setAlpha on the clock.
                alpha = alpha / 100.0f;

                ColorPref dominant = new ColorPref(preference.getColorPref(7, null));
                ColorPref ring = new ColorPref(preference.getColorPref(8, null));
                // Key 9 is only read below, after key 18 picks its theme fallback.
                ColorPref light = new ColorPref(preference.getColorPref(9, null));

                if (dominant.getMode() == -2147483647L) PresetHelpers.setThemeColor(context, R.attr.colorPrimary, dominant);
                if (ring.getMode() == -2147483647L) PresetHelpers.setThemeColor(context, R.attr.colorPrimaryContainer, ring);

                // Key 18 at -1 swaps the first two arguments of dial.configure and colours the
                // hour and minute hands with key 8 instead of key 7. Key 9 then falls back to
                // colorTertiaryContainer instead of colorTertiary.
                if (preference.getInt(18, 0) == -1) {
                    if (light.getMode() == -2147483647L) PresetHelpers.setThemeColor(context, R.attr.colorTertiaryContainer, light);

                    // Empty strings for the city code and the offset; only styles 3 and 5 fill
                    // them.
                    dial.configure(ring.getColor(), dominant.getColor(), "", "");
                    hr.setColorAndScale(ring.getColor(), 0.95f);
                    min.setColorAndScale(ring.getColor(), 0.92f);
                    sec.setColorAndScale(light.getColor(), 0.92f);
                } else {
                    if (light.getMode() == -2147483647L) PresetHelpers.setThemeColor(context, R.attr.colorTertiary, light);

                    dial.configure(dominant.getColor(), ring.getColor(), "", "");
                    hr.setColorAndScale(dominant.getColor(), 0.95f);
                    min.setColorAndScale(dominant.getColor(), 0.92f);
                    sec.setColorAndScale(light.getColor(), 0.92f);
                }

                // Opacity goes on the clock view as a whole.
                rv.setFloat(R.id.clock, "setAlpha", alpha);
                // Width and height are both the side, so the clock is square.
                rv.setViewLayoutWidth(R.id.clock, width, TypedValue.COMPLEX_UNIT_PX);
                rv.setViewLayoutHeight(R.id.clock, width, TypedValue.COMPLEX_UNIT_PX);

                Icon dialIcon = Icon.createWithBitmap(WidgetUtils.drawToBitmap(dial, width, width));
                Icon hrIcon = Icon.createWithBitmap(WidgetUtils.drawToBitmap(hr, width, width));
                Icon minIcon = Icon.createWithBitmap(WidgetUtils.drawToBitmap(min, width, width));
                Icon secIcon = Icon.createWithBitmap(WidgetUtils.drawToBitmap(sec, width, width));

                rv.setIcon(R.id.clock, "setDial", dialIcon);
                rv.setIcon(R.id.clock, "setHourHand", hrIcon);
                rv.setIcon(R.id.clock, "setMinuteHand", minIcon);
                rv.setIcon(R.id.clock, "setSecondHand", secIcon);

                rv.setOnClickPendingIntent(R.id.clock, ClickReceiver.actionIntent(context, 6));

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

                int minWH = Math.min(widgetWidth, widgetHeight);

                float scale = preference.getInt(6, 0);
                float width = minWH * scale / 100f;

                float alpha = preference.getInt(11, 0);
                alpha = alpha / 100f;

                ColorPref dominant = new ColorPref(preference.getColorPref(7, null));
                ColorPref ring = new ColorPref(preference.getColorPref(8, null));
                ColorPref light = new ColorPref(preference.getColorPref(9, null));

                if (dominant.getMode() == -2147483647L) PresetHelpers.setThemeColor(context, R.attr.colorPrimary, dominant);
                if (ring.getMode() == -2147483647L) PresetHelpers.setThemeColor(context, R.attr.colorPrimaryContainer, ring);

                // Same as style 2 plus a city from key 19. The dial shows the city code and the
                // offset, and the clock receives the zone id.
                CityData city = preference.getCity(19, null);

                TimeZone tz = TimeZone.getTimeZone(city.getTimeZoneId());

                // The gap between the city's zone and the device zone at the calendar's instant,
                // daylight saving included. -3,600,000 ms gives an offset of -60, shown as -1:00.
                int diff = tz.getOffset(calendar.getTimeInMillis()) - TimeZone.getDefault().getOffset(calendar.getTimeInMillis());
                int off = diff / 60000;

                String cityName = city.getName();
                // substring(0, 3) needs a city name of at least three characters. Unlike
                // buildDigitalClock, the code is upper-cased.
                String cityCode = cityName.substring(0, 3).toUpperCase(Locale.getDefault());

                // The sign comes from the offset, and hours and minutes use absolute values:
                // -330 gives "-5:30" and -30 gives "-0:30".
                String symbol = off < 0 ? "-" : "+";
                // Hours and minutes use absolute values, so the sign appears only once, in symbol.
                int hours = Math.abs(off / 60);
                String minStr = String.format(Locale.getDefault(), "%02d", Math.abs(off % 60));

                String zone = symbol + hours + ":" + minStr;

                if (preference.getInt(18, 0) == -1) {
                    if (light.getMode() == -2147483647L) PresetHelpers.setThemeColor(context, R.attr.colorTertiaryContainer, light);

                    // The same role swap as style 2, with the city code and the offset passed to
                    // the dial.
                    dial.configure(ring.getColor(), dominant.getColor(), cityCode, zone);
                    hr.setColorAndScale(ring.getColor(), 0.95f);
                    min.setColorAndScale(ring.getColor(), 0.92f);
                    sec.setColorAndScale(light.getColor(), 0.92f);
                } else {
                    if (light.getMode() == -2147483647L) PresetHelpers.setThemeColor(context, R.attr.colorTertiary, light);

                    dial.configure(dominant.getColor(), ring.getColor(), cityCode, zone);
                    hr.setColorAndScale(dominant.getColor(), 0.95f);
                    min.setColorAndScale(dominant.getColor(), 0.92f);
                    sec.setColorAndScale(light.getColor(), 0.92f);
                }

                rv.setFloat(R.id.clock, "setAlpha", alpha);
                rv.setViewLayoutWidth(R.id.clock, width, TypedValue.COMPLEX_UNIT_PX);
                rv.setViewLayoutHeight(R.id.clock, width, TypedValue.COMPLEX_UNIT_PX);
                // The zone id goes to the clock view through its setTimeZone method.
                rv.setString(R.id.clock, "setTimeZone", city.getTimeZoneId());

                Icon dialIcon = Icon.createWithBitmap(WidgetUtils.drawToBitmap(dial, width, width));
                Icon hrIcon = Icon.createWithBitmap(WidgetUtils.drawToBitmap(hr, width, width));
                Icon minIcon = Icon.createWithBitmap(WidgetUtils.drawToBitmap(min, width, width));
                Icon secIcon = Icon.createWithBitmap(WidgetUtils.drawToBitmap(sec, width, width));

                rv.setIcon(R.id.clock, "setDial", dialIcon);
                rv.setIcon(R.id.clock, "setHourHand", hrIcon);
                rv.setIcon(R.id.clock, "setMinuteHand", minIcon);
                rv.setIcon(R.id.clock, "setSecondHand", secIcon);

                rv.setOnClickPendingIntent(R.id.clock, ClickReceiver.actionIntent(context, 6));

                rv.setInt(R.id.parent_lt, "setGravity", toGravity(preference.getInt(15, 0)));

                return rv;
            }

            // IOS - SQUARE
            case 4: {
                RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.ac);
                // Uses the same hands as the round dial with a square dial. The hands use scale
                // 1.0 instead of 0.95 and 0.92.
                View components = inflater.inflate(R.layout.ac_ios_square_components, null);

                IosSquareDial dial = components.findViewById(R.id.dial);
                IosHourHand hr = components.findViewById(R.id.hour_hand);
                IosMinHand min = components.findViewById(R.id.min_hand);
                IosSecHand sec = components.findViewById(R.id.sec_hand);

                // Square clock from the smaller side, as in style 2.
                int minWH = Math.min(widgetWidth, widgetHeight);

                float scale = preference.getInt(6, 0);
                float width = minWH * scale / 100f;

                float alpha = preference.getInt(11, 0);
                alpha = alpha / 100f;

                ColorPref dominant = new ColorPref(preference.getColorPref(7, null));
                ColorPref ring = new ColorPref(preference.getColorPref(8, null));
                ColorPref light = new ColorPref(preference.getColorPref(9, null));

                if (dominant.getMode() == -2147483647L) PresetHelpers.setThemeColor(context, R.attr.colorPrimary, dominant);
                if (ring.getMode() == -2147483647L) PresetHelpers.setThemeColor(context, R.attr.colorPrimaryContainer, ring);

                if  (preference.getInt(18, 0) == -1) {
                    if (light.getMode() == -2147483647L) PresetHelpers.setThemeColor(context, R.attr.colorTertiaryContainer, light);

                    dial.configure(ring.getColor(), dominant.getColor(), "", "");
                    // -1 uses key 8 for the hour and minute hands, as in the round styles.
                    hr.setColorAndScale(ring.getColor(), 1.0f);
                    min.setColorAndScale(ring.getColor(), 1.0f);
                    sec.setColorAndScale(light.getColor(), 1.0f);
                } else {
                    if (light.getMode() == -2147483647L) PresetHelpers.setThemeColor(context, R.attr.colorTertiary, light);

                    dial.configure(dominant.getColor(), ring.getColor(), "", "");
                    hr.setColorAndScale(dominant.getColor(), 1.0f);
                    min.setColorAndScale(dominant.getColor(), 1.0f);
                    sec.setColorAndScale(light.getColor(), 1.0f);
                }

                rv.setFloat(R.id.clock, "setAlpha", alpha);
                rv.setViewLayoutWidth(R.id.clock, width, TypedValue.COMPLEX_UNIT_PX);
                rv.setViewLayoutHeight(R.id.clock, width, TypedValue.COMPLEX_UNIT_PX);

                Icon dialIcon = Icon.createWithBitmap(WidgetUtils.drawToBitmap(dial, width, width));
                Icon hrIcon = Icon.createWithBitmap(WidgetUtils.drawToBitmap(hr, width, width));
                Icon minIcon = Icon.createWithBitmap(WidgetUtils.drawToBitmap(min, width, width));
                Icon secIcon = Icon.createWithBitmap(WidgetUtils.drawToBitmap(sec, width, width));

                rv.setIcon(R.id.clock, "setDial", dialIcon);
                rv.setIcon(R.id.clock, "setHourHand", hrIcon);
                rv.setIcon(R.id.clock, "setMinuteHand", minIcon);
                rv.setIcon(R.id.clock, "setSecondHand", secIcon);

                rv.setOnClickPendingIntent(R.id.clock, ClickReceiver.actionIntent(context, 6));

                rv.setInt(R.id.parent_lt, "setGravity", toGravity(preference.getInt(15, 0)));

                return rv;
            }

            // IOS - SQUARE
            case 5: {
                RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.ac);
                // Style 4 plus the city code, the offset and the zone id, as in style 3.
                View components = inflater.inflate(R.layout.ac_ios_square_components, null);

                IosSquareDial dial = components.findViewById(R.id.dial);
                IosHourHand hr = components.findViewById(R.id.hour_hand);
                IosMinHand min = components.findViewById(R.id.min_hand);
                IosSecHand sec = components.findViewById(R.id.sec_hand);

                int minWH = Math.min(widgetWidth, widgetHeight);

                float scale = preference.getInt(6, 0);
                float width = minWH * scale / 100f;

                float alpha = preference.getInt(11, 0);
                alpha = alpha / 100f;

                ColorPref dominant = new ColorPref(preference.getColorPref(7, null));
                ColorPref ring = new ColorPref(preference.getColorPref(8, null));
                ColorPref light = new ColorPref(preference.getColorPref(9, null));

                if (dominant.getMode() == -2147483647L) PresetHelpers.setThemeColor(context, R.attr.colorPrimary, dominant);
                if (ring.getMode() == -2147483647L) PresetHelpers.setThemeColor(context, R.attr.colorPrimaryContainer, ring);

                // The city, offset and code are worked out as in style 3.
                CityData city = preference.getCity(19, null);

                TimeZone tz = TimeZone.getTimeZone(city.getTimeZoneId());

                int diff = tz.getOffset(calendar.getTimeInMillis()) - TimeZone.getDefault().getOffset(calendar.getTimeInMillis());
                int off = diff / 60000;

                String cityName = city.getName();
                String cityCode = cityName.substring(0, 3).toUpperCase(Locale.getDefault());

                String symbol = off < 0 ? "-" : "+";
                int hours = Math.abs(off / 60);
                String minStr = String.format(Locale.getDefault(), "%02d", Math.abs(off % 60));

                String zone = symbol + hours + ":" + minStr;

                if (preference.getInt(18, 0) == -1) {
                    if (light.getMode() == -2147483647L) PresetHelpers.setThemeColor(context, R.attr.colorTertiaryContainer, light);

                    dial.configure(ring.getColor(), dominant.getColor(), cityCode, zone);
                    hr.setColorAndScale(ring.getColor(), 1.0f);
                    min.setColorAndScale(ring.getColor(), 1.0f);
                    sec.setColorAndScale(light.getColor(), 1.0f);
                } else {
                    if (light.getMode() == -2147483647L) PresetHelpers.setThemeColor(context, R.attr.colorTertiary, light);

                    dial.configure(dominant.getColor(), ring.getColor(), cityCode, zone);
                    hr.setColorAndScale(dominant.getColor(), 1.0f);
                    min.setColorAndScale(dominant.getColor(), 1.0f);
                    sec.setColorAndScale(light.getColor(), 1.0f);
                }

                rv.setFloat(R.id.clock, "setAlpha", alpha);
                rv.setViewLayoutWidth(R.id.clock, width, TypedValue.COMPLEX_UNIT_PX);
                rv.setViewLayoutHeight(R.id.clock, width, TypedValue.COMPLEX_UNIT_PX);
                // The zone id goes to the clock view, as in style 3.
                rv.setString(R.id.clock, "setTimeZone", city.getTimeZoneId());

                Icon dialIcon = Icon.createWithBitmap(WidgetUtils.drawToBitmap(dial, width, width));
                Icon hrIcon = Icon.createWithBitmap(WidgetUtils.drawToBitmap(hr, width, width));
                Icon minIcon = Icon.createWithBitmap(WidgetUtils.drawToBitmap(min, width, width));
                Icon secIcon = Icon.createWithBitmap(WidgetUtils.drawToBitmap(sec, width, width));

                rv.setIcon(R.id.clock, "setDial", dialIcon);
                rv.setIcon(R.id.clock, "setHourHand", hrIcon);
                rv.setIcon(R.id.clock, "setMinuteHand", minIcon);
                rv.setIcon(R.id.clock, "setSecondHand", secIcon);

                rv.setOnClickPendingIntent(R.id.clock, ClickReceiver.actionIntent(context, 6));

                rv.setInt(R.id.parent_lt, "setGravity", toGravity(preference.getInt(15, 0)));

                return rv;
            }

            // NOTHING WIDE
            case 6: {
                // Uses a wide layout with a separate date image next to the clock.
                RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.ac_nothing_wide);
                View components = inflater.inflate(R.layout.ac_nothing_wide_components, null);

                NothingWideDial dial = components.findViewById(R.id.dial);
                NothingWideHourHand hr = components.findViewById(R.id.hour_hand);
                NothingWideMinHand min = components.findViewById(R.id.min_hand);
                NothingWideSecHand sec = components.findViewById(R.id.sec_hand);
                TextView date = components.findViewById(R.id.date_tv);

                float scale = preference.getInt(6, 0);
                float width = widgetWidth * (scale / 100f);
                float height = width * 0.40f;
                // tvWidth always equals the height here, because the height is 0.4 of the width.
                // Width 400 gives a height of 160, date text of 20 px and a bottom padding of 9
                // (9.76).
                float tvWidth = Math.min(width, height);

                float alpha = preference.getInt(11, 0);
                // alpha 0 to 255, as in style 1.
                alpha = 255 * alpha / 100;

                ColorPref dominant = new ColorPref(preference.getColorPref(7, null));
                ColorPref ring = new ColorPref(preference.getColorPref(8, null));
                ColorPref light = new ColorPref(preference.getColorPref(3, null));

                if (dominant.getMode() == -2147483647L) PresetHelpers.setThemeColor(context, R.attr.colorPrimary, dominant);
                if (ring.getMode() == -2147483647L) PresetHelpers.setThemeColor(context, R.attr.colorTertiary, ring);
                if (light.getMode() == -2147483647L) PresetHelpers.setThemeColor(context, R.attr.colorPrimaryContainer, light);

                int dialColor = dominant.getColor();
                int hrColor = dominant.getColor();
                int minColor = dominant.getColor();
                int secColor = ring.getColor();
                int ringColor = ColorMath.withAlpha(light.getColor(), (int) alpha);

                int flags = preference.getInt(13, 0);

                // The dial and all three hands use scale 1.05.
                dial.scale = (1.05f);
                dial.style = (flags);
                dial.backgroundColor = (ringColor);

                // Dial styles -1 and -3 take the key 7 colour as the accent, and the others take
                // key 8.
                if (flags == -1 || flags == -3) {
                    dial.accentColor = (dialColor);
                } else {
                    dial.accentColor = (secColor);
                }

                // The faded colour is key 7 at alpha 70 of 255.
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

                // Only key 5 at -7 shows the date image; the style's default of -8 hides it.
                int shouldDisplay = preference.getInt(5, 0) == -7 ? View.VISIBLE : View.GONE;

                // The date text is key 7 at alpha 200.
                date.setText(DateFormat.format("EEEE, d MMM", calendar).toString());
                date.setTextColor(ColorMath.withAlpha(dominant.getColor(), 200));
                date.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvWidth * 0.125f);
                date.setPadding(0, 0, 0, (int) (tvWidth * 0.061f));

                // The visibility is set on the RemoteViews image view, not on the inflated
                // TextView.
                rv.setViewVisibility(R.id.date_iv, shouldDisplay);

                Icon dialIcon = Icon.createWithBitmap(WidgetUtils.drawToBitmap(dial, width, height));
                Icon hrIcon = Icon.createWithBitmap(WidgetUtils.drawToBitmap(hr, width, height));
                Icon minIcon = Icon.createWithBitmap(WidgetUtils.drawToBitmap(min, width, height));
                Icon secIcon = Icon.createWithBitmap(WidgetUtils.drawToBitmap(sec, width, height));

                rv.setIcon(R.id.clock, "setDial", dialIcon);
                rv.setIcon(R.id.clock, "setHourHand", hrIcon);
                rv.setIcon(R.id.clock, "setMinuteHand", minIcon);
                rv.setIcon(R.id.clock, "setSecondHand", secIcon);

                rv.setOnClickPendingIntent(R.id.clock, ClickReceiver.actionIntent(context, 6));
                rv.setInt(R.id.parent_lt, "setGravity", toGravity(preference.getInt(15, 0)));

                // Measure and layout come after the dial and hands are drawn and before the date
                // is drawn with the single-argument overload, which is given no size of its own.
                components.measure(widgetWidth, widgetHeight);
                components.layout(0, 0, widgetWidth, widgetHeight);

                Bitmap dateText = WidgetUtils.drawToBitmap(date);
                rv.setImageViewBitmap(R.id.date_iv, dateText);

                return rv;
            }

            // PIXEL - WATCHFACE
            case 7: {
                RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.ac);
                // Dial styles chosen by key 13 and an alternate hour hand chosen by key 2.
                View components = inflater.inflate(R.layout.ac_pilot_bold2_components, null);

                PilotBold2Dial dial = components.findViewById(R.id.dial);
                PixelAnalogHourHand hr = components.findViewById(R.id.hour_hand);
                PixelAnalogMinHand min = components.findViewById(R.id.min_hand);
                PixelAnalogSecHand sec = components.findViewById(R.id.sec_hand);

                int minWH = Math.min(widgetWidth, widgetHeight);

                float scale = preference.getInt(6, 0);
                float width = minWH * scale / 100f;

                float alpha = preference.getInt(11, 0);
                alpha = alpha / 100f;

                ColorPref dominant = new ColorPref(preference.getColorPref(7, null));
                ColorPref ring = new ColorPref(preference.getColorPref(8, null));

                if (dominant.getMode() == -2147483647L) PresetHelpers.setThemeColor(context, R.attr.colorPrimary, dominant);
                if (ring.getMode() == -2147483647L) PresetHelpers.setThemeColor(context, R.attr.colorSecondary, ring);

                int dialColor = dominant.getColor();
                int hrColor = ring.getColor();
                int minColor = dominant.getColor();
                // The hour hand uses key 8 and the minute hand key 7. The second hand is key 8
                // blended with black using factor 0.6.
                int secColor = ColorMath.blend(0.60f, ring.getColor(), Color.BLACK);

                // Key 13 picks two booleans for dial.configure: -2 gives true, false; -4 gives
                // true, true; -3 gives false, true; any other value gives false, false.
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

                // Key 2 at -2 sets the hour hand's alternate flag, which the style 7 preset uses.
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

                // Opacity goes on the clock view as a whole.
                rv.setFloat(R.id.clock, "setAlpha", alpha);
                rv.setViewLayoutWidth(R.id.clock, width, TypedValue.COMPLEX_UNIT_PX);
                rv.setViewLayoutHeight(R.id.clock, width, TypedValue.COMPLEX_UNIT_PX);

                Icon dialIcon = Icon.createWithBitmap(WidgetUtils.drawToBitmap(dial, width, width));
                Icon hrIcon = Icon.createWithBitmap(WidgetUtils.drawToBitmap(hr, width, width));
                Icon minIcon = Icon.createWithBitmap(WidgetUtils.drawToBitmap(min, width, width));
                Icon secIcon = Icon.createWithBitmap(WidgetUtils.drawToBitmap(sec, width, width));

                rv.setIcon(R.id.clock, "setDial", dialIcon);
                rv.setIcon(R.id.clock, "setHourHand", hrIcon);
                rv.setIcon(R.id.clock, "setMinuteHand", minIcon);
                rv.setIcon(R.id.clock, "setSecondHand", secIcon);

                rv.setOnClickPendingIntent(R.id.clock, ClickReceiver.actionIntent(context, 6));

                rv.setInt(R.id.parent_lt, "setGravity", toGravity(preference.getInt(15, 0)));

                return rv;
            }

            // PIXEL ANALOG
            case 8: {
                RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.ac);
                // Another dial, with a ring colour that carries the opacity.
                View components = inflater.inflate(R.layout.ac_pilot_bold_components, null);

                PilotBoldDial dial = components.findViewById(R.id.dial);
                PixelAnalogHourHand hr = components.findViewById(R.id.hour_hand);
                PixelAnalogMinHand min = components.findViewById(R.id.min_hand);
                PixelAnalogSecHand sec = components.findViewById(R.id.sec_hand);

                int minWH = Math.min(widgetWidth, widgetHeight);

                float scale = preference.getInt(6, 0);
                float width = minWH * scale / 100f;

                float alpha = preference.getInt(11, 0);
                alpha = alpha / 100.0f;

                ColorPref dominant = new ColorPref(preference.getColorPref(7, null));
                ColorPref ring = new ColorPref(preference.getColorPref(8, null));
                ColorPref light = new ColorPref(preference.getColorPref(3, null));

                if (dominant.getMode() == -2147483647L) PresetHelpers.setThemeColor(context, R.attr.colorPrimary, dominant);
                if (ring.getMode() == -2147483647L) PresetHelpers.setThemeColor(context, R.attr.colorSecondary, ring);
                if (light.getMode() == -2147483647L) PresetHelpers.setThemeColor(context, R.attr.colorPrimaryContainer, light);

                // The ring is key 3 with the key 11 alpha. This style makes no setAlpha call on
                // the clock, so the opacity exists only in this colour.
                int ringColor = ColorMath.withAlpha(light.getColor(), (int) (alpha * 255));

                // Style 8's default key 13 of -1 takes the default branch.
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

                // Unlike style 1, the dial gets the calendar regardless of key 5.
                dial.setTime(calendar);

                int hrColor = dominant.getColor();
                int minColor = ring.getColor();
                // The hour hand is key 7 and the minute hand key 8. The second hand is key 7
                // blended with black using factor 0.3.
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

                // Square clock of the computed side.
                rv.setViewLayoutWidth(R.id.clock, width, TypedValue.COMPLEX_UNIT_PX);
                rv.setViewLayoutHeight(R.id.clock, width, TypedValue.COMPLEX_UNIT_PX);

                Icon dialIcon = Icon.createWithBitmap(WidgetUtils.drawToBitmap(dial, width, width));
                Icon hrIcon = Icon.createWithBitmap(WidgetUtils.drawToBitmap(hr, width, width));
                Icon minIcon = Icon.createWithBitmap(WidgetUtils.drawToBitmap(min, width, width));
                Icon secIcon = Icon.createWithBitmap(WidgetUtils.drawToBitmap(sec, width, width));

                rv.setIcon(R.id.clock, "setDial", dialIcon);
                rv.setIcon(R.id.clock, "setHourHand", hrIcon);
                rv.setIcon(R.id.clock, "setMinuteHand", minIcon);
                rv.setIcon(R.id.clock, "setSecondHand", secIcon);

                rv.setOnClickPendingIntent(R.id.clock, ClickReceiver.actionIntent(context, 6));

                rv.setInt(R.id.parent_lt, "setGravity", toGravity(preference.getInt(15, 0)));

                return rv;
            }

        }

        // ----------- IMAGE CANVAS WIDGETS ---------------------------

        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.image_canvas);
        // The hours-and-minutes layout used for any styleId without a case above, including 29.
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dc_long_hyperos, null);

        NoPadTextView hrs_txt = layout.findViewById(R.id.hrs_tv);
        NoPadTextView mins_txt = layout.findViewById(R.id.mins_tv);
        NoPadTextView date_txt = layout.findViewById(R.id.date_tv);

        // HR AND MINS
        ColorPref hrsColorPref = new ColorPref(preference.getColorPref(16, null));
        // Keys 16 and 17 colour the hours and minutes, and key 4 the date.
        ColorPref minsColorPref = new ColorPref(preference.getColorPref(17, null));
        ColorPref dateColorPref = preference.getColorPref(4, null);

        // The theme fallbacks here build a new ColorPref from WidgetUtils.themeColor with 0 as the
        // second argument, instead of calling PresetHelpers.setThemeColor.
        if (hrsColorPref.getMode() == -2147483647L) hrsColorPref = new ColorPref(WidgetUtils.themeColor(context.getTheme(), R.attr.colorPrimary), 0);
        if (minsColorPref.getMode() == -2147483647L) minsColorPref = new ColorPref(WidgetUtils.themeColor(context.getTheme(), R.attr.colorSecondary), 0);
        if (dateColorPref.getMode() == -2147483647L) dateColorPref = new ColorPref(WidgetUtils.themeColor(context.getTheme(), R.attr.colorPrimary), 0);

        int fontId = preference.getInt(2, 0);

        // Fonts -2 and -3 turn the hours and the minutes into gradients, -2 from bottom to top and
        // -3 from top to bottom. A solid colour C first becomes three stops of C. Stops of C at
        // alpha 15 and alpha 60 are then prepended, which gives five stops in all.
        switch (fontId) {
            case -3:
            case -2: {
                GradientDrawable.Orientation orientation = fontId == -2
                        ? GradientDrawable.Orientation.BOTTOM_TOP
                        : GradientDrawable.Orientation.TOP_BOTTOM;

                // Type 4 is a gradient; a solid color is spread into one first
                int[] hrColors;
                // Type 4 already holds several colours. Any other type is widened into three equal
                // stops and switched to type 4.
                if (hrsColorPref.getType() != 4) {
                    hrColors = new int[3];
                    hrColors[0] = hrColors[1] = hrColors[2] = hrsColorPref.getColor();
                    hrsColorPref.setType(4);
                } else {
                    hrColors = hrsColorPref.getColors();
                }

                // The array is two longer. arraycopy places the original stops after the two faint
                // ones.
                int[] hrFullColors = new int[hrColors.length + 2];

                hrFullColors[0] = ColorMath.withAlpha(hrColors[0], 15);
                hrFullColors[1] = ColorMath.withAlpha(hrColors[0], 60);

                System.arraycopy(hrColors, 0, hrFullColors, 2, hrColors.length);
                hrsColorPref.setOrientation(orientation);
                hrsColorPref.setColors(hrFullColors);

                int[] minColors;
                // The minutes go through the same widening and prepending as the hours.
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

        // 12 or 24-hour format following the device setting, with a leading zero.
        String formatHr = DateFormat.is24HourFormat(context) ? "HH" : "hh";
        String hrs = DateFormat.format(formatHr, calendar).toString().toUpperCase(Locale.getDefault());
        String mins = DateFormat.format("mm", calendar).toString().toUpperCase(Locale.getDefault());
        // The EEEE / MMM dd pattern is upper-cased, giving the full weekday, then a slash, then
        // the short month and day in capitals.
        String date = DateFormat.format("EEEE / MMM dd", calendar).toString().toUpperCase(Locale.getDefault());

        hrs_txt.setText(hrs);
        mins_txt.setText(mins);
        date_txt.setText(date);

        // Pref 6 is a percentage of the smaller widget side. Text sizes below are multiples of
        // textSize, so scaling it scales the hours, minutes, date and margin together.
        float scale = preference.getInt(6, 0) / 100f;
        int minWh = Math.min(widgetWidth, widgetHeight);
        // With the smaller side at 200 dp and key 6 at 100, textSize is 200. The hours and minutes
        // are then 220 sp, the date 9 sp, and the margin 13 dp before conversion.
        float textSize = WidgetUtils.pxToDp(minWh) * scale;

        // COLORS
        WidgetUtils.setTextColor(hrs_txt, hrsColorPref);
        WidgetUtils.setTextColor(mins_txt, minsColorPref);
        date_txt.setTextColor(dateColorPref.getColor());

        // OUTLINE
        switch (fontId) {
            // -6 strokes only the hours, -5 only the minutes, -4 neither, and -1 to -3 both. Other
            // values leave the views as inflated. This runs after the gradient setup, so -2 and -3
            // get both a gradient and a stroke.
            case -6: {
                hrs_txt.setStroke(0.007f, true);
                mins_txt.setOutline(false);
                break;
            }

            case -3:
            case -2:
            case -1: {
                hrs_txt.setStroke(0.007f, true);
                mins_txt.setStroke(0.007f, true);
                break;
            }

            // Only the minutes get the stroke.
            case -5: {
                hrs_txt.setOutline(false);
                mins_txt.setStroke(0.007f, true);
                break;
            }

            // The style's default of -4 removes the outline from both.
            case -4: {
                hrs_txt.setOutline(false);
                mins_txt.setOutline(false);
                break;
            }

        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) date_txt.getLayoutParams();
        // The margin between the date and the time, scaled with the text.
        int mar = (int) WidgetUtils.dpToPx(0.065f * textSize);

        // The hours and the minutes share one size.
        float largeSize = 1.10f * textSize;
        hrs_txt.setTextSize(largeSize);
        mins_txt.setTextSize(largeSize);
        // The date is 0.045 of textSize.
        date_txt.setTextSize(0.045f * textSize);

        switch (preference.getInt(5, 0)) {
            // date moved below the time
            case -12: {
                layout.removeView(date_txt);
                layout.addView(date_txt);
                params.topMargin = mar;
                break;
            }

            // date is gone
            case -8: {
                // With the date hidden, the digits grow from 1.10 to 1.19 of textSize, 238 sp at
                // 200.
                hrs_txt.setTextSize(1.19f * textSize);
                mins_txt.setTextSize(1.19f * textSize);
                date_txt.setVisibility(View.GONE);
                break;
            }

            // date keeps its layout position
            default: {
                params.bottomMargin = mar;
            }
        }

        // ALIGNMENT
        layout.setGravity(toGravity(preference.getInt(15, 0)));

        // Opacity goes on the image view, so the gradients, strokes and date all fade together.
        rv.setFloat(R.id.canvas_iv, "setAlpha", preference.getInt(11, 0) / 100f);

        // The layout is made at the full widget size, not the square side, so the alignment set
        // above has room to act.
        Bitmap dcBitmap = WidgetUtils.drawToBitmap(layout, widgetWidth, widgetHeight);
        rv.setImageViewBitmap(R.id.canvas_iv, dcBitmap);

        // Action 6, as for the other clock faces.
        rv.setOnClickPendingIntent(R.id.canvas_iv, ClickReceiver.actionIntent(context, 6));

        return rv;
    }

    // Prepends the preset variants of the current style to the base list.
    @Override
    public ArrayList loadWidgetData(int rendererId) {
        // Starts from the superclass list and inserts presets at index 0, so the preset inserted
        // last ends up first. Styles without a case, such as 0, 13 and 17, return the list
        // unchanged.
        ArrayList<WidgetData> dataList = super.loadWidgetData(rendererId);

        WidgetData data;
        switch (styleId) {
            case 1:
                data = new WidgetData(rendererId);
                // Style 1 preset: dial style -2, and key 5 at -8, so the dial gets no calendar.
                data.getPreference().putInt(13, -2);
                data.getPreference().putInt(5, -8);
                dataList.add(0, data);
                break;
            case 2:
                data = new WidgetData(rendererId);
                data.getPreference().putInt(18, -2);
                dataList.add(0, data);
                break;
            case 3:
                data = new WidgetData(rendererId);
                data.getPreference().putInt(18, -2);
                dataList.add(0, data);
                break;
            case 4:
                data = new WidgetData(rendererId);
                data.getPreference().putInt(18, -2);
                dataList.add(0, data);
                break;
            case 5:
                data = new WidgetData(rendererId);
                data.getPreference().putInt(18, -2);
                dataList.add(0, data);
                break;
            case 6:
                data = new WidgetData(rendererId);
                data.getPreference().putInt(13, -4);
                // Style 6 preset: dial style -4 with key 11 at 5, a background alpha of 12 of 255.
                data.getPreference().putInt(11, 5);
                dataList.add(0, data);
                break;
            case 7:
                data = new WidgetData(rendererId);
                data.getPreference().putInt(13, -4);
                // Style 7 preset: dial style -4 with the alternate hour hand.
                data.getPreference().putInt(2, -2);
                dataList.add(0, data);
                break;
            case 8:
                data = new WidgetData(rendererId);
                data.getPreference().putInt(13, -4);
                data.getPreference().putInt(2, -2);
                dataList.add(0, data);
                break;
            case 9:
                data = new WidgetData(rendererId);
                // The nested PresetHelpers.putHexColor calls run innermost first, setting key 7
                // and then key 8. The object returned gets a fixed ColorPref at key 3.
                PresetHelpers.putHexColor("#424242", PresetHelpers.putHexColor("#000000", data.getPreference(), 7, data), 8, data)
                        .putColorPref(3, new ColorPref("#F5F5F5"));
                dataList.add(0, data);
                break;
            case 10:
                data = new WidgetData(rendererId);
                data.getPreference().putInt(13, -2);
                // From here on, data is whatever PresetHelpers.insertThenNew returns, so the following puts in this case
                // act on that object, not on the first WidgetData.
                data = PresetHelpers.insertThenNew(dataList, 0, data, rendererId);

                // This key 13 write goes to the object returned by the previous
                // PresetHelpers.insertThenNew call.
                data.getPreference().putInt(13, -3);
                data = PresetHelpers.insertThenNew(dataList, 0, data, rendererId);

                // Writes fixed colours for keys 7, 8 and 3 to the object from the second
                // PresetHelpers.insertThenNew call, which is then added at index 0.
                PresetHelpers.putHexColor("#424242", PresetHelpers.putHexColor("#212121", data.getPreference(), 7, data), 8, data)
                        .putColorPref(3, new ColorPref("#F5F5F5"));
                dataList.add(0, data);
                break;
            case 11:
                data = new WidgetData(rendererId);
                data.getPreference().putInt(18, -2);
                // Key 12 at 13 gives 7 bars in buildBatteryWidget.
                data.getPreference().putInt(12, 13);
                dataList.add(0, data);
                break;
            case 12:
                data = new WidgetData(rendererId);
                // The first of three shape presets for style 12: -3, then -6, then -2.
                data.getPreference().putInt(18, -3);
                // As in style 10, each PresetHelpers.insertThenNew call replaces data, and each later step writes to the
                // returned object.
                data = PresetHelpers.insertThenNew(dataList, 0, data, rendererId);

                data.getPreference().putInt(18, -6);
                data = PresetHelpers.insertThenNew(dataList, 0, data, rendererId);

                // The object added last has shape -2 and appears first in the list.
                data.getPreference().putInt(18, -2);
                dataList.add(0, data);
                break;
            case 14:
                data = new WidgetData(rendererId);
                data.getPreference().putInt(18, -2);
                dataList.add(0, data);
                break;
            case 15:
                data = new WidgetData(rendererId);
                data.getPreference().putInt(18, -2);
                dataList.add(0, data);
                break;
            case 16:
                data = new WidgetData(rendererId);
                // Style 16 presets the shapes -4, -5 and -2.
                data.getPreference().putInt(18, -4);
                data = PresetHelpers.insertThenNew(dataList, 0, data, rendererId);

                data.getPreference().putInt(18, -5);
                data = PresetHelpers.insertThenNew(dataList, 0, data, rendererId);

                data.getPreference().putInt(18, -2);
                dataList.add(0, data);
                break;
            case 18:
                data = new WidgetData(rendererId);
                data.getPreference().putInt(18, -1);
                // Style 18 presets pair a shape with a mode: -34 is the day and -33 the hour. The
                // third preset's -36 shows the year through the default branch of
                // buildDayProgressViews.
                data.getPreference().putInt(22, -34);
                data = PresetHelpers.insertThenNew(dataList, 0, data, rendererId);

                data.getPreference().putInt(18, -2);
                // The hour mode preset also switches the click action to 6 in its builder.
                data.getPreference().putInt(22, -33);
                data = PresetHelpers.insertThenNew(dataList, 0, data, rendererId);

                data.getPreference().putInt(18, -3);
                // -36 falls into the year branch of buildDayProgressViews.
                data.getPreference().putInt(22, -36);
                dataList.add(0, data);
                break;
            case 19:
                data = new WidgetData(rendererId);
                // Style 19 preset: key 18 at -4 selects the font case that also shrinks the day.
                data.getPreference().putInt(18, -4);
                // The nested PresetHelpers.putHexColor calls run innermost first, so colors for keys 7, 8, 9 and 3 are
                // applied in that order before key 11 is set to 100.
                PresetHelpers.putHexColor("#FFFFFF", PresetHelpers.putHexColor("#FF3A31", PresetHelpers.putHexColor("#89888E", PresetHelpers.putHexColor("#000000", data.getPreference(), 7, data), 8, data), 9, data), 3, data)
                        .putInt(11, 100);
                dataList.add(0, data);
                break;
            case 20:
                data = new WidgetData(rendererId);
                // Key 7 is applied first and key 3 last, as the nesting runs innermost first. The
                // chain ends by setting key 11 to 100.
                PresetHelpers.putHexColor("#000000", PresetHelpers.putHexColor("#9575CD", PresetHelpers.putHexColor("#D1C4E9", PresetHelpers.putHexColor("#E0E0E0", data.getPreference(), 7, data), 8, data), 9, data), 3, data)
                        .putInt(11, 100);
                data = PresetHelpers.insertThenNew(dataList, 0, data, rendererId);

                PresetHelpers.putHexColor("#FFFFFF", PresetHelpers.putHexColor("#6CACEF", PresetHelpers.putHexColor("#FF3A31", PresetHelpers.putHexColor("#000000", data.getPreference(), 7, data), 8, data), 9, data), 3, data)
                        .putInt(11, 100);
                dataList.add(0, data);
                break;
            case 21:
                data = new WidgetData(rendererId);
                // The first style 21 preset sets keys 7, 8 and 3, and then key 11.
                PresetHelpers.putHexColor("#FFFFFF", PresetHelpers.putHexColor("#000000", PresetHelpers.putHexColor("#FF3A31", data.getPreference(), 7, data), 8, data), 3, data)
                        .putInt(11, 100);
                data = PresetHelpers.insertThenNew(dataList, 0, data, rendererId);

                PresetHelpers.putHexColor("#FFFFFF", PresetHelpers.putHexColor("#FF3A31", data.getPreference(), 7, data), 8, data)
                        .putColorPref(3, new ColorPref("#000000"));
                dataList.add(0, data);
                break;
            case 22:
                data = new WidgetData(rendererId);
                data.getPreference().putInt(18, -1);
                // Style 22 presets store patterns: mm opens action 6, MMM opens action 10, and a
                // opens action 6.
                data.getPreference().putString(22, "mm");
                data = PresetHelpers.insertThenNew(dataList, 0, data, rendererId);

                data.getPreference().putInt(18, -6);
                data.getPreference().putString(22, "MMM");
                data = PresetHelpers.insertThenNew(dataList, 0, data, rendererId);

                data.getPreference().putInt(18, -2);
                // The AM/PM pattern preset with shape -2.
                data.getPreference().putString(22, "a");
                dataList.add(0, data);
                break;
            case 23:
                data = new WidgetData(rendererId);
                data.getPreference().putInt(18, -2);
                data.getPreference().putInt(22, -34);
                // -34 shows the short weekday above the date. The next preset's -33 hides both
                // labels.
                PresetHelpers.putHexColor("#FFFFFF", PresetHelpers.putHexColor("#FF3A31", PresetHelpers.putHexColor("#000000", data.getPreference(), 7, data), 8, data), 3, data)
                        .putInt(11, 100);
                data = PresetHelpers.insertThenNew(dataList, 0, data, rendererId);

                data.getPreference().putInt(18, -3);
                data.getPreference().putInt(22, -33);
                // This chain ends with a fixed ColorPref at key 3 instead of an opacity write.
                PresetHelpers.putHexColor("#FF3A31", PresetHelpers.putHexColor("#FFFFFF", data.getPreference(), 7, data), 8, data)
                        .putColorPref(3, new ColorPref("#000000"));
                dataList.add(0, data);
                break;
            case 24:
                data = new WidgetData(rendererId);
                PresetHelpers.putHexColor("#FFFFFF", PresetHelpers.putHexColor("#000000", PresetHelpers.putHexColor("#FF3A31", data.getPreference(), 7, data), 8, data), 3, data)
                        .putInt(11, 100);
                data = PresetHelpers.insertThenNew(dataList, 0, data, rendererId);

                PresetHelpers.putHexColor("#FFFFFF", PresetHelpers.putHexColor("#FF3A31", data.getPreference(), 7, data), 8, data)
                        .putColorPref(3, new ColorPref("#000000"));
                dataList.add(0, data);
                break;
            case 25:
                data = new WidgetData(rendererId);
                // Style 25 preset: key 2 at -2, which passes true to clockTV.setStroke in
                // buildRetroDigitalCanvas.
                data.getPreference().putInt(2, -2);
                dataList.add(0, data);
                break;
            case 26:
                data = new WidgetData(rendererId);
                data.getPreference().putInt(13, -4);
                // Style 26 preset: -11 keeps the date first in buildIosDigiRoundCanvas, since that
                // switch only handles -12 and -8.
                data.getPreference().putInt(5, -11);
                dataList.add(0, data);
                break;
            case 27:
                data = new WidgetData(rendererId);
                data.getPreference().putInt(13, -3);
                // Style 27 preset: -12 puts the offset label on top and the date below.
                data.getPreference().putInt(5, -12);
                dataList.add(0, data);
                break;
            case 28:
                data = new WidgetData(rendererId);
                // Style 28 preset: key 2 at -4 selects the -4 font case in buildLockClock.
                data.getPreference().putInt(2, -4);
                dataList.add(0, data);
                break;
            case 29:
                // Style 29 has no case in buildViews, so this preset feeds the fallback layout,
                // where key 2 at -2 gives bottom-to-top gradients with strokes.
                data = new WidgetData(rendererId);
                data.getPreference().putInt(2, -2);
                dataList.add(0, data);
                break;
        }

        // The list holds the presets first, in reverse order of insertion, followed by the
        // superclass entries.
        return dataList;
    }

    public String formatTime(long timeInMills){
        // A new Calendar in the device default zone, set to the given instant in milliseconds.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMills);
        // 24-hour devices get HH:mm. 12-hour devices get h:mm a, or h a when the minute is 0. In
        // an English locale on a 12-hour device, 14:00 gives 2 PM and 14:30 gives 2:30 PM.
        String pattern = DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm a";
        pattern = DateFormat.is24HourFormat(context) || (cal.get(Calendar.MINUTE)!=0) ? pattern : "h a";
        return DateFormat.format(pattern, cal).toString();
    }

    public ViewGroup inflateMonthView(int cellWidth, int cellHeight){
        // One grid cell for buildIosMonthViews, inflated inside a wrapper.
        View root = LayoutInflater.from(context).inflate(R.layout.calendar_ios_month_components, null);
        ViewGroup container = root.findViewById(R.id.ios_month_lt);

        // The size is written into the cell's params before it is detached, and the params object
        // stays on the cell afterward.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
        params.width = cellWidth;
        params.height = cellHeight;

        ((ViewGroup) container.getParent()).removeView(container);

        // Returned with no parent, so buildIosMonthViews can add it to the GridLayout; addView
        // would reject a view that still had a parent.
        return container;
    }
}
