package app.ui;

import com.google.android.material.tabs.TabLayout;
import com.pelmetec.widgets.activity.EditActivity;

import tabview.TabEntry;

/**
 * A selected tab (its tag is the preference key) becomes the edited key and its editor is built.
 */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final EditActivity activity;
    public final int kind;

    public TabSelectedListener(EditActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onTabSelected(TabEntry tab) {
        activity.selectedTab = (Integer) tab.tag;
        activity.buildEditor();
    }

    @Override
    public final void onTabUnselected(TabEntry tab) {
    }

    @Override
    public final void onTabReselected(TabEntry tab) {
    }
}
