// Stand-in for Play Core's service connection: runs requests on the main thread's handler.
package updateservice;

import android.os.Handler;
import android.os.Looper;

public class UpdateService {
    public final Handler handler = new Handler(Looper.getMainLooper());

    public Handler getHandler() {
        return handler;
    }
}
