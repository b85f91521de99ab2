/*
 * Reads the current on/off state of one system toggle, picked by the kind code passed at
 * construction. apply casts its argument to Context, queries a system service or a Settings.System
 * value, and returns a boxed Boolean. TileMappings builds one instance per tile id and keeps it in
 * its stateChecks map.
 */
package app.settings;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.pelmetec.widgets.util.WidgetUtils;

import java.lang.reflect.Method;
import java.util.function.Function;

/**
 * Kinds 0-12 read a system toggle state from a {@link Context};
 * any other kind reads as off.
 */
public final class TileStateCheck implements Function {
    /**
     * Selects the branch in apply; any value outside 0-12 falls to the default branch.
     */
    public final int kind;

    public TileStateCheck(final int kind) {
        this.kind = kind;
    }

    /**
     * The input must be a Context for kinds 0-12; any other type throws ClassCastException.
     */
    @Override
    public final Object apply(final Object o) {
        switch (kind) {
            case 0: {
                final WifiManager wifiManager = (WifiManager) ((Context) o).getSystemService(Context.WIFI_SERVICE);
                // Enabling and enabled both count as on, so the tile lights up before Wi-Fi finishes
                // starting.
                return wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING || wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED;
            }
            case 1:
                return ((PowerManager) ((Context) o).getSystemService(Context.POWER_SERVICE)).isPowerSaveMode();
            case 2:
                // A missing setting reads as 0, so rotation counts as off unless the stored value
                // is non-zero.
                return Settings.System.getInt(((Context) o).getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) != 0;
            case 3:
                // Any filter other than INTERRUPTION_FILTER_ALL counts as on, so priority-only,
                // alarms-only and total silence all read as true.
                return ((NotificationManager) ((Context) o).getSystemService(Context.NOTIFICATION_SERVICE)).getCurrentInterruptionFilter() != NotificationManager.INTERRUPTION_FILTER_ALL;
            case 4:
                // A missing setting reads as 0, the manual mode, and gives false.
                return Settings.System.getInt(((Context) o).getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
            case 5: {
                final AlarmManager.AlarmClockInfo nextAlarmClock = ((AlarmManager) ((Context) o).getSystemService(Context.ALARM_SERVICE)).getNextAlarmClock();
                // On only when an alarm clock is scheduled and it carries a show intent; with no
                // alarm, getNextAlarmClock gives null and the result is false.
                return nextAlarmClock != null && nextAlarmClock.getShowIntent() != null;
            }
            case 6:
                // Vibrate and silent both count as on, since only RINGER_MODE_NORMAL reads as off.
                return ((AudioManager) ((Context) o).getSystemService(Context.AUDIO_SERVICE)).getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
            case 7: {
                // A device without Bluetooth has no adapter and reads as off.
                final BluetoothAdapter adapter = ((BluetoothManager) ((Context) o).getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
                return adapter != null && adapter.isEnabled();
            }
            case 8:
                // On only when airplane mode is off and data is enabled. With airplane mode on the
                // result is false, and short-circuiting skips the telephony call.
                return Settings.System.getInt(((Context) o).getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 0
                        && ((TelephonyManager) ((Context) o).getSystemService(Context.TELEPHONY_SERVICE)).isDataEnabled();
            case 9: {
                final WifiManager wifiManager = (WifiManager) ((Context) o).getSystemService(Context.WIFI_SERVICE);
                boolean isTetherActive;

                // Hotspot state is only reachable through a hidden WifiManager method
                try {
                    // getDeclaredMethod searches only the runtime class of wifiManager. A missing
                    // method, an access failure, any other Throwable, or a non-Boolean result all
                    // read as off.
                    final Method isWifiApEnabled = wifiManager.getClass().getDeclaredMethod("isWifiApEnabled");
                    isWifiApEnabled.setAccessible(true);
                    final Object result = isWifiApEnabled.invoke(wifiManager);
                    if (result instanceof Boolean) {
                        isTetherActive = (Boolean) result;
                    } else {
                        isTetherActive = false;
                    }
                } catch (Throwable ignored) {
                    isTetherActive = false;
                }

                return isTetherActive;
            }
            case 10:
                return Settings.System.getInt(((Context) o).getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
            case 11:
                // Only the GPS provider is checked, so location with only the network provider
                // enabled reads as off.
                return ((LocationManager) ((Context) o).getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
            case 12:
                return WidgetUtils.isNightMode((Context) o);
            default:
                // The default branch never casts o, so unknown kinds return false even for null
                // input.
                return Boolean.FALSE;
        }
    }
}
