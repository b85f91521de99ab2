// Stand-in for Play Core's ReviewInfo implementation: the confirmation intent, skipped when the store offers no review flow.
package review;

import android.app.PendingIntent;

public class ReviewInfoData extends ReviewInfoBase {
    public final PendingIntent confirmationIntent;
    public final boolean skipped;

    public ReviewInfoData(PendingIntent confirmationIntent, boolean skipped) {
        this.confirmationIntent = confirmationIntent;
        this.skipped = skipped;
    }
}
