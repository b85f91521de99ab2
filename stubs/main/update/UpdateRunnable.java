// Stand-in for Play Core's update requests: 0 update info (no store here: availability 1, no update), 1 complete update (none downloaded), 2 run a request on the service.
package update;

import app.dispatch.TaskSource;

import com.google.android.play.core.install.InstallException;

import updates.UpdateStatus;

public class UpdateRunnable implements Runnable {
    public final TaskSource source;
    public final Object arg;
    public final int kind;

    // requestUpdateInfo(packageName)
    public UpdateRunnable(UpdateCore core, TaskSource source, String packageName, TaskSource result) {
        this(core, source, result, packageName, 0);
    }

    public UpdateRunnable(Object target, TaskSource source, TaskSource result, Object arg, int kind) {
        this.source = source;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                source.setResult(new UpdateStatus(1, null));
                return;
            case 1:
                // -7: no downloaded update to install
                source.setException(new InstallException(-7));
                return;
            default:
                ((Runnable) arg).run();
        }
    }
}
