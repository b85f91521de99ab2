/*
 * Completes a downloaded in-app update. When the install status reports a finished download, it
 * resolves the update manager held by the store, then either logs an error and stops because no
 * update service is bound, or posts a completion request on that service's handler.
 */
package app.ui;

import android.util.Log;

import app.dispatch.TaskSource;
import app.dispatch.Tasks;
import app.widgets.store.WidgetStore;
import update.AppUpdateManager;
import update.UpdateRunnable;
import update.UpdateCore;
import com.google.android.play.core.install.InstallException;
import com.google.android.play.core.install.InstallState;
import updateservice.UpdateService;
import updateservice.PlayLogger;

public final class UpdateDownloadListener {
    public final WidgetStore holder;

    public UpdateDownloadListener(WidgetStore holder) {
        this.holder = holder;
    }

    public final void onStateUpdate(InstallState state) {
        // 11: the update has been downloaded
        if (state.installStatus == 11) {
            // The store's primary object must be an AppUpdateManager; any other type throws
            // ClassCastException here.
            AppUpdateManager updateManager = (AppUpdateManager) holder.primary;
            UpdateCore core = updateManager.core;
            String packageName = updateManager.context.getPackageName();
            UpdateService service = core.service;
            // Without a bound service the error is logged only if PlayCore error logging is
            // enabled, and the method returns without posting anything.
            if (service == null) {
                PlayLogger logger = UpdateCore.logger;
                Object[] args = new Object[] { -9 };
                if (Log.isLoggable("PlayCore", Log.ERROR)) {
                    Log.e("PlayCore", PlayLogger.format(logger.tag, "onError(%d)", args));
                }
                // A failed task holding an InstallException with code -9 is created and not kept.
                Tasks.forException(new InstallException(-9));
                return;
            }
            UpdateCore.logger.info("completeUpdate(%s)", packageName);
            // One TaskSource fills both completion slots of each runnable, so both runnables
            // settle the same task.
            TaskSource completion = new TaskSource();
            // The first runnable, built from core and packageName, is wrapped by the second.
            // Only the second is posted on the service's handler.
            UpdateRunnable first = new UpdateRunnable(core, completion, completion, packageName, 1);
            UpdateRunnable second = new UpdateRunnable(service, completion, completion, first, 2);
            // The posted runnable runs later on the service's handler thread, so this method
            // returns before the update is completed.
            service.getHandler().post(second);
        }
    }
}
