/*
 * Handles the result of a dialog launched by ProxyBillingActivityV2 and then finishes that
 * activity. Mode 0 is the external offer dialog, whose outcome goes to the activity's receiver O;
 * any other mode is the billing program info dialog, reported to R. Both paths forward the
 * response code read from the result intent through n_2.e together with the intent's extras, and
 * pass a message to n_2.i on a non-OK outcome.
 */
package app.billing;

import android.content.Intent;
import android.os.ResultReceiver;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.internal.play_billing.n_2;

public final class DialogResultHandler implements ActivityResultCallback {
    public final int mode;
    public final ProxyBillingActivityV2 activity;

    public DialogResultHandler(ProxyBillingActivityV2 proxyBillingActivityV2, int mode) {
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
                // getClass() throws NullPointerException here if the handler was built with a null
                // activity.
                proxyBillingActivityV2.getClass();
                Intent intent = pair.c;
                int responseCode = n_2.e(intent, "ProxyBillingActivityV2").a;
                ResultReceiver resultReceiver = proxyBillingActivityV2.O;
                // With no receiver the outcome is not forwarded, but the activity still finishes.
                if (resultReceiver != null) {
                    resultReceiver.send(responseCode, intent == null ? null : intent.getExtras());
                }
                int resultCode = pair.a;
                // A message is passed when the result code is not -1 (RESULT_OK) or the response
                // code is nonzero, so a canceled dialog (result 0) with response 0 still produces
                // one.
                if (resultCode != -1 || responseCode != 0) {
                    n_2.i("ProxyBillingActivityV2", "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: " + responseCode);
                }
                proxyBillingActivityV2.finish();
                return;
            default:
                proxyBillingActivityV2.getClass();
                Intent intent2 = pair.c;
                int responseCode2 = n_2.e(intent2, "ProxyBillingActivityV2").a;
                ResultReceiver receiver = proxyBillingActivityV2.R;
                if (receiver != null) {
                    receiver.send(responseCode2, intent2 == null ? null : intent2.getExtras());
                }
                int resultCode2 = pair.a;
                if (resultCode2 != -1 || responseCode2 != 0) {
                    n_2.i("ProxyBillingActivityV2", "Billing program info dialog finished with resultCode " + resultCode2 + " and billing's responseCode: " + responseCode2);
                }
                proxyBillingActivityV2.finish();
                return;
        }
    }
}
