// Stand-in for Glide's callback executors: DEFAULT runs load callbacks on the main looper.
package image;

import app.dispatch.MainThreadExecutor;

import java.util.concurrent.Executor;

public final class LoadExecutors {
    public static final Executor DEFAULT = MainThreadExecutor.INSTANCE;
}
