/*
 * Handles the controller's render state for the bottom layer. On SUCCESS it increments the stored
 * show count for today, but only for logged-out users; on FAIL it posts a HideViewRunnable to the
 * container. The count is read and written through BottomOverlayContainer's storage helpers, the
 * same record that bindResponse compares with showLimitByDay.
 */
package com.sankuai.sailor.homepage.k3.bottomoverlay;

import android.text.TextUtils;

import com.meituan.android.dynamiclayout.api.DynamicController;
import com.meituan.android.dynamiclayout.api.DynamicLayoutState;
import com.sankuai.sailor.base.utils.GsonUtil;

import java.util.Date;

public final class DynamicLayoutStateListener implements DynamicController.StateListener {

    public final BottomOverlayContainer containerHolder;
    public final boolean loggedIn;

    public DynamicLayoutStateListener(BottomOverlayContainer bottomOverlayContainer, boolean isLoggedIn) {
        containerHolder = bottomOverlayContainer;
        loggedIn = isLoggedIn;
    }

    @Override
    public final void onStateChanged(DynamicLayoutState dynamicLayoutState) {
        // States other than SUCCESS and FAIL are ignored.
        if (dynamicLayoutState == DynamicLayoutState.SUCCESS) {
            int currentCnt = BottomOverlayContainer.DEFAULT_INDEX;
            if (!loggedIn) {
                // 存储浮层展示次数
                String dailyShow = (String) BottomOverlayContainer.getStorageValue(BottomOverlayContainer.DAILY_SHOW_STORAGE_KEY);
                BottomOverlayContainer.DailyShowCount currentDailyShow;
                if (!TextUtils.isEmpty(dailyShow)) {
                    currentDailyShow = GsonUtil.getGson().fromJson(dailyShow, BottomOverlayContainer.DailyShowCount.class);
                } else {
                    currentDailyShow = null;
                }
                String currentDate = BottomOverlayContainer.formatDate(new Date());
                // A record from an earlier day, or one that is empty or unparsable, restarts at 0,
                // so the first success today stores 1; a stored 2 for today becomes 3.
                if (currentDailyShow != null && currentDailyShow.date != null && currentDailyShow.date.equals(currentDate)) {
                    currentCnt = currentDailyShow.count;
                }
                currentCnt += 1;

                BottomOverlayContainer.DailyShowCount show = new BottomOverlayContainer.DailyShowCount();
                show.count = currentCnt;
                show.date = currentDate;

                BottomOverlayContainer.putStorageValue(GsonUtil.getGson().toJson(show), BottomOverlayContainer.DAILY_SHOW_STORAGE_KEY);
            }
        } else if (dynamicLayoutState == DynamicLayoutState.FAIL) {
            // Posting runs the hide later on the view's message queue instead of inside this
            // callback.
            containerHolder.post(new HideViewRunnable(containerHolder));
        }
    }
}
