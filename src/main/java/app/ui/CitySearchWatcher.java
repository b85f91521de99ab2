/*
 * Debounces typing in the city field: each edit cancels the pending search action on this
 * watcher's handler and schedules it again, so the search runs only after input pauses. A weather
 * callback of kind 0 later reaches this watcher through the action to update its input, views and
 * activity.
 */
package app.ui;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.pelmetec.widgets.activity.EditActivity;

import task.DelayedAction;

public final class CitySearchWatcher implements TextWatcher {
    public final Handler handler;
    public final DelayedAction searchTask;
    public final EditActivity activity;
    public final AutoCompleteTextView cityInput;
    public final View progressView;
    public final TextView messageView;
    public retrofit2.Call call;

    public CitySearchWatcher(EditActivity activity, AutoCompleteTextView cityInput, View progressView, TextView messageView) {
        this.activity = activity;
        this.cityInput = cityInput;
        this.progressView = progressView;
        this.messageView = messageView;
        // A Handler built with no arguments posts to the looper of the thread that constructs the
        // watcher.
        handler = new Handler();
        searchTask = new DelayedAction(18, this);
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Removing before re-posting keeps at most one search pending: three letters typed 200 ms
        // apart start one search, 700 ms after the third.
        handler.removeCallbacks(searchTask);
        handler.postDelayed(searchTask, 700L);
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {}
}
