/*
 * Shared base for banner view models that keeps the launch tasks from the last received position
 * data and turns banner shows and clicks into reports and navigation. onReceiveData stores the
 * channel, the show state, the task list and a login requirement read from inputParams.
 * onViewVisible and onItemClick look up a task by index, parse it into
 * ResourcePositionTaskCommonData and report it with a common label set. A click either starts
 * login, when login is required and the user is logged out, or opens a URL built from the task's
 * redirect config. onDestroy resets the stored state so the whole-position exposure can be
 * reported again.
 */
package com.sankuai.sailor.market.marketing.resourcePosition.bussiness.banner;

import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sankuai.sailor.baseadapter.commons.account.LoginManager;
import com.sankuai.sailor.baseadapter.commons.judas.JudasManualManager;
import com.sankuai.sailor.baseadapter.commons.monitor.LoginSourceType;
import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker;
import com.sankuai.sailor.market.marketing.resourcePosition.sdk.ResourcePositionViewModel;
import com.sankuai.sailor.market.marketing.resourcePosition.sdk.bean.ResourcePositionBaseData;
import com.sankuai.sailor.market.marketing.resourcePosition.sdk.bean.ResourcePositionTaskCommonData;
import com.sankuai.sailor.market.marketing.resourcePosition.sdk.inteface.ResourceEventCallback;
import com.sankuai.sailor.market.marketing.resourcePosition.sdk.report.LaunchResourceReporter;
import com.sankuai.sailor.market.marketing.resourcePosition.sdk.utils.ClickUrlUtils;
import com.sankuai.waimai.foundation.utils.FoundationCollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 横滑、竖滑 Banner 共用的 ViewModel 基类，区别放在两个子类
 */
public abstract class AbsBannerViewModel extends ResourcePositionViewModel {
    /**
     * Bid for the click event in onItemClick; show events use the bid passed in from the view
     * instead.
     */
    private final static String marketingBannerItemMc = "b_sailor_c_uvf7xij4_mc";
    private final static String marketingBannerItemMv = "b_sailor_c_uvf7xij4_mv";
    private final static String CID = "c_waimai_c_overseas_aatucy3n";

    private final static String TAG = "AbsMKTBannerViewModel";

    private final LaunchResourceReporter mLaunchReport = new LaunchResourceReporter();

    protected String channelId;
    protected boolean forceLogin;
    protected List<JsonElement> launchTaskList;
    private boolean isAllShow = false; // 是否已经完成整体曝光上报
    /**
     * Copied from the received data and passed to every LaunchResourceReporter call.
     */
    private int launchTaskShowState = 0;


    @Override
    public void notifyDataChange(ResourceEventCallback eventCallback) {
        //这里什么都不干
    }

    @Override
    public void onReceiveData(ResourcePositionBaseData resourcePositionBaseData) {
        // Data with no launch tasks is ignored, so the previous channel and tasks stay in effect.
        if (resourcePositionBaseData != null && (resourcePositionBaseData.launchTaskList != null && !resourcePositionBaseData.launchTaskList.isEmpty())) {
            this.channelId = resourcePositionBaseData.channelId;
            this.launchTaskShowState = resourcePositionBaseData.launchTaskShowState;
            this.launchTaskList = resourcePositionBaseData.launchTaskList;
            JsonElement inputParams = resourcePositionBaseData.inputParams;

            // forceLogin is updated only when inputParams is a JSON object; otherwise it keeps its
            // previous value.
            if (inputParams instanceof JsonObject) {
                this.forceLogin = BannerUtils.parseBundleUrlFlag((JsonObject) inputParams);
            }
        }

    }

    @Override
    public void onDestroy() {
        // Clearing isAllShow lets the next visible callback report the whole position again.
        isAllShow = false;
        forceLogin = false;
        channelId = null;
        launchTaskShowState = 0;
        launchTaskList = null;
    }

    @Override
    public void onViewVisible(int showIndex, Map<String, Object> componentId) {
        final String cid = (String)componentId.get("cid");
        final String bid = (String)componentId.get("bid");
        // The per-item exposure needs both cid and bid from the view, while the position-level
        // report below runs either way.
        if (!TextUtils.isEmpty(cid) && !TextUtils.isEmpty(bid)) {
            onItemShow(showIndex, cid, bid);
        }

        // The whole-position exposure is sent only once: the first visible callback reports it,
        // and later callbacks skip it until onDestroy resets the flag.
        if (!isAllShow) {
            mLaunchReport.reportResource(launchTaskShowState, channelId);
            isAllShow = true;
        }
    }


    public void onItemClick(int index) {
        // 需要跳转登录
        if (forceLogin && !LoginManager.getInstance().isLoggedIn()) {
            LoginManager.getInstance().login(LoginSourceType.LOGIN_MODULE, null);
            return;
        }
        // Out-of-range indices are ignored, including the -1 that the click subscribers use when
        // no index is given.
        if (index < 0 || FoundationCollectionUtils.isEmpty(launchTaskList) || index >= launchTaskList.size()) {
            return;
        }
        ResourcePositionTaskCommonData launchTask = getLaunchTask(index);
        if (launchTask == null) {
            return;
        }
        String jumpUrl = constructUrl(launchTask);
        TunnelLogger.logRawTagged(TAG, "onItemClick jumpUrl " + jumpUrl);
        // An empty URL, which comes from a missing config or an unknown config type, means no
        // navigation and no click report.
        if (!TextUtils.isEmpty(jumpUrl)) {
            BannerUtils.openUrl(jumpUrl);
            // Passing the jump URL adds extend_info to the click labels.
            Map<String, Object> lxParams = composeLxParams(launchTask, index, jumpUrl);
            JudasManualManager.EventBuilder eventBuilder = JudasManualManager.createClickEvent(CurrentActivityTracker.instance.getCurrentActivity(), marketingBannerItemMc, CID);
            eventBuilder.addLabels(lxParams);
            eventBuilder.commitDefault();
            // BannerClick counts one click in the monitor metric, tagged with the same labels as
            // the analytics event.
            HashMap<String, Integer> tags = new HashMap<>();
            tags.put("BannerClick", 1);
            BannerUtils.reportClick(tags, lxParams);
        }
    }

    public void onItemShow(int index, String cid, String bid) {
        if (index < 0 || FoundationCollectionUtils.isEmpty(launchTaskList) || index >= launchTaskList.size()) {
            return;
        }
        ResourcePositionTaskCommonData launchTask = getLaunchTask(index);
        if (launchTask == null) {
            return;
        }
        // 单个广告位上报
        mLaunchReport.reportLaunchTask(launchTaskShowState, launchTask.channelId, launchTask.launchTaskId);
        // 运营活动数据上报
        Map<String, Object> lxParams = composeLxParams(launchTask, index, null);
        JudasManualManager.EventBuilder eventBuilder = JudasManualManager.createModelViewEvent(CurrentActivityTracker.instance.getCurrentActivity(), bid, cid);
        eventBuilder.addLabels(lxParams);
        eventBuilder.commitDefault();
    }

    /**
     * Builds the analytics labels shared by show and click events. A missing store id or biz line
     * becomes an empty string, and extend_info is added only when a URL is given.
     */
    private Map<String, Object> composeLxParams(ResourcePositionTaskCommonData launchTask, int index, String url) {
        Map<String, Object> params = new HashMap<>();
        params.put("pos_id", channelId);
        params.put("activity_id", launchTask.launchTaskId);
        params.put("activity_name", launchTask.launchTaskName);
        params.put("rule_id", launchTask.sourceMaterialId);
        params.put("rule_name", launchTask.sourceMaterialName);
        params.put("banner_index", index);
        params.put("store_id", launchTask.keemartPoiId == null ? "" : launchTask.keemartPoiId);
        params.put("biz_line", launchTask.bizLine == null ? "" : launchTask.bizLine);
        if (!TextUtils.isEmpty(url)) {
            params.put("extend_info", url);
        }
        return params;
    }

    /**
     * Creates a Gson and re-parses the task's JSON text on each call, so the returned object is
     * separate from launchTaskList. Callers check the index first.
     */
    private ResourcePositionTaskCommonData getLaunchTask(int index) {
        Gson gson = new GsonBuilder().create();
        JsonElement jsonElement = launchTaskList.get(index);
        String json = jsonElement.toString();
        if (!TextUtils.isEmpty(json)) {
            return gson.fromJson(json, ResourcePositionTaskCommonData.class);
        }
        return null;
    }

    /**
     * Returns an empty string when the config or its type is missing. For "manual" the configured
     * URL is returned as-is; for "rule" the link config is built with resource_id set to this
     * position's channel and campaign_id set to the task id.
     */
    private String constructUrl(ResourcePositionTaskCommonData launchTaskCommon) {
        if (launchTaskCommon == null || launchTaskCommon.redirectUrlConfig == null || launchTaskCommon.redirectUrlConfig.configType == null) {
            return "";
        }
        ClickUrlUtils.RedirectUrlConfig config = launchTaskCommon.redirectUrlConfig;
        switch (config.configType) {
            case "manual":
                return config.manualUrl;
            case "rule":
                List<ClickUrlUtils.UrlParam> fixedParam = new ArrayList<>();
                fixedParam.add(new ClickUrlUtils.UrlParam("resource_id", channelId));
                fixedParam.add(new ClickUrlUtils.UrlParam("campaign_id", launchTaskCommon.launchTaskId));
                return ClickUrlUtils.constructUrl(config.linkConfig, null, fixedParam);
            default:
                return "";
        }
    }
}
