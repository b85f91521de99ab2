package app.dispatch;

import app.settings.PeriodicRefresh;
import app.settings.RefreshTarget;

import com.pelmetec.widgets.service.WidgetProviderService;

/**
 * Runnable whose work is selected by {@code kind}; {@code target} and {@code arg}
 * hold the objects that work is done on.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Selects the branch in run(); any value other than 4 and 6 falls through to the default
     * branch, which does nothing.
     */
    public final int kind;
    public final Object target;
    public final Object arg;

    public DispatchRunnable(Object target, int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
        this.target = target;
    }

    /**
     * Arguments come in a different order from the first constructor: arg comes first and target
     * second.
     */
    public DispatchRunnable(Object arg, Object target, int kind, boolean flag) {
        this.kind = kind;
        this.arg = arg;
        this.target = target;
    }

    @Override
    public void run() {
        // Each kind casts target and arg to fixed types, so a mismatched pairing fails with
        // ClassCastException inside run().
        switch (kind) {
            case 4: {
                ((com.bumptech.glide.e_2) target).j((String) arg);
                break;
            }
            case 6: {
                PeriodicRefresh refresh = (PeriodicRefresh) target;
                // Once enabled is false, the chain of self-posts stops.
                if (refresh.enabled) {
                    ((WidgetProviderService) ((RefreshTarget) arg).service)
                            .updateWidgets(((WidgetProviderService) ((RefreshTarget) arg).service).widgetLists.get(2), null);
                    // Wait until the next multiple of the period.
                    long delay = refresh.periodMillis
                            - (System.currentTimeMillis() % refresh.periodMillis);
                    // Reposts this same runnable. For example, with periodMillis 60000 and a
                    // current time 15000 past a boundary, the delay is 45000. periodMillis must be
                    // nonzero, or the modulo throws ArithmeticException.
                    refresh.handler.postDelayed(this, delay);
                }
                break;
            }
            default:
                break;
        }
    }
}
