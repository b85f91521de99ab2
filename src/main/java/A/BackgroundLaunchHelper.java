/*
 * Passes a flag onto the given ActivityOptions that allows or blocks a PendingIntent from
 * launching activities from the background.
 */
package A;

import android.app.ActivityOptions;

public abstract class BackgroundLaunchHelper {
    public static void setBackgroundLaunchAllowed(ActivityOptions activityOptions, boolean allow) {
        activityOptions.setPendingIntentBackgroundActivityLaunchAllowed(allow);
    }
}
