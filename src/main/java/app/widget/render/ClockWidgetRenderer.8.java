package app.widget.render;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.privacysandbox.ads.adservices.java.internal.a_2;
import com.pelmetec.widgets.R;
import com.pelmetec.widgets.data.ColorPref;
import com.pelmetec.widgets.data.Preference;
import com.pelmetec.widgets.data.WidgetData;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Renders clock widgets; styleId picks which preset variants are put ahead of the base data list.
 */
public final class ClockWidgetRenderer extends AbstractWidgetUpdater {

    public final int styleId;

    // Prepends the preset variants of the current style to the base list.
    @Override
    public ArrayList loadWidgetData(int appWidgetId) {
        // Base entries come from the superclass; every preset below is inserted at index 0, so
        // presets always sit in front of them.
        ArrayList<WidgetData> dataList = super.loadWidgetData(appWidgetId);

        WidgetData data;
        Preference preference;
        // Styles with no case here, such as 13 and 17, get the base list back unchanged.
        switch (styleId) {
            case 1:
                data = new WidgetData(appWidgetId);
                data.getPreference().putInt(13, -2);
                data.getPreference().putInt(5, -8);
                dataList.add(0, data);
                break;
            case 2:
                data = new WidgetData(appWidgetId);
                data.getPreference().putInt(18, -2);
                dataList.add(0, data);
                break;
            case 3:
                data = new WidgetData(appWidgetId);
                data.getPreference().putInt(18, -2);
                dataList.add(0, data);
                break;
            case 4:
                data = new WidgetData(appWidgetId);
                data.getPreference().putInt(18, -2);
                dataList.add(0, data);
                break;
            case 5:
                data = new WidgetData(appWidgetId);
                data.getPreference().putInt(18, -2);
                dataList.add(0, data);
                break;
            case 6:
                data = new WidgetData(appWidgetId);
                data.getPreference().putInt(13, -4);
                data.getPreference().putInt(11, 5);
                dataList.add(0, data);
                break;
            case 7:
                data = new WidgetData(appWidgetId);
                data.getPreference().putInt(13, -4);
                data.getPreference().putInt(2, -2);
                dataList.add(0, data);
                break;
            case 8:
                data = new WidgetData(appWidgetId);
                data.getPreference().putInt(13, -4);
                data.getPreference().putInt(2, -2);
                dataList.add(0, data);
                break;
            case 9:
                data = new WidgetData(appWidgetId);
                a_2.j("#424242", a_2.j("#000000", data.getPreference(), 7, data), 8, data)
                        .putColor(3, new ColorPref("#F5F5F5"));
                dataList.add(0, data);
                break;
            case 10:
                data = new WidgetData(appWidgetId);
                data.getPreference().putInt(13, -2);
                // From here on, data is whatever a_2.k returns, so the following puts in this case
                // act on that object, not on the first WidgetData.
                data = a_2.k(dataList, 0, data, appWidgetId);

                data.getPreference().putInt(13, -3);
                data = a_2.k(dataList, 0, data, appWidgetId);

                a_2.j("#424242", a_2.j("#212121", data.getPreference(), 7, data), 8, data)
                        .putColor(3, new ColorPref("#F5F5F5"));
                dataList.add(0, data);
                break;
            case 11:
                data = new WidgetData(appWidgetId);
                preference = data.getPreference();
                preference.putInt(18, -2);
                data.getPreference().putInt(12, 13);
                dataList.add(0, data);
                break;
            case 12:
                data = new WidgetData(appWidgetId);
                data.getPreference().putInt(18, -3);
                // As in style 10, each a_2.k call replaces data, and each later step writes to the
                // returned object.
                data = a_2.k(dataList, 0, data, appWidgetId);

                data.getPreference().putInt(18, -6);
                data = a_2.k(dataList, 0, data, appWidgetId);

                data.getPreference().putInt(18, -2);
                dataList.add(0, data);
                break;
            case 14:
                data = new WidgetData(appWidgetId);
                preference = data.getPreference();
                preference.putInt(18, -2);
                dataList.add(0, data);
                break;
            case 15:
                data = new WidgetData(appWidgetId);
                data.getPreference().putInt(18, -2);
                dataList.add(0, data);
                break;
            case 16:
                data = new WidgetData(appWidgetId);
                data.getPreference().putInt(18, -4);
                data = a_2.k(dataList, 0, data, appWidgetId);

                data.getPreference().putInt(18, -5);
                data = a_2.k(dataList, 0, data, appWidgetId);

                data.getPreference().putInt(18, -2);
                dataList.add(0, data);
                break;
            case 18:
                data = new WidgetData(appWidgetId);
                data.getPreference().putInt(18, -1);
                data.getPreference().putInt(22, -34);
                data = a_2.k(dataList, 0, data, appWidgetId);

                data.getPreference().putInt(18, -2);
                data.getPreference().putInt(22, -33);
                data = a_2.k(dataList, 0, data, appWidgetId);

                data.getPreference().putInt(18, -3);
                data.getPreference().putInt(22, -36);
                dataList.add(0, data);
                break;
            case 19:
                data = new WidgetData(appWidgetId);
                data.getPreference().putInt(18, -4);
                // The nested a_2.j calls run innermost first, so colors for keys 7, 8, 9 and 3 are
                // applied in that order before key 11 is set to 100.
                a_2.j("#FFFFFF", a_2.j("#FF3A31", a_2.j("#89888E", a_2.j("#000000", data.getPreference(), 7, data), 8, data), 9, data), 3, data)
                        .putInt(11, 100);
                dataList.add(0, data);
                break;
            case 20:
                data = new WidgetData(appWidgetId);
                preference = data.getPreference();
                a_2.j("#000000", a_2.j("#9575CD", a_2.j("#D1C4E9", a_2.j("#E0E0E0", preference, 7, data), 8, data), 9, data), 3, data)
                        .putInt(11, 100);
                data = a_2.k(dataList, 0, data, appWidgetId);

                a_2.j("#FFFFFF", a_2.j("#6CACEF", a_2.j("#FF3A31", a_2.j("#000000", data.getPreference(), 7, data), 8, data), 9, data), 3, data)
                        .putInt(11, 100);
                dataList.add(0, data);
                break;
            case 21:
                data = new WidgetData(appWidgetId);
                a_2.j("#FFFFFF", a_2.j("#000000", a_2.j("#FF3A31", data.getPreference(), 7, data), 8, data), 3, data)
                        .putInt(11, 100);
                data = a_2.k(dataList, 0, data, appWidgetId);

                a_2.j("#FFFFFF", a_2.j("#FF3A31", data.getPreference(), 7, data), 8, data)
                        .putColor(3, new ColorPref("#000000"));
                dataList.add(0, data);
                break;
            case 22:
                data = new WidgetData(appWidgetId);
                data.getPreference().putInt(18, -1);
                // Key 22 holds an int in styles 18 and 23 but a string here.
                data.getPreference().putString(22, "mm");
                data = a_2.k(dataList, 0, data, appWidgetId);

                data.getPreference().putInt(18, -6);
                data.getPreference().putString(22, "MMM");
                data = a_2.k(dataList, 0, data, appWidgetId);

                data.getPreference().putInt(18, -2);
                data.getPreference().putString(22, "a");
                dataList.add(0, data);
                break;
            case 23:
                data = new WidgetData(appWidgetId);
                data.getPreference().putInt(18, -2);
                data.getPreference().putInt(22, -34);
                a_2.j("#FFFFFF", a_2.j("#FF3A31", a_2.j("#000000", data.getPreference(), 7, data), 8, data), 3, data)
                        .putInt(11, 100);
                data = a_2.k(dataList, 0, data, appWidgetId);

                data.getPreference().putInt(18, -3);
                data.getPreference().putInt(22, -33);
                a_2.j("#FF3A31", a_2.j("#FFFFFF", data.getPreference(), 7, data), 8, data)
                        .putColor(3, new ColorPref("#000000"));
                dataList.add(0, data);
                break;
            case 24:
                data = new WidgetData(appWidgetId);
                a_2.j("#FFFFFF", a_2.j("#000000", a_2.j("#FF3A31", data.getPreference(), 7, data), 8, data), 3, data)
                        .putInt(11, 100);
                data = a_2.k(dataList, 0, data, appWidgetId);

                a_2.j("#FFFFFF", a_2.j("#FF3A31", data.getPreference(), 7, data), 8, data)
                        .putColor(3, new ColorPref("#000000"));
                dataList.add(0, data);
                break;
            case 25:
                data = new WidgetData(appWidgetId);
                data.getPreference().putInt(2, -2);
                dataList.add(0, data);
                break;
            case 26:
                data = new WidgetData(appWidgetId);
                data.getPreference().putInt(13, -4);
                data.getPreference().putInt(5, -11);
                dataList.add(0, data);
                break;
            case 27:
                data = new WidgetData(appWidgetId);
                data.getPreference().putInt(13, -3);
                data.getPreference().putInt(5, -12);
                dataList.add(0, data);
                break;
            case 28:
                data = new WidgetData(appWidgetId);
                data.getPreference().putInt(2, -4);
                dataList.add(0, data);
                break;
            case 29:
                data = new WidgetData(appWidgetId);
                data.getPreference().putInt(2, -2);
                dataList.add(0, data);
                break;
        }

        return dataList;
    }

    /**
     * The result follows the device's 12/24-hour setting, not a fixed pattern.
     */
    public String formatTime(long timeInMills){
        // getInstance uses the default time zone, so the same timestamp can show differently on
        // devices set to other zones.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMills);
        String pattern = DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm a";
        // In 12-hour mode a time exactly on the hour drops the minutes, so 15:00 shows as "3 PM"
        // while 15:05 shows as "3:05 PM"; in 24-hour mode both keep minutes, as "15:00" and
        // "15:05".
        pattern = DateFormat.is24HourFormat(context) || (cal.get(Calendar.MINUTE)!=0) ? pattern : "h a";
        return DateFormat.format(pattern, cal).toString();
    }

    /**
     * Returns the month container detached from its inflated parent, sized to the given width and
     * height as passed in.
     */
    public ViewGroup inflateMonthView(int widgetWidth, int widgetHeight){
        // Inflated with no parent, so only the inner container is used and the root is dropped.
        View root = LayoutInflater.from(context).inflate(R.layout.calendar_ios_month_components, null);
        ViewGroup container = (ViewGroup) root.findViewById(R.id.ios_month_lt);

        // This cast holds only while the container's parent in the layout XML is a LinearLayout;
        // another parent type gives other params and a ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
        // Assigning the fields changes the params object the container already holds, so no
        // setLayoutParams call is needed.
        params.width = widgetWidth;
        params.height = widgetHeight;

        ((ViewGroup) container.getParent()).removeView(container);

        return container;
    }

}
