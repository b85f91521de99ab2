package callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.pelmetec.widgets.activity.EditActivity;

/**
 * Kind 1: a city picked from the search dropdown is selected by its position in the results.
 */
public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    public final int kind;
    public final EditActivity activity;

    public ItemClickHandler(int kind, EditActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        EditActivity.selectCity(activity, position);
    }
}
