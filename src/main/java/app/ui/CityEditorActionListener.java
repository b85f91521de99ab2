/*
 * Turns the city field's editor action into a choice of the first search result.
 */
package app.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import com.pelmetec.widgets.activity.EditActivity;

/**
 * The city input's enter/search key picks the first city found.
 */
public final class CityEditorActionListener implements TextView.OnEditorActionListener {
    public final EditActivity activity;
    public final int kind;

    public CityEditorActionListener(EditActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Any actionId and any event, including null, reach this call. Returning true consumes the
        // action, so the keyboard's default handling of it is skipped.
        EditActivity.selectCity(activity, 0);
        return true;
    }
}
