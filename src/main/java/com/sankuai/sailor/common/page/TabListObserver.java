/*
 * Passes each tab list emitted by the activity's view model unchanged to
 * CommonListActivity.initFragment.
 */
package com.sankuai.sailor.common.page;

import androidx.lifecycle.Observer;

import com.sankuai.sailor.common.page.model.TabInfo;

import java.util.List;

public final class TabListObserver implements Observer<List<TabInfo>> {
    public final CommonListActivity activity;

    public TabListObserver(CommonListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(List<TabInfo> tabInfos) {
        int defaultIndex = CommonListActivity.DEFAULT_INDEX;
        this.activity.initFragment(tabInfos);
    }
}
