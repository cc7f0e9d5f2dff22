/*
 * Decides when to hand a home-pop message to TMatrix. onReceiveData validates incoming data,
 * caches it and calls tryCallTMatrix. The EventBus listeners registered in the constructor track
 * whether the home page operation header has finished rendering and keep the MachMap that event
 * carries; a render finish also calls tryCallTMatrix. tryCallTMatrix makes new-user pops wait for
 * render finish, converts the cached data with HomePopUtils.convertToTMessage, drops messages
 * whose msg_id HomePopupManager reports as shown, and dispatches the rest. Each outcome is posted
 * to TrafficMonitor.
 */
package com.sankuai.sailor.market.marketing.resourcePosition.bussiness.homepop;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.utils.EventBus;
import com.sankuai.sailor.market.marketing.homepopup.HomePopupManager;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;
import com.sankuai.sailor.market.marketing.resourcePosition.sdk.ResourcePositionViewModel;
import com.sankuai.sailor.market.marketing.resourcePosition.sdk.bean.ResourcePositionBaseData;
import com.sankuai.sailor.market.marketing.resourcePosition.sdk.inteface.ResourceEventCallback;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.touchmatrix.TMatrixManager;
import com.meituan.android.dynamiclayout.controller.event.ActionSubscriber;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@Keep
public class HomePopViewModel extends ResourcePositionViewModel {
    private static final String TAG = "HomePopViewModel";
    /**
     * Reset on render start and set on render finish. It only gates new-user pops; normal pops
     * ignore it.
     */
    private boolean mIsHomePageOperationHeaderRenderFinish = false;
    @Nullable
    private ResourcePositionBaseData mCachedLaunchBaseData;
    @Nullable
    private MachMap mInputParams;

    public HomePopViewModel() {
        // Render start resets the flag and params, so a new-user pop arriving after this waits for
        // the next render finish.
        EventBus.getInstance().addListener("FBHomePageOperationHeaderRenderStart", param -> {
            TunnelLogger.logRawTagged(TAG, "FBHomePageOperationHeaderRenderStart");
            mIsHomePageOperationHeaderRenderFinish = false;
            mInputParams = null;
        });
        EventBus.getInstance().addListener("FBHomePageOperationHeaderRenderFinsh", param -> {
            TunnelLogger.logRawTagged(TAG, "FBHomePageOperationHeaderRenderFinsh:" + param);
            mIsHomePageOperationHeaderRenderFinish = true;
            TrafficMonitor.getInstance().postEvent("homeHeaderFinishRender");
            try {
                // A failed cast is logged and leaves mInputParams at its previous value;
                // tryCallTMatrix still runs.
                mInputParams = (MachMap) param;
            } catch (Exception e) {
                TunnelLogger.logThrowableFormatted(TAG, e);
            }
            tryCallTMatrix();
        });
    }

    @Override
    public void onReceiveData(ResourcePositionBaseData baseData) {
        TrafficMonitor.getInstance().postEvent("SLMDHomeCallHomePop", HomePopUtils.buildTrackingParams(baseData));
        // 打印请求成功
        TunnelLogger.logRawTagged(TAG, "onReceiveData: " + baseData);

        // 校验id是否有效
        if (!HomePopUtils.hasValidId(baseData)) {
            TunnelLogger.logRawTagged(TAG, "onReceiveData: id is invalid");
            TrafficMonitor.getInstance().postEvent("SLMDInvalidHomePopData", HomePopUtils.buildTrackingParams(baseData));
            return;
        }
        TrafficMonitor.getInstance().postEvent("SLMDValidHomePopData", HomePopUtils.buildTrackingParams(baseData));
        // 校验数据有效期
        if (!HomePopUtils.isTaskValid(baseData)) {
            TunnelLogger.logRawTagged(TAG, "onReceiveData: task is invalid");
            TrafficMonitor.getInstance().postEvent("SLMDInvalidHomePopTask", HomePopUtils.buildTrackingParams(baseData));
            return;
        }
        TrafficMonitor.getInstance().postEvent("SLMDValidHomePopTask", HomePopUtils.buildTrackingParams(baseData));

        // 缓存数据并尝试调用 TMatrix
        mCachedLaunchBaseData = baseData;
        // A normal pop is sent right away. A new-user pop stays cached until the render-finish
        // listener calls tryCallTMatrix again.
        tryCallTMatrix();
    }

    /**
     * 尝试调用TMatrix.SendOneMsg
     * 新人弹窗：必须等待首页渲染完成后才能调用
     * 普通弹窗：不等待，直接调用
     */
    private void tryCallTMatrix() {
        // Reached, for example, when render finish fires with nothing cached or after the cached
        // item was already consumed.
        if (mCachedLaunchBaseData == null) {
            Map<String, String> trackingParams = new HashMap<>();
            trackingParams.put("sent", "0");
            trackingParams.put("skipReason", "no_data");
            trackingParams.put("hasData", "false");
            TrafficMonitor.getInstance().postEvent("SLMDTryCallTMatrix", trackingParams);
            return;
        }

        // 判断是新人弹窗还是普通弹窗
        String bundleId = mCachedLaunchBaseData.gunDamComp != null
                ? mCachedLaunchBaseData.gunDamComp.bundleName
                : null;
        // The new-user decision uses gunDamComp.bundleName, not the comp.bundleUrl template id
        // that convertToTMessage uses. A null bundleName is not new-user, so the pop goes out
        // without waiting.
        boolean isNewUser = HomePopUtils.isForNewUser(bundleId);

        // 获取当前资源位数据的关键信息并上报
        Map<String, String> resourceInfo = new HashMap<>();
        resourceInfo.put("isForNewUser", String.valueOf(isNewUser));
        resourceInfo.put("bundleName", bundleId != null ? bundleId : "null");
        TrafficMonitor.getInstance().postEvent("SLMDIsForNewUser", resourceInfo);

        TunnelLogger.logRawTagged(TAG, "tryCallTMatrix: isForNewUser: " + isNewUser + " mIsHomePageOperationHeaderRenderFinish: " + mIsHomePageOperationHeaderRenderFinish
         + " hasData: " + (mCachedLaunchBaseData != null));

        // 新人弹窗需要等待首页渲染完成
        if (isNewUser && !mIsHomePageOperationHeaderRenderFinish) {
            TunnelLogger.logRawTagged(TAG, "tryCallTMatrix: 新人弹窗等待首页渲染完成，不符合调用条件，直接返回");
            // 上报跳过事件
            Map<String, String> trackingMap = new HashMap<>();
            trackingMap.put("sent", "0");
            trackingMap.put("skipReason", "new_user_wait_render");
            trackingMap.put("isForNewUser", "true");
            trackingMap.put("renderFinish", "false");
            trackingMap.put("hasData", "true");
            trackingMap.put("bundleId", bundleId != null ? bundleId : "null");
            TrafficMonitor.getInstance().postEvent("SLMDTryCallTMatrix", trackingMap);
            return;
        }

        // 调用TMatrix
        String messageJson = HomePopUtils.convertToTMessage(mCachedLaunchBaseData, mInputParams);

        Map<String, String> trackingMap = new HashMap<>();
        trackingMap.put("success", messageJson != null ? "1" : "0");

        // 额外上报 taskId、bundleId 以及 convertTM 外层 JSON 的 expire、msgId
        HashMap<String, String> taskInfo = HomePopUtils.buildTrackingParams(mCachedLaunchBaseData);
        // Empty when buildTrackingParams stopped before it put taskId.
        String taskId = taskInfo.getOrDefault("taskId", "");
        trackingMap.put("taskId", taskId);
        trackingMap.put("bundleId", bundleId != null ? bundleId : "null");
        if (messageJson != null) {
            // Parses the message back only to copy expire, msgId and templateId into tracking. A
            // parse error just leaves those keys out.
            try {
                JSONObject outer = new JSONObject(messageJson);
                trackingMap.put("expire", outer.optString("expire", ""));
                trackingMap.put("msgId", outer.optString("msg_id", ""));
                JSONObject msgBody = outer.optJSONObject("msg_body");
                if (msgBody != null) {
                    JSONObject businessData = msgBody.optJSONObject("business_data");
                    if (businessData != null) {
                        JSONArray moduleList = businessData.optJSONArray("alert_module_list");
                        if (moduleList != null && moduleList.length() > 0) {
                            JSONObject firstModule = moduleList.getJSONObject(0);
                            trackingMap.put("templateId", firstModule.optString("template_id", ""));
                        }
                    }
                }
            } catch (Exception e) {
                TunnelLogger.logRawTagged(TAG, "parse convertTM json error: " + e.getMessage());
            }
        }
        TrafficMonitor.getInstance().postEvent("SLMDConvertTMResult", trackingMap);
        if (messageJson != null) {
            // msgId 去重：同一条消息只弹一次
            String msgId = null;
            try {
                org.json.JSONObject outerJson = new org.json.JSONObject(messageJson);
                // optString with a null default yields null when msg_id is absent, and that null
                // is passed to isKeyShown as is.
                msgId = outerJson.optString("msg_id", null);
            } catch (Exception ignored) {
            }
            // This early return skips the cache clear below, so the same data stays cached and a
            // later render finish runs this check again.
            if (HomePopupManager.INSTANCE.isKeyShown(msgId)) {
                TunnelLogger.logRawTagged(TAG, "tryCallTMatrix: msgId already shown, skip. msgId=" + msgId);
                Map<String, String> skipMap = new HashMap<>();
                skipMap.put("sent", "0");
                skipMap.put("skipReason", "msg_already_shown");
                skipMap.put("msgId", msgId != null ? msgId : "");
                TrafficMonitor.getInstance().postEvent("SLMDTryCallTMatrix", skipMap);
                return;
            }

            TunnelLogger.logRawTagged(TAG, "tryCallTMatrix: sendOneMsgByJson");
            TrafficMonitor.getInstance().postEvent("SLMDSendHomePopMsg", HomePopUtils.buildTrackingParams(mCachedLaunchBaseData));
            // Dispatched only after SLMDSendHomePopMsg is posted, and the sent result follows.
            TMatrixManager.dispatchMessage(messageJson);

            // 上报调用结果
            Map<String, String> trackingMap2 = new HashMap<>();
            trackingMap2.put("sent", "1");
            trackingMap2.put("skipReason", "none");
            trackingMap2.put("isForNewUser", String.valueOf(isNewUser));
            trackingMap2.put("renderFinish", String.valueOf(mIsHomePageOperationHeaderRenderFinish));
            trackingMap2.put("hasData", "true");
            trackingMap2.put("bundleId", bundleId != null ? bundleId : "null");
            TrafficMonitor.getInstance().postEvent("SLMDTryCallTMatrix", trackingMap2);
        } else {
            // 上报调用失败事件
            Map<String, String> trackingMap2 = new HashMap<>();
            trackingMap2.put("sent", "0");
            trackingMap2.put("skipReason", "convert_failed");
            trackingMap2.put("isForNewUser", String.valueOf(isNewUser));
            trackingMap2.put("renderFinish", String.valueOf(mIsHomePageOperationHeaderRenderFinish));
            trackingMap2.put("hasData", "true");
            trackingMap2.put("bundleId", bundleId != null ? bundleId : "null");
            TrafficMonitor.getInstance().postEvent("SLMDTryCallTMatrix", trackingMap2);
        }

        // 清空缓存数据
        mCachedLaunchBaseData = null;
    }

    /**
     * Does nothing. The remaining overrides are also empty or return an empty list.
     */
    @Override
    public void onDestroy() {
    }

    @Override
    public List<ActionSubscriber> getControllerEventListener(Context context, String fragmentTag) {
        return Collections.emptyList();
    }

    @Override
    public void onViewVisible(int viewVisibleStatus, Map<String, Object> exposeItem) {

    }

    @Override
    public void onReceiveEvent(String eventName, Map<String, Object> params) {

    }

    @Override
    public void notifyDataChange(ResourceEventCallback callback) {
    }
}
