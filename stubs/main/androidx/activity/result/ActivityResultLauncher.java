// Stand-in for androidx ActivityResultLauncher: starts a contract's request; the result comes back through CompatActivity (or the colour dialog).
package androidx.activity.result;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.activity.result.contract.ActivityResultContract;

import compat.CompatActivity;

public class ActivityResultLauncher {
    public final CompatActivity activity;
    public final ActivityResultContract contract;
    public final ActivityResultCallback callback;
    public final int requestCode;

    /**
     * androidx makes this class abstract and hands out instances from registerForActivityResult.
     * Here it is built directly around an activity and a request code.
     */
    public ActivityResultLauncher(CompatActivity activity, ActivityResultContract contract, ActivityResultCallback callback, int requestCode) {
        this.activity = activity;
        this.contract = contract;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    // kind 1 input a PickVisualMediaRequest, kind 3 input a permission name, kind 4 input unused
    public void launch(Object input, ActivityOptions options) {
        switch (contract.kind) {
            case 3:
                activity.requestPermissions(new String[]{(String) input}, requestCode);
                return;
            case 4:
                pickColor();
                return;
            default:
                // Any kind other than 3 and 4 opens a plain ACTION_GET_CONTENT chooser filtered by
                // MIME type. The androidx PickVisualMedia contract instead uses the system photo
                // picker where the device has one.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(((PickVisualMediaRequest) input).mediaType.mimeType);
                activity.startActivityForResult(intent, requestCode, options == null ? null : options.toBundle());
                return;
        }
    }

    // hue, saturation and value bars over a preview; OK gives the colour, cancel gives null
    public void pickColor() {
        final float[] hsv = {0f, 1f, 1f};
        final View preview = new View(activity);
        preview.setBackgroundColor(Color.HSVToColor(hsv));
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
        panel.setPadding(padding, padding, padding, 0);
        panel.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, padding * 2));
        for (int i = 0; i < 3; i++) {
            final int component = i;
            SeekBar bar = new SeekBar(activity);
            bar.setMax(i == 0 ? 360 : 100);
            bar.setProgress(i == 0 ? 0 : 100);
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    hsv[component] = component == 0 ? progress : progress / 100f;
                    preview.setBackgroundColor(Color.HSVToColor(hsv));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            panel.addView(bar);
        }
        final boolean[] picked = {false};
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(panel)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        picked[0] = true;
                        callback.onActivityResult(Color.HSVToColor(hsv));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (!picked[0]) {
                    callback.onActivityResult(null);
                }
            }
        });
        dialog.show();
    }
}
