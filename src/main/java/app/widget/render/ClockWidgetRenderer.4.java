package app.widget.render;

import color.ColorMath;
import font.FontLoader;

import android.app.PendingIntent;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.g;
import com.google.android.material.card.MaterialCardView;
import com.pelmetec.widgets.R;
import com.pelmetec.widgets.data.CalendarEvent;
import com.pelmetec.widgets.data.Preference;
import com.pelmetec.widgets.receiver.ClickReceiver;
import com.pelmetec.widgets.view.HBarBattery;
import com.pelmetec.widgets.view.ShapeProgress;

import graphics.ThemeColors;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Each builder inflates a layout offscreen, sizes and colours it from Preference values, renders
 * it to a bitmap with g.F and puts that bitmap into the image_canvas RemoteViews. Across the
 * builders, key 6 is a size percentage, key 11 an opacity percentage, key 15 the gravity choice,
 * and key 18 a shape or font pick.
 */
public final class ClockWidgetRenderer extends AbstractWidgetUpdater {

    public static boolean isPermissionDenied = false;
    // Set while the battery is low or in power-saver mode
    public static boolean animateHands = false;

    public final int styleId;

    /**
     * Builds the battery card. Sizes scale from clockScale, and the bitmap is the full width by
     * clockScale tall.
     */
    private final RemoteViews buildBatteryViews(int width, int height, Bundle peekOpts) {
        Context context = this.context;
        BatteryManager batteryManager = (BatteryManager) context.getSystemService("batterymanager");
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.image_canvas);
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.battery_phone_2x1, null);
        ViewGroup container = layout.findViewById(R.id.container);
        TextView chargeLevel = layout.findViewById(R.id.charge_tv);
        TextView deviceName = layout.findViewById(R.id.detail_tv);
        TextView phoneModel = layout.findViewById(R.id.device_tv);
        ImageView bolt = layout.findViewById(R.id.charge_iv);
        HBarBattery battery = layout.findViewById(R.id.progress);
        float layoutSize = height;
        if (initialized) {
            // When initialized, the height used for sizing is capped at g.d(160.0f).
            layoutSize = Math.min(g.d(160.0f), layoutSize);
        }
        Preference pref = this.preference;
        // Key 6 is a percentage of layoutSize. For example, height 200 at 80 gives clockScale 160,
        // inset 40 (from 40.8), and charge text 31 px (from 31.2).
        float clockScale = pref.getInt(6, 0) / 100.0f * layoutSize;
        int inset = (int) (clockScale * 0.255f);
        int radius = (int) (clockScale * 0.195f);
        int deviceSize = (int) (clockScale * 0.119f);
        int phoneSize = (int) (clockScale * 0.136f);
        int cornerSize = (int) (clockScale * 0.17f);
        int detailMargin = (int) (clockScale * 0.085f);
        int boltMargin  = (int) (clockScale * 0.026f);
        float cornerRadius = g.n(context, 0.0f);
        // The percent text uses this first reading. The label further down reads the battery
        // again, so the two readings can differ.
        int chargeLevelVal = batteryManager.getIntProperty(4);
        int status = batteryManager.getIntProperty(6);
        // Only status 2 counts here. isCharging2 below also accepts 5, and the label visibility
        // uses this narrower flag.
        boolean isCharging = status == 2;
        int bgColor = pref.getColor(7, null).getValue();
        int revTextColor = pref.getColor(8, null).getValue();
        int batBgColor = pref.getColor(3, null).getValue();
        // Opacity is stored as 0 to 100 and becomes a 0 to 1 alpha, so 75 gives 0.75. It is
        // applied only to the battery bar.
        float opacity = pref.getInt(11, 0) / 100.0f;

        // -2147483647 means no custom color is set; the theme color is used instead
        if (bgColor == -2147483647) {
            bgColor = ThemeColors.getColor(context, R.attr.colorPrimary, 0);
        }
        if (revTextColor == -2147483647) {
            revTextColor = ThemeColors.getColor(context, R.attr.colorTertiary, 0);
        }
        if (batBgColor == -2147483647) {
            batBgColor = ThemeColors.getColor(context,
                    R.attr.colorPrimaryContainer, 0);
            int emptyColor = ThemeColors.getColor(context,
                    R.attr.colorSurfaceContainer, 0);
            battery.level = chargeLevelVal;
            battery.radius = cornerRadius;
            battery.fillColor = batBgColor;
            battery.emptyColor = emptyColor;
            battery.invalidate();
        } else {
            // Picks opaque black on a light fill and opaque white otherwise. The empty part of the
            // bar is the fill blended halfway toward that contrast colour.
            int childColor = ThemeColors.isLight(batBgColor) ? -16777216 : -1;
            int emptyColor = ColorMath.blend(0.5f, batBgColor, childColor);
            battery.level = chargeLevelVal;
            battery.radius = cornerRadius;
            battery.fillColor = batBgColor;
            battery.emptyColor = emptyColor;
            battery.invalidate();
        }

        // This reads the flag left by the previous build. The current battery state only sets it
        // at 149 onward.
        if (ClockWidgetRenderer.animateHands) {
            revTextColor = Color.parseColor("#F5A623");
        }

        RelativeLayout.LayoutParams containerLp = (RelativeLayout.LayoutParams) container.getLayoutParams();
        containerLp.leftMargin = inset;
        containerLp.rightMargin = inset;

        ViewGroup.LayoutParams boltLp = bolt.getLayoutParams();
        boltLp.height = cornerSize;
        boltLp.width = cornerSize;

        LinearLayout.LayoutParams detailLp = (LinearLayout.LayoutParams) phoneModel.getLayoutParams();
        detailLp.topMargin = detailMargin;

        LinearLayout.LayoutParams deviceLp = (LinearLayout.LayoutParams) deviceName.getLayoutParams();
        deviceLp.topMargin = boltMargin;

        chargeLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, radius);
        phoneModel.setTextSize(TypedValue.COMPLEX_UNIT_PX, phoneSize);
        deviceName.setTextSize(TypedValue.COMPLEX_UNIT_PX, deviceSize);

        chargeLevel.setTextColor(bgColor);
        bolt.setColorFilter(revTextColor);
        deviceName.setTextColor(revTextColor);
        phoneModel.setTextColor(bgColor);
        battery.setAlpha(opacity);

        chargeLevel.setText(chargeLevelVal + "%");
        
        // Information layer logic
        BatteryManager bm = (BatteryManager) context.getSystemService("batterymanager");
        android.os.PowerManager pm = (android.os.PowerManager) context.getSystemService("power");
        int chargeLevel2 = bm.getIntProperty(4);
        int status2 = bm.getIntProperty(6);
        long timeToFull = bm.computeChargeTimeRemaining();
        boolean isCharging2 = (status2 == 2 || status2 == 5);
        String chargeInfoLabel;

        // The flag is static, so it is shared by every renderer in the process. It is cleared here
        // and then set only by the low-battery and power-saver branches.
        ClockWidgetRenderer.animateHands = false;
        if (isCharging2) {
            // computeChargeTimeRemaining gives a non-positive value when no estimate exists, so
            // such values fall through to the plain "Charging" label.
            if (timeToFull > 0 && chargeLevel2 != 100) {
                float hrs = timeToFull / 3600000.0f;
                // Exactly 1.5 h is not above the threshold. So 5,400,000 ms shows "90 min to
                // full", while 7,200,000 ms shows "2.0 hrs to full".
                if (hrs > 1.5d) {
                    chargeInfoLabel = String.format(java.util.Locale.getDefault(), "%.1f", hrs) + " hrs to full";
                } else {
                    // Minutes are rounded up, so 2,730,000 ms (45.5 min) shows "46 min to full".
                    chargeInfoLabel = ((int) Math.ceil(hrs * 60)) + " min to full";
                }
            } else if (chargeLevel2 != 100) {
                chargeInfoLabel = "Charging";
            } else {
                chargeInfoLabel = "Charged";
            }
        } else {
            // A level of 15 % or less counts as low. Low battery is checked before power saver, so
            // it wins when both apply.
            if (chargeLevel2 < 16) {
                ClockWidgetRenderer.animateHands = true;
                chargeInfoLabel = "Low battery";
            } else if (pm.isPowerSaveMode()) {
                ClockWidgetRenderer.animateHands = true;
                chargeInfoLabel = "On power saver";
            }else{
                chargeInfoLabel = "Charged";
            }
        }

        deviceName.setText(chargeInfoLabel);
        phoneModel.setText(g.p(context));
        
        // Status 5 on its own leaves the label hidden unless the low or power-saver flag is set.
        if (!isCharging && !ClockWidgetRenderer.animateHands) {
            deviceName.setVisibility(View.GONE);
        } else {
            deviceName.setVisibility(View.VISIBLE);
        }
        
        // The bitmap height is clockScale, not the passed height.
        Bitmap bitmap = g.F(width, clockScale, layout);
        views.setImageViewBitmap(R.id.canvas_iv, bitmap);
        views.setOnClickPendingIntent(R.id.canvas_iv, ClickReceiver.getPendingIntent(context, 7));
        views.setInt(R.id.parent_lt, "setGravity", AbstractWidgetUpdater.toGravity(pref.getInt(15, 0)));
        return views;
    }

    /**
     * Builds the progress card for day, month, year or hour, chosen by key 22.
     */
    private final RemoteViews buildDayProgressViews(int width, int height, Bundle peekOpts) {
        Context context = this.context;
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.image_canvas);
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.calendar_day_progress, null);
        MaterialCardView bg = layout.findViewById(R.id.bg);
        LinearLayout container = layout.findViewById(R.id.parent_container);
        TextView percentLabel = layout.findViewById(R.id.progress_tv);
        TextView timeLabel = layout.findViewById(R.id.day_tv);
        ShapeProgress shapeProgress = layout.findViewById(R.id.progress);
        // When initialized, the bitmap is forced square at the smaller dimension.
        int layoutSize = Math.min(width, height);
        if (initialized) {
            height = layoutSize;
            width = layoutSize;
        }
        Preference pref = this.preference;
        // For a 300 px side this gives focusX 42, focusY 26 and headerRight 13.
        int focusX = (int) (layoutSize * 0.143f);
        int focusY = (int) (layoutSize * 0.089f);
        int headerRight = (int) (layoutSize * 0.046f);

        // Text is never smaller than g.d(20.0f), even on small widgets.
        float timeTextSize = Math.max(g.d(20.0f), focusY);
        int bgColor = pref.getColor(7, null).getValue();
        int revTextColor = pref.getColor(8, null).getValue();
        int batBgColor = pref.getColor(3, null).getValue();
        float opacity = pref.getInt(11, 0) / 100.0f;

        if (bgColor == -2147483647) {
            bgColor = ThemeColors.getColor(context, R.attr.colorPrimary, 0);
        }
        if (revTextColor == -2147483647) {
            revTextColor = ThemeColors.getColor(context, R.attr.colorTertiary, 0);
        }
        if (batBgColor == -2147483647) {
            batBgColor = ThemeColors.getColor(context, R.attr.colorPrimaryContainer, 0);
        }

        // The opacity percentage maps to an alpha from 0 to 255, so 50 gives 127 (from 127.5).
        int chartBgColor = ColorMath.withAlpha(batBgColor, (int) (opacity * 255.0f));

        bg.setRadius(g.n(context, 0.0f));
        bg.setCardBackgroundColor(chartBgColor);

        // The top uses focusY. The bottom reuses focusX, matching the sides.
        container.setPadding(focusX, focusY, focusX, focusX);

        LinearLayout.LayoutParams timeParams = (LinearLayout.LayoutParams) timeLabel.getLayoutParams();

        percentLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTextSize);
        timeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTextSize);
        timeParams.rightMargin = headerRight;
        PendingIntent onClick = ClickReceiver.getPendingIntent(context, 10);
        Calendar calendar = this.calendar;
        int currentMinutes = calendar.get(Calendar.MINUTE);
        float mins = currentMinutes / 60.0f;
        // Fraction of the day elapsed, ignoring seconds. At 18:30 this is 18.5 / 24 ≈ 0.771.
        float dayFraction = (calendar.get(Calendar.HOUR_OF_DAY) + mins) / 24.0f;
        int mode = pref.getInt(22, 0);
        int progress;
        CharSequence displayFormat;
        switch (mode) {
            case -35:
                displayFormat = DateFormat.format("MMMM", calendar);

                // Use Effective Day (Days Completed + Portion of Current Day Passed)
                float monthInfo = calendar.get(Calendar.DAY_OF_MONTH) + dayFraction - 1.0f;
                float totalMonth = (float) calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                progress = (int) Math.floor((monthInfo * 100) / totalMonth);
                break;
            case -34:
                displayFormat = DateFormat.format("EEE d", calendar);
                // At 23:59 this is 99.93, floored to 99, so 100 is never shown.
                progress = (int) Math.floor(dayFraction * 100);
                break;
            case -33:
                if (DateFormat.is24HourFormat(context)) {
                    displayFormat =
                            DateFormat.format("HH", calendar).toString().toUpperCase(Locale.getDefault()) +
                                    " Hrs";
                } else {
                    displayFormat =
                            DateFormat.format("hh a", calendar).toString().toUpperCase(Locale.getDefault());
                }

                // Hour mode replaces the card's click action with 6.
                onClick = ClickReceiver.getPendingIntent(context, 6);
                // Rounds up, so minute 1 shows 2 % and minute 59 shows 99 %. Minute 0 shows 0 %.
                progress = (int) Math.ceil(mins * 100);
                break;
            default:
                displayFormat = DateFormat.format("yyyy", calendar);
                // Use Effective Day (Days Completed + Portion of Current Day Passed)
                float yearInfo2 = calendar.get(Calendar.DAY_OF_YEAR) + dayFraction - 1.0f;
                // getActualMaximum gives 365 or 366, so leap years reach the same end point.
                float totalYear2 = (float) calendar.getActualMaximum(Calendar.DAY_OF_YEAR);
                progress = (int) Math.floor((yearInfo2 * 100) / totalYear2);
                break;
        }
        timeLabel.setText(displayFormat);
        percentLabel.setText(progress + "%");
        timeLabel.setTextColor(revTextColor);
        percentLabel.setTextColor(bgColor);
        int shapePick = pref.getInt(18, 0);
        shapeProgress.progressColor = bgColor;
        // The track is the progress colour at alpha 100 out of 255.
        shapeProgress.trackColor = ColorMath.withAlpha(bgColor, 100);
        shapeProgress.shape = shapePick;
        // The shape takes a 0 to 1 fraction, matching the whole-number percent in the label.
        shapeProgress.progress = ((float) progress) / 100.0f;
        shapeProgress.invalidate();
        Bitmap bitmap = g.F(width, height, layout);
        views.setImageViewBitmap(R.id.canvas_iv, bitmap);
        views.setOnClickPendingIntent(R.id.canvas_iv, onClick);
        views.setInt(R.id.parent_lt, "setGravity", AbstractWidgetUpdater.toGravity(pref.getInt(15, 0)));
        return views;
    }

    /**
     * Builds the large date card. Its bitmap is a calendarSize square.
     */
    private final RemoteViews buildIosCalendarViews(int width, int height, Bundle peekOpts) {
        Context context = this.context;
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
        // Key 6 is a percentage of the smaller side. Width 400 and height 300 at 90 give 270, so
        // the date text is 140 px, the day and month text 37 px, and the inset 32 px (top 27).
        float calendarSize = pref.getInt(6, 0) * minDim / 100.0f;
        int inset = (int) (calendarSize * 0.119f);
        int dateSize = (int) (calendarSize * 0.52f);
        int dayMonthSize = (int) (calendarSize * 0.14f);
        int dayInnerColor = pref.getColor(7, null).getValue();
        int dateIntColor = pref.getColor(8, null).getValue();
        int monthBorderColor = pref.getColor(9, null).getValue();
        int bgIntColor = pref.getColor(3, null).getValue();
        float opacity = pref.getInt(11, 0) / 100.0f;

        if (dayInnerColor == -2147483647) {
            dayInnerColor = ThemeColors.getColor(context,
                    R.attr.colorPrimaryVariant, 0);
        }
        if (dateIntColor == -2147483647) {
            dateIntColor = ThemeColors.getColor(context, R.attr.colorPrimary, 0);
        }
        if (monthBorderColor == -2147483647) {
            monthBorderColor = ThemeColors.getColor(context, R.attr.colorTertiary, 0);
        }
        if (bgIntColor == -2147483647) {
            bgIntColor = ThemeColors.getColor(context,
                    R.attr.colorPrimaryContainer, 0);
        }

        float shapeAlpha = opacity;
        int finalMonthColor = monthBorderColor;
        int finalBoxBorderColor = dateIntColor;
        int bgColor2 = ColorMath.withAlpha(bgIntColor, (int) (shapeAlpha * 255.0f));

        bg.setRadius(g.n(context, 0.0f));
        bg.setCardBackgroundColor(bgColor2);

        container.setPadding(inset, (int) (inset * 0.85f), inset, inset);

        dayLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, dayMonthSize);
        monthLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, dayMonthSize);
        dateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateSize);
        dayLabel.setTextColor(finalMonthColor);
        monthLabel.setTextColor(finalBoxBorderColor);
        dateLabel.setTextColor(dayInnerColor);
        Calendar calendar = this.calendar;
        dayLabel.setText(DateFormat.format("EEE", calendar).toString());
        // The leading space separates the month from the day name next to it.
        monthLabel.setText(DateFormat.format(" MMM", calendar).toString());
        dateLabel.setText(DateFormat.format("dd", calendar).toString());
        int shape = pref.getInt(18, 0);
        switch (shape) {
            case -5:
                dateLabel.setTypeface(FontLoader.getFont(context, R.font.ios_rails));
                break;
            case -4:
                dateLabel.setTypeface(FontLoader.getFont(context, R.font.ios_newyork));
                // This face is drawn at 90 % of the normal date size. The other faces keep
                // dateSize.
                dateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateSize * 0.9f);
                break;
            case -3:
                dateLabel.setTypeface(FontLoader.getFont(context, R.font.ios_stencil));
                break;
            case -2:
                dateLabel.setTypeface(FontLoader.getFont(context, R.font.ios_rounded));
                break;
            default:
                dateLabel.setTypeface(FontLoader.getFont(context,
                        R.font.ios_default_sbold_soft));
                break;
        }
        PendingIntent onClick = ClickReceiver.getPendingIntent(context, 10);
        Bitmap bitmap = g.F(calendarSize, calendarSize, layout);
        views.setImageViewBitmap(R.id.canvas_iv, bitmap);
        views.setOnClickPendingIntent(R.id.canvas_iv, onClick);
        views.setInt(R.id.parent_lt, "setGravity", AbstractWidgetUpdater.toGravity(pref.getInt(15, 0)));
        return views;
    }

    /**
     * Builds the agenda card. Without calendar permission, and when not initialized, it returns a
     * prompt layout instead of the rendered card.
     */
    private final RemoteViews buildEventViews(int width, int height, Bundle peekOpts) {
        Context context = this.context;
        if (context.checkSelfPermission("android.permission.READ_CALENDAR") != 0
                && !initialized) {
            RemoteViews permLayout = new RemoteViews(context.getPackageName(),
                    R.layout.generics_access);
            int dpW = g.N(width);
            // Widths below 150 from g.N switch to the compact prompt layout.
            if (dpW < 150) {
                permLayout = new RemoteViews(context.getPackageName(), R.layout.generics_access_1x1);
            }
            int rendId = 17;
            Bundle extras = new Bundle();
            // The prompt button sends click action 3 with this renderer id as an extra. The
            // refresh button sends action 4.
            extras.putInt("rendererId", rendId);
            permLayout.setOnClickPendingIntent(R.id.btn, ClickReceiver.getPendingIntentWithExtras(context, 3,
                    extras));
            permLayout.setOnClickPendingIntent(R.id.refresh_btn, ClickReceiver.getPendingIntent(context, 4));
            return permLayout;
        }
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
        int dayTextColor = pref.getColor(7, null).getValue();
        int dateTextColor = pref.getColor(8, null).getValue();
        int titleColor = pref.getColor(9, null).getValue();
        int boxColor = pref.getColor(3, null).getValue();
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
        int bgColor = ColorMath.withAlpha(boxColor, (int) (opacity * 255.0f));
        int itemBgColor = ColorMath.withAlpha(titleColor, 50);
        bg.setCardBackgroundColor(bgColor);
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
        // Same sizing rule as the date card, so a 270 px card gives a 19 px name title and 55 px
        // date number.
        float calendarSize = pref.getInt(6, 0) * minDim / 100.0f;
        int availW = (int) (calendarSize * 0.023f);
        int markerW = (int) (calendarSize * 0.032f);
        int paddingH = (int) (calendarSize * 0.138f);
        int paddingV = (int) (calendarSize * 0.115f);
        int markerW_alt = (int) (calendarSize * 0.018f);
        int paddingBtm = (int) (calendarSize * 0.069f);
        int titleSize = (int) (calendarSize * 0.073f);
        dayName.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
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
        bg.setRadius(g.n(context, 0.0f));
        allDayCard.setRadius(markerW);
        upcomingCard.setRadius(markerW);
        LinearLayout.LayoutParams dLp = (LinearLayout.LayoutParams) dayName.getLayoutParams();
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
        upcomingMarkerParams.width = availW;
        upcomingMarkerParams.rightMargin = markerW;
        LinearLayout.LayoutParams moreLtLp = (LinearLayout.LayoutParams) moreLt.getLayoutParams();
        moreLtLp.topMargin = availW;
        LinearLayout.LayoutParams moreMarkerLp = (LinearLayout.LayoutParams) moreMarker.getLayoutParams();
        moreMarkerLp.width = markerW_alt;
        moreMarkerLp.rightMargin = markerW;
        Calendar calendar = this.calendar;
        dayName.setText(DateFormat.format("EEEE", calendar).toString().toUpperCase(Locale.getDefault
                ()));
        dateNum.setText(DateFormat.format("dd", calendar).toString());
        ArrayList<CalendarEvent> allDayEvents = g.w(context, true);
        ArrayList<CalendarEvent> events = g.w(context, false);
        // Any all-day or timed event hides the "no events" text. It only stays visible when both
        // lists are empty.
        if (!allDayEvents.isEmpty()) {
            int allDaySize = allDayEvents.size();
            String allDayTitle;
            // Several all-day events collapse into a count. A single one shows its own title.
            if (allDaySize > 1) {
                allDayTitle = allDaySize + " all-day events";
            } else {
                allDayTitle = ((CalendarEvent) allDayEvents.get(0)).getTitle();
            }
            allDayEventTitle.setText(allDayTitle);
            allDayCard.setVisibility(View.VISIBLE);
            noEventsTv.setVisibility(View.GONE);
        }
        if (!events.isEmpty()) {
            CalendarEvent event = (CalendarEvent) events.get(0);
            String title = event.getTitle();
            long startTime = event.getStart();
            long endTime = event.getEnd();
            // The first event is taken off the list, so the loop compares it only with the rest.
            // itemsCount starts at 1 for it.
            events.remove(0);
            int itemsCount = 1;
            if (!events.isEmpty()) {
                // Events sharing the first event's start are grouped; differing ends drop the end time
                for (CalendarEvent e : events) {
                    if (startTime == e.getStart()) {
                        itemsCount++;
                        // Once ends differ, endTime becomes 0 and the time line shows only the
                        // start.
                        endTime = endTime == e.getEnd() ? e.getEnd() : 0L;
                    }
                }
            }
            String upcomingTitle;
            if (itemsCount > 1) {
                upcomingTitle = itemsCount + " events";
            } else {
                upcomingTitle = title;
            }
            String upcomingTime = formatTime(startTime);
            if (endTime > 0) {
                upcomingTime += " - " + formatTime(endTime);
            }
            upcomingEventTitle.setText(upcomingTitle);
            upcomingEventTime.setText(upcomingTime);
            upcomingCard.setVisibility(View.VISIBLE);
            // events no longer holds the first item, so events.size() + 1 is the original count.
            // For example, 5 events with 2 sharing the first start give 3 more.
            int moreCount = (events.size() - itemsCount) + 1;
            // The "more" row appears only when there are no all-day events, since the all-day card
            // fills that space.
            if (allDayEvents.isEmpty() && moreCount > 0) {
                moreLt.setVisibility(View.VISIBLE);
                moreEventTitle.setText(
                        moreCount + " more event" + (moreCount > 1 ? "s" : ""));
            }
            noEventsTv.setVisibility(View.GONE);
        }
        Bitmap bitmap = g.F(calendarSize, calendarSize, layout);
        views.setImageViewBitmap(R.id.canvas_iv, bitmap);
        views.setOnClickPendingIntent(R.id.canvas_iv, ClickReceiver.getPendingIntent(context, 10));
        views.setInt(R.id.parent_lt, "setGravity", AbstractWidgetUpdater.toGravity(pref.getInt(15, 0)));
        return views;
    }
}
