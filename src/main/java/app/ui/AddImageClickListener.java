/*
 * Undo action for a removed grid image. It stores the image again with its earlier selected flag,
 * puts path back at its old position and scrolls to it.
 */
package app.ui;

import android.view.View;

public final class AddImageClickListener implements View.OnClickListener {
    public final ImageListController owner;
    public final int position;
    public final String path;
    public final boolean selected;

    public AddImageClickListener(ImageListController owner, int position, String path, boolean selected) {
        this.owner = owner;
        this.position = position;
        this.path = path;
        this.selected = selected;
    }

    @Override
    public final void onClick(View view) {
        owner.persistImage(path, selected);
        ImageGridAdapter adapter = owner.adapter;
        // position must be no larger than the list's current size, or the insert fails.
        adapter.images.add(position, path);
        adapter.observable.notifyItemInserted(position);
        owner.recyclerView.scrollToPosition(position);
    }
}
