package task;

import android.view.View;

import app.callbacks.MixedTaskHandler;
import app.dispatch.MainThreadExecutor;
import app.dispatch.TaskExecutor;
import app.ui.CitySearchWatcher;
import app.widgets.store.WidgetStore;
import component.AppComponent;

/**
 * Kind 18: the debounced city search of a CitySearchWatcher (owner). An empty query searches
 * nothing; otherwise progress shows while a token is fetched, and the token starts the search.
 */
public final class DelayedAction implements Runnable {
    public final int kind;
    public final Object owner;

    public DelayedAction(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        CitySearchWatcher watcher = (CitySearchWatcher) owner;
        String query = watcher.cityInput.getText().toString().trim();
        if (query.isEmpty()) {
            return;
        }
        watcher.progressView.setVisibility(View.VISIBLE);
        TaskExecutor task = AppComponent.getInstance().fetch();
        task.addSuccessListener(MainThreadExecutor.INSTANCE, new WidgetStore(query, 7, this));
        task.addFailureListener(new MixedTaskHandler(26, this));
    }
}
