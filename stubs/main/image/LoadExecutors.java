// Stand-in for Glide's callback executors: DEFAULT runs load callbacks on the main looper.
package image;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class LoadExecutors {
    public static final Executor DEFAULT = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };
}
