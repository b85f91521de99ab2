// Stand-in for Play Core's AppUpdateManager: the service client and the install-state listener registry.
package update;

import android.content.Context;

public class AppUpdateManager {
    public final Context context;
    public final UpdateCore core;
    public final updates.UpdateService service;

    public AppUpdateManager(Context context) {
        this.context = context;
        core = new UpdateCore();
        service = new updates.UpdateService();
    }
}
