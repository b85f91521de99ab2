// Stand-in for androidx Insets: top and bottom inset sizes in pixels.
package graphics;

public class InsetValues {
    public final int top;
    public final int bottom;

    public InsetValues(int top, int bottom) {
        this.top = top;
        this.bottom = bottom;
    }
}
