/*
 * Handles the buttons of a feedback screen by action code. The first answer records in preferences
 * that feedback was shown and whether the user liked the app, then leads either to a rating layout
 * or to a mail layout whose buttons get listeners of actions 4 and 5. Action 2 asks Play for an
 * in-app review and hands the resulting task to a WidgetStore listener; action 3 postpones the
 * rating; action 4 opens a mail app; any other code closes the activity.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.dispatch.TaskExecutor;
import app.dispatch.TaskSource;
import app.dispatch.Tasks;
import app.widgets.store.WidgetStore;
import com.google.android.gms.common.api.Status;
import com.google.android.play.core.review.ReviewException;
import com.pelmetec.widgets.R;
import com.pelmetec.widgets.activity.FeedbackActivity;
import com.pelmetec.widgets.util.WidgetUtils;
import updateservice.PlayLogger;
import playreview.ReviewClient;
import playreview.ReviewRequestCallback;
import playservice.RequestRunnable;
import playservice.ServiceConnector;
import review.ReviewRequester;
import reviewerror.ReviewErrors;

import java.util.HashMap;
import java.util.Locale;

public final class FeedbackClickListener implements View.OnClickListener {
    public final FeedbackActivity activity;
    public final int action;

    public FeedbackClickListener(FeedbackActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            // Positive answer: both flags are written before the rating layout appears.
            case 0:
                {
                    activity.preferences.putBoolean("IS_FEEDBACK_SHOWN", true);
                    activity.preferences.putBoolean("FEEDBACK_STATUS", true);
                    activity.showRatingLayout();
                    return;
                }
            // Negative answer: the enjoy and rating layouts are hidden and the mail layout fades
            // in.
            case 1:
                {
                    activity.preferences.putBoolean("IS_FEEDBACK_SHOWN", true);
                    activity.preferences.putBoolean("FEEDBACK_STATUS", false);
                    View enjoy = activity.findViewById(R.id.enjoy_lt);
                    View rating = activity.findViewById(R.id.rating_lt);
                    View mail = activity.findViewById(R.id.mail_lt);
                    enjoy.setVisibility(View.GONE);
                    rating.setVisibility(View.GONE);
                    WidgetUtils.fadeIn(mail);
                    // Action 4 sends mail and action 5 falls to the default case, which finishes
                    // the activity.
                    activity.findViewById(R.id.mail_pos_btn).setOnClickListener(new FeedbackClickListener(activity, 4));
                    activity.findViewById(R.id.mail_neg_btn).setOnClickListener(new FeedbackClickListener(activity, 5));
                    return;
                }
            // Action 2 requests an in-app review, yielding a task that either fails at once or
            // completes through the review service.
            case 2:
                {
                    Context context = activity.appContext;
                    Context applicationContext = context.getApplicationContext();
                    // The application context is preferred; the activity's context is used only
                    // when getApplicationContext returns null.
                    Context playContext = applicationContext != null ? applicationContext : context;
                    Object[] args = new Object[1];
                    ReviewRequester wrapper = new ReviewRequester(new ReviewClient(playContext));
                    ReviewClient helper = (ReviewClient) wrapper.service;
                    args[0] = helper.packageName;
                    PlayLogger logger = ReviewClient.LOGGER;
                    logger.info("requestInAppReview (%s)", args);
                    ServiceConnector reviewService = helper.connection;
                    TaskExecutor reviewTask;
                    // A null connection means the review service cannot be reached, so a failed
                    // task is built instead of posting a request.
                    if (reviewService == null) {
                        Object[] emptyArgs = new Object[0];
                        if (Log.isLoggable("PlayCore", Log.ERROR)) {
                            Log.e(
                                "PlayCore",
                                PlayLogger.format(logger.tag, "Play Store app is either not installed or not the official version", emptyArgs)
                            );
                        }
                        Locale locale = Locale.getDefault();
                        Integer errorCode = -1;
                        HashMap messages = ReviewErrors.MESSAGES;
                        Integer key = -1;
                        // The message embeds code -1 and, only if ReviewErrors.MESSAGES has an
                        // entry for -1, that entry plus a reference link ending in the code's
                        // name; otherwise the text after the colon is empty.
                        String text = String.format(locale, "Review Error(%d): %s", errorCode,
                                !messages.containsKey(key) ? ""
                                : (String) messages.get(key)
                                + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
                                + (String) ReviewErrors.CODE_NAMES.get(key) + ")");
                        // The status carries code -1 and the text above, and is wrapped in a
                        // ReviewException so listeners see an ordinary task failure.
                        Status status = new Status(-1, text, null, null);
                        reviewTask = Tasks.forException(new ReviewException(status));
                    } else {
                        // The same TaskSource is passed in both completion slots, and its task is
                        // what the listener below observes.
                        TaskSource completion = new TaskSource();
                        ReviewRequestCallback callback = new ReviewRequestCallback(helper, completion, completion);
                        RequestRunnable runnable = new RequestRunnable(reviewService, completion, completion, callback);
                        // The request runs on the service connector's own handler, not on the
                        // caller's thread.
                        reviewService.handler().post(runnable);
                        reviewTask = completion.task;
                    }
                    // Both branches end here, so the WidgetStore listener is attached whether the
                    // task failed early or is still pending.
                    reviewTask.addListener(new WidgetStore(activity, wrapper, 10, false));
                    return;
                }
            // Action 3 marks the rating as not given and defers the prompt through postponeRequest
            // with the clicked view.
            case 3:
                {
                    activity.preferences.putBoolean("RATING_STATUS", false);
                    activity.postponeRequest(view);
                    return;
                }
            case 4:
                {
                    Context context = activity.appContext;
                    try {
                        // The subject is the app name, a space and a fixed version string, with a
                        // "*" added by the check below when needed.
                        String subject = context.getString(R.string.app_name).concat(" ").concat("1.1.4.0");
                        // builds not installed from the Play Store get a "*" in the subject
                        try {
                            String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                            // Only an installer equal to the Play Store package keeps the subject
                            // unchanged; equals on a null name is false, so null also gets the
                            // star.
                            if (!WidgetUtils.isEmpty(installerPackageName) && "com.android.vending".equals(installerPackageName)) {
                                // no appendix
                            } else {
                                subject = subject.concat("*");
                            }
                        } catch (Throwable ignored) {
                            subject = subject.concat("*");
                        }
                        // ACTION_SENDTO with a bare mailto URI targets only apps that handle email
                        // addresses.
                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                        intent.setData(Uri.parse("mailto:"));
                        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                        intent.putExtra(Intent.EXTRA_TEXT, "");
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                        // The new-task flag lets startActivity work even when appContext is not an
                        // Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // When no app handles the mailto intent, a long toast shows the address
                        // instead.
                        Toast.makeText(context, context.getString(R.string.no_mail_app_msg) + " support@mail.example", Toast.LENGTH_LONG).show();
                    }
                    return;
                }
            // Action 5 from the mail layout, and any unknown code, closes the screen.
            default:
                activity.finish();
                return;
        }
    }
}
