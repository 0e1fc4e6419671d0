package com.xx.mall.weight;

import com.google.android.material.tabs.TabLayout;

/**
 * A tab listener with empty methods, so users override only what they need.
 */
public class ITabLayout implements TabLayout.OnTabSelectedListener {

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
