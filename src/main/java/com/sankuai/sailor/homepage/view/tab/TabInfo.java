package com.sankuai.sailor.homepage.view.tab;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * One tab of the main screen: its key (the route path without the slash), title, icons and the
 * fragment class shown under it.
 */
public final class TabInfo {
    public final String key;
    public final int titleRes;
    public final int selectedIcon;
    public final int unselectedIcon;
    public final String fragmentClass;
    @Nullable
    public final Bundle arguments;

    public TabInfo(String key, int titleRes, int selectedIcon, int unselectedIcon, String fragmentClass,
                   @Nullable Bundle arguments) {
        this.key = key;
        this.titleRes = titleRes;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
        this.fragmentClass = fragmentClass;
        this.arguments = arguments;
    }

    public final String getKey() {
        return key;
    }
}
