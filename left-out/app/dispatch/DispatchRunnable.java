/*
 * Carries out one of many unrelated deferred steps, picked by kind and applied to the untyped
 * target and arg. The cases cover task plumbing (a success listener, a continuation's follow-up
 * task, a Callable run into a task), a widget preview, failing a coroutine continuation, and Play
 * services connection work: finishing a client connection, passing measurement updates on,
 * completing a sign-in and resolving a failed connection. Cases 9 and 11 share a ClientConnection:
 * case 9 sets its ready flag, case 11 stores an account accessor and scopes, and whichever runs
 * second can fetch the remote service. Kinds without their own case replay lifecycle steps on a
 * helper.
 */
package app.dispatch;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import api.ApiKey;
import api.ApiManager;
import api.ClientHolder;
import api.FailedConnection;
import api.HostFragment;
import api.LifecycleHelper;
import api.MeasurementHolder;
import api.SignInHandler;
import api.UpdateReceiver;

import app.billing.QueuedEntry;
import app.billing.UpdateCallback;
import app.settings.PreviewRegistry;
import app.widget.render.AbstractWidgetUpdater;

import client.AccessorProxy;
import client.AccountAccessor;
import client.AccountResolution;
import client.BaseClient;
import client.Checks;
import client.ErrorMessages;
import client.ScopedClient;

import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.internal.measurement.J5;
import com.google.android.gms.internal.measurement.N5;
import com.google.android.gms.internal.measurement.Q5;
import com.google.android.gms.internal.measurement.R5;
import com.google.android.gms.internal.measurement.S_2;
import com.google.android.gms.internal.measurement.a6;
import com.google.android.gms.internal.measurement.d6;
import com.google.android.gms.internal.measurement.g6;
import com.google.android.gms.internal.measurement.o2;
import com.google.android.gms.internal.measurement.w2_2;
import com.google.android.gms.internal.measurement.zzaeh;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.pelmetec.widgets.activity.WidgetsActivity;

import compat.ReceiverRegistrar;

import connection.ClientConnection;

import continuation.Resumable;

import coroutine.ContinuationSupport;

import events.EventRunnable;

import java.util.Collection;
import java.util.Collections;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import kotlinx.coroutines.K_2;

import playservices.Availability;
import playservices.ConnectionStatus;
import playservices.MeasurementRef;
import playservices.PlayServicesState;

import signin.SignInResult;

import status.StatusHolder;

public final class DispatchRunnable implements Runnable {

    public final int kind;

    /**
     * Kind 12: target is the lifecycle helper that resolves the failure, and arg is the failed
     * connection. A null helper throws at once.
     */
    public DispatchRunnable(LifecycleHelper target, FailedConnection arg) {
        this.kind = 12;
        Objects.requireNonNull(target);
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            // Reads the listener and calls it while holding fs.mLock, so both happen under one
            // lock. A null listener drops the result.
            case 0: {
                FilterSettings fs = (FilterSettings) target;
                synchronized (fs.mLock) {
                    OnSuccessListener listener = (OnSuccessListener) fs.listener;
                    if (listener != null) {
                        listener.onSuccess(((TaskExecutor) arg).getResult());
                    }
                }
                break;
            }
            // Here fs.mLock holds the Continuation, not a lock object. The continuation runs on
            // the finished task's result, and its outcome decides fs: an exception fails it, a
            // CancellationException cancels it, and a null task fails it with a
            // NullPointerException. A returned task gets fs as its success, failure and completion
            // listener on the main thread executor.
            case 1: {
                FilterSettings fs = (FilterSettings) target;
                TaskExecutor task;
                try {
                    task = ((Continuation) fs.mLock).then(((TaskExecutor) arg).getResult());
                } catch (RuntimeExecutionException e1) {
                    // The cause is unwrapped so fs fails with the continuation's own exception. A
                    // cause that is not an Exception, such as an Error, keeps the wrapper.
                    if (e1.getCause() instanceof Exception) {
                        fs.setException((Exception) e1.getCause());
                    } else {
                        fs.setException(e1);
                    }
                    return;
                } catch (CancellationException e1) {
                    fs.cancel();
                    return;
                } catch (Exception e1) {
                    fs.setException(e1);
                    return;
                }
                if (task == null) {
                    fs.setException(new NullPointerException("Continuation returned null"));
                } else {
                    task.addSuccessListener(MainThreadExecutor.MAIN, fs);
                    task.addFailureListener(MainThreadExecutor.MAIN, fs);
                    task.addCompleteListener(MainThreadExecutor.MAIN, fs);
                }
                break;
            }
            // Stores the Callable's value or its exception in the task arg. A Throwable that is
            // not an Exception is wrapped in a RuntimeException so the task can hold it.
            case 2: {
                Callable callable = (Callable) target;
                try {
                    ((TaskExecutor) arg).setResult(callable.call());
                } catch (Exception e1) {
                    ((TaskExecutor) arg).setException(e1);
                } catch (Throwable e1) {
                    ((TaskExecutor) arg).setException(new RuntimeException(e1));
                }
                break;
            }
            // Renders the chosen widget preview into the container at its laid-out size. When
            // width or height is zero or less, the values from g.d(200f) and g.d(150f) are used
            // instead. Old views are removed first so only the new preview remains, and then the
            // activity is told the preview is ready.
            case 3: {
                WidgetsActivity activity = (WidgetsActivity) target;
                ViewGroup container = (ViewGroup) arg;
                int width = container.getWidth();
                int height = container.getHeight();
                if (width <= 0 || height <= 0) {
                    width = (int) com.bumptech.glide.g.d(200f);
                    height = (int) com.bumptech.glide.g.d(150f);
                }
                AbstractWidgetUpdater provider = PreviewRegistry.createPreviewFor(activity.previewContext, activity.previewWidget);
                provider.initialized = true;
                container.removeAllViews();
                container.addView(provider.buildViews(width, height, null).apply(activity.previewContext, container));
                com.bumptech.glide.g.e(container);
                activity.onPreviewReady();
                break;
            }
            case 5: {
                ((com.bumptech.glide.f) target).g((QueuedEntry) arg);
                break;
            }
            case 7: {
                ((kotlinx.coroutines.g) target).E((K_2) arg);
                break;
            }
            // Resumes the intercepted continuation with kotlin.b_2.a applied to target, which must
            // be a Throwable.
            case 8: {
                ContinuationSupport.intercepted((Resumable) arg)
                        .resumeWith(kotlin.b_2.a((Throwable) target));
                break;
            }
            // Does nothing when the manager no longer maps the connection's key to a holder. Code
            // 0 marks the connection ready and leads to fetching the remote service; any other
            // code goes to the holder's failure handler unchanged.
            case 9: {
                ConnectionStatus result = (ConnectionStatus) arg;
                ClientConnection connection = (ClientConnection) target;
                ApiManager apiManager = (ApiManager) connection.apiManager;
                com.google.android.gms.common.api.c_2 client = (com.google.android.gms.common.api.c_2) connection.client;
                ClientHolder holder = (ClientHolder)
                        apiManager.clients.get((ApiKey) connection.apiKey);
                if (holder != null) {
                    if (result.code == 0) {
                        connection.ready = true;
                        // When client.b() is true, the service call needs an account accessor
                        // stored by case 11. If there is none yet, only the ready flag is left
                        // set, and case 11 makes the call once the accessor arrives.
                        if (client.b()) {
                            if (connection.ready) {
                                AccountAccessor accessor = (AccountAccessor) connection.accountAccessor;
                                if (accessor != null) {
                                    Set scopes = (Set) connection.scopes;
                                    ((BaseClient) client).getRemoteService(accessor, scopes);
                                }
                            }
                        } else {
                            try {
                                ScopedClient scopedClient = (ScopedClient) client;
                                // Scopes come from the ScopedClient only when its b() is true,
                                // otherwise from an empty set; no account accessor is passed on
                                // this path.
                                Set s = scopedClient.b() ? scopedClient.scopes : Collections.EMPTY_SET;
                                ((BaseClient) client).getRemoteService(null, s);
                            } catch (SecurityException e1) {
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", e1);
                                ((BaseClient) client).disconnectWithReason("Failed to get service from broker.");
                                holder.handleFailure(new ConnectionStatus(10, null, null), null);
                            }
                        }
                    } else {
                        holder.handleFailure(result, null);
                    }
                }
                break;
            }
            // Parses the bytes in j.c into an R5; a zzaeh parse error drops the update. For each
            // listener in the f list of q.r, it looks up every id from events.t() in the map in
            // Q5.i.c and sets m when any found entry has e false; entries with e set may have
            // their a cleared instead. q.c's a() is called the first time m is true, and notified
            // limits it to one call per run. Example: ids u1 and u2, mapping to entries with e
            // true and e false, give m true.
            case 10: {
                MeasurementRef ref = (MeasurementRef) arg;
                w2_2 j = (w2_2) target;
                MeasurementHolder c1 = (MeasurementHolder) ref.holder;
                if (c1 != null) {
                    o2 q = c1.measurement;
                    R5 events;
                    try {
                        events = R5.u((byte[]) j.c, S_2.b);
                    } catch (zzaeh e1) {
                        break;
                    }
                    boolean notified = false;
                    for (N5 listener : (CopyOnWriteArrayList<N5>) ((a6) q.r).f) {
                        Collection uids = events.t();
                        w2_2 q5Map = Q5.i;
                        boolean m = false;
                        if (uids != null && !uids.isEmpty()) {
                            for (String k : (Collection<String>) uids) {
                                J5 map = (J5) ((ConcurrentHashMap) q5Map.c).get(k);
                                // i carries m across ids, so once a found entry sets it, later ids
                                // cannot clear it. An id with no map entry leaves it as it was.
                                int i = m ? 1 : 0;
                                if (map != null) {
                                    Q5 b6 = map.a;
                                    boolean r;
                                    if (b6.e) {
                                        g6 t = b6.a;
                                        if (t != null && (t.a
                                                || ((StatusHolder) t.e).value == 3
                                                || b6.h.x())) {
                                            // The condition is checked again inside b6's lock
                                            // because b6.a may change between the unlocked check
                                            // and taking the lock. Only then is b6.a cleared and
                                            // the counter in b6.g.c raised.
                                            synchronized (b6) {
                                                g6 t1 = b6.a;
                                                if (t1 != null
                                                        && (t1.a
                                                        || ((StatusHolder) t1.e).value == 3
                                                        || b6.h.x())) {
                                                    b6.a = null;
                                                    ((AtomicInteger) b6.g.c).incrementAndGet();
                                                }
                                            }
                                        }
                                        r = false;
                                    } else {
                                        r = true;
                                    }
                                    i = i | (r ? 1 : 0);
                                }
                                m = i != 0;
                            }
                        }
                        if (m && !notified) {
                            ((d6) q.c).a();
                            notified = true;
                        }
                    }
                }
                break;
            }
            // Completes a sign-in only when both the outer result and the account resolution have
            // code 0. The account binder becomes an accessor: the in-process object when
            // queryLocalInterface finds one, and a proxy otherwise. The accessor is stored with
            // the holder's scopes on the connection, and the remote service is fetched at once
            // only if case 9 already marked the connection ready. Every branch ends by
            // disconnecting the sign-in client.
            case 11: {
                SignInHandler holder = (SignInHandler) target;
                SignInResult resolveResponse = (SignInResult) arg;
                // getClass() throws NullPointerException on a null holder before any field is
                // read.
                holder.getClass();
                if (resolveResponse.connectionResult.code == 0) {
                    AccountResolution signInResponse = resolveResponse.resolution;
                    Checks.checkNotNull(signInResponse);
                    ConnectionStatus result = signInResponse.connectionResult;
                    if (result.code == 0) {
                        ClientConnection connection = holder.connection;
                        AccountAccessor accessor = null;
                        IBinder b = signInResponse.accountBinder;
                        if (b != null) {
                            IInterface localInterface = b.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                            if (localInterface instanceof AccountAccessor) {
                                accessor = (AccountAccessor) localInterface;
                            } else {
                                accessor = new AccessorProxy(b, "com.google.android.gms.common.internal.IAccountAccessor", 1);
                            }
                        }
                        Set scopes = holder.scopes;
                        if (accessor != null && scopes != null) {
                            connection.accountAccessor = accessor;
                            connection.scopes = scopes;
                            if (connection.ready) {
                                ((BaseClient) (com.google.android.gms.common.api.c_2) connection.client)
                                        .getRemoteService(accessor, scopes);
                            }
                        } else {
                            // A missing accessor or missing scopes fails the connection with a
                            // status of code 4.
                            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                            connection.onFailure(new ConnectionStatus(4, null, null));
                        }
                    } else {
                        String valueOf = String.valueOf(result);
                        Exception exception = new Exception();
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(valueOf), exception);
                        holder.connection.onFailure(result);
                        ((BaseClient)
                                holder.signInClient).disconnect();
                        // break skips the shared disconnect below, which this branch has just
                        // made.
                        break;
                    }
                } else {
                    holder.connection.onFailure(resolveResponse.connectionResult);
                }
                ((BaseClient)
                        holder.signInClient).disconnect();
                break;
            }
            // Acts only while the helper is started. A status with a nonzero code and a resolution
            // opens GoogleApiActivity for result with the pending intent and the failing client
            // id. Otherwise availability shows an error dialog when it has a resolution for the
            // code, code 18 gets a progress dialog, and any other code is cleared and reported to
            // the manager.
            case 12: {
                LifecycleHelper client = (LifecycleHelper) target;
                if (client.started) {
                    FailedConnection result = (FailedConnection) arg;
                    ConnectionStatus result1 = result.result;
                    if (result1.code == 0 || result1.resolution == null) {
                        Activity activity = client.getActivity();
                        Availability availability = client.availability;
                        if (availability.getErrorResolution(result1.code, activity, null) != null) {
                            availability
                                    .showErrorDialog(client.getActivity(), (HostFragment) client.fragment, result1.code, client);
                        } else if (result1.code == 18) {
                            Activity context = client.getActivity();
                            ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
                            progressBar.setIndeterminate(true);
                            progressBar.setVisibility(0);
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setView(progressBar);
                            builder.setMessage(ErrorMessages.getMessage(context, 18));
                            builder.setPositiveButton("", null);
                            AlertDialog alertDialog = builder.create();
                            Availability.showDialog(context, alertDialog, "GooglePlayServicesUpdatingDialog", client);
                            Context context2 = client.getActivity().getApplicationContext();
                            EventRunnable callback = new EventRunnable(this, alertDialog, 22, false);
                            IntentFilter intentFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
                            intentFilter.addDataScheme("package");
                            UpdateReceiver receiver = new UpdateReceiver(callback);
                            ReceiverRegistrar.register(context2, receiver, intentFilter, null);
                            receiver.context = context2;
                            // When PlayServicesState reports no update running, the wait is undone
                            // at once: the failure is cleared, message 3 goes to the manager's
                            // handler, the dialog is dismissed and the receiver is unregistered.
                            if (!PlayServicesState.isUpdating(context2)) {
                                client = (LifecycleHelper) target;
                                client.failingConnection.set(null);
                                Handler managerHandler = client.apiManager.handler;
                                managerHandler.sendMessage(managerHandler.obtainMessage(3));
                                if (alertDialog.isShowing()) {
                                    alertDialog.dismiss();
                                }
                                // Under the receiver's lock, the receiver is unregistered only
                                // while its context is set, and the context is then cleared, so
                                // running this block again does nothing.
                                synchronized (receiver) {
                                    Context context3 = receiver.context;
                                    if (context3 != null) {
                                        context3.unregisterReceiver(receiver);
                                    }
                                    receiver.context = null;
                                }
                            }
                        } else {
                            // The stored failure is cleared before the status is reported with the
                            // failing connection's client id.
                            int a = result.clientId;
                            client.failingConnection.set(null);
                            client.apiManager
                                    .reportFailure(result1, a);
                        }
                    } else {
                        Object a2 = client.fragment;
                        Activity activity = client.getActivity();
                        PendingIntent resolution = result1.resolution;
                        Checks.checkNotNull(resolution);
                        int i2 = result.clientId;
                        Intent intent = new Intent(activity, GoogleApiActivity.class);
                        intent.putExtra("pending_intent", resolution);
                        intent.putExtra("failing_client_id", i2);
                        intent.putExtra("notify_manager", false);
                        ((HostFragment) a2).startForResult(1, intent);
                    }
                }
                break;
            }
            // Replays lifecycle steps on the helper up to callback.level. Above 0, onCreate runs
            // with the "ConnectionlessLifecycleHelper" bundle from the saved state, or null; from
            // 2, the helper is marked started and checks failures; from 3, it checks them again;
            // from 4, onStop runs. At level 3 the helper is created, started and checks failures
            // twice, and at 0 or below nothing happens.
            default: {
                LifecycleHelper client = (LifecycleHelper) arg;
                UpdateCallback callback = (UpdateCallback) target;
                if (callback.level > 0) {
                    Bundle bundle = (Bundle) callback.savedState;
                    client.onCreate(bundle != null ? bundle.getBundle("ConnectionlessLifecycleHelper") : null);
                }
                if (callback.level >= 2) {
                    client.started = true;
                    client.checkFailures();
                }
                if (callback.level >= 3) {
                    client.checkFailures();
                }
                if (callback.level >= 4) {
                    client.onStop();
                }
                break;
            }
        }
    }
}
