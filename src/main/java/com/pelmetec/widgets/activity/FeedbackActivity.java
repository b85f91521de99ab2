package com.pelmetec.widgets.activity;

import android.os.Bundle;
import android.view.View;

import app.ui.BaseActivity;
import app.ui.FeedbackClickListener;

import com.pelmetec.widgets.util.WidgetUtils;
import com.pelmetec.widgets.R;

/**
 * Asks whether the user enjoys the app: yes leads to the rating panel, no to the mail panel.
 */
public class FeedbackActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        findViewById(R.id.enjoy_pos_btn).setOnClickListener(new FeedbackClickListener(this, 0));
        findViewById(R.id.enjoy_neg_btn).setOnClickListener(new FeedbackClickListener(this, 1));
        findViewById(R.id.rating_pos_btn).setOnClickListener(new FeedbackClickListener(this, 2));
        findViewById(R.id.rating_neg_btn).setOnClickListener(new FeedbackClickListener(this, 3));
    }

    public final void showRatingLayout() {
        findViewById(R.id.enjoy_lt).setVisibility(View.GONE);
        WidgetUtils.fadeIn(findViewById(R.id.rating_lt));
    }

    // not now: ask again two days from now
    public final void postponeRequest(View view) {
        preferences.sharedPreferences.edit().putLong("FIRST_RATING_TIME", System.currentTimeMillis()).commit();
        finish();
    }
}
