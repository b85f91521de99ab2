/*
 * Creates the app's SQLite schema of three tables: widgets placed on the home screen, saved
 * widgets and colours. It then seeds the colour table with the built-in solid colours and
 * gradients. SQLiteOpenHelper calls onCreate when the database is first opened. Each default goes
 * through insertDefault with a falling last_updated stamp. Each colour row stores a ColorPref as
 * Gson JSON, next to its category and user flag.
 */
package services;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.pelmetec.widgets.data.ColorPref;

import shared.JsonMapper;

/**
 * The app's database: faces placed as app widgets, saved faces, and colours.
 */
public class WidgetsDbHelper extends SQLiteOpenHelper {
    /**
     * FreshApp closes this instance and sets it to null before it hands out a test application.
     */
    public static WidgetsDbHelper instance;

    /**
     * Built-in solid colours (category 1) offered in every colour grid.
     */
    public static final String[] DEFAULT_COLORS = {"#FFFFFF", "#000000", "#F5F5F5", "#212121",
            "#F44336", "#E91E63", "#9C27B0", "#3F51B5", "#2196F3", "#00BCD4", "#4CAF50", "#8BC34A",
            "#FFEB3B", "#FF9800", "#795548", "#607D8B"};

    /**
     * Built-in gradients (category 4).
     */
    public static final String[][] DEFAULT_GRADIENTS = {{"#FF5F6D", "#FFC371"},
            {"#2193B0", "#6DD5ED"}, {"#C471ED", "#F64F59"}, {"#11998E", "#38EF7D"}};

    public WidgetsDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This table has no primary key or autoincrement, so the caller must supply widget_id.
        db.execSQL("CREATE TABLE active_widgets_data_tbl (widget_id INTEGER, renderer_id INTEGER, "
                + "renderer_pref TEXT, edit_time INTEGER)");
        // widget_id is autoincremented, so saving a new row gives it a fresh id.
        db.execSQL("CREATE TABLE widgets_data_tbl (widget_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "renderer_id INTEGER, renderer_pref TEXT, is_stock INTEGER, apply_time INTEGER, "
                + "fav_time INTEGER, edit_time INTEGER)");
        // is_user separates user colours from the seeded defaults, which are written with 0.
        db.execSQL("CREATE TABLE color_data_tbl (color_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "color_pref TEXT, color_category INTEGER, is_user INTEGER, last_updated INTEGER)");
        // Colour grids list by last_updated DESC, so the first default gets the largest stamp.
        int stamp = DEFAULT_COLORS.length + DEFAULT_GRADIENTS.length;
        // There are 16 colours and 4 gradients, so stamp starts at 20. The post-decrement gives
        // the colours 20 down to 5 and the gradients 4 down to 1, so every gradient sorts after
        // every solid colour.
        for (String hex : DEFAULT_COLORS) {
            insertDefault(db, new ColorPref(hex), stamp--);
        }
        for (String[] pair : DEFAULT_GRADIENTS) {
            // Color.parseColor turns each hex string of the pair into an ARGB int for the two-stop
            // gradient.
            int[] colors = {Color.parseColor(pair[0]), Color.parseColor(pair[1])};
            insertDefault(db, new ColorPref(colors, GradientDrawable.Orientation.TOP_BOTTOM), stamp--);
        }
    }

    /**
     * Keeps the category in its own column next to the JSON, so rows can be selected by category
     * without parsing the JSON.
     */
    private static void insertDefault(SQLiteDatabase db, ColorPref colorPref, long stamp) {
        // Set before serialising, so the user flag inside the JSON agrees with is_user = 0.
        colorPref.setUser(false);
        ContentValues cv = new ContentValues();
        cv.put("color_pref", new JsonMapper().toJson(colorPref));
        cv.put("color_category", colorPref.getCategory());
        cv.put("is_user", 0);
        cv.put("last_updated", stamp);
        db.insert("color_data_tbl", null, cv);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
