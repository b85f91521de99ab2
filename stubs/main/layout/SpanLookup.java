// Stand-in for GridLayoutManager.SpanSizeLookup: how many grid columns the item at a position takes.
package layout;

public abstract class SpanLookup {
    public SpanLookup(int unused) {
    }

    public abstract int getSpanSize(int position);
}
