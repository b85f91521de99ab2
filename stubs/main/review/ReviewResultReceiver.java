// Stand-in for Play Core's review-flow result receiver: handed to a review flow, which never runs here (reviews complete without one).
package review;

import android.os.Handler;
import android.os.ResultReceiver;

import app.dispatch.TaskSource;

public class ReviewResultReceiver extends ResultReceiver {
    public ReviewResultReceiver(Handler handler, TaskSource source) {
        super(handler);
    }
}
