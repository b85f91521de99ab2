// Stand-in for Play Core's app-update service client: the package's context and its service connection.
package update;

import android.content.Context;

import updateservice.PlayLogger;
import updateservice.UpdateService;

public class UpdateCore {
    public static final PlayLogger logger = new PlayLogger("AppUpdateService");

    public final Context context;
    public final UpdateService service = new UpdateService();

    public UpdateCore(Context context) {
        this.context = context;
    }
}
