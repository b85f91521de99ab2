/*
 * Continues a location request. A null result hides the progress and shows an error through an
 * ErrorMessageListener with code 0, and nothing is fetched. Otherwise it starts AppComponent's
 * fetch task and gives the location to a WidgetStore of kind 8, with this handler as owner, on the
 * main thread. If the task fails, an ErrorMessageListener with code 1 handles it.
 */
package handlers;

import android.location.Location;
import android.view.View;
import android.widget.TextView;

import app.dispatch.MainThreadExecutor;
import app.dispatch.TaskExecutor;
import app.ui.ErrorMessageListener;
import app.widgets.store.WidgetStore;
import com.pelmetec.widgets.activity.EditActivity;
import component.AppComponent;
import dispatch.SuccessListener;

/**
 * Receives the device location and looks up the cities near it. Without a location the progress
 * hides and error_msg shows.
 */
public final class ResultHandler implements SuccessListener {
    public final EditActivity activity;
    public final View progressView;
    public final TextView messageView;
    public final int kind;
    public final boolean flag;

    public ResultHandler(EditActivity activity, View progressView, TextView messageView, int kind, boolean flag) {
        this.activity = activity;
        this.progressView = progressView;
        this.messageView = messageView;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final void onResult(Object result) {
        // The cast assumes that the success value is a Location or null.
        Location location = (Location) result;
        if (location == null) {
            new ErrorMessageListener(progressView, messageView, 0).onFailure(null);
            return;
        }
        TaskExecutor task = AppComponent.getInstance().fetch();
        // MainThreadExecutor runs the success listener on the main thread, so the WidgetStore can
        // touch views.
        task.addSuccessListener(MainThreadExecutor.INSTANCE, new WidgetStore(location, 8, this));
        task.addFailureListener(new ErrorMessageListener(progressView, messageView, 1));
    }
}
