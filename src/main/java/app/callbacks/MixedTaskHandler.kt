/*
 * Adapts one object to three callback roles: a search failure, a rating result and a dialog close
 * action. Each override casts the shared target field to its own expected type, so an instance
 * works only for the callback whose type matches the target given to the constructor.
 */
package app.callbacks

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View

import app.widgets.store.WidgetStore

import com.pelmetec.widgets.R
import com.pelmetec.widgets.activity.FeedbackActivity
import com.pelmetec.widgets.util.WidgetUtils

import dispatch.CompletionListener
import app.dispatch.FailureListener
import app.dispatch.TaskExecutor

import task.DelayedAction

import ui.BatteryPrompt
import app.ui.CitySearchWatcher
import app.ui.DialogCloseAction

open class MixedTaskHandler : CompletionListener, FailureListener, DialogCloseAction {

    /** Selects which of the merged behaviours this instance serves. */
    @JvmField
    val kind: Int

    /**
     * Each override casts this to a different type, so a mismatched target throws
     * ClassCastException.
     */
    @JvmField
    var target: Any? = null

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    override fun onFailure(exception: Exception?) {
        // The owner must be a CitySearchWatcher; the failure swaps the spinner for the message.
        val searchTask: DelayedAction = target as DelayedAction
        (searchTask.owner as CitySearchWatcher).messageView.setText(R.string.install_play_msg)
        WidgetUtils.fadeIn((searchTask.owner as CitySearchWatcher).messageView)
        (searchTask.owner as CitySearchWatcher).progressView.setVisibility(View.GONE)
    }

    override fun onRatingResult(taskExecutor: TaskExecutor?) {
        // The status is written before finish(), so it is saved even as the activity closes.
        val request: WidgetStore = target as WidgetStore
        (request.secondary as FeedbackActivity).preferences.putBoolean("RATING_STATUS", true)
        (request.secondary as FeedbackActivity).finish()
    }

    override fun perform() {
        val prompt: BatteryPrompt = target as BatteryPrompt
        try {
            // The first attempt asks to exempt this package. If no activity handles it, the
            // battery optimisation list is tried, then the app settings fallback.
            val intent: Intent = Intent()
            intent.setData(Uri.parse("package:" + prompt.owner.appContext.packageName))
            intent.setAction("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")
            prompt.owner.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            try {
                val newIntent: Intent = Intent()
                newIntent.setAction("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS")
                prompt.owner.startActivity(newIntent)
            } catch (e2: ActivityNotFoundException) {
                WidgetUtils.openAppSettings(prompt.owner.appContext)
            }
        }
        // Reached after any branch, including the app settings fallback; an exception other than
        // ActivityNotFoundException skips it.
        prompt.owner.preferences.putBoolean("BATT_OPT_ACTIONED", true)
    }
}
