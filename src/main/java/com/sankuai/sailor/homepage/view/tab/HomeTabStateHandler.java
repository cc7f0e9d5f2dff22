package com.sankuai.sailor.homepage.view.tab;

/**
 * Receives the home tab's state from the front end's tab-icon broadcasts.
 */
public interface HomeTabStateHandler extends HomeTabChange.TabChangeCallback {
    void onEventStateChanged(HomeTabChange.EventState state);
}
