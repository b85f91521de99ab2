package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmetec.widgets.data.ColorPref;

/**
 * Puts a removed ColorPref back at its old position and scrolls to it. Both modes do exactly the
 * same thing.
 */
public final class UndoRemoveColorClickListener implements View.OnClickListener {
    public final int mode;
    public final RecyclerView list;
    public final int position;
    public final ColorPref pref;

    public UndoRemoveColorClickListener(RecyclerView list, int position, ColorPref pref, int mode) {
        this.mode = mode;
        this.list = list;
        this.position = position;
        this.pref = pref;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                {
                    ColorAdapter adapter = (ColorAdapter) list.getAdapter();
                    // With no adapter attached, the click does nothing. position must lie within
                    // 0..size of colors, or add throws IndexOutOfBoundsException.
                    if (adapter != null) {
                        adapter.colors.add(position, pref);
                        adapter.observable.notifyItemInserted(position);
                        list.scrollToPosition(position);
                        return;
                    }
                    return;
                }
            default:
                {
                    ColorAdapter adapter = (ColorAdapter) list.getAdapter();
                    if (adapter != null) {
                        adapter.colors.add(position, pref);
                        adapter.observable.notifyItemInserted(position);
                        list.scrollToPosition(position);
                        return;
                    }
                    return;
                }
        }
    }
}
