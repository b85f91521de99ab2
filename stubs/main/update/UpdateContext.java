// Stand-in for Play Core's app-update component: makes the AppUpdateManager once, on first get().
package update;

import android.content.Context;

public class UpdateContext {
    public final Context context;
    public AppUpdateManager manager;

    public UpdateContext(Context context, int unused) {
        this.context = context;
    }

    public synchronized Object get() {
        if (manager == null) {
            manager = new AppUpdateManager(context);
        }
        return manager;
    }
}
