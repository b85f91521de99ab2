/*
 * Serves many unrelated callback roles from one class: each constructor sets kind to pick a role
 * and stores the object that role works on in target. Most methods cast target to the type their
 * role needs, so a method must be called only on an instance built for that role, or the cast
 * throws. The roles include parsing Lottie animations with an on-disk cache, starting and expiring
 * analytics sessions, a one-way binder call, app bar insets, a calendar permission result, asset
 * loaders and a versioned state update on a p_2 flow. The session methods share state through the
 * runtime's settings, and only startSession clears the pending-start flag.
 */
package app.callbacks

import android.app.ActivityManager
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.content.res.Resources
import android.os.Bundle
import android.os.Parcel
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.activity.result.ActivityResultCallback
import androidx.datastore.core.D_2
import androidx.datastore.core.E_2

import anim.AnimationParser
import anim.ParseResult

import app.billing.UpdateCallback

import cache.CacheProvider

import calls.RemoteCall

import clock.ClockSource

import com.airbnb.lottie.network.FileExtension
import com.google.android.gms.internal.play_billing.zzca
import com.google.android.material.appbar.AppBarLayout
import com.pelmetec.widgets.activity.WidgetsActivity

import contexts.ContextModule

import diagnostics.AnimLog

import dispatch.CompleteListener
import dispatch.FailureListener
import dispatch.ResultSource
import dispatch.SuccessListener

import factories.PoolFactory

import flags.AnalyticsRuntime
import flags.EventLog
import flags.FeatureFlags
import flags.PersistedSettings
import flags.RuntimeScope
import flags.SessionTracker

import inject.CachedProvider

import insets.InsetsListener
import insets.InsetsSnapshot

import ipc.BinderProxy

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream

import kotlinx.coroutines.flow.p_2

import loaders.AssetFetcherSource
import loaders.DataLoader
import loaders.LoaderFactory
import loaders.LoaderRegistry
import loaders.UriLoader

import modules.AppModule
import modules.ContextHolder

import node.NodeInfo
import node.NodeProvider

import payload.RemotePayload

import providers.ValueProvider

import recycling.ObjectPool

import remote.RemoteClient
import remote.RemoteService

import schema.SchemaProvider

import settings.StoreProvider

import threads.WorkerThreadFactory

open class MixedTaskHandler : PoolFactory, ValueProvider, RemoteCall, LoaderFactory, AssetFetcherSource,
    CompleteListener, InsetsListener, FailureListener, SuccessListener, DialogCloseAction,
    ActivityResultCallback<Any?> {

    /** Selects which of the merged behaviours this instance serves. */
    @JvmField
    val kind: Int

    /**
     * Role-specific object. Its real type comes from the constructor that set kind, and each
     * method casts it to the type it needs.
     */
    @JvmField
    var target: Any? = null

    /**
     * Only kinds 12, 21 and 28 create a target here. Kind 12 gets a NodeProvider wrapping this
     * handler, 21 a ConcurrentHashMap with initial capacity 16, and 28 a p_2 seeded with E_2.b,
     * which getCurrentState and updateState read. Any other kind leaves target null.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            12 -> target = NodeProvider(this)
            21 -> target = ConcurrentHashMap<Any, Any>(16)
            28 -> target = p_2(E_2.b)
        }
    }

    constructor(scope: RuntimeScope?, runtime: AnalyticsRuntime?) {
        kind = 15
        target = runtime
    }

    /**
     * Kind 23 has no core threads, an unbounded maximum and a SynchronousQueue, so each task goes
     * straight to an idle thread or a new one instead of waiting in a queue. Threads idle for 60
     * seconds end, so the pool can shrink to zero.
     */
    constructor(threadFactory: WorkerThreadFactory) {
        kind = 23
        target = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue(), threadFactory)
    }

    /**
     * Kind 8 builds a provider chain: a ContextModule, a cached ClockSource and a SchemaProvider
     * feed a cached StoreProvider, which is wrapped in TaskHolder(4, ...) and cached again. Every
     * other kind stores a plain ContextModule built with 1.
     */
    constructor(context: Context?, kind: Int) {
        this.kind = kind
        when (kind) {
            8 -> {
                val contextModule: ContextModule = ContextModule(context, 4)
                val clockProvider: CachedProvider = CachedProvider.of(ClockSource.INSTANCE)
                val schemaProvider: SchemaProvider = SchemaProvider(contextModule)
                val storeProvider: CachedProvider = CachedProvider.of(StoreProvider(contextModule, clockProvider, schemaProvider))
                target = CachedProvider.of(TaskHolder(4, storeProvider))
            }
            else -> target = ContextModule(context, 1)
        }
    }

    constructor(holder: TaskHolder) {
        kind = 2
        target = holder.target as zzca
    }

    constructor(holder: TaskHolder?, manager: com.bumptech.glide.manager.a_2?) {
        kind = 0
        target = holder
    }

    /**
     * Kind 18 chains to another handler, which onDone reads. The holder is only checked for null
     * and is not kept, and a null holder throws after target is already set.
     */
    constructor(holder: TaskHolder?, other: MixedTaskHandler?) {
        kind = 18
        target = other
        Objects.requireNonNull(holder)
    }

    /**
     * Walks two levels: target must be a handler whose own target is a ResultSource, and that
     * source's task is completed. The result argument is ignored, so any outcome completes it.
     */
    override fun onDone(result: Any?) {
        ((target as MixedTaskHandler).target as ResultSource).task.complete()
    }

    /**
     * Kind 9 reads assets through an AssetManager target and passes this handler as the
     * AssetFetcherSource, so openAssetFetcher supplies the fetcher. Every other kind treats target
     * as Resources and wraps the registry's Uri-to-AssetFileDescriptor loader.
     */
    override fun createAssetLoader(registry: LoaderRegistry): DataLoader {
        return when (kind) {
            9 -> UriLoader(target as AssetManager, 0, this)
            else -> UriLoader(target as Resources, registry.build(Uri::class.java, AssetFileDescriptor::class.java))
        }
    }

    /**
     * Chooses the decoder from the content type first, then from the URL path. Zip types or a
     * .lottie path use the zip parser, gzip types or a .tgs path read JSON through a
     * GZIPInputStream, and anything else reads plain JSON; a null content type counts as
     * application/json. With a cacheKey, the holder first writes the stream to a temp file, which
     * is parsed instead and renamed on success. Without one, the stream is parsed directly and the
     * parser gets no URL.
     */
    @Throws(IOException::class)
    fun parseAnimationStream(context: Context?, url: String?, inputStream: InputStream?, contentType: String?, cacheKey: String?): ParseResult {
        val extension: FileExtension
        val result: ParseResult
        val holder: TaskHolder = target as TaskHolder
        val type: String = if (contentType == null) "application/json" else contentType
        // The query string is cut before the suffix check, so "anim.lottie?v=2" still counts as
        // zip. url is forced non-null only after no zip content type matched, and a null url then
        // throws.
        if (!type.contains("application/zip") && !type.contains("application/x-zip") && !type.contains("application/x-zip-compressed") && !url!!.split("?")[0].endsWith(".lottie")) {
            if (!type.contains("application/gzip") && !type.contains("application/x-gzip") && !url.split("?")[0].endsWith(".tgs")) {
                AnimLog.debug()
                extension = FileExtension.JSON
                if (cacheKey != null) {
                    val cacheFile: File = holder.writeTempFile(url, inputStream, extension)
                    result = AnimationParser.fromJsonStream(FileInputStream(cacheFile.getAbsolutePath()), url)
                } else {
                    result = AnimationParser.fromJsonStream(inputStream, null)
                }
            } else {
                AnimLog.debug()
                extension = FileExtension.GZIP
                if (cacheKey != null) {
                    result = AnimationParser.fromJsonStream(GZIPInputStream(FileInputStream(holder.writeTempFile(url, inputStream, extension))), url)
                } else {
                    result = AnimationParser.fromJsonStream(GZIPInputStream(inputStream), null)
                }
            }
        } else {
            AnimLog.debug()
            extension = FileExtension.ZIP
            if (cacheKey != null) {
                result = AnimationParser.fromZipStream(context, ZipInputStream(FileInputStream(holder.writeTempFile(url, inputStream, extension))), url)
            } else {
                result = AnimationParser.fromZipStream(context, ZipInputStream(inputStream), null)
            }
        }
        // Only a parse that produced a value promotes the temp file; after a failed parse this
        // block leaves the file under its temp name.
        if (cacheKey != null && result.value != null) {
            val fileName: String = TaskHolder.cacheFileName(url, extension, true)
            val tempFile: File = File(holder.cacheDir(), fileName)
            val finalFile: File = File(tempFile.getAbsolutePath().replace(".temp", ""))
            val renameTo: Boolean = tempFile.renameTo(finalFile)
            AnimLog.debug()
            // A failed rename only logs a warning; the parsed result is still returned.
            if (!renameTo) {
                val sb: StringBuilder = StringBuilder("Unable to rename cache file ")
                sb.append(tempFile.getAbsolutePath())
                sb.append(" to ")
                sb.append(finalFile.getAbsolutePath())
                sb.append(".")
                AnimLog.warning(sb.toString())
            }
        }
        return result
    }

    override fun openAssetFetcher(assetManager: AssetManager?, assetPath: String?): com.bumptech.glide.load.data.d_2 {
        return com.bumptech.glide.load.data.i_2(assetManager, assetPath, 0)
    }

    /**
     * If the stored session has expired at timestamp, a start is marked pending and the session
     * store is reset. Then timestamp becomes the last event time, and a session starts whenever a
     * start is pending, including one left pending by onAppForegrounded.
     */
    fun checkSessionExpiry(timestamp: Long, elapsedTime: Long) {
        val tracker: SessionTracker = target as SessionTracker
        tracker.checkOnWorker()
        tracker.checkInitialized()
        val runtime: AnalyticsRuntime = tracker.host as AnalyticsRuntime
        val settings: PersistedSettings = runtime.settings
        AnalyticsRuntime.checkSettings(settings)
        if (settings.isSessionExpired(timestamp)) {
            AnalyticsRuntime.checkSettings(settings)
            settings.sessionStartPending.set(true)
            runtime.sessionStore().reset()
        }
        AnalyticsRuntime.checkSettings(settings)
        settings.lastEventTime.set(timestamp)
        if (settings.sessionStartPending.get()) {
            startSession(timestamp, elapsedTime)
        }
    }

    /**
     * Sends target's payload to the remote service as a one-way transaction (flag 1), then sets a
     * null result at once without waiting for the other side. A RemoteException from transact
     * propagates and skips setResult.
     */
    @Throws(RemoteException::class)
    override fun accept(client: Any?, source: Any?) {
        val resultSource: ResultSource = source as ResultSource
        val service: BinderProxy = (client as RemoteClient).getService() as RemoteService
        val payload: RemotePayload? = target as RemotePayload?
        val obtain: Parcel = Parcel.obtain()
        obtain.writeInterfaceToken(service.descriptor)
        // A 0 marks a missing payload, and a 1 is followed by the payload itself, so the reader
        // knows whether one follows.
        if (payload == null) {
            obtain.writeInt(0)
        } else {
            obtain.writeInt(1)
            payload.writeToParcel(obtain, 0)
        }
        try {
            service.binder.transact(1, obtain, null, 1)
        } finally {
            obtain.recycle()
        }
        resultSource.setResult(null)
    }

    /**
     * Checks expiry against the wall clock and, if the session has expired, marks a start pending.
     * It starts a session at once only when this process's importance is 100 (foreground), passing
     * elapsed realtime if USE_ELAPSED_REALTIME is on and 0 otherwise. In the background, the start
     * stays pending for checkSessionExpiry.
     */
    fun onAppForegrounded() {
        val tracker: SessionTracker = target as SessionTracker
        tracker.checkOnWorker()
        val runtime: AnalyticsRuntime = tracker.host as AnalyticsRuntime
        val settings: PersistedSettings = runtime.settings
        AnalyticsRuntime.checkSettings(settings)
        if (settings.isSessionExpired(System.currentTimeMillis())) {
            val currentSettings: PersistedSettings = runtime.settings
            AnalyticsRuntime.checkSettings(currentSettings)
            currentSettings.sessionStartPending.set(true)
            val runningAppProcessInfo: ActivityManager.RunningAppProcessInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(runningAppProcessInfo)
            if (runningAppProcessInfo.importance == 100) {
                val eventLog: EventLog = runtime.log
                AnalyticsRuntime.checkLog(eventLog)
                eventLog.verbose.log("Detected application was in foreground")
                startSession(System.currentTimeMillis(), if (runtime.config.isFlagOn(null, FeatureFlags.USE_ELAPSED_REALTIME)) SystemClock.elapsedRealtime() else 0L)
            }
        }
    }

    /**
     * Keeps the insets only when the app bar fits system windows, otherwise null. Only when that
     * value changes does it store it in v, set the bar not to draw unless J is non-null and the
     * top inset is positive, and request layout. The incoming insets are returned unchanged either
     * way.
     */
    override fun onApplyWindowInsets(view: View?, insets: InsetsSnapshot?): InsetsSnapshot? {
        val appBarLayout: AppBarLayout = target as AppBarLayout
        val newInsets: InsetsSnapshot? = if (appBarLayout.getFitsSystemWindows()) insets else null
        if (!Objects.equals(appBarLayout.v, newInsets)) {
            appBarLayout.v = newInsets
            appBarLayout.setWillNotDraw(!(appBarLayout.J != null && appBarLayout.getTopInset() > 0))
            appBarLayout.requestLayout()
        }
        return insets
    }

    /**
     * result must be a non-null Boolean. A grant tells the activity and calls g.P with the app
     * context, 6 and a bundle whose refreshType is 4. A denial sets calendarDenied and calls g.J
     * only when no READ_CALENDAR rationale should be shown; a denial that still warrants a
     * rationale changes nothing.
     */
    override fun onActivityResult(result: Any?) {
        val activity: WidgetsActivity = target as WidgetsActivity
        if (result as Boolean) {
            activity.onCalendarGranted()
            val bundle: Bundle = Bundle()
            bundle.putInt("refreshType", 4)
            com.bumptech.glide.g.P(activity.appContext, 6, bundle)
        } else if (!activity.shouldShowRequestPermissionRationale("android.permission.READ_CALENDAR")) {
            activity.calendarDenied = true
            com.bumptech.glide.g.J(activity.appContext)
        }
    }

    override fun createLoadEngine(): Any {
        val updateCallback: UpdateCallback = target as UpdateCallback
        return com.bumptech.glide.load.engine.a_2(updateCallback.cacheProvider as CacheProvider, updateCallback.pool as ObjectPool)
    }

    fun handleExtraCommand(id: Int, action: Int, bundle: Bundle?): Boolean {
        return false
    }

    /**
     * Kind 4 reads the context of an AppModule held by a nested handler and wraps it in a new
     * ContextHolder on every call. Any other kind returns the context of an AppModule target
     * directly.
     */
    override fun provide(): Any? {
        return when (kind) {
            4 -> {
                val context: Context? = ((target as MixedTaskHandler).target as AppModule).context
                ContextHolder(context)
            }
            else -> (target as AppModule).context
        }
    }

    /**
     * Level 3 is Log.DEBUG, so this is true when the runtime log's tag is enabled for debug
     * output; target must be the kind-15 runtime.
     */
    fun isDebugLoggable(): Boolean {
        val eventLog: EventLog = (target as AnalyticsRuntime).log
        AnalyticsRuntime.checkLog(eventLog)
        return Log.isLoggable(eventLog.getTag(), 3)
    }

    fun getPlaceholder(id: Int): NodeInfo? {
        return null
    }

    fun getCurrentState(): D_2? {
        val stateFlow: p_2 = target as p_2
        val state: Any? = p_2.t.get(stateFlow)
        return (if (state === kotlinx.coroutines.flow.internal.g.a) null else state) as D_2?
    }

    // Compare-and-set loop: newState replaces an empty state or an older versioned one.
    fun updateState(newState: D_2) {
        // target must be the kind-28 p_2. The loop repeats until stateFlow.L(expected,
        // replacement) returns true, and each pass rereads the current value.
        val stateFlow: p_2 = target as p_2
        var expected: Any?
        var replacement: Any?
        do {
            expected = p_2.t.get(stateFlow)
            replacement = kotlinx.coroutines.flow.internal.g.a
            if (expected === replacement) {
                expected = null
            }
            var state: D_2? = expected as D_2?
            if (state is androidx.datastore.core.w_2 || state == E_2.b) {
                state = newState
            } else if (state is androidx.datastore.core.b_2) {
                // A b_2 state yields only to a strictly higher a: with a current a of 3, a
                // newState with a of 4 wins, while one with 3 keeps the current state.
                if (newState.a > state.a) {
                    state = newState
                }
            } else if (state !is androidx.datastore.core.p_2) {
                throw NoWhenBranchMatchedException()
            }
            // A null expected goes back to g.a, so the value handed to L matches what p_2.t.get
            // returned.
            if (expected == null) {
                expected = replacement
            }
            if (state != null) {
                replacement = state
            }
        } while (!stateFlow.L(expected, replacement))
    }

    fun getNullHandle(id: Int): NodeInfo? {
        return null
    }

    /**
     * Does nothing while the runtime is disabled. Otherwise it saves timestamp as the last event
     * time and takes the whole seconds of timestamp as the session id (12345678 ms gives 12345).
     * It passes that id to events.A under "_sid", stores it and clears the pending flag. It then
     * calls events.x for "_s" with a bundle holding "_sid", and again for "_ssr" with "_ffr" when
     * a non-empty referrer is stored.
     */
    fun startSession(timestamp: Long, elapsedTime: Long) {
        val tracker: SessionTracker = target as SessionTracker
        tracker.checkOnWorker()
        val runtime: AnalyticsRuntime = tracker.host as AnalyticsRuntime
        if (runtime.isEnabled()) {
            val settings: PersistedSettings = runtime.settings
            AnalyticsRuntime.checkSettings(settings)
            settings.lastEventTime.set(timestamp)
            val elapsedRealtime: Long = SystemClock.elapsedRealtime()
            val eventLog: EventLog = runtime.log
            AnalyticsRuntime.checkLog(eventLog)
            eventLog.verbose.logWith(elapsedRealtime, "Session started, time")
            val sessionId: Long = timestamp / 1000
            val events: com.google.android.gms.measurement.internal.b_2 = runtime.events
            AnalyticsRuntime.checkComponent(events)
            events.A(timestamp, sessionId, "auto", "_sid")
            AnalyticsRuntime.checkSettings(settings)
            settings.sessionId.set(sessionId)
            // With the flag cleared, later checkSessionExpiry calls start no new session until an
            // expiry or foreground check sets it again.
            settings.sessionStartPending.set(false)
            val bundle: Bundle = Bundle()
            bundle.putLong("_sid", sessionId)
            AnalyticsRuntime.checkComponent(events)
            events.x(timestamp, elapsedTime, bundle, "auto", "_s")
            val referrer: String? = settings.referrer.get()
            if (!TextUtils.isEmpty(referrer)) {
                val bundle2: Bundle = Bundle()
                bundle2.putString("_ffr", referrer)
                AnalyticsRuntime.checkComponent(events)
                events.x(timestamp, elapsedTime, bundle2, "auto", "_ssr")
            }
        }
    }
}
