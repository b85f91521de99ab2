/*
 * Passes a background activity start mode straight into the given ActivityOptions for
 * PendingIntent launches.
 */
package A;

import android.app.ActivityOptions;

public abstract class BackgroundStartHelper {
    public static void setBackgroundStartMode(ActivityOptions activityOptions, int stateAllowed) {
        activityOptions.setPendingIntentBackgroundActivityStartMode(stateAllowed);
    }
}
