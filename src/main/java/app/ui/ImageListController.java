/*
 * Holds the selection for the image grid. toggleImage is the adapter's tap entry, and persistImage
 * adds a path under the cap. Every path ends in save, which writes the shared selectedImages list
 * under the open tab, redraws the grid so the check marks match, and refreshes the preview.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmetec.widgets.activity.EditActivity;

import config.SchemaRule;

import java.util.ArrayList;

/**
 * Type 11 editor: keeps the chosen images (at most rule.values[0]) under the open tab's key.
 */
public final class ImageListController {
    public final EditActivity activity;
    public final SchemaRule rule;
    public final ArrayList selectedImages;
    public final ImageGridAdapter adapter;
    public final RecyclerView recyclerView;

    public ImageListController(EditActivity activity, SchemaRule rule, ArrayList selectedImages, ImageGridAdapter adapter,
            RecyclerView recyclerView) {
        this.activity = activity;
        this.rule = rule;
        this.selectedImages = selectedImages;
        this.adapter = adapter;
        this.recyclerView = recyclerView;
    }

    public void toggleImage(String path) {
        // A tap on a checked image unchecks it; an unchecked one goes through persistImage so the
        // cap applies.
        if (selectedImages.contains(path)) {
            selectedImages.remove(path);
            save();
        } else {
            persistImage(path, true);
        }
    }

    /**
     * Checks the image (when selected and there is room) and stores the list.
     */
    public void persistImage(String path, boolean selected) {
        // Duplicates and overflow are dropped silently, yet save still runs; for example, with
        // values[0] = 3 and three images checked, a fourth tap only redraws.
        if (selected && !selectedImages.contains(path) && selectedImages.size() < rule.values[0]) {
            selectedImages.add(path);
        }
        save();
    }

    public void save() {
        activity.widgetPreference.putList(activity.selectedTab, selectedImages);
        adapter.notifyDataSetChanged();
        activity.clearResetButton();
        activity.refreshPreview();
    }
}
