// Stand-in for Play Core's review-info callback: turns the store's answer into ReviewInfo (skipped without a confirmation intent).
package playreview;

import android.app.PendingIntent;
import android.os.Bundle;

import app.dispatch.TaskSource;

import review.ReviewInfoData;

public class ReviewRequestCallback {
    public final ReviewClient client;
    public final TaskSource source;

    public ReviewRequestCallback(ReviewClient client, TaskSource source, TaskSource result) {
        this.client = client;
        this.source = source;
    }

    public void onGetLaunchReviewFlowInfo(Bundle bundle) {
        ReviewClient.LOGGER.info("onGetLaunchReviewFlowInfo", new Object[0]);
        PendingIntent intent = bundle.getParcelable("confirmation_intent", PendingIntent.class);
        source.setResult(new ReviewInfoData(intent, intent == null));
    }
}
