package app.billing;

import com.google.android.gms.internal.play_billing.zzcd;

public interface LogConfig {
    /**
     * This is not a compile-time constant, so reading it initializes the interface and runs
     * initialize() as well.
     */
    int defaultFlags = computeDefaultFlags();

    static int computeDefaultFlags() {
        return 0;
    }

    boolean enabled = initialize();

    // Runs zzcd's setup once when this interface is initialized.
    static boolean initialize() {
        zzcd.a();
        return true;
    }
}
