/*
 * Builds logging payloads for billing outcomes and turns exceptions into short text for them.
 * buildLogEvent fills an F0_2 with the response's code and debug message plus optional fields,
 * then nests it in a B0_2 with the given code and broadcast action. buildLogRecord makes a D0_2
 * holding only the code and action. Caught failures are passed to n_2.j and answered with null, so
 * callers must handle a null result.
 */
package app.billing;

import com.google.android.gms.internal.play_billing.A0_2;
import com.google.android.gms.internal.play_billing.B0_2;
import com.google.android.gms.internal.play_billing.D0_2;
import com.google.android.gms.internal.play_billing.E0_2;
import com.google.android.gms.internal.play_billing.F0_2;
import com.google.android.gms.internal.play_billing.b0_2;
import com.google.android.gms.internal.play_billing.n_2;
import com.google.android.gms.internal.play_billing.zzjs;
import com.google.android.gms.internal.play_billing.zzjz;

public abstract class BillingLogs {
    public static final int DEFAULT_VALUE;

    static {
        // Reading this non-constant field initializes LogConfig, which also evaluates
        // LogConfig.enabled, so zzcd.a() has run once this static block ends.
        DEFAULT_VALUE = 0;
        // Reading the field makes sure LogConfig is initialized.
        int flags = LogConfig.defaultFlags;
    }

    public static String describeException(Exception exc) {
        if (exc == null) {
            return null;
        }
        try {
            // A null message becomes empty text: an IllegalStateException with message "boom"
            // gives "IllegalStateException:boom", and one with no message gives
            // "IllegalStateException:".
            String format = String.format("%s:%s", new Object[]{exc.getClass().getSimpleName(), exc.getMessage() == null ? "" : exc.getMessage()});
            // Reading the field makes sure n_2 is initialized.
            int ignored = n_2.a;
            // Results are capped at 40 characters, so a 55-character string keeps only its first
            // 40.
            if (format.length() > 40) {
                return format.substring(0, 40);
            }
            return format;
        } catch (Throwable t) {
            n_2.j("BillingLogger", "Unable to get truncated exception info", t);
            return null;
        }
    }

    public static B0_2 buildLogEvent(zzjs reason, int code, BillingResponse response, String details, zzjz broadcastAction) {
        try {
            E0_2 eventBuilder = F0_2.q();
            // A null response throws here and the catch returns null.
            int responseCode = response.responseCode;
            eventBuilder.c();
            F0_2.p((F0_2) eventBuilder.c, responseCode);
            String debugMessage = response.debugMessage;
            eventBuilder.c();
            F0_2.s((F0_2) eventBuilder.c, debugMessage);
            int subResponseCode = response.subResponseCode;
            // A sub-response code of 0 is left out; only nonzero values are recorded.
            if (subResponseCode != 0) {
                eventBuilder.c();
                F0_2.u((F0_2) eventBuilder.c, subResponseCode);
            }
            if (reason != null) {
                eventBuilder.c();
                F0_2.v((F0_2) eventBuilder.c, reason);
            }
            if (details != null) {
                eventBuilder.c();
                F0_2.r((F0_2) eventBuilder.c, details);
            }
            A0_2 recordBuilder = B0_2.s();
            recordBuilder.d(eventBuilder);
            recordBuilder.c();
            B0_2.r((B0_2) recordBuilder.c, code);
            // The broadcast action is set only when it differs from BROADCAST_ACTION_UNSPECIFIED;
            // a null action throws here and yields null.
            if (!broadcastAction.equals(zzjz.BROADCAST_ACTION_UNSPECIFIED)) {
                recordBuilder.c();
                B0_2.v((B0_2) recordBuilder.c, broadcastAction);
            }
            return (B0_2) recordBuilder.a();
        } catch (Throwable t) {
            n_2.j("BillingLogger", "Unable to create logging payload", t);
            return null;
        }
    }

    public static D0_2 buildLogRecord(int code, zzjz broadcastAction) {
        try {
            b0_2 builder = D0_2.q();
            builder.c();
            D0_2.p((D0_2) builder.c, code);
            // The unspecified action is omitted here too, and a null action reaches the catch and
            // gives null.
            if (!broadcastAction.equals(zzjz.BROADCAST_ACTION_UNSPECIFIED)) {
                builder.c();
                D0_2.s((D0_2) builder.c, broadcastAction);
            }
            return (D0_2) builder.a();
        } catch (Exception e) {
            n_2.j("BillingLogger", "Unable to create logging payload", e);
            return null;
        }
    }
}
