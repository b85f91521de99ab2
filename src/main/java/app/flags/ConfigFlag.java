/*
 * Maps each of twenty-two fixed instances, told apart only by an integer index, to one
 * configuration value read from measurement flag stores. getValue switches on that index: most
 * cases first call get() on a related static object, then read an entry named by a key string and
 * cast the result to Boolean, Long, Integer, Double or String. The double flag in case 2 is built
 * lazily in a shared atomic array slot, so concurrent callers end up using one instance. reset
 * empties whatever list it is given.
 */
package app.flags;

import common.ValueSupplier;
import config.FlagSource;
import com.google.android.gms.internal.measurement.B1_2;
import com.google.android.gms.internal.measurement.C1_2;
import com.google.android.gms.internal.measurement.C5;
import com.google.android.gms.internal.measurement.E1_2;
import com.google.android.gms.internal.measurement.F5;
import com.google.android.gms.internal.measurement.N0_2;
import com.google.android.gms.internal.measurement.O1_2;
import com.google.android.gms.internal.measurement.P0_2;
import com.google.android.gms.internal.measurement.Q0;
import com.google.android.gms.internal.measurement.Q1_2;
import com.google.android.gms.internal.measurement.R1_2;
import com.google.android.gms.internal.measurement.S0_2;
import com.google.android.gms.internal.measurement.T1_2;
import com.google.android.gms.internal.measurement.j1_2;
import com.google.android.gms.internal.measurement.l1_2;
import com.google.android.gms.internal.measurement.o2;
import com.google.android.gms.internal.measurement.p1_2;
import com.google.android.gms.internal.measurement.r1_2;
import com.google.android.gms.internal.measurement.s1_2;
import com.google.android.gms.internal.measurement.u1;
import com.google.android.gms.internal.measurement.w2_2;
import com.google.android.gms.internal.measurement.z1_2;

import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Callers pick a flag through one of the static constants and read it with getValue, so each
 * constant's index must match the switch case that reads its key.
 */
public final class ConfigFlag implements FlagProvider, ValueSupplier {
    /**
     * Indices 0 to 21 run in declaration order; each index selects exactly one switch case, with
     * 21 handled by the default branch.
     */
    public static final ConfigFlag testBooleanFlag = new ConfigFlag(0);
    public static final ConfigFlag testLongFlag = new ConfigFlag(1);
    public static final ConfigFlag testDoubleFlag = new ConfigFlag(2);
    public static final ConfigFlag maxEventParamValueLength = new ConfigFlag(3);
    public static final ConfigFlag appInstanceIdTtl = new ConfigFlag(4);
    public static final ConfigFlag maxDailyDcuRealtimeEvents = new ConfigFlag(5);
    public static final ConfigFlag attributionUriPath = new ConfigFlag(6);
    public static final ConfigFlag attributionUserProperties = new ConfigFlag(7);
    public static final ConfigFlag maxBatchSize = new ConfigFlag(8);
    public static final ConfigFlag minTimeAfterBootSeconds = new ConfigFlag(9);
    public static final ConfigFlag bundleForAllAppsOnBackgrounded = new ConfigFlag(10);
    public static final ConfigFlag defaultFlagValues = new ConfigFlag(11);
    public static final ConfigFlag sdkEnabledFlag = new ConfigFlag(12);
    public static final ConfigFlag sdkSecondaryFlag = new ConfigFlag(13);
    public static final ConfigFlag sdkIntFlag = new ConfigFlag(14);
    public static final ConfigFlag sdkCoreBooleanFlag = new ConfigFlag(15);
    public static final ConfigFlag attributionServiceEnabled = new ConfigFlag(16);
    public static final ConfigFlag attributionTriggerRedaction = new ConfigFlag(17);
    public static final ConfigFlag attributionTriggerUrisHighPriority = new ConfigFlag(18);
    public static final ConfigFlag maxEventsPerDay = new ConfigFlag(19);
    public static final ConfigFlag sdkTertiaryBooleanFlag = new ConfigFlag(20);
    public static final ConfigFlag sdkFallbackBooleanFlag = new ConfigFlag(21);
    public static volatile ConfigFlag volatileInstance;
    public static ConfigFlag instance;
    /**
     * Fixed at construction and the only state getValue depends on.
     */
    public final int flagIndex;

    /**
     * The constructor is public, so an index outside 0 to 20 is accepted and is read through the
     * default branch, the same as index 21.
     */
    public ConfigFlag(int flagIndex) {
        this.flagIndex = flagIndex;
    }

    /** Reads the current value of the flag selected by {@code flagIndex}. */
    @Override
    public Object getValue() {
        List list;
        // Each case returns directly, so no case falls through into the next.
        switch (this.flagIndex) {
            case 0:
                list = FlagRegistry.entries;
                z1_2.c.get();
                // Passes the key together with the literal false and unboxes nothing; the caller
                // receives the Boolean object the flag returns.
                return (Boolean) B1_2.a.b(0, "measurement.test.boolean_flag", false).get();

            case 1:
                list = FlagRegistry.entries;
                z1_2.c.get();
                return (Long) B1_2.a.f(4, -1L, "measurement.test.long_flag").get();

            case 2:
                list = FlagRegistry.entries;
                z1_2.c.get();
                o2 store = B1_2.a;
                AtomicReferenceArray atomicReferenceArray = (AtomicReferenceArray) store.c;
                // Slot 2 of the store's shared array caches the double flag; null means no thread
                // has built it yet.
                F5 flag = (F5) atomicReferenceArray.get(2);

                if (flag == null) {
                    // The new flag reads from the FlagSource held inside the store, the same
                    // source other store entries are built from.
                    FlagSource source = (FlagSource) ((w2_2) store.r).c;
                    flag = new C5("measurement.test.double_flag", source);
                    do {
                        // compareAndSet publishes this thread's flag only if the slot is still
                        // null; on success that same flag is read and returned.
                        if (atomicReferenceArray.compareAndSet(2, null, flag)) {
                            return (Double) flag.get();
                        }
                    } while (atomicReferenceArray.get(2) == null);
                    // Another thread stored its flag first; use that one.
                    flag = (F5) atomicReferenceArray.get(2);
                }
                // Reached either when the slot was already filled on entry or after another
                // thread's flag won the race, so every caller reads one shared flag object.
                return (Double) flag.get();

            case 3:
                list = FlagRegistry.entries;
                N0_2.c.get();
                // Narrows the stored Long to int and boxes it as Integer: a stored 500L becomes
                // Integer 500. Cases 3, 5, 8, 9, 14 and 19 return Integer this way, so callers
                // must not cast their results to Long.
                return (int) ((Long) P0_2.a.f(19, 500L, "measurement.upload.max_event_parameter_value_length").get()).longValue();

            case 4:
                list = FlagRegistry.entries;
                N0_2.c.get();
                // Unlike the neighbouring numeric cases this one stays a Long, so the value is not
                // narrowed to int.
                return (Long) P0_2.a.f(62, 7200000L, "measurement.redaction.app_instance_id.ttl").get();

            case 5:
                list = FlagRegistry.entries;
                N0_2.c.get();
                return (int) ((Long) P0_2.a.f(18, 1L, "measurement.dma_consent.max_daily_dcu_realtime_events").get()).longValue();

            case 6:
                list = FlagRegistry.entries;
                N0_2.c.get();
                // String flags go through h rather than f or b, with the key passed before the
                // literal text.
                return (String) P0_2.a.h(58, "measurement.rb.attribution.uri_path", "privacy-sandbox/register-app-conversion").get();

            case 7:
                list = FlagRegistry.entries;
                N0_2.c.get();
                // The literal is returned as one string; splitting it on its separators is left to
                // the caller.
                return (String) P0_2.a.h(80, "measurement.rb.attribution.user_properties", "_npa,npa|_fot,fot").get();

            case 8:
                list = FlagRegistry.entries;
                N0_2.c.get();
                return (int) ((Long) P0_2.a.f(75, 65536L, "measurement.upload.max_batch_size").get()).longValue();

            case 9:
                list = FlagRegistry.entries;
                N0_2.c.get();
                return (int) ((Long) P0_2.a.f(55, 90L, "measurement.rb.attribution.client.min_time_after_boot_seconds").get()).longValue();

            case 10:
                list = FlagRegistry.entries;
                N0_2.c.get();
                return (Boolean) P0_2.a.b(2, "measurement.config.bundle_for_all_apps_on_backgrounded", true).get();

            case 11:
                list = FlagRegistry.entries;
                N0_2.c.get();
                return (Boolean) P0_2.a.b(10, "measurement.config.default_flag_values", true).get();

            case 12:
                list = FlagRegistry.entries;
                j1_2.c.a.get();
                // Cases 12 to 15 read a static member directly instead of passing a key, so the
                // key for these flags is not visible here.
                return (Boolean) l1_2.b.get();

            case 13:
                list = FlagRegistry.entries;
                s1_2.c.a.get();
                return (Boolean) u1.a.get();

            case 14:
                list = FlagRegistry.entries;
                Q0.c.a.get();
                // Same Long-to-int narrowing as case 3, applied to a value read without a key.
                return (int) ((Long) S0_2.a.get()).longValue();

            case 15:
                list = FlagRegistry.entries;
                O1_2.c.a.get();
                return (Boolean) Q1_2.a.get();

            case 16:
                list = FlagRegistry.entries;
                C1_2.c.get();
                return (Boolean) E1_2.a.b(6, "measurement.rb.attribution.service", true).get();

            case 17:
                list = FlagRegistry.entries;
                C1_2.c.get();
                return (Boolean) E1_2.a.b(7, "measurement.rb.attribution.enable_trigger_redaction", true).get();

            case 18:
                list = FlagRegistry.entries;
                C1_2.c.get();
                return (Boolean) E1_2.a.b(2, "measurement.rb.attribution.service.trigger_uris_high_priority", true).get();

            case 19:
                list = FlagRegistry.entries;
                N0_2.c.get();
                return (int) ((Long) P0_2.a.f(71, 100000L, "measurement.upload.max_events_per_day").get()).longValue();

            case 20:
                // Unboxes and reboxes through Boolean.valueOf, so the caller gets the shared
                // Boolean.TRUE or Boolean.FALSE instance rather than whatever object was stored.
                p1_2.c.a.get();
                return Boolean.valueOf(((Boolean) r1_2.b.get()).booleanValue());

            default:
                // Catches index 21 and every other index not matched above.
                R1_2.c.a.get();
                return Boolean.valueOf(((Boolean) T1_2.a.get()).booleanValue());
        }
    }

    /**
     * The argument must be a List, or the cast throws ClassCastException; clearing it removes
     * every entry, and an already empty list is left unchanged.
     */
    @Override
    public void reset(Object obj) {
        ((List) obj).clear();
    }
}
