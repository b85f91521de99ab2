// Stand-in for Play Core's app-update service client: its logger and service connection.
package update;

import updateservice.PlayLogger;
import updateservice.UpdateService;

public class UpdateCore {
    public static final PlayLogger logger = new PlayLogger("AppUpdateService");

    public final UpdateService service = new UpdateService();
}
