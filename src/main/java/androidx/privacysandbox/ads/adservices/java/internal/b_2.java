package androidx.privacysandbox.ads.adservices.java.internal;

import kotlinx.coroutines.x_2;

import concurrent.CompleterFuture;
import concurrent.ResultFuture;

/** Adapts a Deferred to a listenable future. */
public abstract class b_2 {

    /** Wraps the deferred in a future; a failure during setup completes it exceptionally. */
    public static CompleterFuture a(x_2 init) {
        androidx.concurrent.futures.b_2 enclosed = new androidx.concurrent.futures.b_2();
        // The completer is linked to its future before the callback is registered, so whatever the
        // callback completes lands in the returned future.
        enclosed.c = new ResultFuture();
        CompleterFuture lastcompactstat = new CompleterFuture(enclosed);
        enclosed.b = lastcompactstat;
        enclosed.a = a_2.class;

        try {
            CoroutineAdapterKt$asListenableFuture$1$1 bgThread = new CoroutineAdapterKt$asListenableFuture$1$1(enclosed, init);
            init.G(true, new kotlinx.coroutines.i_2(1, bgThread));
            enclosed.a = "Deferred.asListenableFuture";
        } catch (Exception e) {
            // Setup failures complete the returned future instead of propagating to the caller.
            lastcompactstat.delegate.setException(e);
        }
        return lastcompactstat;
    }
}
