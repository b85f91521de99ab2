// Stand-in for ViewCompat's static per-view map: the code only reads it.
package viewcompat;

import java.util.WeakHashMap;

public class ViewRegistry {
    public static final WeakHashMap views = new WeakHashMap();
}
