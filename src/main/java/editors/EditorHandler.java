package editors;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ColorAdapter;
import app.ui.DeleteColorCallback;
import app.ui.EditorCallback;
import app.ui.UndoRemoveColorClickListener;
import app.widgets.store.WidgetStore;

import com.pelmetec.widgets.R;
import com.pelmetec.widgets.data.ColorPref;

import compat.CompatActivity;
import dialog.ButtonDialog;

/**
 * Adds and removes the user's colours of a colour grid. Mode 2 serves EditActivity, 3 ThemeActivity.
 */
public class EditorHandler extends EditorCallback {
    public final CompatActivity host;
    public final ColorAdapter adapter;
    public final RecyclerView list;
    public final int mode;

    public EditorHandler(CompatActivity host, ColorAdapter adapter, RecyclerView list, int mode) {
        this.host = host;
        this.adapter = adapter;
        this.list = list;
        this.mode = mode;
        adapter.editor = this;
    }

    /**
     * The colour picker's result (null when cancelled): stored as a user colour, put first in the
     * grid and selected.
     */
    public void addColor(Integer color) {
        if (color == null) {
            return;
        }
        ColorPref pref = new WidgetStore(host).saveColor(new ColorPref(color, 0));
        if (pref == null) {
            return;
        }
        int position = adapter.autoColor ? 1 : 0;
        adapter.colors.add(position, pref);
        adapter.selected = pref;
        adapter.observable.notifyItemInserted(position);
        list.scrollToPosition(position);
        adapter.clickListener.onColorSelected(pref);
    }

    /**
     * Takes the colour out of the grid; it is deleted from the database when the bar closes
     * without its undo.
     */
    @Override
    public void onItemRemoved(int position) {
        ColorPref pref = (ColorPref) adapter.colors.remove(position);
        adapter.notifyItemRemoved(position);
        int callbackMode = mode == 2 ? 0 : 1;
        ButtonDialog bar = ButtonDialog.make(list, host.getString(R.string.color_removed_msg), 2750);
        bar.setAction(host.getString(R.string.undo_label), new UndoRemoveColorClickListener(list, position, pref));
        bar.addCallback(new DeleteColorCallback(host, pref, callbackMode));
        bar.show();
    }
}
