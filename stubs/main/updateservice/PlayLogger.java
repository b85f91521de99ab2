// Stand-in for Play Core's logger: formats "tag : message" and logs under PlayCore.
package updateservice;

import android.util.Log;

import java.util.Locale;

public class PlayLogger {
    public final String tag;

    public PlayLogger(String tag) {
        this.tag = tag;
    }

    public static String format(String tag, String message, Object[] args) {
        return tag + " : " + (args.length > 0 ? String.format(Locale.US, message, args) : message);
    }

    public void info(String message, Object... args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", format(tag, message, args));
        }
    }

    public void log(String message, Object... args) {
        if (Log.isLoggable("PlayCore", Log.DEBUG)) {
            Log.d("PlayCore", format(tag, message, args));
        }
    }
}
