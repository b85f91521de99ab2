package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmetec.widgets.data.ColorPref;

/**
 * Puts a removed ColorPref back at its old position and scrolls to it, on the editor's and the
 * theme screen's colour grid alike.
 */
public final class UndoRemoveColorClickListener implements View.OnClickListener {
    public final RecyclerView list;
    public final int position;
    public final ColorPref pref;

    public UndoRemoveColorClickListener(RecyclerView list, int position, ColorPref pref) {
        this.list = list;
        this.position = position;
        this.pref = pref;
    }

    @Override
    public final void onClick(View view) {
        ColorAdapter adapter = (ColorAdapter) list.getAdapter();
        // With no adapter attached, the click does nothing. position must lie within 0..size of
        // colors, or add throws IndexOutOfBoundsException.
        if (adapter != null) {
            adapter.colors.add(position, pref);
            adapter.observable.notifyItemInserted(position);
            list.scrollToPosition(position);
        }
    }
}
