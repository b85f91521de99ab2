package app.ui;

import layout.SpanLookup;

/**
 * Maps item types to span sizes: type 1 spans 1 and type 2 spans 2. Mode 0 also gives 2 to types 3
 * and 4. Every other type returns -1.
 * Other modes span 1.
 */
public final class GridSpanSizeLookup extends SpanLookup {
    public final Object owner;
    public final int mode;

    public GridSpanSizeLookup(int mode, Object owner) {
        super(4);
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final int getSpanSize(int position) {
        switch (mode) {
            case 0: {
                int type = ((FaceGridAdapter) owner).typeAt(position);
                int spanSize = 1;
                if (type != 1) {
                    spanSize = 2;
                    if (type != 2 && type != 3 && type != 4) {
                        spanSize = -1;
                    }
                }
                return spanSize;
            }
            default:
                return 1;
        }
    }
}
