package com.gj.mu.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A text-only tab of the search screen's tab bar; it has no icons.
 */
public class MainItemEntity implements CustomTabEntity {
    public String title;

    public MainItemEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
