package app.ui;

import com.pelmetec.widgets.data.WidgetData;

/**
 * Told which face of the home grid was tapped.
 */
public interface FaceClickListener {
    void onFaceClick(WidgetData face);
}
