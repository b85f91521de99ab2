// Stand-in for Material TabLayout: a scrollable row of clickable tab labels; selecting a tab informs the listeners.
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import tabview.TabEntry;

public class TabLayout extends HorizontalScrollView {
    public final ArrayList c0 = new ArrayList();
    public final ArrayList c = new ArrayList();
    public final LinearLayout strip;
    public TabEntry selected;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    // removeAllTabs
    public void g() {
        strip.removeAllViews();
        c.clear();
        selected = null;
    }

    // newTab
    public TabEntry f() {
        return new TabEntry(this);
    }

    // addTab
    public void a(TabEntry tab, boolean setSelected) {
        c.add(tab);
        strip.addView(tab.view);
        tab.view.setAlpha(0.6f);
        if (setSelected) {
            tab.select();
        }
    }

    public int getTabCount() {
        return c.size();
    }

    public void selectTab(TabEntry tab) {
        TabEntry previous = selected;
        if (previous == tab) {
            for (int i = 0; i < c0.size(); i++) {
                ((OnTabSelectedListener) c0.get(i)).onTabReselected(tab);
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
            for (int i = 0; i < c0.size(); i++) {
                ((OnTabSelectedListener) c0.get(i)).onTabUnselected(previous);
            }
        }
        for (int i = 0; i < c0.size(); i++) {
            ((OnTabSelectedListener) c0.get(i)).onTabSelected(tab);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(TabEntry tab);

        void onTabUnselected(TabEntry tab);

        void onTabReselected(TabEntry tab);
    }
}
