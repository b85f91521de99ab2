// Stand-in for Play Core's review-info callback: completes the review request with a skipped ReviewInfo (no store here offers a review flow).
package playreview;

import app.dispatch.TaskSource;

import review.ReviewInfoData;

public class ReviewRequestCallback {
    public final TaskSource source;

    public ReviewRequestCallback(ReviewClient client, TaskSource source, TaskSource result) {
        this.source = source;
    }

    public void onGetLaunchReviewFlowInfo() {
        source.setResult(new ReviewInfoData(null, true));
    }
}
