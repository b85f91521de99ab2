// Stand-in for Play Core's AppUpdateInfo: availability (1 none, 2 available) and the intent that starts the update flow.
package updates;

import android.app.PendingIntent;

public class UpdateStatus {
    public final int availability;
    public final PendingIntent updateIntent;
    public boolean intentUsed;

    public UpdateStatus(int availability, PendingIntent updateIntent) {
        this.availability = availability;
        this.updateIntent = updateIntent;
    }
}
