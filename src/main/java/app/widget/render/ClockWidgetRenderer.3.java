package app.widget.render;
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
import android.graphics.drawable.GradientDrawable;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.bumptech.glide.g;
import com.google.android.material.card.MaterialCardView;
import com.pelmetec.widgets.R;
import com.pelmetec.widgets.data.Preference;
import com.pelmetec.widgets.receiver.ClickReceiver;
import com.pelmetec.widgets.view.GlowHBarBattery;
import com.pelmetec.widgets.view.HBarBattery;
import com.pelmetec.widgets.view.ShapeProgress;

import color.ColorMath;
import graphics.ThemeColors;
import java.util.Locale;

/**
 * Renders battery and Bluetooth widget layouts into bitmaps shown through RemoteViews.
 */
public final class ClockWidgetRenderer extends AbstractWidgetUpdater {

    public static boolean isPermissionDenied;
    public static boolean batteryLow;
    public static boolean animateHands;

    /**
     * Builds the 1x1 Bluetooth icon widget: a shaped background, the device icon and a battery
     * percentage, scaled from the smaller widget side. The result is drawn into a bitmap on
     * image_canvas.
     */
    private final RemoteViews buildBluetoothIcon(int width, int height, Bundle extras) {
        Preference preference = this.preference;
        Context context = this.context;
        // Without BLUETOOTH_CONNECT, and only before `initialized` is set, the widget shows a
        // permission prompt instead of device data. Once initialized, rendering continues without
        // the permission check.
        if (context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED &&
                !initialized) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.generics_access);
            // Results of g.N below 150 pick the compact 1x1 prompt layout.
            int minDim = g.N(width);
            if (minDim < 150) {
                views = new RemoteViews(context.getPackageName(), R.layout.generics_access_1x1);
            }
            Bundle data = new Bundle();
            // rendererId goes with action 3 so the click handler can tell this renderer (23) apart
            // from the detail renderer (21).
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
        // Any failure here leaves device null: no adapter, no saved address, or a malformed
        // address rejected by getRemoteDevice. In that case the fallback below supplies it.
        try {
            BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
            device = mBluetoothAdapter.getRemoteDevice(preference.getString(
                    21, null));
        } catch (Exception ignored) {
        }
        if (device == null) device = g.s(context);
        // Get the device connectivity status
        boolean isConnected = g.y(device);
        // Get the current battery level for the device
        int batteryLevel = g.i(device);

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.image_canvas);
        ViewGroup canvas_container = (ViewGroup)
                (LayoutInflater.from(context)
                        .inflate(R.layout.icon_text_1x1, null));
        TextView chargePercent = canvas_container.findViewById(R.id.charge_tv);
        ImageView batteryIcon = canvas_container.findViewById(R.id.charge_iv);
        View bg = canvas_container.findViewById(R.id.bg_view);

        float smallestDimen = Math.min(width, height);
        // When initialized, the side is capped at g.d(80), whatever the actual widget size.
        if (initialized) smallestDimen = Math.min(g.d(80), smallestDimen);

        // Preference 6 is a percentage of the side. For example, 80 on a 200 px side gives 160, so
        // padding is 19, text is 35 and the icon is 40.
        float newDimen = (preference.getInt(6, 0) / 100F) * smallestDimen;
        int viewPaddingBottom = (int) (newDimen * 0.119F);
        int textSize = (int) (newDimen * 0.223F);
        int iconSize = (int) (newDimen * 0.255F);

        int textColor = preference.getColor(7, null).getArgb();
        int iconColor = preference.getColor(8, null).getArgb();
        // Preference 11 is a percentage mapped to 0..255 alpha. For example, 40 gives 102.
        float shapeOpacity = preference.getInt(11,0) / 100F;
        // Apply dynamic colors
        if (textColor == -2147483647)
            textColor = ThemeColors.resolveColor(context, R.attr.colorPrimary,0);
        if (iconColor == -2147483647)
            iconColor = ThemeColors.resolveColor(context, R.attr.colorPrimaryContainer,0);
        iconColor = ColorMath.setAlpha(iconColor, (int) (shapeOpacity * 255f));

        int shapeStyle = preference.getInt(18, 0);
        // Negative style values choose a background shape. Any other value leaves the background
        // defined by the inflated layout, and the tint below is still applied.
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
                shape.setCornerRadius(g.n(context, 0));
                bg.setBackground(shape);
                break;
            case -1:
                GradientDrawable shape1 = new GradientDrawable();
                shape1.setShape(GradientDrawable.OVAL);
                bg.setBackground(shape1);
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

        int iconId = g.k(context, device);
        batteryIcon.setImageResource(iconId);
        // A disconnected device shows "- -" instead of whatever level g.i returned.
        chargePercent.setText(isConnected ? batteryLevel + "%" : "- -");


        // create the canvas_view & add it to the RemoteView
        Bitmap bitmap = g.F(newDimen, newDimen, canvas_container);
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
     * Builds the 2x1 Bluetooth detail widget: device name, connection status, icon and a
     * horizontal battery bar. The permission gate and device lookup are the same as in
     * buildBluetoothIcon.
     */
    private final RemoteViews buildBluetoothDetail(int width, int height, Bundle extras) {
        Preference preference = this.preference;
        Context context = this.context;
        if (context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED &&
                !initialized) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.generics_access);
            int minDim = g.N(width);
            if (minDim < 150) {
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
        if (device == null) device = g.s(context);
        // Get the device connectivity status
        boolean isConnected = g.y(device);
        // Get the current battery level for the device
        int batteryLevel = g.i(device);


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

        // Scaled from height alone because the bitmap spans the full width, and only its height is
        // newDimen.
        float smallestDimen = (float) height;
        // When initialized, the height is capped at g.d(160).
        if (initialized) smallestDimen = Math.min(g.d(160), smallestDimen);
        float newDimen = (preference.getInt(6, 0) / 100F) * smallestDimen;

        int viewPaddingTop = (int) (newDimen * 0.026F);
        int viewPadding = (int) (newDimen * 0.043F);
        int viewPaddingBottom = (int) (newDimen * 0.085F);
        int deviceNameSize = (int) (newDimen * 0.136F);
        int iconSize = (int) (newDimen * 0.195F);
        int mainPadding = (int) (newDimen * 0.255F);
        float corner_radius = (float) g.n(context, 0);
        int textColor = preference.getColor(7, null).getArgb();
        int textSize = (int) (newDimen * 0.119F);
        int textColor2 = preference.getColor(8, null).getArgb();
        int batteryColor = preference.getColor(3, null).getArgb();
        float shapeOpacity = preference.getInt(11,0) / 100F;

        // Apply dynamic colors
        if (textColor == -2147483647)
            textColor = ThemeColors.resolveColor(
                    context,
                    R.attr.colorPrimary,
                    0
            );
        if (textColor2 == -2147483647) textColor2 =
                ThemeColors.resolveColor(context,
                        R.attr.colorTertiary,
                        0);
        // With the dynamic sentinel, both bar colors come from the theme. Otherwise the track is
        // derived from the chosen battery color.
        if (batteryColor == -2147483647) {
            // Get the container color from the theme
            int container_color =
                    ThemeColors.resolveColor(context, R.attr.colorPrimaryContainer, 0);
            // Retrieve the theme color for the progress track
            int progressDrawable =
                    ThemeColors.resolveColor(context, R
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
                            (ThemeColors.isLightColor(batteryColor)) ? Color.BLACK : Color.WHITE);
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
        containerParams.rightMargin = mainPadding;
        containerParams.leftMargin = mainPadding;

        // Set the size of the icon
        LinearLayout.LayoutParams iconParams =
                (LinearLayout.LayoutParams) bluetoothStatusIcon.getLayoutParams();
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
        progress.setAlpha(shapeOpacity);

        // Determine if the battery level is available
        if (batteryLevel < 0) {
            // Hide the battery level text and show the status text
            batteryLevelText.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
        } else {
            // Hide the status text and show the battery level text
            batteryLevelText.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.GONE);
            batteryLevelText.setText((batteryLevel + "%"));
        }

        //Bluetooth status icon
        bluetoothStatusIcon.setImageResource(g.k(context, device));
        // Show whether the device is connected or not
        statusText.setText((isConnected) ? "Connected" : "Not Connected");
        //device name
        String btDeviceName = g.j(context, device);
        deviceName.setText(btDeviceName);

        // create a canvas_view & add it to RemoteView
        Bitmap bitmap = g.F(width, newDimen, canvas_container);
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
     * Builds the phone-battery dots widget: a card with the device model, percentage and a
     * ShapeProgress fill. The percentage and charging state come from BatteryManager.
     */
    private final RemoteViews buildDotsWidget(int width, int height, Bundle extras) {
        Context context = this.context;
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
        // When initialized, the widget is forced square on its smaller side, and the bitmap below
        // uses these sizes.
        if (initialized) width = height = (int) minimumDim;

        int viewPaddingEnd = (int) (minimumDim * 0.046F);
        int viewPaddingTopX = (int) (minimumDim * 0.089F);
        int mainPadding = (int) (minimumDim * 0.143F);

        int batteryLevel = batteryStatus.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        int batteryColor = preference.getColor(7, null).getArgb();
        int textColor = preference.getColor(8, null).getArgb();
        int batteryBg = preference.getColor(3, null).getArgb();
        int shapeTheme = preference.getInt(18, 0);
        float shapeOpacity = preference.getInt(11,0) / 100F;

        // Only CHARGING counts here. A full, plugged-in phone shows no charging icon.
        boolean isCharging = batteryStatus
                .getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS) ==
                BatteryManager.BATTERY_STATUS_CHARGING;

        // Apply dynamic colors
        if (batteryColor == -2147483647) {
            batteryColor = ThemeColors.resolveColor(
                    context,
                    R.attr.colorPrimary,
                    0
            );
        }
        if (textColor == -2147483647) textColor =
                ThemeColors.resolveColor(context,
                        R.attr.colorTertiary,
                        0);
        if (batteryBg == -2147483647) batteryBg =
                ThemeColors.resolveColor(context,
                        R.attr.colorPrimaryContainer,
                        0);
        batteryBg = ColorMath.setAlpha(batteryBg, (int) (shapeOpacity * 255f));

        // Set corner radius & background colour
        bg.setRadius(g.n(context, 0));
        bg.setCardBackgroundColor(batteryBg);
        // Set padding for the container
        container.setPadding(mainPadding, viewPaddingTopX, mainPadding, mainPadding);
        // Layout params of the device name
        LinearLayout.LayoutParams deviceParams =
                (LinearLayout.LayoutParams) deviceName.getLayoutParams();
        // Scale & Set text size for the progress text
        float newDimen = Math.max(g.d(20), viewPaddingTopX);
        progressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, newDimen);
        // Scale & Set text size for the device name
        deviceName.setTextSize(TypedValue.COMPLEX_UNIT_PX, newDimen);
        deviceParams.rightMargin = viewPaddingEnd;
        // Set name of the device and battery level
        String deviceModel = g.p(context);
        deviceName.setText(deviceModel);
        progressText.setText((batteryLevel + "%"));
        // Set colors for text
        deviceName.setTextColor(textColor);
        progressText.setTextColor(batteryColor);

        // Set color & other attributes to the progress
        progress.progressColor = batteryColor;
        // The track is the battery color at alpha 100 of 255.
        progress.trackColor = ColorMath.setAlpha(batteryColor, 100);
        progress.shapeStyle = shapeTheme;
        // Level as a 0..1 fraction. For example, 57 gives 0.57.
        progress.progress = (float) batteryLevel / 100F;
        progress.invalidate();  // Trigger a redraw of the custom view

        // Show charging status on the screen if charging
        if (isCharging) {
            batteryStatusIcon.setColorFilter(batteryColor);
            batteryStatusIcon.setVisibility(View.VISIBLE);
        }

        // create a canvas_view & add it to RemoteView
        Bitmap bitmap = g.F(width, height, canvas_container);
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
     * Builds the phone-battery glow bar widget: a percentage, a status line (time to full, low
     * battery or power saver) and a GlowHBarBattery. It also updates the shared batteryLow flag.
     */
    private final RemoteViews buildGlowBarWidget(int width, int height, Bundle extras) {
        Context context = this.context;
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
        // Preference 6 is a percentage of the smaller side. For example, 75 on 240 gives 180, so
        // mainPadding is 28 and textSize is 21.
        float newDimen = (minimumDim * percentage) / 100F;

        int viewPaddingX = (int) (newDimen * 0.042F);
        int viewPaddingY = (int) (newDimen * 0.084F);
        int mainPadding = (int) (newDimen * 0.158F);
        int textSize = (int) (newDimen * 0.121F);

        int batteryLevel = batteryStatus.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        int barColor = preference.getColor(7, null).getArgb();
        int textColor = preference.getColor(8, null).getArgb();
        int background = preference.getColor(3, null).getArgb();
        float shapeOpacity = preference.getInt(11,0) / 100F;

        // Apply dynamic colors
        if (barColor == -2147483647) {
            barColor = ThemeColors.resolveColor(
                    context,
                    R.attr.colorTertiary,
                    0
            );
        }
        if (textColor == -2147483647) textColor =
                ThemeColors.resolveColor(context,
                        R.attr.colorPrimary,
                        0);
        if (background == -2147483647) background =
                ThemeColors.resolveColor(context,
                        R.attr.colorPrimaryContainer,
                        0);
        background = ColorMath.setAlpha(background, (int) (shapeOpacity * 255f));

        // Warning color for low battery or power saver
        if (batteryLow) barColor = Color.parseColor("#F5A623");

        // Set corner radius & background colour
        bg.setRadius(g.n(context, 0));
        bg.setCardBackgroundColor(background);
        // Set padding for the container
        container.setPadding(mainPadding, mainPadding, mainPadding, 0);
        // Scale & Set text size for the progress text
        progressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Set the size of the charge icon
        ViewGroup.LayoutParams iconParams = chargeIcon.getLayoutParams();
        // The charge icon is sized to the percentage text height.
        iconParams.height = textSize;
        iconParams.width = textSize;
        LinearLayout.LayoutParams textParams =
                (LinearLayout.LayoutParams) statusText.getLayoutParams();
        textParams.topMargin = viewPaddingX;
        textParams.leftMargin = viewPaddingX;
        // The status text is sized from viewPaddingY, which is 0.084 of the scaled side.
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewPaddingY);
        // Set the battery level
        progressText.setText((batteryLevel + "%"));
        // Set colors for text
        progressText.setTextColor(textColor);
        chargeIcon.setColorFilter(barColor);

        BatteryManager manager = (BatteryManager)
                context.getSystemService(Context.BATTERY_SERVICE);
        PowerManager pm = (PowerManager)
                context.getSystemService(Context.POWER_SERVICE);
        int level = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        int chargingStatus = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS);
        // Unlike the dots and charge-icon widgets, FULL also counts as charging here. That lets a
        // full, plugged-in device take the "Charged" path instead of the low-battery checks.
        boolean isCharging = chargingStatus == BatteryManager.BATTERY_STATUS_CHARGING ||
                chargingStatus == BatteryManager.BATTERY_STATUS_FULL;
        long chargingTime = manager.computeChargeTimeRemaining();
        // Default status text
        String text = "Charged";
        // Cleared before the branches below, so it stays true only when this render finds low
        // battery or power saver.
        batteryLow = false;
        // If the device is charging calculate the remaining time in hours for it to fully charge
        if (isCharging) {
            // computeChargeTimeRemaining returns -1 when the time is unknown, so zero or negative
            // means no estimate. At level 100 the text stays "Charged" even while the status still
            // reads charging or full.
            if (chargingTime <= 0 || level == 100) {
                if (level != 100) text = "Charging";
            } else {
                // Milliseconds to hours. For example, 7_200_000 ms gives 2.0, which prints as "2.0
                // hrs to full".
                float hours = (float) chargingTime / 3_600_000;
                // Estimates of 1.5 hours or less switch to whole minutes, rounded up. For example,
                // 5_400_000 ms is 1.5 hours, which gives 90, so the text is "90 min to full".
                if (hours > 1.5) {
                    text = String.format(Locale.getDefault(), "%.1f", hours) + " hrs to full";
                } else {
                    text = (int) Math.ceil(hours * 60) + " min to full";
                }
            }
        } else {
            // Only checked when not charging or full. Low battery takes precedence over power
            // saver, and both set batteryLow for the next render's bar color.
            if (level < 16) { //The low battery level is 15
                batteryLow = true;
                text = "Low battery";
            } else if (pm.isPowerSaveMode()) {
                batteryLow = true;
                text = "On power saver";
            }
        }

        statusText.setText(text);
        statusText.setTextColor(textColor);
        // Only shape style -2 gives rounded bars. Every other value draws them square.
        boolean shapeStyle = preference.getInt(18, 0) ==
                -2;

        // Set color & other attributes to the progressView
        progressView.barColor = textColor;
        progressView.rounded = shapeStyle;
        progressView.level = batteryLevel;
        // Track is textColor pushed 60% toward black, so it stays in the same hue but darker.
        progressView.trackColor = ColorMath.blend(0.6F, textColor, Color.BLACK);
        progressView.invalidate();  // Trigger a redraw of the custom view

        // create a canvas_view & add it to RemoteView
        Bitmap bitmap = g.F(newDimen, newDimen, canvas_container);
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
     * Builds the 1x1 phone-battery icon widget. It uses the same layout, sizing and shape rules as
     * buildBluetoothIcon, but reads the percentage and charging state from BatteryManager.
     */
    private final RemoteViews buildChargeIconWidget(int width, int height, Bundle extras) {
        Context context = this.context;
        BatteryManager batteryStatus =
                (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.image_canvas);

        ViewGroup canvas_container = (ViewGroup)
                (LayoutInflater.from(context)
                        .inflate(R.layout.icon_text_1x1, null));
        TextView chargePercent = canvas_container.findViewById(R.id.charge_tv);
        ImageView batteryIcon = canvas_container.findViewById(R.id.charge_iv);
        View bg = canvas_container.findViewById(R.id.bg_view);

        float smallestDimen = Math.min(width, height);
        // When initialized, the side is capped at g.d(80), as in buildBluetoothIcon.
        if (initialized) smallestDimen = Math.min(g.d(80), smallestDimen);

        float newDimen = (preference.getInt(6, 0) / 100F) * smallestDimen;
        int viewPaddingBottom = (int) (newDimen * 0.119F);
        int textSize = (int) (newDimen * 0.223F);
        int iconSize = (int) (newDimen * 0.255F);

        int batteryLevel = batteryStatus.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        // Only CHARGING selects the charge icon. FULL shows the plain phone icon.
        boolean isCharging = batteryStatus
                .getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS) ==
                BatteryManager.BATTERY_STATUS_CHARGING;
        int textColor = preference.getColor(7, null).getArgb();
        int iconColor = preference.getColor(8, null).getArgb();
        float shapeOpacity = preference.getInt(11,0) / 100F;

        // Apply dynamic colors
        if (textColor == -2147483647)
            textColor = ThemeColors.resolveColor(context, R.attr.colorPrimary,0);
        if (iconColor == -2147483647)
            iconColor = ThemeColors.resolveColor(context, R.attr.colorPrimaryContainer,0);
        iconColor = ColorMath.setAlpha(iconColor, (int) (shapeOpacity * 255f));

        int shapeStyle = preference.getInt(18, 0);
        // Same style-to-shape mapping as buildBluetoothIcon. Other values keep the layout's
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
                shape2.setCornerRadius(g.n(context, 0));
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

        batteryIcon.setImageResource(isCharging ?
                R.drawable.phone_charge_icon : R.drawable.phone_icon);
        chargePercent.setText((batteryLevel + "%"));

        // create the canvas_view & add it to the RemoteView
        Bitmap bitmap = g.F(newDimen, newDimen, canvas_container);
        views.setImageViewBitmap(R.id.canvas_iv, bitmap);

        // Action 7 is shared by all three phone-battery widgets. The Bluetooth widgets use 14.
        PendingIntent pendingIntent = ClickReceiver.actionIntent(context,
                7);
        views.setOnClickPendingIntent(R.id.canvas_iv, pendingIntent);

        // Preference 15 positions the bitmap inside the widget.
        views.setInt(R.id.parent_lt, "setGravity",
                AbstractWidgetUpdater.toGravity(preference.getInt(15, 0)));

        // Return the constructed RemoteViews
        return views;
    }

}
