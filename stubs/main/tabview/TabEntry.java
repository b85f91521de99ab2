// Stand-in for TabLayout.Tab: one clickable label in a TabLayout, with a tag.
package tabview;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

public class TabEntry {
    public final TabLayout parent;
    public final TextView view;
    public Object tag;

    public TabEntry(TabLayout parent) {
        this.parent = parent;
        // Unlike TabLayout.Tab, whose view is a TabView, this is a bare padded TextView.
        view = new TextView(parent.getContext());
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select();
            }
        });
    }

    public TabEntry setText(CharSequence text) {
        view.setText(text);
        return this;
    }

    public void select() {
        parent.selectTab(this);
    }
}
