// Stand-in for Play Core's dialog wrapper: the activity a review flow would start; no flow is offered here, so it never starts.
package com.google.android.play.core.common;

import android.app.Activity;

public class PlayCoreDialogWrapperActivity extends Activity {
}
