/*
 * Drives the feedback prompt and the corner-radius picker under Robolectric, then checks what each
 * leaves in the shared "WIDGETS_PREF" preferences, in the intents it starts and in whether the
 * activity is finishing. The feedback test runs three fresh FeedbackActivity instances in turn
 * over the same preferences, so each later run starts from the flags the earlier ones wrote. The
 * corner test places a 2x2 widget first, so a saved radius can be seen both in preferences and as
 * a new view in the widget manager.
 */
package com.pelmetec.widgets.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.pelmetec.widgets.util.WidgetUtils;
import com.pelmetec.widgets.FreshApp;
import com.pelmetec.widgets.R;
import com.pelmetec.widgets.activity.CornerActivity;
import com.pelmetec.widgets.activity.FeedbackActivity;
import com.pelmetec.widgets.launch.Launcher;
import com.pelmetec.widgets.receiver.WidgetProvider2x2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FeedbackCornerTest {
    /**
     * Both fields are shared by the two tests; prefs is opened by the same name and mode the
     * activities write to, so values they save can be read back directly.
     */
    private final Application app = FreshApp.get();
    private final SharedPreferences prefs = app.getSharedPreferences("WIDGETS_PREF", Context.MODE_PRIVATE);

    private FeedbackActivity feedback() {
        return Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    /**
     * Idling the main looper after the click runs any work the click posted, so the assertions
     * that follow see its effect.
     */
    private static void click(FeedbackActivity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
     */
    private static boolean shows(FeedbackActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void feedbackPanelsRatePostponeAndMail() {
        // First run: a positive answer on the enjoy panel swaps it for the rating panel, and a
        // positive rating sets the shown, feedback and rating flags and closes the screen.
        FeedbackActivity rate = feedback();
        assertTrue(shows(rate, R.id.enjoy_lt));
        click(rate, R.id.enjoy_pos_btn);
        assertFalse(shows(rate, R.id.enjoy_lt));
        assertTrue(shows(rate, R.id.rating_lt));
        click(rate, R.id.rating_pos_btn);
        assertTrue(prefs.getBoolean("IS_FEEDBACK_SHOWN", false) && prefs.getBoolean("FEEDBACK_STATUS", false));
        assertTrue(prefs.getBoolean("RATING_STATUS", false));
        assertTrue(rate.isFinishing());

        // Taken before the second run, so the FIRST_RATING_TIME written by declining can be
        // checked as not earlier than this moment.
        long before = System.currentTimeMillis();
        FeedbackActivity later = feedback();
        click(later, R.id.enjoy_pos_btn);
        click(later, R.id.rating_neg_btn);
        // The default is true, so the assertion only passes if false was actually written.
        assertFalse(prefs.getBoolean("RATING_STATUS", true));
        assertTrue(prefs.getLong("FIRST_RATING_TIME", 0) >= before);
        assertTrue(later.isFinishing());

        FeedbackActivity mail = feedback();
        // A negative answer on the enjoy panel stores FEEDBACK_STATUS false and leads to the mail
        // panel instead of the rating panel.
        click(mail, R.id.enjoy_neg_btn);
        assertFalse(prefs.getBoolean("FEEDBACK_STATUS", true));
        assertTrue(shows(mail, R.id.mail_lt) && !shows(mail, R.id.enjoy_lt));
        click(mail, R.id.mail_pos_btn);
        // The mail button starts an ACTION_SENDTO with a bare "mailto:" URI and leaves the screen
        // open; only the mail panel's negative button closes it.
        Intent sent = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("mailto:", sent.getDataString());
        assertFalse(mail.isFinishing());
        click(mail, R.id.mail_neg_btn);
        assertTrue(mail.isFinishing());
    }

    @Test
    public void cornerPickerSavesRadiusReadByWidgetsAndRefreshesThem() throws Exception {
        int widgetId = Launcher.placeWidget(app, WidgetProvider2x2.class, 7);
        ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(app));
        // Without forced recreation getViewFor could return the same View after an update, and the
        // assertNotSame below could not show that the widget was redrawn.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        View shown = widgets.getViewFor(widgetId);
        CornerActivity corner = Robolectric.buildActivity(CornerActivity.class).setup().get();
        // Sets the seek bar directly and calls applyCorner with a null View, as its click handler
        // would, so no button has to be found.
        corner.cornerSeek.setProgress(20);
        corner.applyCorner(null);
        assertEquals(20, prefs.getInt("CORNER_RADIUS", -1));
        // cornerRadius reads the saved 20 and returns it in pixels, so it must match dpToPx(20) to
        // within 0.01.
        assertEquals(WidgetUtils.dpToPx(20), WidgetUtils.cornerRadius(app, 0), 0.01f);
        assertNotSame(shown, widgets.getViewFor(widgetId));
        assertTrue(corner.isFinishing());
    }
}
