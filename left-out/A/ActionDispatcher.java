/*
 * Behaves as one of many callbacks chosen by the int kind fixed at construction, with the shared
 * Object field target holding whatever that role needs. The constructors and fromString set target
 * up; most methods then cast it to the type their role expects, so calling a method meant for
 * another kind fails with a ClassCastException. The roles seen here include building loaders and
 * fetchers, a location query sent over Parcels, activity-result delivery, latch release on success
 * or failure, choosing a log channel, and logging events. A deep link stored with its time by
 * recordDeepLink is later read by hasSessionStarted and isRefreshDue.
 */
package A;

import B0.l_2;

import G0.m_2;

import K0.p_2;
import K0.s_2;
import K0.t_2;

import L.k_2;

import O1.D_2;
import O1.T_2;
import O1.V_2;
import O1.c0_2;
import O1.d0_2;
import O1.i0_2;
import O1.m0_2;
import O1.o0_2;
import O1.v0_2;
import O1.z0_2;

import android.content.Context;
import android.content.res.AssetManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.B;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.q_2;

import com.bumptech.glide.load.DataSource;
import com.google.android.gms.measurement.internal.zzji;
import com.pelmetec.widgets.activity.WidgetsActivity;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import y1.F_2;
import y1.y_2;

public final class ActionDispatcher implements G2.c_2, a1.a_2, t_2, K0.a_2, x1.g, R1.e_2, R1.d_2, R1.b_2, R1.a_2, X0.d_2, k_2, DialogCloseAction, ColorPrefListener,
        ActivityResultCallback, l_2 {
    /**
     * Chooses the branch taken in e, onActivityResult, logEvent and t, and which type target is
     * expected to hold.
     */
    public final int kind;
    /**
     * Not final: f fills it lazily when it is null.
     */
    public Object target;

    /**
     * Kind 8 nests a kind 7 dispatcher, which gets the default p_2(500L); kind 15 gets a one-count
     * latch that l, m or t release; kind 18 leaves target null; kind 25 gets a counter at zero.
     * For example, new ActionDispatcher(8) has a target of kind 7, which e's default branch wraps
     * in L0.a_2.
     */
    public ActionDispatcher(int kind) {
        this.kind = kind;
        switch (kind) {
            case 8:
                target = new ActionDispatcher(7);
                return;
            case 15:
                target = new CountDownLatch(1);
                return;
            case 18:
                return;
            case 25:
                target = new AtomicInteger(0);
                return;
            default:
                target = new p_2(500L);
                return;
        }
    }

    public ActionDispatcher(final EditText editText) {
        // Kind 17 is reached only through this constructor.
        this.kind = 17;
        this.target = new P0.b_2(editText);
    }

    public static ActionDispatcher fromString(String str) {
        // Only a string of exactly one character reaches z0_2.e; null, empty or longer input such
        // as "ab" (length 2) gets UNINITIALIZED.
        zzji status = !TextUtils.isEmpty(str) && str.length() <= 1 ? z0_2.e(str.charAt(0)) : zzji.UNINITIALIZED;
        return new ActionDispatcher(10, status);
    }

    @Override
    public Object a() {
        // Needs target to be a w0.c_2 whose c is an F2.e_2; each call builds a new F2.l_2 from
        // that Context.
        Context context = ((F2.e_2) ((w0.c_2) target).c).c;
        return new F2.l_2(context);
    }

    @Override
    public void accept(Object data, Object callback) throws RemoteException {
        // Looks for a feature equal (by y_2.j) to L1.b_2.b among the client's features. If one is
        // found it sends transaction 80 with the package name; otherwise it sends transaction 7
        // with no arguments. Either way the reply is read and passed to completion, which may
        // receive null.
        L1.a_2 api = (L1.a_2) target;
        J1.c_2 client = (J1.c_2) data;
        R1.g completion = (R1.g) callback;
        String packageName = api.b;
        J1.b_2 service = client.B;
        F_2 connectionInfo = client.w;
        w1.d_2[] features = connectionInfo == null ? null : connectionInfo.c;
        w1.d_2 requiredFeature = L1.b_2.b;
        int index = 0;
        // A null connection info or feature array gives a count of 0, which sends control straight
        // to the transaction 7 branch.
        int count = features != null ? features.length : 0;
        while (true) {
            if (index < count) {
                if (y_2.j(features[index], requiredFeature)) {
                    if (index >= 0) {
                        w0.b_2 binder = (w0.b_2) service.c;
                        ((J1.c_2) binder.c).d();
                        J1.a_2 proxy = (J1.a_2) ((J1.c_2) binder.c).n();
                        Parcel request = Parcel.obtain();
                        request.writeInterfaceToken(proxy.b);
                        request.writeString(packageName);
                        Parcel reply = proxy.d(request, 80);
                        Parcelable.Creator<Location> creator = Location.CREATOR;
                        // The reply starts with an int flag; 0 means no location follows, and any
                        // other value means a Location parcel comes next.
                        Location location = reply.readInt() == 0 ? null : creator.createFromParcel(reply);
                        reply.recycle();
                        completion.a(location);
                        return;
                    }
                } else {
                    index++;
                }
            } else {
                // the service lacks the feature, so fall back to the older call
                w0.b_2 binder = (w0.b_2) service.c;
                ((J1.c_2) binder.c).d();
                J1.a_2 proxy = (J1.a_2) ((J1.c_2) binder.c).n();
                Parcel request = Parcel.obtain();
                request.writeInterfaceToken(proxy.b);
                Parcel reply = proxy.d(request, 7);
                Parcelable.Creator<Location> creator = Location.CREATOR;
                Location location = reply.readInt() == 0 ? null : creator.createFromParcel(reply);
                reply.recycle();
                completion.a(location);
                return;
            }
        }
    }

    @Override
    public com.bumptech.glide.load.data.d_2 d(AssetManager assetManager, String str) {
        // Uses neither kind nor target; each call returns a new fetcher over the given asset path.
        return new com.bumptech.glide.load.data.i_2(assetManager, str, 1);
    }

    @Override
    public s_2 e(K0.y_2 multiFactory) {
        // Kind 6 needs target to be an AssetManager and passes this dispatcher along. Every other
        // kind needs target to be another ActionDispatcher, as kind 8's constructor arranges.
        switch (kind) {
            case 6:
                return new K0.b_2((AssetManager) target, 0, this);
            default:
                return new L0.a_2((ActionDispatcher) target);
        }
    }

    @Override
    public X0.c_2 f(DataSource dataSource) {
        // Memory-cache sources share X0.b_2.a. Every other source gets one X0.a_2, created on
        // first use, kept in target and reused afterwards.
        if (dataSource == DataSource.MEMORY_CACHE) {
            return X0.b_2.a;
        }
        if (((X0.a_2) target) == null) {
            target = new X0.a_2();
        }
        return (X0.a_2) target;
    }

    @Override
    public void onActivityResult(Object obj) {
        switch (kind) {
            // Kind 24: obj is the Boolean permission result and target the WidgetsActivity. A
            // grant notifies the activity and then sends refresh type 6, also put in the bundle
            // under "refreshType".
            case 24:
                if (((Boolean) obj).booleanValue()) {
                    WidgetsActivity widgetsActivity = (WidgetsActivity) target;
                    widgetsActivity.onBluetoothPermissionGranted();
                    Bundle bundle = new Bundle();
                    bundle.putInt("refreshType", 6);
                    com.bumptech.glide.g.P(widgetsActivity.context, 6, bundle);
                    return;
                } else if (!((WidgetsActivity) target).shouldShowRequestPermissionRationale("android.permission.BLUETOOTH_CONNECT")) {
                    ((WidgetsActivity) target).permissionDenied = true;
                    com.bumptech.glide.g.J(((WidgetsActivity) target).context);
                    return;
                } else {
                    return;
                }
            default:
                // Other kinds: target is the FragmentManager. The oldest pending intent-sender
                // record is taken from C, its key finds the fragment, and the fragment gets the
                // stored request code plus the result's a and c fields. An empty queue or an
                // unknown key only logs a warning, and the result is dropped.
                ActivityResult result = (ActivityResult) obj;
                FragmentManager fragmentManager = (FragmentManager) target;
                B pollFirst = (B) fragmentManager.C.pollFirst();
                if (pollFirst == null) {
                    Log.w("FragmentManager", "No IntentSenders were started for " + this);
                    return;
                }
                String str = pollFirst.a;
                int requestCode = pollFirst.c;
                Fragment fragment = fragmentManager.c.e(str);
                if (fragment == null) {
                    Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment " + str);
                    return;
                }
                fragment.onActivityResult(requestCode, result.a, result.c);
                return;
        }
    }

    @Override
    public Object h() {
        t3.c_2 holder = (t3.c_2) target;
        // Each call builds a new m_2 from seven of the holder's fields.
        return new m_2((J0.d_2) holder.c, (J0.d_2) holder.r, (J0.d_2) holder.s, (J0.d_2) holder.t,
                (com.bumptech.glide.load.engine.b_2) holder.u, (com.bumptech.glide.load.engine.b_2) holder.v, (C3.f) holder.w);
    }

    @Override
    public Object i(R1.o_2 task) {
        // Gives g a new ArrayList holding target's elements rather than target itself; the task
        // argument is not used.
        ArrayList arrayList = new ArrayList();
        arrayList.addAll((List) target);
        return com.bumptech.glide.c_2.g(arrayList);
    }

    /**
     * Sets up a writer with the config's four settings, writes obj, calls j and flushes. An
     * IOException is swallowed, and the method returns whatever text was written before it.
     */
    public String serialize(Object obj) {
        StringWriter stringWriter = new StringWriter();
        try {
            B3.d_2 config = (B3.d_2) target;
            B3.e_2 writer = new B3.e_2(stringWriter, config.a, config.b, config.c, config.d);
            writer.h(obj);
            writer.j();
            writer.b.flush();
        } catch (IOException unused) {
        }
        return stringWriter.toString();
    }

    /**
     * l and m both release the kind 15 latch, and m ignores its argument, so any waiter is freed
     * on the first of these calls.
     */
    @Override
    public void l() {
        ((CountDownLatch) target).countDown();
    }

    @Override
    public void m(Object object) {
        ((CountDownLatch) target).countDown();
    }

    public void drainQueue() {
        ((q_2) target).u.M();
    }

    /**
     * type is 1-based. Type 1 selects C, type 2 selects w, x or v, type 4 selects D, type 5
     * selects z, A or y, and every other type, 3 included, selects B. For example, type 5 with
     * noInAppCallbacksPresent false and hasTriggerThrottle true selects y.
     */
    public void invokeCallback(int type, String uri, List args, boolean noInAppCallbacksPresent, boolean hasTriggerThrottle) {
        H0.a_2 owner = (i0_2) target;
        T_2 v;
        switch (type - 1) {
            case 0 -> {
                V_2 logger = ((o0_2) owner.c).u;
                o0_2.l(logger);
                v = logger.C;
            }
            case 1 -> {
                // noInAppCallbacksPresent takes precedence: when it is true the throttle flag is
                // not checked.
                if (noInAppCallbacksPresent) {
                    V_2 logger = ((o0_2) owner.c).u;
                    o0_2.l(logger);
                    v = logger.w;
                } else if (!hasTriggerThrottle) {
                    V_2 logger = ((o0_2) owner.c).u;
                    o0_2.l(logger);
                    v = logger.x;
                } else {
                    V_2 logger = ((o0_2) owner.c).u;
                    o0_2.l(logger);
                    v = logger.v;
                }
            }
            case 3 -> {
                V_2 logger = ((o0_2) owner.c).u;
                o0_2.l(logger);
                v = logger.D;
            }
            case 4 -> {
                if (noInAppCallbacksPresent) {
                    V_2 logger = ((o0_2) owner.c).u;
                    o0_2.l(logger);
                    v = logger.z;
                } else if (!hasTriggerThrottle) {
                    V_2 logger = ((o0_2) owner.c).u;
                    o0_2.l(logger);
                    v = logger.A;
                } else {
                    V_2 logger = ((o0_2) owner.c).u;
                    o0_2.l(logger);
                    v = logger.y;
                }
            }
            default -> {
                V_2 logger = ((o0_2) owner.c).u;
                o0_2.l(logger);
                v = logger.B;
            }
        }
        // The argument count picks the overload. With one argument it goes before uri; in the
        // other cases uri comes first. With more than three arguments none are passed, only uri.
        switch (args.size()) {
            case 0:
                v.b(uri);
                return;
            case 1:
                v.c(args.get(0), uri);
                return;
            case 2:
                v.d(uri, args.get(0), args.get(1));
                return;
            case 3:
                v.e(uri, args.get(0), args.get(1), args.get(2));
                return;
            default:
                v.b(uri);
                return;
        }
    }

    public void logEvent(String str, String str2, Bundle bundle) {
        // Kind 12 (client side) forwards only an empty name, as "_err" from "auto", and throws on
        // any other name. The other kinds, for an empty name, log str2 as a warning if the scion
        // exists and otherwise drop the call; any other name is posted to run later as a v0_2
        // task.
        switch (kind) {
            case 12:
                com.google.android.gms.measurement.internal.b_2 client = (com.google.android.gms.measurement.internal.b_2) target;
                if (TextUtils.isEmpty(str)) {
                    client.t("auto", "_err", bundle);
                    return;
                }
                throw new IllegalStateException("Unexpected call on client side");
            default:
                com.google.android.gms.measurement.internal.d_2 service = (com.google.android.gms.measurement.internal.d_2) target;
                if (TextUtils.isEmpty(str)) {
                    o0_2 scion = service.A_3;
                    if (scion != null) {
                        V_2 logger = scion.u;
                        o0_2.l(logger);
                        logger.v.c(str2, "AppId not known when logging event");
                        return;
                    }
                    return;
                }
                service.d().y(new v0_2(this, str, str2, bundle));
                return;
        }
    }

    public void recordDeepLink(Bundle bundle, String str) {
        String str2;
        // Calls worker.p() before reading any state. Nothing is stored when scion.b() is true or
        // the bundle is empty. Otherwise each key becomes a query parameter read with getString,
        // so a path "open" with {id: "7"} gives "open?id=7". That text goes into M and the current
        // time into N.
        o0_2 scion = (o0_2) target;
        m0_2 worker = scion.v;
        d0_2 prefs = scion.t;
        o0_2.l(worker);
        worker.p();
        if (!scion.b()) {
            if (bundle.isEmpty()) {
                str2 = null;
            } else {
                Uri.Builder builder = new Uri.Builder();
                builder.path(str);
                for (String str3 : bundle.keySet()) {
                    builder.appendQueryParameter(str3, bundle.getString(str3));
                }
                str2 = builder.build().toString();
            }
            if (!TextUtils.isEmpty(str2)) {
                o0_2.j(prefs);
                prefs.M.d(str2);
                c0_2 timestamp = prefs.N;
                timestamp.b(System.currentTimeMillis());
            }
        }
    }

    @Override
    public void t(Exception exc) {
        // Kind 15 also releases its latch on failure, so a waiting thread wakes whether the work
        // succeeds through m or fails here.
        switch (kind) {
            case 15:
                ((CountDownLatch) target).countDown();
                return;
            default:
                // Other kinds hide view c and show the install message in r instead.
                // (this branch stays in src/main/java/A/ActionDispatcher.java as onFailure)
                return;
        }
    }

    /**
     * True only if a stored time exists and more than the s.x threshold has passed since it. For
     * example, N = 1000, threshold 5000 and now 7000 gives 6000 > 5000, so true.
     */
    public boolean isRefreshDue() {
        if (hasSessionStarted()) {
            o0_2 scion = (o0_2) target;
            long currentTimeMillis = System.currentTimeMillis();
            d0_2 prefs = scion.t;
            o0_2.j(prefs);
            if (currentTimeMillis - prefs.N.a() > scion.s.x(null, D_2.i0)) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Any stored time above 0 counts as started; zero or a negative value means no session.
     */
    public boolean hasSessionStarted() {
        d0_2 prefs = ((o0_2) target).t;
        o0_2.j(prefs);
        return prefs.N.a() > 0L;
    }
}
