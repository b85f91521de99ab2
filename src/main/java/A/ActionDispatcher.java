/*
 * Routes several unrelated UI and billing callbacks through one object: each interface method
 * casts the shared target field to the type that callback expects. So an instance only works for
 * the callbacks matching the object it was built with, and any other callback fails with a
 * ClassCastException. The kind field is stored alongside target but none of these methods read it.
 */
package A;

import B0.l_2;

import app.dispatch.FailureListener;
import app.settings.BillingManager;
import app.ui.PurchaseCallback;
import app.ui.ColorPrefListener;
import app.ui.DialogCloseAction;
import app.ui.FailureViews;
import app.ui.FaceClickListener;
import app.ui.SettingsLauncher;

import android.content.Intent;
import android.graphics.Insets;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.pelmetec.widgets.R;
import com.pelmetec.widgets.activity.EditActivity;
import com.pelmetec.widgets.activity.HomeActivity;
import com.pelmetec.widgets.activity.ThemeActivity;
import com.pelmetec.widgets.data.ColorPref;
import com.pelmetec.widgets.data.WidgetData;
import com.pelmetec.widgets.util.WidgetUtils;

import compat.InsetsListener;
import compat.WindowInsetsState;

import java.util.List;

import shared.ResponseResult;

public final class ActionDispatcher implements DialogCloseAction, ColorPrefListener, l_2, FailureListener, InsetsListener,
        FaceClickListener {
    public final int kind;
    public Object target;

    public ActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void perform() {
        SettingsLauncher launcher = (SettingsLauncher) target;
        try {
            // If starting the settings intent throws, for example because nothing handles it, the
            // user gets a long toast instead of a crash.
            launcher.activity.startActivity(launcher.intent);
        } catch (Exception unused) {
            Toast.makeText(launcher.activity.appContext, R.string.no_settings_msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onColorSelected(ColorPref pref) {
        ThemeActivity themeActivity = (ThemeActivity) target;
        themeActivity.applyColor(pref);
    }

    @Override
    public void k(ResponseResult result, List list) {
        // Only response code 0 is forwarded to the billing manager; any other result is dropped
        // without notice.
        if (result.responseCode == 0) {
            ((BillingManager) ((PurchaseCallback) target).manager).c(result, list);
        }
    }

    @Override
    public WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState insets) {
        // The inset values are added to the target's existing top and bottom margins rather than
        // replacing them. The listener is then removed so that a later insets pass cannot add them
        // a second time.
        Insets systemBars = insets.impl.getInsets(7);
        ((FrameLayout.LayoutParams) ((ViewGroup) target).getLayoutParams()).bottomMargin += systemBars.bottom;
        ((FrameLayout.LayoutParams) ((ViewGroup) target).getLayoutParams()).topMargin += systemBars.top;
        ((ViewGroup) target).setOnApplyWindowInsetsListener(null);
        // Returns the consumed state, so the insets are reported as fully used by this view.
        return WindowInsetsState.CONSUMED;
    }

    @Override
    public void onFailure(Exception exc) {
        // Hides one view and shows the install message in the other instead.
        FailureViews views = (FailureViews) target;
        views.hiddenView.setVisibility(View.GONE);
        views.messageView.setText(R.string.install_play_msg);
        WidgetUtils.fadeIn(views.messageView);
    }

    /**
     * Kind 21, a face tapped on the home screen. Choosing for a placed widget binds the face to it
     * and edits it for result 2; otherwise the face's stock row opens in add mode.
     */
    @Override
    public void onFaceClick(WidgetData face) {
        HomeActivity activity = (HomeActivity) target;
        Intent intent = new Intent(activity.appContext, EditActivity.class);
        // A value of -1 means no placed widget is being configured, so the stock-row path below
        // runs.
        if (activity.activeWidgetId != -1) {
            activity.widgetStore.saveActiveWidget(activity.activeWidgetId, face);
            activity.startActivityForResult(intent.putExtra("appWidgetId", activity.activeWidgetId), 2);
            return;
        }
        int widgetId = 0;
        // Scans every saved row for this renderer. If several are stock, the last one in the list
        // wins.
        for (Object saved : activity.widgetStore.loadWidgetsByRenderer(face.getRendererId())) {
            if (((WidgetData) saved).isStock()) widgetId = ((WidgetData) saved).getWidgetId();
        }
        // Zero means no stock row was found. For example, with no stock rows the face is marked
        // stock, saved, and the id returned by saveWidget is opened.
        if (widgetId == 0) {
            face.setStock(true);
            widgetId = activity.widgetStore.saveWidget(face);
        }
        activity.startActivity(intent.putExtra("isAdd", true).putExtra("widgetId", widgetId));
    }
}
