// Stand-in for AlertDialog.Builder: builds an android.app.AlertDialog with a title and a clickable item list.
package dialog;

import android.app.AlertDialog;
import android.content.Context;

import compat.DialogParams;

public class DialogBuilder {
    public final DialogParams params;
    public final int themeResId;

    public DialogBuilder(Context context, int themeResId) {
        params = new DialogParams(context);
        this.themeResId = themeResId;
    }

    public AlertDialog create() {
        return new AlertDialog.Builder(params.context, themeResId)
                .setTitle(params.title)
                .setItems(params.items, params.itemClickListener)
                .create();
    }
}
