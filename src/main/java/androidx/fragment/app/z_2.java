package androidx.fragment.app;

/**
 * A kind and the object it works on; the refresh loop (DispatchRunnable kind 6) holds the
 * WidgetProviderService in c.
 */
public final class z_2 {
    public final int kind;
    public final Object c;

    public z_2(int kind, Object c) {
        this.kind = kind;
        this.c = c;
    }
}
