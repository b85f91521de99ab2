package androidx.privacysandbox.ads.adservices.java.internal;

import callbacks.WeatherCallback;

import com.google.android.gms.internal.measurement.Q;
import com.google.android.gms.internal.measurement.j0_2;

import java.util.Iterator;

/** Static helpers for common expression patterns. */
public abstract class a_2 {

    /** Throw if an Object methodParam is non-null, else continue. */
    public static void A(Object methodParam) {
        // Only null passes through; any non-null argument throws, so a caller gets past this call
        // only with a null value.
        if (methodParam != null) {
            throw new ClassCastException();
        }
    }

    /** Returns the computed size of the first value plus the other two. */
    public static int B(int duration, int delay, int chunks) {
        int base_duration;
        // Only the first argument goes through computeSize; the other two are added unchanged.
        base_duration = WeatherCallback.computeSize(duration);
        return base_duration + delay + chunks;
    }

    /** Returns the computed size of the first value plus the other three. */
    public static int C(
            int duration, int delay, int chunks, int postRefreshMs) {
        int base_duration;
        base_duration = WeatherCallback.computeSize(duration);
        return (base_duration + delay) + chunks + postRefreshMs;
    }

    /** Returns cos(radians) * amplitude + base. */
    public static double a(double radians, double amplitude, double base) {
        // The angle is in radians, so a(0, 2, 1) gives 3 and a(Math.PI, 2, 1) gives -1.
        return (Math.cos(radians) * amplitude) + base;
    }

    /** Returns the computed size of the first value plus the other two. */
    public static int b(int duration, int delay, int chunks) {
        int base_duration;
        base_duration = Q.p(duration);
        return base_duration + delay + chunks;
    }

    /** Returns the computed size of the first value plus the other three. */
    public static int c(int duration, int delay, int chunks, int postRefreshMs) {
        int base_duration;
        base_duration = Q.p(duration);
        return (base_duration + delay) + chunks + postRefreshMs;
    }

    /** Returns max(value * numerator / denominator + offset, minimum). */
    public static int d(int cal, int totalSize, int fileSizeLimit, int reserveSize, int minimum) {
        int num;
        // Multiplying before dividing truncates only once: d(7, 10, 3, 2, 30) gives 70 / 3 = 23,
        // plus 2 is 25, raised to the minimum 30. A zero fileSizeLimit throws ArithmeticException.
        num = (cal * totalSize) / fileSizeLimit;
        num += reserveSize;
        return Math.max(num, minimum);
    }

    /** Calls i with twice the list's current size. */
    public static j0_2 h(j0_2 list) {
        int size = list.size();
        // Doubles the current size: a list of 5 passes 10, and an empty list passes 0.
        return list.i(size + size);
    }

    /** Null-checks obj and returns a new ClassCastException. */
    public static ClassCastException l(Object obj) {
        // Called only for its side effect: a null obj throws NullPointerException here, before any
        // exception is returned.
        obj.getClass();
        return new ClassCastException();
    }

    /** Null-checks the iterator's next element and returns a new ClassCastException. */
    public static ClassCastException m(Iterator portableObj) {
        // Consumes one element; throws NoSuchElementException when the iterator is exhausted and
        // NullPointerException when the element is null.
        portableObj.next().getClass();
        return new ClassCastException();
    }

    /** Concatenates a string, an int, a string and an int. */
    public static String o(int Running_Iteration, int i, String returnLabel, String iterationTag) {
        // Output order is returnLabel, Running_Iteration, iterationTag, i, so o(3, 4, "a", "b")
        // gives "a3b4".
        StringBuilder ret = new StringBuilder(returnLabel);
        ret.append(Running_Iteration);
        ret.append(iterationTag);
        ret.append(i);
        return ret.toString();
    }

    /** Concatenates a string, an int and a string. */
    public static String q(int id, String prefix, String e) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(id);
        sb.append(e);
        return sb.toString();
    }

    /** Concatenates three strings in a builder with the given initial capacity. */
    public static String r(int capacity, String name, String packageName, String activityName) {
        // Capacity only presizes the buffer and does not limit the result; a negative capacity
        // throws NegativeArraySizeException.
        StringBuilder loggingMsg = new StringBuilder(capacity);
        loggingMsg.append(name);
        loggingMsg.append(packageName);
        loggingMsg.append(activityName);
        return loggingMsg.toString();
    }

    /** Concatenates three strings. */
    public static String s(String a, String b, String c) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    /** Concatenates a string and the contents of a builder. */
    public static String t(String sb, StringBuilder prefix) {
        // The cast selects append(Object), which appends the builder's current text, or "null"
        // when prefix is null.
        sb = new StringBuilder(sb).append((Object) prefix).toString();
        return sb;
    }

    /** Appends a string and an int to the builder and returns its contents. */
    public static String u(StringBuilder sb, String a, int serialNumber) {
        // The caller's builder is modified, so repeated calls accumulate text.
        sb.append(a);
        sb.append(serialNumber);
        return sb.toString();
    }

    /** Appends two strings to the builder and returns its contents. */
    public static String v(StringBuilder sb, String a, String c) {
        sb.append(a);
        sb.append(c);
        return sb.toString();
    }

    /** Appends three strings to the builder and returns its contents. */
    public static String w(StringBuilder sb, String b, String loggingUrl, String c) {
        sb.append(b);
        sb.append(loggingUrl);
        sb.append(c);
        return sb.toString();
    }

    /** Creates a new StringBuilder with a string, an int and a string. */
    public static StringBuilder x(int useTapTrackerLog, String a, String c) {
        // Returned as a builder so the caller can keep appending.
        StringBuilder bid = new StringBuilder(a);
        bid.append(useTapTrackerLog);
        bid.append(c);
        return bid;
    }

    /** Creates a new StringBuilder with three strings. */
    public static StringBuilder y(String a, String b, String c) {
        StringBuilder tspm = new StringBuilder(a);
        tspm.append(b);
        tspm.append(c);
        return tspm;
    }
}
