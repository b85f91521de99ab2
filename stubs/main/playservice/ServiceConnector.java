// Stand-in for Play Core's review service connection: runs requests on the main thread's handler.
package playservice;

import android.os.Handler;
import android.os.Looper;

public class ServiceConnector {
    public final Handler handler = new Handler(Looper.getMainLooper());

    public Handler handler() {
        return handler;
    }
}
