/*
 * Screen for one global setting, the widget corner radius in dp. onCreate loads the stored
 * CORNER_RADIUS into a seek bar, falling back to the system corner radius converted from px to dp,
 * and keeps a label in step with the bar. applyCorner is a View click handler: it commits the
 * bar's value, redraws placed widgets through refresh group 2 and closes the screen.
 */
package com.pelmetec.widgets.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import app.ui.BaseActivity;

import com.pelmetec.widgets.util.WidgetUtils;
import com.pelmetec.widgets.R;

/**
 * Sets the widgets' corner radius (CORNER_RADIUS in dp; unset follows the system radius) and
 * refreshes the placed widgets.
 */
public class CornerActivity extends BaseActivity {
    public SeekBar cornerSeek;
    public TextView valueText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corner);
        cornerSeek = findViewById(R.id.corner_seek);
        valueText = findViewById(R.id.corner_value_tv);
        cornerSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                valueText.setText(progress + " dp");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        int radius = preferences.sharedPreferences.getInt("CORNER_RADIUS", WidgetUtils.pxToDp(WidgetUtils.cornerRadius(appContext, 0)));
        cornerSeek.setProgress(radius);
        // The label is set directly too, because setProgress does not call the listener when the
        // value equals the bar's current progress, e.g. a radius of 0.
        valueText.setText(radius + " dp");
    }

    public void applyCorner(View view) {
        // commit() writes synchronously, so the new radius is already stored when the refresh
        // starts.
        preferences.sharedPreferences.edit().putInt("CORNER_RADIUS", cornerSeek.getProgress()).commit();
        WidgetUtils.refreshWidgets(appContext, 2);
        finish();
    }
}
