/*
 * Main screen that shows widget faces in a grid. On launch it either opens the feedback screen or
 * runs a once-a-day update check, never both in one onCreate. If the intent carries an
 * "activeWidgetId" whose provider is found, only that provider's faces are listed, in the
 * provider's order; otherwise every face is listed in the preview order. SharedPreferences keys
 * link the steps: FIRST_RATING_TIME and the feedback flags control canShowFeedback, and both
 * checkForUpdate and onActivityResult write LAST_UPDATE_CHECK. The billing connection taken in
 * onCreate is closed in onDestroy.
 */
package com.pelmetec.widgets.activity;

import A.ActionDispatcher;

import update.AppUpdateFactory;
import update.AppUpdateManager;
import update.UpdateContext;
import update.UpdateCore;
import update.UpdateProvider;
import update.UpdateRunnable;

import updateservice.PlayLogger;
import updateservice.UpdateService;

import viewcompat.ViewInsets;
import viewcompat.ViewRegistry;

import app.dispatch.MainThreadExecutor;
import app.dispatch.TaskSource;
import app.dispatch.TaskExecutor;
import app.dispatch.Tasks;

import app.ui.BaseActivity;
import app.ui.EmptyGlideLogger;
import app.ui.FaceGridAdapter;
import app.ui.GridSpanSizeLookup;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.BillingManager;
import app.settings.PreviewRegistry;

import app.widgets.store.WidgetStore;

import com.pelmetec.widgets.util.WidgetUtils;
import com.google.android.play.core.install.InstallException;
import com.pelmetec.widgets.R;
import com.pelmetec.widgets.data.WidgetData;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class HomeActivity extends BaseActivity {
    /**
     * Shared instance fetched in onCreate, handed to the grid adapter, and closed and cleared in
     * onDestroy.
     */
    public BillingManager billingManager;

    /**
     * Widget id from the launching intent, or -1 when the screen was opened without one.
     */
    public int activeWidgetId;

    /**
     * Passed to BillingManager.getInstance as its logger.
     */
    public final EmptyGlideLogger logger = new EmptyGlideLogger();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.move_in_from_bottom, 0);
        // The layout must be set before any of the findViewById calls below.
        setContentView(R.layout.activity_home);

        // set up billing
        appContext = getApplicationContext();
        billingManager = BillingManager.getInstance(appContext, logger);

        // determine the active widget id
        activeWidgetId = getIntent().getIntExtra("activeWidgetId", -1);

        // change the title when choosing a face for an active widget
        if (activeWidgetId != -1) {
            // The title changes whenever an id was passed, even if the provider lookup below finds
            // no widget for it.
            TextView chooseLabel = findViewById(R.id.title_tv);
            chooseLabel.setText(R.string.choose_label);
        }

        // set linear gradient as parent bg
        View parentBg = findViewById(R.id.parent_bg);
        int startColor = Color.parseColor("#20212B");
        int endColor = Color.parseColor("#0D0D12");
        // The colours are spaced evenly, so the start colour followed by three copies of the end
        // colour blends only over the first third of the diagonal, and the rest is solid end
        // colour.
        GradientDrawable parentGradient = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                new int[]{startColor, endColor, endColor, endColor});
        parentGradient.setDither(true);
        parentBg.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        parentBg.setBackground(parentGradient);

        // load widgets into a grid recycler view
        RecyclerView widgetsGrid = findViewById(R.id.faces_grid);

        ArrayList<WidgetData> dataList = new ArrayList<>();

        // check whether display battery opt. prompt
        boolean showBatteryPrompt = false;
        // The prompt is shown only when the app is still subject to battery optimization and
        // BATT_OPT_ACTIONED has not been set.
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (!pm.isIgnoringBatteryOptimizations(appContext.getPackageName())) {
            showBatteryPrompt = !preferences.hasFlag("BATT_OPT_ACTIONED");
        }

        // use the provider order if active widget id is available
        int[] widgetOrder = null;
        boolean showAllFaces = true;

        if (activeWidgetId != -1) {
            AppWidgetProviderInfo providerInfo = AppWidgetManager.getInstance(appContext).getAppWidgetInfo(activeWidgetId);
            if (providerInfo != null) {
                // The lookup uses the provider class name as its key; a missing entry leaves
                // widgetOrder null, so the default order below applies.
                widgetOrder = (int[]) PreviewRegistry.idsByProvider.get(providerInfo.provider.getClassName());
                showAllFaces = false;
                // Choosing a face for an existing widget never shows the battery prompt.
                showBatteryPrompt = false;
            }
        }
        // load default order if not loaded
        if (widgetOrder == null) {
            widgetOrder = PreviewRegistry.previewOrder;
        }
        // Each id becomes one grid item, so the grid follows the order array exactly.
        for (int rendererId : widgetOrder) {
            dataList.add(new WidgetData(rendererId));
        }

        int spanCount = 2;
        ActionDispatcher gridListener = new ActionDispatcher(21, this);
        FaceGridAdapter adapter = new FaceGridAdapter();
        // The adapter gets its own copy of the list.
        adapter.items = new ArrayList<>(dataList);
        adapter.billingManager = billingManager;
        adapter.showAllFaces = showAllFaces;
        adapter.showBatteryPrompt = showBatteryPrompt;
        adapter.activity = this;
        adapter.listener = gridListener;

        // load adapter to the grid
        var gridLayoutManager = new GridLayoutManager(spanCount);
        gridLayoutManager.spanSizeLookup = new GridSpanSizeLookup(0, adapter);
        widgetsGrid.setLayoutManager(gridLayoutManager);
        widgetsGrid.setAdapter(adapter);
        WidgetUtils.fadeIn(widgetsGrid);
        WidgetUtils.refreshWidgets(appContext, 2);

        // the feedback delay counts from the first launch
        if (!preferences.sharedPreferences.contains("FIRST_RATING_TIME")) {
            // This runs before canShowFeedback, so that method's default of 0 for this key is
            // never used on this path.
            preferences.sharedPreferences.edit().putLong("FIRST_RATING_TIME", System.currentTimeMillis()).commit();
        }

        // show feedback when it is due
        if (canShowFeedback()) {
            startActivity(new Intent(appContext, FeedbackActivity.class));
            // Returning here skips checkForUpdate, so the update check waits for a launch where
            // feedback is not due.
            return;
        }
        checkForUpdate();
    }

    /**
     * Returns true once more than 172,800,000 ms (two days) have passed since FIRST_RATING_TIME
     * and feedback has never been shown. After it has been shown, it returns true only if
     * FEEDBACK_STATUS is set and RATING_STATUS is not.
     */
    private boolean canShowFeedback() {
        // ask only after 2 days
        long nowTime = System.currentTimeMillis();
        long firstTime = preferences.sharedPreferences.getLong("FIRST_RATING_TIME", 0L);
        // Example: a first launch at 1,000,000 gives a limit of 173,800,000, and feedback is due
        // only once now passes it; the int product 172,800,000 fits without overflow.
        if ((firstTime + (1000 * 60 * 60 * 24 * 2)) < nowTime) {
            var isFeedbackShown = preferences.hasFlag("IS_FEEDBACK_SHOWN");
            // show if not yet shown
            if (!isFeedbackShown) {
                return true;
            } else {
                // if shown, show again only when feedback was given without a rating
                if (preferences.hasFlag("FEEDBACK_STATUS") && !preferences.hasFlag("RATING_STATUS")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs at most once per 86,400,000 ms after LAST_UPDATE_CHECK. That key is written when the
     * check runs and again in onActivityResult for request code 1.
     */
    private void checkForUpdate() {
        // check for updates only once daily
        long nowTime = System.currentTimeMillis();
        long lastCheckTime = preferences.sharedPreferences.getLong("LAST_UPDATE_CHECK", 0L);
        // The limit is 86,400,000 ms. With no stored value the default of 0 lets the first call
        // pass.
        if ((lastCheckTime + (1000 * 60 * 60 * 24)) < nowTime) {
            // The time is stored before the request, so an unavailable or failing service still
            // waits a full day before the next attempt.
            preferences.sharedPreferences.edit().putLong("LAST_UPDATE_CHECK", nowTime).commit();
            Context context = appContext;
            UpdateProvider updateProvider;
            // The shared provider is created lazily under a class lock, so concurrent callers get
            // one instance.
            synchronized (AppUpdateFactory.class) {
                if (AppUpdateFactory.instance == null) {
                    Context applicationContext = context.getApplicationContext();
                    // Falls back to the given context when getApplicationContext returns null.
                    Context baseContext = applicationContext != null ? applicationContext : context;
                    UpdateContext updateContext = new UpdateContext(baseContext, 0);
                    AppUpdateFactory.instance = new UpdateProvider(updateContext);
                }
                updateProvider = AppUpdateFactory.instance;
            }
            AppUpdateManager updateManager = (AppUpdateManager) updateProvider.source.get();
            UpdateCore updateCore = updateManager.core;
            String packageName = updateManager.context.getPackageName();
            UpdateService updateService = updateCore.service;
            TaskExecutor appUpdateInfoTask;
            if (updateService == null) {
                // the update service is unavailable, report the error
                PlayLogger playLogger = UpdateCore.logger;
                // The format arguments are built on every call, even when logging is off.
                Object[] args = {-9};
                // The message is formatted only when Log.ERROR is loggable for the PlayCore tag.
                if (Log.isLoggable("PlayCore", Log.ERROR)) {
                    Log.e("PlayCore", PlayLogger.format(playLogger.tag, "onError(%d)", args));
                }
                // The error path also produces a task, so the listener is attached at the end on
                // both paths.
                appUpdateInfoTask = Tasks.forException(new InstallException(-9));
            } else {
                UpdateCore.logger.info("requestUpdateInfo(%s)", packageName);
                TaskSource completion = new TaskSource();
                // The info request is wrapped in a service request that is posted to the service's
                // handler. Both share one TaskSource, and its task is the one the listener is
                // attached to.
                UpdateRunnable infoRequest = new UpdateRunnable(updateCore, completion, packageName, completion);
                UpdateRunnable serviceRequest = new UpdateRunnable(updateService, completion, completion, infoRequest, 2);
                updateService.getHandler().post(serviceRequest);
                appUpdateInfoTask = completion.task;
            }
            WidgetStore updateInfoListener = new WidgetStore(this, updateManager, 12, false);
            // Callbacks run through MainThreadExecutor.INSTANCE, and the listener holds this
            // activity and the update manager.
            appUpdateInfoTask.addSuccessListener(MainThreadExecutor.INSTANCE, updateInfoListener);
        }
    }

    /**
     * Attaches an insets listener to the root layout; the listener is built from the root layout
     * and the faces grid.
     */
    @Override
    public final void onAttachedToWindow() {
        var parentLt = (ViewGroup) findViewById(R.id.parent_layout);
        var facesGrid = (RecyclerView) findViewById(R.id.faces_grid);
        var windowOnApplyListener = new WidgetStore(parentLt, 11, facesGrid);
        WeakHashMap viewTags = ViewRegistry.views;
        ViewInsets.setInsetsListener(parentLt, windowOnApplyListener);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and the event still goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on every return to this screen, so the count includes widgets placed or removed while
     * the user was elsewhere.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // display number of active widgets on the screen
        ((TextView) findViewById(R.id.status_tv)).setText(WidgetUtils.placedWidgetIds(appContext).size() + " ACTIVE  ‣");
    }

    public void openCornerPicker(View view) {
        // go to the Corner activity
        startActivity(new Intent(appContext, CornerActivity.class));
    }

    /**
     * Request code 1 restarts the one-day update timer from now. Request code 2 with RESULT_OK
     * passes RESULT_OK to this activity's caller and closes the screen. Other codes and results
     * are ignored.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            long nowTime = System.currentTimeMillis();
            SharedPreferences.Editor editor = preferences.sharedPreferences.edit();
            editor.putLong("LAST_UPDATE_CHECK", nowTime);
            editor.commit();
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    public void openThemePicker(View view) {
        // go to the ThemeActivity
        startActivity(new Intent(appContext, ThemeActivity.class));
    }

    public void openSettings(View view) {
        // go to the setting activity
        startActivity(new Intent(appContext, SettingsActivity.class));
    }

    /**
     * Ends the billing client connection only when the client reports ready, then clears the
     * static BillingManager.instance field.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        BillingManager manager = billingManager;
        if (manager.billingClient.isReady()) {
            manager.billingClient.endConnection();
        }
        BillingManager.instance = null;
    }

    public void followUs(View view) {
        WidgetUtils.openFollowUs(appContext);
    }
}
