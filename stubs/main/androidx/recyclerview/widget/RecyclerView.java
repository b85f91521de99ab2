// Stand-in for androidx RecyclerView: a vertical scroll view that creates and binds one holder per adapter item, in grid rows.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

public class RecyclerView extends ScrollView {
    public final LinearLayout rows;
    public final ArrayList<ViewHolder> holders = new ArrayList<>();
    public GridLayoutManager layoutManager;
    public Adapter adapter;
    public int pendingScroll = -1;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        rebuild();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.observable.observers.remove(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.observable.observers.add(this);
        }
        rebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    // the row holding the item goes to the top on the next layout
    public void scrollToPosition(int position) {
        pendingScroll = Math.max(position, 0);
        requestLayout();
    }

    /**
     * Unlike androidx RecyclerView, which creates only enough holders to fill the screen and
     * rebinds them while scrolling, this creates and binds a holder for every item and rebuilds
     * all of them on any change.
     */
    public void rebuild() {
        rows.removeAllViews();
        holders.clear();
        if (adapter == null || layoutManager == null) {
            return;
        }
        int spanCount = layoutManager.spanCount;
        LinearLayout row = null;
        int used = spanCount;
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            int span = layoutManager.spanSizeLookup == null ? 1 : layoutManager.spanSizeLookup.getSpanSize(i);
            if (used + span > spanCount) {
                row = new LinearLayout(getContext());
                row.setWeightSum(spanCount);
                rows.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                used = 0;
            }
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            holders.add(holder);
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            LinearLayout.LayoutParams cell;
            if (params instanceof MarginLayoutParams) {
                cell = new LinearLayout.LayoutParams((MarginLayoutParams) params);
            } else {
                cell = new LinearLayout.LayoutParams(0, params == null ? LayoutParams.WRAP_CONTENT : params.height);
            }
            cell.width = 0;
            cell.weight = span;
            row.addView(holder.itemView, cell);
            used += span;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pendingScroll >= 0) {
            int position = pendingScroll;
            pendingScroll = -1;
            if (position < holders.size()) {
                scrollTo(0, ((View) holders.get(position).itemView.getParent()).getTop());
            }
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public final AdapterDataObservable observable = new AdapterDataObservable();

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            observable.notifyChanged();
        }

        /**
         * The position is ignored. The whole list is rebuilt, with none of the removal animation
         * androidx would run.
         */
        public final void notifyItemRemoved(int position) {
            observable.notifyChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public static class AdapterDataObservable {
        public final ArrayList<RecyclerView> observers = new ArrayList<>();

        public void notifyItemInserted(int position) {
            notifyChanged();
        }

        public void notifyChanged() {
            for (RecyclerView view : new ArrayList<>(observers)) {
                view.rebuild();
            }
        }
    }
}
