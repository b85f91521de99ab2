package app.ui;

import androidx.activity.result.ActivityResultCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.pelmetec.widgets.R;
import com.pelmetec.widgets.activity.EditActivity;

import dialog.ButtonDialog;
import listeners.CheckedListener;

/**
 * EditActivity's Bluetooth and image editors: the BLUETOOTH_CONNECT result (granted: the device
 * list is built again), a device chip (its address is stored), and removing an image of the image
 * grid (the file is deleted when the bar closes without its undo).
 */
public final class ActivityCallbacks extends EditorCallback implements ActivityResultCallback, CheckedListener {
    public final EditActivity activity;

    public ActivityCallbacks(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        if (Boolean.TRUE.equals(result)) {
            activity.buildEditor();
        }
    }

    @Override
    public final void onCheckedChanged(ChipGroup group, int checkedId) {
        EditorListener.putChipTag(activity, group, checkedId, false);
    }

    @Override
    public final void onItemRemoved(int position) {
        RecyclerView grid = activity.findViewById(R.id.images_grid);
        ImageGridAdapter adapter = (ImageGridAdapter) grid.getAdapter();
        String path = (String) adapter.images.remove(position);
        boolean selected = adapter.selectedImages.remove(path);
        adapter.listener.save();
        ButtonDialog bar = ButtonDialog.make(grid, activity.getString(R.string.image_removed_msg), 2750);
        bar.setAction(activity.getString(R.string.undo_label), new AddImageClickListener(adapter.listener, position, path, selected));
        bar.addCallback(new DeleteFileCallback(path));
        bar.show();
    }
}
