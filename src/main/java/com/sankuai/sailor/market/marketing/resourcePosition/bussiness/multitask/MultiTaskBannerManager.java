/*
 * Decides which of three styles the multi-task floating banner uses, keeps the per-user storage
 * that this decision reads, and wraps the two task network requests. Callers record a hide window
 * with recordReshowTime and a close of the right overlay with markCloseRightOverlay.
 * resolveFloatStyle later reads both entries and picks style 0, 1 or 2. It clears the entries once
 * the window has passed and reports the chosen style to TrafficMonitor. Storage keys carry the
 * current user id and are rebuilt by initBannerKeys.
 */
package com.sankuai.sailor.market.marketing.resourcePosition.bussiness.multitask;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.facebook.react.uimanager.e0;
import com.meituan.android.cipstorage.CipStorage;
import com.sankuai.sailor.baseadapter.location.LocationParam;
import com.sankuai.sailor.baseadapter.location.LocationUtils2;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 管理具体浮层的样式
 */
public final class MultiTaskBannerManager {

    /**
     * Shared by all instances; entries are kept apart per user only through the user id in the
     * keys.
     */
    public static final CipStorage bannerStorage = CipStorage.getInstance(
            SecurityHelper.getContext(),
            "taskBanner");

    public BannerKeyState bannerState;

    public static final class BannerKeyState {
        public String reshowTimeKey;
        public String closeRightOverlayKey;
    }

    public MultiTaskBannerManager() {
        initBannerKeys();
    }

    public static Observable requestRefreshTask(long poiId, long tabId) {

        return RequestManager.createApi(MultiTaskApi.class)
                .refreshTask(poiId, tabId, 3);
    }

    public static Observable requestCreateTask(long poiId, long tabId) {
        // The current location is read at call time and sent with the POI and tab ids in the
        // create request body.
        LocationParam param = LocationUtils2.getLocationParam();
        MultiTaskCreateRequestParam createRequestParam = new MultiTaskCreateRequestParam(poiId, tabId, param);
        return RequestManager
                .createApi(MultiTaskApi.class)
                .createTask(createRequestParam);
    }

    /**
     * 记录悬浮按钮重新出现的时间
     */
    public final void recordReshowTime(long hideTime) {
        // hideTime is in seconds and the stored value is an epoch time in milliseconds: hideTime
        // 600 at now = 1,000,000 stores 1,600,000.
        long reshowTime = hideTime * 1000L + System.currentTimeMillis();
        bannerStorage.setString(bannerState.reshowTimeKey, String.valueOf(reshowTime));
    }

    /**
     * 标志右侧悬浮按钮有被关闭过
     */
    public final void markCloseRightOverlay() {
        // Only the presence of this entry matters; resolveFloatStyle tests it for non-empty, not
        // for the value 1.
        bannerStorage.setString(bannerState.closeRightOverlayKey, "1");
    }

    /**
     * 确定多任务悬浮的样式
     *
     * @return 0、1 或 2
     */
    public final int resolveFloatStyle(MultiTaskData multiTaskData) {

        long hideTime = multiTaskData.getHideTimeSeconds();
        boolean showCloseButton = multiTaskData.getShowFloatCloseButton() != 0;

        // Rebuilt here so the keys follow the user id at the time of the call, not the one at
        // construction.
        initBannerKeys();

        long reshowTime = e0.n(bannerStorage.getString(bannerState.reshowTimeKey, ""));
        long currentTime = System.currentTimeMillis();
        // The stored window counts only while the server still sends a positive hide time; with
        // hideTime 0, a stored future reshow time is ignored and style 2 follows.
        boolean timeInStorage = hideTime > 0 && currentTime <= reshowTime;

        String closedRightOverlay = bannerStorage.getString(bannerState.closeRightOverlayKey, "");

        int floatStyle;

        // Inside the window, style 0 is chosen only when the close button is shown and the right
        // overlay was closed before; otherwise style 1.
        if (timeInStorage) {
            if (showCloseButton) {
                if (!closedRightOverlay.isEmpty()) {
                    floatStyle = 0;
                } else {
                    floatStyle = 1;
                }
            } else {
                floatStyle = 1;
            }
        } else {
            // Outside the window both entries are dropped, so an old close mark cannot carry into
            // the next window.
            floatStyle = 2;
            bannerStorage.remove(bannerState.reshowTimeKey);
            bannerStorage.remove(bannerState.closeRightOverlayKey);
        }

        recordBannerVisible(floatStyle);
        return floatStyle;
    }

    private void recordBannerVisible(int floatStyle) {
        Map<String, String> dimensions = new HashMap<>();
        dimensions.put("floatStyle", String.valueOf(floatStyle));
        // The event value is 0 for style 0 and 1 for styles 1 and 2, with the exact style carried
        // in the dimensions.
        TrafficMonitor.getInstance().dispatchEvent("SLMDMultiTaskBannerVisible", floatStyle == 0 ? 0f : 1f, dimensions);
    }

    public final void initBannerKeys() {
        BannerKeyState state = new BannerKeyState();
        String userId = BaselineState.getEnvironment().getUserId();
        state.reshowTimeKey = "reshowTime-" + userId;
        state.closeRightOverlayKey = "closeRightOverlay-" + userId;
        bannerState = state;
    }
}
