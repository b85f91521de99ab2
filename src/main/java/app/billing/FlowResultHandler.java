/*
 * Handles the result of a flow launched by ProxyBillingActivityV2 and then finishes that activity.
 * Mode 0 is the external offer flow: it reports to receiver P. When the activity result code is
 * not -1 (RESULT_OK), it first adds an error reason and detail text to the extras it forwards. Any
 * other mode is a subscription management action, reported to receiver S with the intent's extras
 * as they are. Both paths send the response code read from the result intent through n_2.e.
 */
package app.billing;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.internal.play_billing.n_2;
import com.google.android.gms.internal.play_billing.zzjs;

public final class FlowResultHandler implements ActivityResultCallback {
    public final int mode;
    public final ProxyBillingActivityV2 activity;

    public FlowResultHandler(ProxyBillingActivityV2 proxyBillingActivityV2, int mode) {
        this.mode = mode;
        this.activity = proxyBillingActivityV2;
    }

    @Override
    public final void onActivityResult(Object result) {
        int mode = this.mode;
        ActivityResult pair = (ActivityResult) result;
        ProxyBillingActivityV2 proxyBillingActivityV2 = this.activity;
        switch (mode) {
            case 0:
                proxyBillingActivityV2.getClass();
                Intent intent = pair.c;
                Bundle extras = intent == null ? null : intent.getExtras();
                int resultCode = pair.a;
                if (resultCode != -1) {
                    // A new Bundle is made when the intent carries no extras, so the error keys
                    // can always be attached; for resultCode 0 the detail reads "External offer
                    // flow finished with error resultCode: 0".
                    if (extras == null) {
                        extras = new Bundle();
                    }
                    n_2.i("ProxyBillingActivityV2", "External offer flow finished with resultCode: " + resultCode);
                    extras.putInt("INTERNAL_LOG_ERROR_REASON", zzjs.ERROR_IN_ACTIVITY_RESULT.a());
                    extras.putString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS", "External offer flow finished with error resultCode: " + resultCode);
                }
                int responseCode = n_2.e(intent, "ProxyBillingActivityV2").a;
                // The response code is read independently of the error keys, so a non-OK activity
                // result leaves the code sent unchanged and only the extras carry the error.
                ResultReceiver resultReceiver = proxyBillingActivityV2.P;
                if (resultReceiver != null) {
                    resultReceiver.send(responseCode, extras);
                } else {
                    n_2.i("ProxyBillingActivityV2", "External offer flow result receiver is null");
                }
                // A missing receiver is reported above, yet the activity still finishes below.
                if (responseCode != 0) {
                    n_2.i("ProxyBillingActivityV2", "External offer flow finished with billing responseCode: " + responseCode);
                }
                proxyBillingActivityV2.finish();
                return;
            default:
                proxyBillingActivityV2.getClass();
                Intent intent2 = pair.c;
                int responseCode2 = n_2.e(intent2, "ProxyBillingActivityV2").a;
                ResultReceiver receiver = proxyBillingActivityV2.S;
                if (receiver != null) {
                    receiver.send(responseCode2, intent2 == null ? null : intent2.getExtras());
                }
                int resultCode2 = pair.a;
                if (resultCode2 != -1 || responseCode2 != 0) {
                    n_2.i("ProxyBillingActivityV2", "Subscription management action finished with resultCode: " + resultCode2 + " and billing's responseCode: " + responseCode2);
                }
                proxyBillingActivityV2.finish();
                return;
        }
    }
}
