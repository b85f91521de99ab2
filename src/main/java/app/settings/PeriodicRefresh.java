package app.settings;

import android.os.Handler;

/**
 * State of a self-reposting refresh: it runs on handler at each multiple of periodMillis while
 * enabled.
 */
public final class PeriodicRefresh {
    public boolean enabled = true;
    public final long periodMillis;
    public final Handler handler;

    public PeriodicRefresh(Handler handler, long periodMillis) {
        this.handler = handler;
        this.periodMillis = periodMillis;
    }
}
