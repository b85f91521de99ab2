/*
 * Returns each grid position's span count from the item type reported by the owner activity's
 * widget adapter: type 1 spans 1, type 2 spans 2, and any other type gives -1.
 */
package app.ui;

import com.pelmetec.widgets.activity.WidgetsActivity;

import layout.SpanLookup;

public final class GridSpanSizeLookup extends SpanLookup {

    @Override
    public final int getSpanSize(int position) {
        // The switch has only a default branch, so every mode value takes this path.
        switch (mode) {
            default: {
                int type = ((WidgetsActivity) owner).widgetAdapter.typeAt(position);
                int spanSize = 1;
                if (type != 1) {
                    spanSize = 2;
                    if (type != 2) {
                        spanSize = -1;
                    }
                }
                return spanSize;
            }
        }
    }
}
