/*
 * Manages the global notification bar. loadNotificationData takes the first floating-module
 * component of a home response and publishes it only when its component_id is
 * kflexbox_sailor_c_notification_bar; otherwise it publishes null. Dismissal is tracked per
 * location: updateShownLocation records a region and clears the flag, markAsDismissed sets the
 * flag, and isDismissedIn reports it only for the recorded region. Static helpers turn the JSON
 * into a template-loading Observable and read its displayTime.
 */
package com.sankuai.sailor.homepage.k3;

import androidx.lifecycle.ViewModel;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.dynamiclayout.api.DynamicData;
import com.sankuai.sailor.flash.puzzle.ModuleWrapper;
import com.sankuai.sailor.flash.utils.DistinctLiveData;
import com.sankuai.sailor.homepage.k3.model.K3HomeResponse;

import org.json.JSONObject;

import rx.Observable;

/**
 * 全局提示功能ViewModel
 * 负责全局提示（kflexbox_sailor_c_notification_bar）的数据管理
 */
public class K3NotificationViewModel extends ViewModel {
    
    private static final String TAG = "K3NotificationViewModel";
    
    // 全局提示数据LiveData
    public final DistinctLiveData<JSONObject> notificationLiveData = new DistinctLiveData<>();

    
    // 当前消息有无被清除
    public boolean dismissed = false;

    // 当前显示消息的位置ID
    public String shownLocation = null;



    /**
     * 标记当前提示已被dismiss
     */
    public final void markAsDismissed() {
        dismissed = true;
        androidx.compose.animation.c.a(new StringBuilder("markAsDissmissed: notification dismissed in location "), shownLocation, TAG);
    }

    /**
     * 更新当前显示消息的位置ID
     * @param regionId 位置ID
     */
    public final void updateShownLocation(String regionId) {
        shownLocation = regionId;
        dismissed = false;
       // concat throws NullPointerException for a null regionId, and by then both fields have
       // already been updated.
       TunnelLogger.logRawTagged(TAG, "updateShownLocation: region changed to ".concat(regionId));
    }

    /**
     * 检查该位置的提示是否已被dismiss
     * @param regionId 位置ID
     * @return 提示是否已被dismiss
     */
    public final boolean isDismissedIn(String regionId) {
        // regionId must be non-null. E.g. after updateShownLocation("A") and markAsDismissed(),
        // isDismissedIn("A") is true and isDismissedIn("B") is false.
        if (!regionId.equals(shownLocation)) return false;
        return dismissed;
    }

    
    /**
     * 从首页响应数据中加载并检查通知数据
     *
     * @param response 首页网络响应数据
     */
    public final void loadNotificationData(K3HomeResponse response) {
        
        // Every rejection path publishes null so that observers clear a stale notification. A
        // thrown exception is only logged and leaves the previous value in place.
        try {
            // 从module_float中提取数据
            if (response == null || response.feedListData == null || response.feedListData.moduleFloat == null) {
                notificationLiveData.setValueSafely(null);
                return;
            }
            
            ModuleWrapper moduleFloat = response.feedListData.moduleFloat;
            if (moduleFloat.componentPairs == null || moduleFloat.componentPairs.isEmpty()) {
                notificationLiveData.setValueSafely(null);
                return;
            }
            
            // 只处理第一个组件
            final JSONObject notificationData = moduleFloat.componentPairs.get(0).second;
            if (notificationData == null) {
                notificationLiveData.setValueSafely(null);
                return;
            }
            
            // 验证component_id是否正确
            final String componentId = notificationData.optString("component_id", "");
            // The id is read with an empty default, so a missing component_id also fails this
            // check and clears the notification.
            if (!"kflexbox_sailor_c_notification_bar".equals(componentId)) {
                TunnelLogger.logFormattedWithTag(TAG, "loadNotificationDataFromResponse: unexpected component_id=" + componentId);
                notificationLiveData.setValueSafely(null);
                return;
            }
            
            // 直接设置为LiveData值
            notificationLiveData.setValueSafely(notificationData);
            
        } catch (Exception e) {
            TunnelLogger.logThrowableFormatted(TAG, e, "loadNotificationDataFromResponse: error");
        }
    }

    /**
     * 将JSONObject转为加载对应模板资源的Observable
     *
     * @param jsonData JSONObject
     * @return Observable<DynamicData>
     */
    public static Observable<DynamicData> createDataObservable(JSONObject jsonData) {
        // A null input gives an Observable that completes at once without emitting anything.
        if (jsonData == null) {
            return Observable.empty();
        }

        return Observable.create(new androidx.camera.core.impl.utils.futures.b(jsonData));
    }

    /**
     * 从JSON数据中提取displayTime
     *
     * @param jsonData JSON数据
     * @return displayTime时间戳，如果不存在则返回0
     */
    public static long getDisplayTime(JSONObject jsonData) {
        // Returns 0 for null input, for a missing json_data object or for a missing displayTime;
        // e.g. {"json_data":{"displayTime":5}} gives 5.
        if (jsonData == null) return 0;
        JSONObject jsonObject = jsonData.optJSONObject("json_data");
        return jsonObject != null ? jsonObject.optLong("displayTime", 0) : 0;
    }

}
