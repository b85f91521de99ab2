package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmetec.widgets.data.ColorPref;

import java.util.ArrayList;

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
        int mode = this.mode;
        RecyclerView list = this.list;
        switch (mode) {
            case 0:
                ColorAdapter adapter = (ColorAdapter) list.getAdapter();
                // With no adapter attached, the click does nothing. position must lie within
                // 0..size of colors, or add throws IndexOutOfBoundsException.
                if (adapter != null) {
                    ColorPref pref = this.pref;
                    ArrayList colors = adapter.colors;
                    int pos = this.position;
                    colors.add(pos, pref);
                    adapter.observable.notifyItemInserted(pos);
                    list.scrollToPosition(pos);
                    return;
                }
                return;
            default:
                ColorAdapter adapter2 = (ColorAdapter) list.getAdapter();
                if (adapter2 != null) {
                    ColorPref pref2 = this.pref;
                    ArrayList colors2 = adapter2.colors;
                    int pos = this.position;
                    colors2.add(pos, pref2);
                    adapter2.observable.notifyItemInserted(pos);
                    list.scrollToPosition(pos);
                    return;
                }
                return;
        }
    }
}
