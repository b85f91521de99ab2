// Stand-in for Play Core's review request: asks the store for a review flow; with no store here the answer carries no confirmation intent.
package playservice;

import android.os.Bundle;

import app.dispatch.TaskSource;

import playreview.ReviewRequestCallback;

public class RequestRunnable implements Runnable {
    public final ServiceConnector connector;
    public final TaskSource source;
    public final ReviewRequestCallback callback;

    public RequestRunnable(ServiceConnector connector, TaskSource source, TaskSource result, ReviewRequestCallback callback) {
        this.connector = connector;
        this.source = source;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onGetLaunchReviewFlowInfo(new Bundle());
    }
}
