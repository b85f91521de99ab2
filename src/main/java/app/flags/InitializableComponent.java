package app.flags;

import com.google.android.gms.measurement.internal.d_2;

/**
 * Counts itself on the host when constructed and again after a successful initialize.
 */
public abstract class InitializableComponent extends BaseMeasurementComponent {
    public boolean initialized;

    public InitializableComponent(d_2 controller) {
        super(controller);
        ++host.G;
    }

    /** Initializes the component, should be called before any function is used. */
    public final void initialize() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        } else {
            // If onInitialize throws, the flag stays false and host.H is not incremented, so
            // initialize can be called again.
            this.onInitialize();
            ++host.H;
            initialized = true;
        }
    }

    /**
     * Called once per instance of this component.
     */
    public abstract void onInitialize();

    public final void checkInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }
}
