/*
 * Reacts to each notification JSON from the view model and decides whether the bottom bar should
 * show it. Null data hides the bar, cancels its timer and clears its data. Non-null data is
 * checked against the current region. If the view model says it was dismissed there, it is cleared
 * the same way. Otherwise the data is stored on the bar, the region is recorded as shown, and the
 * JSON is turned into a DynamicData observable whose result NotificationSubscriber renders.
 */
package com.sankuai.sailor.homepage.k3.bottomorder;

import android.view.View;

import androidx.lifecycle.Observer;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.homepage.k3.K3NotificationViewModel;
import com.sankuai.sailor.homepage.k3.utils.K3HomeUtils;

import org.json.JSONObject;

/**
 * 通知数据监听器
 * 监听通知数据变化，更新底部通知条
 */
public final class NotificationObserver implements Observer {

    private final BottomNotificationBar bottomBar;

    public NotificationObserver(BottomNotificationBar bottomBar) {
        this.bottomBar = bottomBar;
    }

    @Override
    public final void onChanged(Object param) {
        // The LiveData value must be a JSONObject or null, or this cast throws.
        JSONObject notificationData = (JSONObject) param;
        final BottomNotificationBar bar = bottomBar;
        
        if (notificationData == null) {
            bar.setVisibility(View.GONE);
            bar.cancelPendingHide();
            bar.notificationData = null;
        } else {
            // 检查当前地域是否已关闭
            String curRegion = "UNKNOWN";
            // If the lookup fails, "UNKNOWN" is used for both the dismissal check and
            // updateShownLocation, so all failed lookups share one region key.
            try {
                curRegion = K3HomeUtils.getCompassRegion();
            } catch (Exception ignore) {
                TunnelLogger.logFormattedThrowable("BottomNotificationBar", "fail to get current region, use UNKNOWN as fallback", ignore);
                curRegion = "UNKNOWN";
            }
            
            if (bar.viewModel.isDismissedIn(curRegion)) {
                bar.setVisibility(View.GONE);
                bar.cancelPendingHide();
                bar.notificationData = null;
                TunnelLogger.logRawTagged("BottomNotificationBar", "notification already dismissed in current location: ".concat(curRegion));
            } else {
                // The data is stored before loading starts because NotificationSubscriber later
                // reads the display time from bar.notificationData rather than from the loaded
                // result.
                bar.notificationData = notificationData;
                bar.viewModel.updateShownLocation(curRegion);
                
                // The result is delivered on the scheduler given to observeOn before it reaches
                // NotificationSubscriber.
                K3NotificationViewModel.createDataObservable(notificationData)
                        .observeOn(rx.android.schedulers.a_2.a())
                        .subscribe(new NotificationSubscriber(bar));
            }
        }
    }
}
