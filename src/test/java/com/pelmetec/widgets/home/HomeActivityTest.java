/*
 * Starts HomeActivity under Robolectric, with or without an "activeWidgetId" extra, and checks the
 * faces grid, the battery-optimisation prompt, the navigation buttons, the billing connection, the
 * once-a-day update check and when the feedback screen is launched. Most checks read the shared
 * "WIDGETS_PREF" preferences or the intents recorded by the application and activity shadows. In
 * choose mode the grid is limited to one provider's faces and the editor is started for a result
 * that HomeActivity passes on. The feedback helper writes all four rating preferences and then
 * starts a fresh activity, so each case is decided only by the state it writes.
 */
package com.pelmetec.widgets.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.BillingManager;
import app.settings.PreviewRegistry;
import app.widgets.store.WidgetStore;

import com.pelmetec.widgets.FreshApp;
import com.pelmetec.widgets.R;
import com.pelmetec.widgets.activity.CornerActivity;
import com.pelmetec.widgets.activity.EditActivity;
import com.pelmetec.widgets.activity.FeedbackActivity;
import com.pelmetec.widgets.activity.HomeActivity;
import com.pelmetec.widgets.activity.SettingsActivity;
import com.pelmetec.widgets.activity.ThemeActivity;
import com.pelmetec.widgets.launch.Launcher;
import com.pelmetec.widgets.receiver.WidgetProvider2x2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private final Application app = FreshApp.get();
    private final SharedPreferences prefs = app.getSharedPreferences("WIDGETS_PREF", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        // Only the billing test destroys its activity, so without this reset a static instance
        // from an earlier test's activity would still be set when the next test starts.
        BillingManager.instance = null;
    }

    private HomeActivity start(Intent intent) {
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    private static RecyclerView grid(Activity home) {
        return home.findViewById(R.id.faces_grid);
    }

    /**
     * Reads the label text from the item view of the holder at that adapter position.
     */
    private static String label(RecyclerView grid, int position) {
        return ((TextView) grid.holders.get(position).itemView.findViewById(R.id.label_tv)).getText().toString();
    }

    @Test
    public void gridShowsEveryFaceWithPreviewInTwoColumns() throws Exception {
        Launcher.placeWidget(app, WidgetProvider2x2.class, 7);
        HomeActivity home = start(null);
        RecyclerView grid = grid(home);
        int[] order = PreviewRegistry.previewOrder;
        // the battery prompt card comes first, one full-width row
        assertEquals(order.length + 1, grid.holders.size());
        // The prompt takes a row alone and faces fill two per row; with 5 faces, for example, rows
        // = 1 + (5 + 1) / 2 = 4, the integer division rounding an odd count up so the last face
        // gets its own row.
        assertEquals(1, ((ViewGroup) grid.rows.getChildAt(0)).getChildCount());
        assertEquals(1 + (order.length + 1) / 2, grid.rows.getChildCount());
        assertEquals(2, ((ViewGroup) grid.rows.getChildAt(1)).getChildCount());
        // Holder i + 1 maps to order[i] because position 0 is the prompt card.
        for (int i = 0; i < order.length; i++) {
            assertEquals(PreviewRegistry.getPreview(order[i]).defaultLabel, label(grid, i + 1));
            ImageView preview = grid.holders.get(i + 1).itemView.findViewById(R.id.preview_iv);
            // A positive intrinsic width shows the preview holds a real image rather than an empty
            // drawable.
            assertTrue(preview.getDrawable().getIntrinsicWidth() > 0);
        }
        // One widget was placed at the start of this test, so the status line counts one active.
        assertEquals("1 ACTIVE  ‣", ((TextView) home.findViewById(R.id.status_tv)).getText().toString());
        // outside choose mode a face opens the editor to add it
        grid.holders.get(1).itemView.performClick();
        // Outside choose mode the click starts the editor on the application, not for a result,
        // with isAdd true and a widgetId whose stored record already has the tapped face as
        // renderer.
        Intent edit = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("isAdd", false));
        assertEquals(order[0], new WidgetStore(app).loadWidgetById(edit.getIntExtra("widgetId", 0)).getRendererId());
    }

    @Test
    public void chooseModeListsProviderFacesAndOpensEditorForResult() throws Exception {
        // Face 0 is placed first; passing its id as activeWidgetId switches the title and limits
        // the grid to that provider's faces.
        int widgetId = Launcher.placeWidget(app, WidgetProvider2x2.class, 0);
        HomeActivity home = start(new Intent(app, HomeActivity.class).putExtra("activeWidgetId", widgetId));
        assertEquals(app.getString(R.string.choose_label), ((TextView) home.findViewById(R.id.title_tv)).getText().toString());
        int[] ids = PreviewRegistry.idsByProvider.get(WidgetProvider2x2.class.getName());
        RecyclerView grid = grid(home);
        // no battery prompt: only the provider's faces
        assertEquals(ids.length, grid.holders.size());
        for (int i = 0; i < ids.length; i++) {
            assertEquals(PreviewRegistry.getPreview(ids[i]).defaultLabel, label(grid, i));
        }

        // Tapping the second face stores ids[1] as the bound widget's renderer and starts the
        // editor for result with request code 2 and the widget id as appWidgetId.
        grid.holders.get(1).itemView.performClick();
        ShadowActivity.IntentForResult started = Shadows.shadowOf(home).getNextStartedActivityForResult();
        assertEquals(EditActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(2, started.requestCode);
        assertEquals(widgetId, started.intent.getIntExtra("appWidgetId", -1));
        assertEquals(ids[1], new WidgetStore(app).loadWidget(widgetId).getRendererId());
        // The editor accepts that intent and stays open rather than finishing at once.
        assertFalse(Robolectric.buildActivity(EditActivity.class, started.intent).setup().get().isFinishing());

        // Delivering RESULT_OK for the editor's request closes home and sets the same result code
        // on it.
        Shadows.shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(home.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(home).getResultCode());

        // an id no widget is bound to lists every face and the prompt
        home = start(new Intent(app, HomeActivity.class).putExtra("activeWidgetId", 4242));
        assertEquals(PreviewRegistry.previewOrder.length + 1, grid(home).holders.size());
    }

    @Test
    public void batteryPromptOpensOwnExemptionRequestAndIsRecorded() {
        // With fresh preferences and the default power-manager state the prompt card sits at
        // position 0.
        RecyclerView grid = grid(start(null));
        grid.holders.get(0).itemView.findViewById(R.id.battery_btn).performClick();
        Intent request = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.getAction());
        assertEquals("package:" + app.getPackageName(), request.getDataString());
        // The click records BATT_OPT_ACTIONED and drops the card from the grid at once, leaving
        // only the faces.
        assertTrue(prefs.getBoolean("BATT_OPT_ACTIONED", false));
        assertEquals(PreviewRegistry.previewOrder.length, grid.holders.size());
        // not shown once actioned, nor for an app that is not battery-optimised
        assertEquals(PreviewRegistry.previewOrder.length, grid(start(null)).holders.size());
        // Clearing preferences removes BATT_OPT_ACTIONED, so on the next start the card is held
        // back only by the power manager reporting the app as exempt.
        prefs.edit().clear().commit();
        Shadows.shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        assertEquals(PreviewRegistry.previewOrder.length, grid(start(null)).holders.size());
    }

    /**
     * Depth-first search of the view tree for the first Button whose text equals the given text
     * ignoring case; null when none matches, which makes clickOpens fail with a
     * NullPointerException.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.equalsIgnoreCase(((Button) view).getText().toString())) return (Button) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Finds a button by the text of a string resource, clicks it and reports the next started
     * intent's target: the component class when the intent is explicit, otherwise its data string,
     * as for the follow link.
     */
    private String clickOpens(Activity home, int text) {
        button(home.getWindow().getDecorView(), app.getString(text)).performClick();
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        return started.getComponent() != null ? started.getComponent().getClassName() : started.getDataString();
    }

    @Test
    public void buttonsOpenTheirScreensAndBackFinishes() {
        HomeActivity home = start(null);
        assertEquals(ThemeActivity.class.getName(), clickOpens(home, R.string.home_theme_btn));
        assertEquals(SettingsActivity.class.getName(), clickOpens(home, R.string.home_settings_btn));
        assertEquals(CornerActivity.class.getName(), clickOpens(home, R.string.home_corner_btn));
        assertEquals(app.getString(R.string.follow_us_url), clickOpens(home, R.string.home_follow_btn));
        // The back key is delivered through onKeyDown directly rather than dispatched through the
        // window.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void billingConnectsUnpaidAndEndsOnDestroy() {
        // The controller is kept so the same activity can be destroyed later.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        BillingManager manager = controller.get().billingManager;
        assertSame(BillingManager.instance, manager);
        // After setup the client is connected, no connection attempt is pending and no purchase
        // token has been consumed.
        assertTrue(manager.billingClient.isReady());
        assertFalse(manager.connecting);
        assertTrue(BillingManager.consumedTokens.isEmpty());
        // Destroying the activity ends the client connection and clears the static instance.
        controller.destroy();
        assertFalse(manager.billingClient.isReady());
        assertNull(BillingManager.instance);
    }

    /**
     * Counts the "PlayCore" log lines that name requestUpdateInfo for this package; each one is
     * one update check.
     */
    private int updateRequests() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PlayCore")) {
            if (item.msg.contains("requestUpdateInfo(" + app.getPackageName() + ")")) count++;
        }
        return count;
    }

    @Test
    public void updateCheckRunsOnceADay() {
        long before = System.currentTimeMillis();
        HomeActivity home = start(null);
        // The first start checks once and stamps LAST_UPDATE_CHECK with the current time.
        assertEquals(1, updateRequests());
        assertTrue(prefs.getLong("LAST_UPDATE_CHECK", 0) >= before);
        // no update available: no update flow is started
        assertNull(Shadows.shadowOf(home).getNextStartedActivityForResult());
        // A second start within the day does not check, so the count stays at 1.
        start(null);
        assertEquals(1, updateRequests());
        // Backdating the stamp by one day plus one second (before - 86,400,000 - 1,000) makes it
        // stale, so the next start checks again.
        prefs.edit().putLong("LAST_UPDATE_CHECK", before - DAY - 1000).commit();
        start(null);
        assertEquals(2, updateRequests());
    }

    /**
     * Writes FIRST_RATING_TIME age milliseconds in the past plus the three flags, starts home, and
     * reports whether the next started intent opens FeedbackActivity; no started intent counts as
     * not shown.
     */
    private boolean feedbackShown(long age, boolean shown, boolean status, boolean rated) {
        prefs.edit().putLong("FIRST_RATING_TIME", System.currentTimeMillis() - age).putBoolean("IS_FEEDBACK_SHOWN", shown)
                .putBoolean("FEEDBACK_STATUS", status).putBoolean("RATING_STATUS", rated).commit();
        start(null);
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        return started != null && FeedbackActivity.class.getName().equals(started.getComponent().getClassName());
    }

    @Test
    public void feedbackIsDueTwoDaysAfterFirstLaunchUntilAnsweredOrRated() {
        long before = System.currentTimeMillis();
        // The first start stamps FIRST_RATING_TIME and starts nothing, so a new install is not
        // prompted straight away.
        start(null);
        assertTrue(prefs.getLong("FIRST_RATING_TIME", 0) >= before);
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
        // One day old is too early; three days with nothing answered prompts; shown with positive
        // feedback but not rated prompts again; rated never prompts; a negative feedback answer
        // stops further prompts.
        assertFalse(feedbackShown(DAY, false, false, false));
        assertTrue(feedbackShown(3 * DAY, false, false, false));
        assertTrue(feedbackShown(3 * DAY, true, true, false));
        assertFalse(feedbackShown(3 * DAY, true, true, true));
        assertFalse(feedbackShown(3 * DAY, true, false, false));
    }
}
