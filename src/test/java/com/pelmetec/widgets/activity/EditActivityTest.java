/*
 * Robolectric tests that drive EditActivity end to end. They cover opening placed, saved and
 * add-mode widgets, choosing a face for an unassigned widget, tabs built from the face's schema,
 * and the chip, colour, Bluetooth, app, image and slider editors. They also cover saving and
 * deleting, and what the placed widget shows after a save. Each test takes its application from
 * FreshApp, stores rows through WidgetStore and opens the activity with open(). Small helpers then
 * click a tab, a chip or a grid item and idle the main looper, so that posted work runs before the
 * asserts. Undo goes through the ButtonDialog held in AppDialog.current, which setUp clears.
 */
package com.pelmetec.widgets.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ColorAdapter;
import app.ui.ImageGridAdapter;
import app.widgets.store.WidgetStore;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.slider.Slider;
import com.google.android.material.tabs.TabLayout;
import com.pelmetec.widgets.FreshApp;
import com.pelmetec.widgets.R;
import com.pelmetec.widgets.data.ColorPref;
import com.pelmetec.widgets.data.WidgetData;
import com.pelmetec.widgets.launch.Launcher;
import com.pelmetec.widgets.receiver.WidgetProvider2x2;
import com.pelmetec.widgets.receiver.WidgetProvider4x2Min;

import dialog.AppDialog;
import dialog.ButtonDialog;
import tabview.TabEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
    /**
     * Evaluated for each test instance, so every test starts with the database helper from an
     * earlier test closed and dropped.
     */
    private final Application context = FreshApp.get();

    @Before
    public void setUp() {
        // Clears any dialog an earlier test left, so undo() only acts on a dialog raised in this
        // test.
        AppDialog.current = null;
    }

    private EditActivity open(Intent intent) {
        // setup() runs create, start and resume. Idling the looper then runs whatever the activity
        // posted during them, before any view is inspected.
        EditActivity act = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return act;
    }

    private EditActivity openFace(int face) {
        // Saves a row with the given renderer id and opens the editor on it through the widgetId
        // extra, not appWidgetId.
        int id = new WidgetStore(context).saveWidget(new WidgetData(face));
        return open(new Intent(context, EditActivity.class).putExtra("widgetId", id));
    }

    private static void selectTab(EditActivity act, int key) {
        for (TabEntry tab : ((TabLayout) act.findViewById(R.id.group_tabs)).tabs) {
            // The int key is boxed, so equals compares values when the tab tags are Integers.
            if (tab.tag.equals(key)) {
                tab.view.performClick();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private static void click(EditActivity act, Object chipTag) {
        ((ChipGroup) act.findViewById(R.id.editor_chipgroup)).findViewWithTag(chipTag).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View item(EditActivity act, int gridId, int position) {
        // Positions count the grid's leading add tile, which the tests below rely on.
        return ((RecyclerView) act.findViewById(gridId)).holders.get(position).itemView;
    }

    private static void undo() {
        ((ButtonDialog) AppDialog.current).action.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void opensPlacedSavedAndAddedWidgets() throws Exception {
        // A placed widget opened by appWidgetId shows Update with no delete button. A saved row
        // opened by widgetId shows Save and delete. Adding isAdd to the same saved row shows the
        // add label and hides delete.
        int placed = Launcher.placeWidget(context, WidgetProvider2x2.class, 7);
        EditActivity act = open(new Intent(context, EditActivity.class).putExtra("appWidgetId", placed));
        assertEquals(7, act.widgetData.getRendererId());
        assertEquals("Update", ((Button) act.findViewById(R.id.save_btn)).getText().toString());
        assertEquals(View.GONE, act.findViewById(R.id.delete_btn).getVisibility());

        int saved = new WidgetStore(context).saveWidget(new WidgetData(32));
        act = open(new Intent(context, EditActivity.class).putExtra("widgetId", saved));
        assertEquals(32, act.widgetData.getRendererId());
        assertEquals("Save", ((Button) act.findViewById(R.id.save_btn)).getText().toString());
        assertEquals(View.VISIBLE, act.findViewById(R.id.delete_btn).getVisibility());

        act = open(new Intent(context, EditActivity.class).putExtra("widgetId", saved).putExtra("isAdd", true));
        assertEquals(context.getString(R.string.add_new_label), ((Button) act.findViewById(R.id.save_btn)).getText().toString());
        assertEquals(View.GONE, act.findViewById(R.id.delete_btn).getVisibility());
    }

    /** Robolectric's widget host has no widget service and drops data-change notices: record them. */
    @Implements(AppWidgetManager.class)
    public static class DataChangeRecorder extends ShadowAppWidgetManager {
        /**
         * Static, so the shadow that Robolectric creates and the test share one list. The test
         * clears it first because static state outlives each test.
         */
        static final List<String> notices = new ArrayList<>();

        @Implementation
        protected void notifyAppWidgetViewDataChanged(int appWidgetId, int viewId) {
            notices.add(appWidgetId + ":" + viewId);
        }
    }

    @Test
    @Config(shadows = DataChangeRecorder.class)
    public void updatingAPlacedPhotoWidgetHasTheHomeScreenReloadItsPhotos() throws Exception {
        DataChangeRecorder.notices.clear();
        // Renderer 44 is the photo face, whose image list lives at preference key 26.
        int placed = Launcher.placeWidget(context, WidgetProvider4x2Min.class, 44);
        EditActivity act = open(new Intent(context, EditActivity.class).putExtra("appWidgetId", placed));
        // Gives key 26 one image: the bundled placeholder drawable as an android.resource URI.
        act.widgetPreference.putList(26, new ArrayList<>(Collections.singletonList(
                "android.resource://" + context.getPackageName() + "/" + R.drawable.placeholder)));
        act.findViewById(R.id.save_btn).performClick();
        // Exactly one notice, for the placed id and the view_flipper view, is expected after the
        // save.
        assertEquals(Collections.singletonList(placed + ":" + R.id.view_flipper), DataChangeRecorder.notices);
    }

    @Test
    public void unassignedWidgetChoosesItsFaceFirst() throws Exception {
        // Renderer 0 means the placed widget has no face yet. The editor must first start
        // HomeActivity for a result, with request code 2 and the widget id in activeWidgetId.
        int placed = Launcher.placeWidget(context, WidgetProvider2x2.class, 0);
        EditActivity act = open(new Intent(context, EditActivity.class).putExtra("appWidgetId", placed));
        ShadowActivity shadow = Shadows.shadowOf(act);
        ShadowActivity.IntentForResult home = shadow.getNextStartedActivityForResult();
        assertEquals(HomeActivity.class.getName(), home.intent.getComponent().getClassName());
        assertEquals(placed, home.intent.getIntExtra("activeWidgetId", -1));
        assertEquals(2, home.requestCode);

        // An OK result from HomeActivity finishes the editor with RESULT_OK and the appWidgetId
        // the host expects.
        shadow.receiveResult(home.intent, Activity.RESULT_OK, null);
        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(placed, shadow.getResultIntent().getIntExtra("appWidgetId", 0));
    }

    @Test
    public void tabsFollowTheSchemaAndTheFirstEditorShows() {
        EditActivity act = openFace(7);
        List<String> labels = new ArrayList<>();
        for (TabEntry tab : ((TabLayout) act.findViewById(R.id.group_tabs)).tabs) {
            labels.add(tab.view.getText().toString());
        }
        List<String> expected = new ArrayList<>();
        // The expected labels follow the iteration order of editorSpecs.rules, so the tabs must
        // appear in that same key order.
        for (int key : act.editorSpecs.rules.keySet()) {
            expected.add(app.settings.PreviewRegistry.getPropertyLabel(context, key));
        }
        // Face 7 has seven schema entries, one tab each.
        assertEquals(7, labels.size());
        assertEquals(expected, labels);
        // The preview container holds exactly one rendered face, and the first tab's chip editor
        // is already showing.
        assertEquals(1, ((ViewGroup) act.findViewById(R.id.widget_view)).getChildCount());
        assertNotNull(act.findViewById(R.id.editor_chipgroup));
    }

    @Test
    public void chipEditorsStoreTheirValueAndRedrawThePreview() {
        EditActivity act = openFace(7);
        View preview = ((ViewGroup) act.findViewById(R.id.widget_view)).getChildAt(0);
        // The chip tagged -2 on the first tab writes -2 to key 2. assertNotSame shows that the
        // preview view was replaced rather than updated in place.
        click(act, -2);
        assertEquals(-2, act.widgetPreference.getInt(2, 0));
        assertNotSame(preview, ((ViewGroup) act.findViewById(R.id.widget_view)).getChildAt(0));

        act = openFace(25);
        // Face 25's key 22 editor offers String chips, stored as Strings.
        selectTab(act, 22);
        click(act, "mm");
        assertEquals("mm", act.widgetPreference.getString(22, null));
    }

    @Test
    public void colourGridAddsPickedColourAndRemovesItWithUndo() {
        EditActivity act = openFace(7);
        selectTab(act, 1);
        WidgetStore store = new WidgetStore(context);
        // Position 0 is the add tile, which opens the colour picker. Its positive button adds the
        // confirmed colour, Color.RED here.
        item(act, R.id.color_grid, 0).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Color.RED, act.widgetPreference.getColorPref(1, null).getColor());
        // The 16 seeded defaults are category 1 as well, so a count of one shows that the true
        // flag limits the result to user colours.
        assertEquals(1, store.loadColors(new int[]{1}, true).size());
        ColorAdapter adapter = (ColorAdapter) ((RecyclerView) act.findViewById(R.id.color_grid)).getAdapter();
        assertEquals(Color.RED, ((ColorPref) adapter.colors.get(1)).getColor());

        // add tile 0, theme colour 1, the new colour 2
        item(act, R.id.color_grid, 2).performLongClick();
        // The long-click removes the colour from the adapter at once.
        assertEquals(-1, adapter.colors.indexOf(new ColorPref(Color.RED, 0)));
        undo();
        // Undo restores it at index 1. The stored row is still there, so the database delete is
        // deferred.
        assertEquals(1, adapter.colors.indexOf(new ColorPref(Color.RED, 0)));
        assertEquals(1, store.loadColors(new int[]{1}, true).size());

        item(act, R.id.color_grid, 2).performLongClick();
        // With no undo, advancing the looper 3 seconds lets the deferred delete run, and the user
        // colour row is gone.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(store.loadColors(new int[]{1}, true).isEmpty());
    }

    @Test
    public void bluetoothEditorAsksForThePermissionThenListsPairedDevices() {
        EditActivity act = openFace(23);
        selectTab(act, 21);
        // Without BLUETOOTH_CONNECT granted, the key 21 tab shows the error message and requests
        // that permission.
        assertEquals(View.VISIBLE, act.findViewById(R.id.err_msg_tv).getVisibility());
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(act).getLastRequestedPermission();
        assertEquals(Manifest.permission.BLUETOOTH_CONNECT, request.requestedPermissions[0]);

        BluetoothManager manager = context.getSystemService(BluetoothManager.class);
        BluetoothDevice device = manager.getAdapter().getRemoteDevice("00:11:22:33:44:55");
        // A bonded device is registered and the permission granted before the result is delivered,
        // so the editor can list the device.
        Shadows.shadowOf(manager.getAdapter()).setBondedDevices(Collections.singleton(device));
        Shadows.shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        // The permission result is passed in by hand. The chips that follow are tagged by device
        // address.
        act.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        click(act, "00:11:22:33:44:55");
        assertEquals("00:11:22:33:44:55", act.widgetPreference.getString(21, null));
    }

    @Test
    public void appEditorsListMediaAndLauncherApps() {
        ResolveInfo player = new ResolveInfo();
        player.activityInfo = new ActivityInfo();
        player.activityInfo.packageName = "org.example.player";
        player.activityInfo.name = "Player";
        // The package manager resolves only a VIEW intent on an audio item under the internal
        // media URI. Registering the player there makes it appear as a media app.
        Shadows.shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "1"), "audio/*"), player);
        EditActivity act = openFace(5);
        selectTab(act, 22);
        // The media-app list also carries the extra ALL_APPS_PKG chip.
        assertNotNull(((ChipGroup) act.findViewById(R.id.editor_chipgroup)).findViewWithTag("com.pelmetec.ALL_APPS_PKG"));
        click(act, "org.example.player");
        assertEquals("org.example.player", act.widgetPreference.getString(22, null));

        act = openFace(16);
        // Face 16's key 25 lists apps with a DEFAULT_ACTION chip. This app's own package is among
        // them and can be chosen.
        selectTab(act, 25);
        assertNotNull(((ChipGroup) act.findViewById(R.id.editor_chipgroup)).findViewWithTag("com.pelmetec.DEFAULT_ACTION"));
        click(act, context.getPackageName());
        assertEquals(context.getPackageName(), act.widgetPreference.getString(25, null));
    }

    @Test
    public void imageEditorCopiesPickedPhotoAndRemovesItWithUndo() throws Exception {
        EditActivity act = openFace(44);
        selectTab(act, 26);
        item(act, R.id.images_grid, 0).performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(act).getNextStartedActivityForResult();
        assertEquals("image/*", pick.intent.getType());

        File photo = new File(context.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // An 8×8 PNG written to the cache directory is returned as the picked file URI.
        Shadows.shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowLooper.idleMainLooper();
        // The editor copies the photo into files/images. Key 26 then lists the copy's path, not
        // the source URI.
        File[] copies = new File(context.getFilesDir(), "images").listFiles();
        assertEquals(1, copies.length);
        String path = copies[0].getPath();
        assertEquals(Collections.singletonList(path), act.widgetPreference.getList(26, null));

        // add tile 0, placeholder 1, the copy 2
        item(act, R.id.images_grid, 2).performLongClick();
        ImageGridAdapter adapter = (ImageGridAdapter) ((RecyclerView) act.findViewById(R.id.images_grid)).getAdapter();
        assertFalse(adapter.images.contains(path));
        // The long-click drops the path from the adapter and from key 26 at once, and undo puts it
        // back.
        assertTrue(act.widgetPreference.getList(26, null).isEmpty());
        undo();
        assertEquals(Collections.singletonList(path), act.widgetPreference.getList(26, null));

        item(act, R.id.images_grid, 2).performLongClick();
        // With no undo, after 3 seconds the deferred delete removes the copied file from disk.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(new File(path).exists());
    }

    @Test
    public void sliderStoresItsValueAndResetIsTwoStep() {
        EditActivity act = openFace(7);
        // Picks chip -2 on the first tab before opening slider tab 6, so the two-step reset below
        // has something to undo on key 2.
        click(act, -2);
        selectTab(act, 6);
        Slider slider = act.findViewById(R.id.prop_seek);
        // 50..150 in 20 steps of 5; the stored 100 is step 10
        assertEquals(10, slider.getProgress());
        slider.setProgress(4);
        // Step 4 maps to 50 + 4 × 5 = 70, stored at key 6.
        assertEquals(70, act.widgetPreference.getInt(6, 0));
        Button reset = act.findViewById(R.id.reset_btn);
        assertEquals("", reset.getText().toString());

        // The first press resets only key 6, to 100, and keeps key 2 at -2. The button then shows
        // the reset label.
        reset.performClick();
        assertEquals(100, act.widgetPreference.getInt(6, 0));
        assertEquals(-2, act.widgetPreference.getInt(2, 0));
        assertEquals(context.getString(R.string.reset_label), reset.getText().toString());

        // The second press resets key 2 to -1 and moves to tab index 2. It also clears the button
        // text again.
        reset.performClick();
        assertEquals(-1, act.widgetPreference.getInt(2, 0));
        assertEquals(2, act.selectedTab);
        assertEquals("", reset.getText().toString());
    }

    @Test
    public void savesAddsAndDeletesSavedWidgets() {
        WidgetStore store = new WidgetStore(context);
        EditActivity act = openFace(7);
        // Kept because saving a saved face moves it to a new row id.
        int oldId = act.widgetId;
        click(act, -2);
        act.findViewById(R.id.save_btn).performClick();
        // Saving finishes after a delayed step, so the looper is advanced 2 seconds.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(act).getResultCode());
        // The old id now loads with renderer 0. act.widgetId points at a new row that holds -2 at
        // key 2.
        assertEquals(0, store.loadWidgetById(oldId).getRendererId());
        assertEquals(-2, store.loadWidgetById(act.widgetId).getPreference().getInt(2, 0));

        int stock = act.widgetId;
        act = open(new Intent(context, EditActivity.class).putExtra("widgetId", stock).putExtra("isAdd", true));
        // Add mode on that row leaves it as it was and writes a second renderer 7 row.
        act.findViewById(R.id.save_btn).performClick();
        assertEquals(7, store.loadWidgetById(stock).getRendererId());
        assertEquals(2, store.loadWidgetsByRenderer(7).size());

        act = open(new Intent(context, EditActivity.class).putExtra("widgetId", stock));
        act.findViewById(R.id.delete_btn).performClick();
        // Delete also runs after a delay. The row then loads with renderer 0, and one renderer 7
        // row remains.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(act.isFinishing());
        assertEquals(0, store.loadWidgetById(stock).getRendererId());
        assertEquals(1, store.loadWidgetsByRenderer(7).size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void placedClockShowsNewColourAndAlignmentAfterSave() throws Exception {
        // Renderer 32 placed on the 2x2 provider. The test uses its colour key 3 and alignment key
        // 15.
        int placed = Launcher.placeWidget(context, WidgetProvider2x2.class, 32);
        EditActivity act = open(new Intent(context, EditActivity.class).putExtra("appWidgetId", placed));
        int red = Color.parseColor("#F44336");
        selectTab(act, 3);
        RecyclerView grid = act.findViewById(R.id.color_grid);
        ColorAdapter adapter = (ColorAdapter) grid.getAdapter();
        // A colour's grid position is the add-tile count plus its index in adapter.colors.
        item(act, R.id.color_grid, adapter.addTileCount() + adapter.colors.indexOf(new ColorPref(red, 0))).performClick();
        selectTab(act, 15);
        // start_top_btn sets top-start gravity, which is checked on parent_lt in the preview.
        act.findViewById(R.id.start_top_btn).performClick();
        ShadowLooper.idleMainLooper();
        View preview = ((ViewGroup) act.findViewById(R.id.widget_view)).getChildAt(0);
        assertEquals(Gravity.TOP | Gravity.START, ((LinearLayout) preview.findViewById(R.id.parent_lt)).getGravity());

        act.findViewById(R.id.save_btn).performClick();
        ShadowActivity shadow = Shadows.shadowOf(act);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(placed, shadow.getResultIntent().getIntExtra("appWidgetId", 0));

        // Launcher.shown gives the views the host displays, which must carry the same gravity
        // after the save.
        View shown = Launcher.shown(context, placed);
        assertEquals(Gravity.TOP | Gravity.START, ((LinearLayout) shown.findViewById(R.id.parent_lt)).getGravity());
        Bitmap bitmap = Launcher.drawWidget(context, placed);
        boolean found = false;
        for (int x = 0; x < bitmap.getWidth() && !found; x++) {
            for (int y = 0; y < bitmap.getHeight() && !found; y++) {
                // the face is drawn at 90 % opacity: compare the colour, not the alpha
                int pixel = bitmap.getPixel(x, y);
                // The pixel matches if the red, green and blue differences sum to at most 3 and
                // alpha is above 200. At 90 % opacity alpha is about 0.9 × 255 ≈ 230.
                found = Math.abs(Color.red(pixel) - Color.red(red)) + Math.abs(Color.green(pixel) - Color.green(red))
                        + Math.abs(Color.blue(pixel) - Color.blue(red)) <= 3 && Color.alpha(pixel) > 200;
            }
        }
        assertTrue(found);
    }
}
