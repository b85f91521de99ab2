/*
 * Serves both chip changes and activity results for EditActivity; chip changes reuse
 * EditorListener.putChipTag with String tags. For a picked image, the content is streamed into a
 * new file under the app's files/images directory. The file's path is then handed to the grid's
 * controller through AddImageClickListener, as if a tile were clicked.
 */
package app.ui;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.pelmetec.widgets.R;
import com.pelmetec.widgets.activity.EditActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import listeners.CheckedListener;

/**
 * EditActivity listeners by kind: 0 media-app chips (type 9) and 1 string-key chips (type 5) store
 * the chip's tag; 2 the photo picker's result, copied into files/images and added to the image
 * grid, selected; 3 the location permission's result (granted: find the city for the location).
 */
public final class SelectionListener implements CheckedListener, ActivityResultCallback {
    public final EditActivity activity;
    public final int kind;

    public SelectionListener(EditActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(ChipGroup group, int checkedId) {
        EditorListener.putChipTag(activity, group, checkedId, false);
    }

    @Override
    public final void onActivityResult(Object result) {
        // Kind 3's result is a permission grant, and only Boolean true starts the location lookup.
        if (kind == 3) {
            if (Boolean.TRUE.equals(result)) {
                EditActivity.requestLocation(activity);
            }
            return;
        }
        // A null result leaves nothing to copy, so no file is made.
        if (result == null) {
            return;
        }
        File dir = new File(activity.getFilesDir(), "images");
        dir.mkdirs();
        File file;
        try {
            // createTempFile gives each copy a unique img_ name, so repeated picks never overwrite
            // one another.
            file = File.createTempFile("img_", ".jpg", dir);
        } catch (IOException e) {
            return;
        }
        try (InputStream in = activity.getContentResolver().openInputStream((Uri) result);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KiB chunks; read returns -1 at the end of the stream, which ends the
            // loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            // Any failure while opening or copying removes the partial file, so no broken image
            // stays in the folder.
            file.delete();
            return;
        }
        RecyclerView grid = activity.findViewById(R.id.images_grid);
        // If the image grid is not in the current layout, the copy stays on disk but is not added
        // to the selection.
        if (grid == null) {
            return;
        }
        ImageGridAdapter adapter = (ImageGridAdapter) grid.getAdapter();
        new AddImageClickListener(adapter.listener, 1, file.getPath(), true).onClick(grid);
    }
}
