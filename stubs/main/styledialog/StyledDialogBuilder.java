// Stand-in for MaterialAlertDialogBuilder: a DialogBuilder with the given theme.
package styledialog;

import android.content.Context;

import dialog.DialogBuilder;

public class StyledDialogBuilder extends DialogBuilder {
    public StyledDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }
}
