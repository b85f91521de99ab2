// Stand-in for Play Core's dialog wrapper: starts the confirmation intent and reports back to the result receiver.
package com.google.android.play.core.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.ResultReceiver;

public class PlayCoreDialogWrapperActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PendingIntent intent = getIntent().getParcelableExtra("confirmation_intent", PendingIntent.class);
        try {
            startIntentSenderForResult(intent.getIntentSender(), 0, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException | RuntimeException e) {
            onActivityResult(0, RESULT_CANCELED, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultReceiver receiver = getIntent().getParcelableExtra("result_receiver", ResultReceiver.class);
        if (receiver != null) {
            receiver.send(resultCode, new Bundle());
        }
        finish();
    }
}
