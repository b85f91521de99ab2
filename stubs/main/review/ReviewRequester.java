// Stand-in for Play Core's ReviewManager: the review service client and the handler its results come back on.
package review;

import android.os.Handler;
import android.os.Looper;

import playreview.ReviewClient;

public class ReviewRequester {
    public final Object service;
    public final Object handler = new Handler(Looper.getMainLooper());

    public ReviewRequester(ReviewClient service) {
        this.service = service;
    }
}
