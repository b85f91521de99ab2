// Stand-in for Play Core's ReviewException: a failed review request, with its Status as the message.
package com.google.android.play.core.review;

import com.google.android.gms.common.api.Status;

public class ReviewException extends Exception {
    public ReviewException(Status status) {
        super(status.statusCode + ": " + status.statusMessage);
    }
}
