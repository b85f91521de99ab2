// Stand-in for androidx GridLayoutManager: span count and span lookup read by the RecyclerView stand-in.
package androidx.recyclerview.widget;

import layout.SpanLookup;

public class GridLayoutManager {
    public final int spanCount;
    public SpanLookup spanSizeLookup;

    public GridLayoutManager(int spanCount) {
        this.spanCount = spanCount;
    }

    // the second argument (0 at every call) changes nothing: the grid is always vertical
    public GridLayoutManager(int spanCount, int unused) {
        this(spanCount);
    }
}
