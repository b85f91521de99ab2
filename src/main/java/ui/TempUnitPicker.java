package ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.pelmetec.widgets.util.WidgetUtils;
import com.pelmetec.widgets.activity.SettingsActivity;

import java.util.List;

/**
 * Item click of the temperature unit dialog: saves the value at the clicked position as
 * TEMP_UNIT, shows the label at the same position and redraws the placed widgets.
 */
public final class TempUnitPicker implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;
    public final TextView selectedView;
    public final String[] labels;
    public final List<Integer> values;

    public TempUnitPicker(SettingsActivity activity, TextView selectedView, String[] labels, List<Integer> values) {
        this.activity = activity;
        this.selectedView = selectedView;
        this.labels = labels;
        this.values = values;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = activity.preferences.sharedPreferences.edit();
        editor.putInt("TEMP_UNIT", values.get(which));
        editor.commit();
        selectedView.setText(labels[which]);
        WidgetUtils.refreshWidgets(activity.appContext, 2);
    }
}
