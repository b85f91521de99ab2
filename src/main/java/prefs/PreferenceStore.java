package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.activity.result.ActivityResultCallback;

import com.pelmetec.widgets.activity.ThemeActivity;

/**
 * The app's WIDGETS_PREF file. Kind 18 is the theme screen's colour-picker result callback,
 * which shares this class.
 */
public final class PreferenceStore implements ActivityResultCallback {
    public final int kind;
    public Object target;
    public SharedPreferences sharedPreferences;

    public PreferenceStore(Context context) {
        kind = 0;
        sharedPreferences = context.getSharedPreferences("WIDGETS_PREF", Context.MODE_PRIVATE);
    }

    public PreferenceStore(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public boolean hasFlag(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    // kind 18: a picked colour is kept as a user colour, added to the grid and applied as the theme
    // colour
    @Override
    public void onActivityResult(Object result) {
        ((ThemeActivity) target).colorGrid.addColor((Integer) result);
    }
}
