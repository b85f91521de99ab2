package app.settings;

/**
 * A kind and the object it works on; the refresh loop (DispatchRunnable kind 6) holds the
 * WidgetProviderService in service.
 */
public final class RefreshTarget {
    public final int kind;
    public final Object service;

    public RefreshTarget(int kind, Object service) {
        this.kind = kind;
        this.service = service;
    }
}
