/*
 * Holds a notification action built from a title and a PendingIntent, with a fixed phone icon,
 * empty extras, and the enabled and dataOnly flags set.
 */
package A;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

import com.pelmetec.widgets.R;

public final class NotificationAction {
    public int iconResId;
    public IconCompat icon;
    public final CharSequence title;
    public final PendingIntent actionIntent;
    public final boolean dataOnly;
    public final Bundle extras;
    public boolean enabled;

    public NotificationAction(String str, PendingIntent pendingIntent) {
        IconCompat compat = IconCompat.a(R.drawable.common_full_open_on_phone);
        Bundle bundle = new Bundle();
        this.enabled = true;
        this.icon = compat;
        int type = compat.a;
        // -1 means the type has to be read from the wrapped platform icon; 2 is a resource icon
        if ((type == -1 ? ((Icon) compat.b).getType() : type) == 2) {
            // Only a resource-type icon has its resource id copied; for any other type, iconResId
            // stays 0.
            this.iconResId = compat.b();
        }
        this.title = h_2.b(str);
        this.actionIntent = pendingIntent;
        this.extras = bundle;
        // This constructor sets dataOnly to true for every action it builds.
        this.dataOnly = true;
        this.enabled = true;
    }
}
