// Stand-in for AlertController.AlertParams: what a DialogBuilder puts in its dialog.
package compat;

import android.content.Context;
import android.content.DialogInterface;

public class DialogParams {
    public final Context context;
    public CharSequence title;
    public CharSequence[] items;
    public DialogInterface.OnClickListener itemClickListener;

    public DialogParams(Context context) {
        this.context = context;
    }
}
