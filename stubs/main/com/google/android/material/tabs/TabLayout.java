// Stand-in for Material TabLayout: a scrollable row of clickable tab labels; selecting a tab informs the listeners.
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import tabview.TabEntry;

public class TabLayout extends HorizontalScrollView {
    public final ArrayList<OnTabSelectedListener> selectedListeners = new ArrayList<>();
    public final ArrayList<TabEntry> tabs = new ArrayList<>();
    public final LinearLayout strip;
    public TabEntry selected;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void removeAllTabs() {
        strip.removeAllViews();
        tabs.clear();
        selected = null;
    }

    public TabEntry newTab() {
        return new TabEntry(this);
    }

    public void addTab(TabEntry tab, boolean setSelected) {
        tabs.add(tab);
        strip.addView(tab.view);
        // Unselected tabs are dimmed by alpha here; Material's TabLayout shows selection through
        // its text colour states and indicator instead.
        tab.view.setAlpha(0.6f);
        if (setSelected) {
            tab.select();
        }
    }

    public int getTabCount() {
        return tabs.size();
    }

    public void selectTab(TabEntry tab) {
        TabEntry previous = selected;
        if (previous == tab) {
            for (int i = 0; i < selectedListeners.size(); i++) {
                selectedListeners.get(i).onTabReselected(tab);
            }
            return;
        }
        selected = tab;
        if (previous != null) {
            previous.view.setSelected(false);
            previous.view.setAlpha(0.6f);
        }
        tab.view.setSelected(true);
        tab.view.setAlpha(1f);
        if (previous != null) {
            for (int i = 0; i < selectedListeners.size(); i++) {
                selectedListeners.get(i).onTabUnselected(previous);
            }
        }
        for (int i = 0; i < selectedListeners.size(); i++) {
            selectedListeners.get(i).onTabSelected(tab);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(TabEntry tab);

        void onTabUnselected(TabEntry tab);

        void onTabReselected(TabEntry tab);
    }
}
