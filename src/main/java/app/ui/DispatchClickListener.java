/*
 * Dispatches one click handler for three purposes chosen by an action code: requesting location
 * for the editor, opening the system media picker for an image grid, or showing a dialog. The
 * target object must match the action, since each case casts it to the type that case needs.
 */
package app.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;

import com.pelmetec.widgets.activity.EditActivity;

import dialog.DialogBuilder;
import picker.MediaFilter;

public final class DispatchClickListener implements View.OnClickListener {
    /**
     * Its type depends on action: EditActivity for 0, ImageGridAdapter for 1, DialogBuilder for 2;
     * a mismatch throws ClassCastException on click.
     */
    public final Object target;
    public final int action;

    public DispatchClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                {
                    EditActivity activity = (EditActivity) target;
                    // Without the permission, the launcher asks for coarse location instead of
                    // requesting it directly.
                    if (activity.appContext.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // With coarse location already granted, the location request goes ahead
                        // directly.
                        EditActivity.requestLocation(activity);
                    } else {
                        activity.locationPermissionLauncher.launch(Manifest.permission.ACCESS_COARSE_LOCATION, null);
                    }
                    return;
                }
            case 1:
                {
                    // Action 1 opens the visual media picker through the adapter's registered
                    // launcher, using the default media filter.
                    ActivityResultLauncher launcher = ((ImageGridAdapter) target).launcher;
                    PickVisualMediaRequest request = new PickVisualMediaRequest();
                    request.mediaType = MediaFilter.DEFAULT;
                    launcher.launch(request, null);
                    return;
                }
            case 2:
                ((DialogBuilder) target).create().show();
                return;
            // Any action other than 0, 1 or 2 ignores the click.
            default:
                return;
        }
    }
}
