/*
 * Stores widget faces, active widget bindings and saved colors in a SQLite database, and also
 * serves as a small callback object for billing, review, location search, app update, chip and
 * window-inset events. The Context constructor shares one database helper and puts it in primary.
 * Every database method casts primary to that helper and leaves the database it opens in
 * secondary, so those methods only work on instances built that way. The other two constructors
 * fill primary and secondary with whatever objects a callback needs, and kind picks the branch in
 * onResult and onApplyWindowInsets.
 */
package app.widgets.store;

import task.DelayedAction;

import shared.JsonMapper;
import shared.PurchaseRecord;
import shared.ResponseResult;

import compat.InsetsListener;
import compat.WindowInsetsState;

import app.ui.CitySearchWatcher;
import app.ui.UpdateDownloadListener;
import app.ui.WeatherCallback;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.BillingManager;
import app.settings.CallbackRunnable;
import app.settings.ListenerRunnable;
import app.settings.PreviewRegistry;
import review.ReviewRequester;
import app.settings.WeatherApi;
import services.WidgetsDbHelper;

import com.google.android.material.chip.ChipGroup;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.pelmetec.widgets.activity.FeedbackActivity;
import com.pelmetec.widgets.activity.HomeActivity;
import com.pelmetec.widgets.activity.ThemeActivity;
import com.pelmetec.widgets.data.ColorPref;
import com.pelmetec.widgets.data.Preference;
import com.pelmetec.widgets.data.WidgetData;
import com.pelmetec.widgets.util.WidgetUtils;

import listeners.CheckedListener;

import dispatch.CompletionListener;
import app.dispatch.DispatchRunnable;
import dispatch.SuccessListener;
import app.dispatch.TaskExecutor;
import app.dispatch.TaskSource;
import app.dispatch.Tasks;

import app.callbacks.MixedTaskHandler;
import prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class WidgetStore implements CompletionListener, InsetsListener, SuccessListener, CheckedListener, B0.ConnectionListener, B0.AcknowledgeListener {
	/**
	 * Selects the branch in onResult (7, 8, anything else) and in onApplyWindowInsets (9, anything
	 * else); fixed once the instance is built.
	 */
	public final int kind;
	/**
	 * Holds the database helper for store instances, or the callback's main context object; its
	 * type depends on how the instance was built.
	 */
	public Object primary;
	public Object secondary;

	public WidgetStore(Context ctx) {
		kind = 19;
		Context appCtx = ctx.getApplicationContext();
		// The first store instance creates the helper from the application context, and every
		// later one reuses that same helper.
		if(WidgetsDbHelper.instance == null) WidgetsDbHelper.instance = new WidgetsDbHelper(appCtx, "widgets_db", null, 1);
		primary = WidgetsDbHelper.instance;
	}

	public WidgetStore(Object primary, int kind, Object secondary) {
		this.primary = primary;
		this.kind = kind;
		this.secondary = secondary;
	}

	/**
	 * Same fields as the three-argument constructor above, but it takes secondary before primary.
	 */
	public WidgetStore(Object secondary, Object primary, int kind, boolean flag) {
		this.kind = kind;
		this.secondary = secondary;
		this.primary = primary;
	}

	/**
	 * Builds one WidgetData per row of an active-widget query and closes the cursor, so the caller
	 * must not use the cursor afterwards.
	 */
	public static ArrayList readWidgets(Cursor cursor) {
		int idIdx = cursor.getColumnIndex("widget_id");
		int rIdx = cursor.getColumnIndex("renderer_id");
		int pIdx = cursor.getColumnIndex("renderer_pref");
		int eIdx = cursor.getColumnIndex("edit_time");
		cursor.moveToFirst();
		ArrayList list = new ArrayList();
		// Without this count check the do-while would read a first row that does not exist when
		// the query is empty.
		if(cursor.getCount() > 0) {
			do {
				WidgetData widget = new WidgetData(cursor.getInt(rIdx));
				widget.setWidgetId(cursor.getInt(idIdx));
				String json = cursor.getString(pIdx);
				Preference parsed = null;
				try {
					// A null or malformed JSON string makes the parse throw, and the exception is
					// dropped, so parsed stays null.
					parsed = (Preference) new JsonMapper().fromJson(Preference.class, json);
				} catch (Exception e) { }
				widget.setPreference(parsed);
				widget.setEditTime(cursor.getLong(eIdx));
				Preference saved = widget.getPreference();
				// The renderer's preview supplies defaults for each row, even when a saved
				// preference exists.
				Preference defaults = PreviewRegistry.getPreview(widget.getRendererId()).createPreference();
				// A missing preference is replaced by the defaults; a saved one is given the
				// defaults through fillDefaults instead.
				if(saved == null) widget.setPreference(defaults);
				else saved.fillDefaults(defaults);
				list.add(widget);
			} while(cursor.moveToNext());
		}
		cursor.close();
		return list;
	}

	/**
	 * Maps each color row's JSON to a ColorPref and takes its id from the color_id column; the
	 * cursor is closed before returning.
	 */
	public static ArrayList readColors(Cursor cursor) {
		int idIdx = cursor.getColumnIndex("color_id");
		int pIdx = cursor.getColumnIndex("color_pref");
		cursor.moveToFirst();
		ArrayList list = new ArrayList();
		if(cursor.getCount() > 0) {
			do {
				String json = cursor.getString(pIdx);
				ColorPref color = null;
				try {
					color = (ColorPref) new JsonMapper().fromJson(ColorPref.class, json);
				} catch (Exception e) { }
				// A row whose JSON does not parse is skipped.
				if(color == null) continue;
				color.setId(cursor.getLong(idIdx));
				list.add(color);
			} while(cursor.moveToNext());
		}
		cursor.close();
		return list;
	}

	/**
	 * Works like readWidgets, but for rows of the saved-widget table, which also carry stock,
	 * apply and favourite fields.
	 */
	public static ArrayList readWidgetsWithFlags(Cursor cursor) {
		int idIdx = cursor.getColumnIndex("widget_id");
		int rIdx = cursor.getColumnIndex("renderer_id");
		int pIdx = cursor.getColumnIndex("renderer_pref");
		int stIdx = cursor.getColumnIndex("is_stock");
		int atIdx = cursor.getColumnIndex("apply_time");
		int ftIdx = cursor.getColumnIndex("fav_time");
		int etIdx = cursor.getColumnIndex("edit_time");
		cursor.moveToFirst();
		ArrayList list = new ArrayList();
		if(cursor.getCount() > 0) {
			do {
				WidgetData widget = new WidgetData(cursor.getInt(rIdx));
				widget.setWidgetId(cursor.getInt(idIdx));
				String json = cursor.getString(pIdx);
				Preference parsed = null;
				try {
					parsed = (Preference) new JsonMapper().fromJson(Preference.class, json);
				} catch (Exception e) { }
				widget.setPreference(parsed);
				// Only the stored value 1 counts as stock; 0 or any other number gives false.
				widget.setStock((cursor.getInt(stIdx) == 1));
				widget.setApplyTime(cursor.getLong(atIdx));
				widget.setFavTime(cursor.getLong(ftIdx));
				widget.setEditTime(cursor.getLong(etIdx));
				Preference saved = widget.getPreference();
				Preference defaults = PreviewRegistry.getPreview(widget.getRendererId()).createPreference();
				if(saved == null) widget.setPreference(defaults);
				else saved.fillDefaults(defaults);
				list.add(widget);
			} while(cursor.moveToNext());
		}
		cursor.close();
		return list;
	}

	/**
	 * Because rows are ordered by edit_time DESC, the newest row wins if a widget id appears more
	 * than once. If there is no row, widget 42 comes back as renderer 0 with id 42, so the caller
	 * still knows which widget it asked about.
	 */
	public WidgetData loadWidget(int widgetId) {
		// Each query reopens the database through the helper and keeps the result in secondary for
		// the query that follows.
		secondary = ((WidgetsDbHelper) primary).getReadableDatabase();
		String selection = "widget_id= ?";
		String[] selectionArgs = { String.valueOf(widgetId) };
		Cursor cursor = ((SQLiteDatabase) secondary).query("active_widgets_data_tbl", null, selection, selectionArgs, null, null, "edit_time DESC");
		ArrayList list = readWidgets(cursor);
		if(!list.isEmpty()) return (WidgetData) list.get(0);
		WidgetData data = new WidgetData(0);
		data.setWidgetId(widgetId);
		return data;
	}

	/**
	 * A null or empty list returns a new empty list without opening the database.
	 */
	public ArrayList loadWidgets(List widgetIds) {
		if(widgetIds == null || widgetIds.isEmpty()) return new ArrayList();
		secondary = ((WidgetsDbHelper) primary).getReadableDatabase();
		StringBuilder sb = new StringBuilder("widget_id IN (");
		Iterator it = widgetIds.iterator();
		while(it.hasNext()) {
			// Each element is unboxed as an int, so an element that is not an Integer throws
			// ClassCastException.
			int v = (int) it.next();
			sb.append("'");
			sb.append(v);
			sb.append("',");
		}
		// Swaps the trailing comma for the closing parenthesis: ids [3, 7] give "widget_id IN
		// ('3','7',", which becomes "widget_id IN ('3','7')".
		sb.replace(sb.length() - 1, sb.length(), ")");
		String selection = sb.toString();
		Cursor cursor = ((SQLiteDatabase) secondary).query("active_widgets_data_tbl", null, selection, null, null, null, "edit_time DESC");
		return readWidgets(cursor);
	}

	/**
	 * Returns colors whose category is one of categoryIds and whose user flag matches isUser,
	 * newest last_updated first.
	 */
	public ArrayList loadColors(int[] categoryIds, boolean isUser) {
		secondary = ((WidgetsDbHelper) primary).getReadableDatabase();
		StringBuilder sb = new StringBuilder();
		String[] selectionArgs = new String[categoryIds.length + 1];
		// categoryIds must not be empty: with no entries sb stays empty and deleteCharAt(-1) below
		// throws.
		for(int i = 0; i < categoryIds.length; i++) {
			sb.append("?,");
			selectionArgs[i] = String.valueOf(categoryIds[i]);
		}
		// The last placeholder is is_user. For categories {2, 5} and isUser true the args are
		// ["2","5","1"] and the selection is "color_category IN (?,?) AND is_user= ?".
		selectionArgs[categoryIds.length] = String.valueOf(isUser ? 1 : 0);
		sb.deleteCharAt(sb.length() - 1);
		String isUserSelection = "is_user= ?";
		String inSelection = "color_category IN (" + sb + ")" + " AND " + isUserSelection;
		Cursor cursor = ((SQLiteDatabase) secondary).query("color_data_tbl", null, inSelection, selectionArgs, null, null, "last_updated DESC");
		return readColors(cursor);
	}

	/**
	 * Reads from the saved-widget table with its extra fields. Unlike loadWidget, a missing row
	 * gives a WidgetData whose widget id is not set.
	 */
	public WidgetData loadWidgetById(int widgetId) {
		secondary = ((WidgetsDbHelper) primary).getReadableDatabase();
		String selection = "widget_id= ?";
		String[] selectionArgs = { String.valueOf(widgetId) };
		Cursor cursor = ((SQLiteDatabase) secondary).query("widgets_data_tbl", null, selection, selectionArgs, null, null, "edit_time DESC");
		ArrayList list = readWidgetsWithFlags(cursor);
		if(!list.isEmpty()) return (WidgetData) list.get(0);
		return new WidgetData(0);
	}

	/**
	 * Returns every saved widget of one renderer, most recently edited first.
	 */
	public ArrayList loadWidgetsByRenderer(int rendererId) {
		secondary = ((WidgetsDbHelper) primary).getReadableDatabase();
		String selection = "renderer_id= ?";
		String[] selectionArgs = { String.valueOf(rendererId) };
		Cursor cursor = ((SQLiteDatabase) secondary).query("widgets_data_tbl", null, selection, selectionArgs, null, null, "edit_time DESC");
		return readWidgetsWithFlags(cursor);
	}

	/**
	 * Here primary is the purchase record and secondary is the billing manager. Nothing is
	 * recorded or posted unless the response code is 0.
	 */
	public void dispatchUpdates(ResponseResult billingResult) {
		PurchaseRecord purchases = (PurchaseRecord) primary;
		BillingManager billingManager = (BillingManager) secondary;
		if(billingResult.responseCode != 0) return;
		Iterator<String> purchaseIterator = purchases.getProducts().iterator();
		while(purchaseIterator.hasNext()) {
			String purchaseToken = purchaseIterator.next();
			// The contains check keeps each product string in the static consumedTokens only once
			// across repeated calls.
			if(!BillingManager.consumedTokens.contains(purchaseToken)) {
				BillingManager.consumedTokens.add(purchaseToken);
			}
		}
		purchaseIterator = purchases.getProducts().iterator();
		while(purchaseIterator.hasNext()) {
			String purchaseToken = purchaseIterator.next();
			com.bumptech.glide.e_2 listener = billingManager.listener;
			// getClass() throws NullPointerException if no listener is set, before any runnable is
			// posted.
			listener.getClass();
			// Posts one runnable with code 4 per product string to the main handler.
			BillingManager.mainHandler.post(new DispatchRunnable(listener, 4, purchaseToken));
		}
	}

	/**
	 * Clears the connecting flag and calls d on primary. Then, only if a listener is set, it posts
	 * a ListenerRunnable with 0 on the main handler.
	 */
	public void resetConnection() {
		BillingManager settings = (BillingManager) secondary;
		settings.connecting = false;
		((com.bumptech.glide.d_2) primary).d();
		com.bumptech.glide.e_2 listener = settings.listener;
		if(listener != null) BillingManager.mainHandler.post(new ListenerRunnable(listener, 0));
	}

	/**
	 * A response code of 0 posts a CallbackRunnable to the main handler; any other code calls d on
	 * primary directly on the current thread. Either way, any listener is notified after that.
	 */
	public void onRequestsCleared(ResponseResult callback) {
		com.bumptech.glide.d_2 billingCallback = (com.bumptech.glide.d_2) primary;
		BillingManager settings = (BillingManager) secondary;
		settings.connecting = false;
		if(callback.responseCode == 0) BillingManager.mainHandler.post(new CallbackRunnable(billingCallback, 0));
		else billingCallback.d();
		com.bumptech.glide.e_2 listener = settings.listener;
		if(listener != null) BillingManager.mainHandler.post(new ListenerRunnable(listener, 0));
	}

	/**
	 * Rewrites the row whose color_id matches the color's id. last_updated is refreshed, so the
	 * color sorts first in loadColors. A null color changes nothing, but the writable database is
	 * still opened.
	 */
	public void updateColor(ColorPref colorPref) {
		secondary = ((WidgetsDbHelper) primary).getWritableDatabase();
		if(colorPref != null) {
			ContentValues cv = new ContentValues();
			cv.put("color_pref", new JsonMapper().toJson(colorPref));
			cv.put("color_category", colorPref.getCategory());
			cv.put("is_user", colorPref.isUser() ? 1 : 0);
			cv.put("last_updated", System.currentTimeMillis());
			String whereClause = "color_id= ?";
			String[] selectionArgs = { String.valueOf(colorPref.getId()) };
			((SQLiteDatabase) secondary).update("color_data_tbl", cv, whereClause, selectionArgs);
		}
	}

	public ColorPref saveColor(ColorPref colorPref) {
		WidgetsDbHelper helper = (WidgetsDbHelper) primary;
		secondary = helper.getWritableDatabase();
		// One timestamp is taken for last_updated.
		long ts = System.currentTimeMillis();
		ContentValues cv = new ContentValues();
		cv.put("color_pref", new JsonMapper().toJson(colorPref));
		cv.put("color_category", colorPref.getCategory());
		cv.put("is_user", colorPref.isUser() ? 1 : 0);
		cv.put("last_updated", ts);
		long rowId = ((SQLiteDatabase) secondary).insert("color_data_tbl", null, cv);
		// insert returns -1 on failure, so null is returned then. On success the row is read back
		// by its row id, which is its color_id.
		if(rowId > 0) {
			secondary = helper.getReadableDatabase();
			String selection = "color_id= ?";
			String[] selectionArgs = { String.valueOf(rowId) };
			Cursor cursor = ((SQLiteDatabase) secondary).query("color_data_tbl", null, selection, selectionArgs, null, null, "last_updated DESC");
			// If the stored JSON cannot be read back, readColors skips that row and this method
			// returns null.
			ArrayList list = readColors(cursor);
			if(!list.isEmpty()) return (ColorPref) list.get(0);
		}
		return null;
	}

	@Override
	public void onCheckedChanged(ChipGroup group, int checkedId) {
		ThemeActivity activity = (ThemeActivity) secondary;
		PreferenceStore preferences = activity.preferences;
		// primary maps chip ids to UI modes. An id that is not in the map unboxes null and throws
		// NullPointerException.
		int uiMode = (int) ((HashMap) primary).get(checkedId);
		SharedPreferences.Editor editor = preferences.sharedPreferences.edit();
		editor.putInt("UI_MODE", uiMode);
		// commit writes synchronously, so the mode is stored before widgets are refreshed with
		// code 2.
		editor.commit();
		WidgetUtils.refreshWidgets(activity.appContext, 2);
	}

	/**
	 * Inserts a new row and does not replace an existing one. It returns the new row id cast to
	 * int, -1 for null input, or -1 from insert on failure.
	 */
	public int saveWidget(WidgetData widgetData) {
		secondary = ((WidgetsDbHelper) primary).getWritableDatabase();
		if(widgetData != null) {
			ContentValues cv = new ContentValues();
			cv.put("renderer_id", widgetData.getRendererId());
			cv.put("is_stock", widgetData.isStock() ? 1 : 0);
			cv.put("renderer_pref", new JsonMapper().toJson(widgetData.getPreference()));
			cv.put("fav_time", widgetData.getFavTime());
			cv.put("apply_time", widgetData.getApplyTime());
			long editTime = widgetData.getEditTime();
			// An unset edit time (0 or less) is replaced by now, so the face still sorts by
			// edit_time.
			cv.put("edit_time", editTime > 0 ? editTime : System.currentTimeMillis());
			return (int) ((SQLiteDatabase) secondary).insert("widgets_data_tbl", null, cv);
		}
		return -1;
	}

	/**
	 * Deletes by the color's id; a null colorPref throws NullPointerException.
	 */
	public void deleteColor(ColorPref colorPref) {
		secondary = ((WidgetsDbHelper) primary).getWritableDatabase();
		String selection = "color_id= ?";
		String[] selectionArgs = { String.valueOf(colorPref.getId()) };
		((SQLiteDatabase) secondary).delete("color_data_tbl", selection, selectionArgs);
	}

	// Binds a face to an app widget: the widget's row in active_widgets_data_tbl is replaced.
	public void saveActiveWidget(int widgetId, WidgetData widgetData) {
		// The delete also opens the writable database into secondary, and the insert below depends
		// on that. Deleting first keeps at most one row per widget id.
		deleteActiveWidget(widgetId);
		ContentValues cv = new ContentValues();
		cv.put("widget_id", widgetId);
		cv.put("renderer_id", widgetData.getRendererId());
		cv.put("renderer_pref", new JsonMapper().toJson(widgetData.getPreference()));
		cv.put("edit_time", System.currentTimeMillis());
		((SQLiteDatabase) secondary).insert("active_widgets_data_tbl", null, cv);
	}

	public void deleteActiveWidget(int widgetId) {
		secondary = ((WidgetsDbHelper) primary).getWritableDatabase();
		String selection = "widget_id= ?";
		String[] selectionArgs = { String.valueOf(widgetId) };
		((SQLiteDatabase) secondary).delete("active_widgets_data_tbl", selection, selectionArgs);
	}

	/**
	 * Removes a face from the saved-widget table only; active bindings in active_widgets_data_tbl
	 * are left alone.
	 */
	public void deleteWidget(int widgetId) {
		secondary = ((WidgetsDbHelper) primary).getWritableDatabase();
		String selection = "widget_id= ?";
		String[] selectionArgs = { String.valueOf(widgetId) };
		((SQLiteDatabase) secondary).delete("widgets_data_tbl", selection, selectionArgs);
	}

	@Override
	public void onRatingResult(TaskExecutor task) {
		FeedbackActivity activity = (FeedbackActivity) secondary;
		if (task.isSuccessful()) {
			ReviewRequester reviewManager = (ReviewRequester) primary;
			review.ReviewInfoData reviewInfo = (review.ReviewInfoData) task.getResult();
			TaskExecutor flow;
			// A skipped review completes at once with a null result. Otherwise the wrapper
			// activity is started with the confirmation intent, the current window flags and a
			// result receiver, and the flow finishes only when that receiver completes the
			// TaskSource.
			if (reviewInfo.skipped) {
				flow = Tasks.forResult(null);
			} else {
				Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
				intent.putExtra("confirmation_intent", reviewInfo.confirmationIntent);
				intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
				TaskSource source = new TaskSource();
				Handler handler = (Handler) reviewManager.handler;
				intent.putExtra("result_receiver", new review.ReviewResultReceiver(handler, source));
				activity.startActivity(intent);
				flow = source.task;
			}
			// Either flow reports back through a MixedTaskHandler of kind 25 that holds this
			// instance.
			flow.addListener(new MixedTaskHandler(25, this));
		} else {
			// A failed request records RATING_STATUS, opens the store page and closes the
			// activity.
			activity.preferences.putBoolean("RATING_STATUS", true);
			WidgetUtils.openStorePage(activity.appContext);
			activity.finish();
		}
	}

	@Override
	public void onResult(Object response) {
		switch(kind) {
			// Text city search. primary holds the query text and the response supplies the token.
			case  7: {
				lookup.QueryResult tokenResult = (lookup.QueryResult) response;
				CitySearchWatcher watcher = (CitySearchWatcher) ((DelayedAction) secondary).owner;
				retrofit2.Call previousCall = watcher.call;
				// Cancelling the call still in flight means results arrive only for the newest
				// query.
				if(previousCall != null) previousCall.cancel();
				watcher.call = watcher.activity.weatherApi.fetchCities((String) primary, tokenResult.token);
				watcher.call.enqueue(new WeatherCallback(this, 0));
				break;
			}
			case  8: {
				lookup.QueryResult tokenResult = (lookup.QueryResult) response;
				WeatherApi weatherApi = ((handlers.ResultHandler) secondary).activity.weatherApi;
				Location location = (Location) primary;
				// Searches by coordinates joined with a comma: latitude 51.5 and longitude -0.12
				// give "51.5,-0.12".
				weatherApi.fetchCities(location.getLatitude() + "," + location.getLongitude(), tokenResult.token).enqueue(new WeatherCallback(this, 1));
				break;
			}
			// App update check. primary is the update manager and secondary is the home activity.
			default: {
				updates.UpdateStatus appUpdateInfo = (updates.UpdateStatus) response;
				if(appUpdateInfo.availability == 2) {
					updates.UpdateChecks.verify();
					if(appUpdateInfo.updateIntent != null) {
						try {
							Activity activity = (HomeActivity) secondary;
							updates.UpdateChecks.verify();
							// Setting intentUsed before launching means one update info object
							// starts the update flow at most once, with request code 1.
							if((appUpdateInfo.updateIntent != null) && !appUpdateInfo.intentUsed) {
								appUpdateInfo.intentUsed = true;
								activity.startIntentSenderForResult(appUpdateInfo.updateIntent.getIntentSender(), 1, null, 0, 0, 0, null);
							}
							update.AppUpdateManager appUpdateManager = (update.AppUpdateManager)primary;
							UpdateDownloadListener listener = new UpdateDownloadListener(this);
							// The download listener is registered under the manager's lock and
							// then the service's lock, always in that order, and existing
							// listeners are notified right after.
							synchronized(appUpdateManager) {
								updates.UpdateService appUpdateService = appUpdateManager.service;
								synchronized(appUpdateService) {
									appUpdateService.logger.log("registerListener");
									appUpdateService.listeners.add(listener);
									appUpdateService.notifyListeners();
								}
							}
						} catch (Exception e) { }
					}
				}
			}
		}
	}

	@Override
	public WindowInsetsState onApplyWindowInsets(View v, WindowInsetsState insets) {
		switch(kind) {
			case  9: {
				android.graphics.Insets inset = insets.impl.getInsets(7);
				ViewGroup root = (ViewGroup)primary;
				root.setPaddingRelative(root.getPaddingStart(), root.getPaddingTop() + inset.top, root.getPaddingEnd(), root.getPaddingBottom());
				ViewGroup bottomLayout = (ViewGroup)secondary;
				bottomLayout.setPaddingRelative(bottomLayout.getPaddingStart(), bottomLayout.getPaddingTop(), bottomLayout.getPaddingEnd(), bottomLayout.getPaddingBottom() + inset.bottom);
				// The listener is removed after its first run, so later inset passes do not add
				// the padding again.
				root.setOnApplyWindowInsetsListener(null);
				// Returns CONSUMED, so the insets are not passed on to child views.
				return WindowInsetsState.CONSUMED;
			}
			default: {
				android.graphics.Insets inset = insets.impl.getInsets(7);
				ViewGroup root = (ViewGroup)primary;
				root.setPaddingRelative(root.getPaddingStart(), root.getPaddingTop() + inset.top, root.getPaddingEnd(), root.getPaddingBottom());
				// Outside kind 9 the bottom padding goes on a RecyclerView instead of a plain
				// ViewGroup.
				RecyclerView rec = (RecyclerView)secondary;
				rec.setPaddingRelative(rec.getPaddingStart(), rec.getPaddingTop(), rec.getPaddingEnd(), rec.getPaddingBottom() + inset.bottom);
				root.setOnApplyWindowInsetsListener(null);
				return WindowInsetsState.CONSUMED;
			}
		}
	}

}
