// Stand-in for Play Core's review request: asks the store for a review flow; with no store here the callback gets none.
package playservice;

import app.dispatch.TaskSource;

import playreview.ReviewRequestCallback;

public class RequestRunnable implements Runnable {
    public final ReviewRequestCallback callback;

    public RequestRunnable(ServiceConnector connector, TaskSource source, TaskSource result, ReviewRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onGetLaunchReviewFlowInfo();
    }
}
