/*
 * Swaps the city button for the search panel on a click. The constructor only stores the four
 * views, and onClick hides the button, the progress view and the message view before the panel
 * fades in.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.pelmetec.widgets.util.WidgetUtils;
import com.google.android.material.button.MaterialButton;
import com.pelmetec.widgets.R;

/**
 * The city button opens the search panel in its place, with no progress or message showing.
 */
public final class EditCityClickListener implements View.OnClickListener {
    public final MaterialButton cityButton;
    public final View progressView;
    public final TextView messageView;
    public final View searchPanel;

    public EditCityClickListener(MaterialButton cityButton, View progressView, TextView messageView, View searchPanel) {
        this.cityButton = cityButton;
        this.progressView = progressView;
        this.messageView = messageView;
        this.searchPanel = searchPanel;
    }

    @Override
    public final void onClick(View view) {
        cityButton.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
        WidgetUtils.fadeIn(searchPanel);
        // The field is looked up inside the panel, not the activity, and takes focus so the user
        // can type a city straight away.
        searchPanel.findViewById(R.id.search_city_tv).requestFocus();
    }
}
