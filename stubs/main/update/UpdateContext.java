// Stand-in for Play Core's app-update component: holds the AppUpdateManager that get() gives.
package update;

import android.content.Context;

public class UpdateContext {
    public final AppUpdateManager manager;

    public UpdateContext(Context context, int unused) {
        manager = new AppUpdateManager(context);
    }

    public Object get() {
        return manager;
    }
}
