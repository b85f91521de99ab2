// Stand-in for AppCompatActivity: registers activity-result launchers and hands them the results of startActivityForResult and requestPermissions.
package compat;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;

public class CompatActivity extends Activity {
    public final ArrayList<ActivityResultLauncher> launchers = new ArrayList<>();

    // request codes start at 1000
    public final ActivityResultLauncher registerForActivityResult(ActivityResultCallback callback,
            ActivityResultContract contract) {
        ActivityResultLauncher launcher = new ActivityResultLauncher(this, contract, callback, 1000 + launchers.size());
        launchers.add(launcher);
        return launcher;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (ActivityResultLauncher launcher : launchers) {
            if (launcher.requestCode == requestCode) {
                // The contract is never consulted: each result reaches the callback as the
                // returned Uri or null, while androidx lets the contract's parseResult shape it.
                launcher.callback.onActivityResult(resultCode == RESULT_OK && data != null ? data.getData() : null);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (ActivityResultLauncher launcher : launchers) {
            if (launcher.requestCode == requestCode) {
                launcher.callback.onActivityResult(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
            }
        }
    }
}
