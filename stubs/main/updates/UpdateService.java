// Stand-in for Play Core's install-state listener registry: holds the listeners; no install runs here, so none is told a state.
package updates;

import java.util.HashSet;

import updateservice.PlayLogger;

public class UpdateService {
    public final PlayLogger logger = new PlayLogger("AppUpdateListenerRegistry");
    public final HashSet listeners = new HashSet();

    public void notifyListeners() {
        logger.log("listeners: %d", listeners.size());
    }
}
