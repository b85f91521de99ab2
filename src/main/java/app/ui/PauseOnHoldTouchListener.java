package app.ui;

import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;

public final class PauseOnHoldTouchListener implements View.OnTouchListener {
    public long pressTime;
    public final ObjectAnimator animator;

    public PauseOnHoldTouchListener(ObjectAnimator animator) {
        this.animator = animator;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        // ACTION_DOWN: the press time is recorded and the animation paused. ACTION_UP: the
        // animation resumes. Other actions change nothing and return false.
        if (action == MotionEvent.ACTION_DOWN) {
            this.pressTime = System.currentTimeMillis();
            animator.pause();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            animator.resume();
            // a long hold consumes the release so no click follows
            if (System.currentTimeMillis() - this.pressTime > 500) {
                return true;
            }
        }
        return false;
    }
}
