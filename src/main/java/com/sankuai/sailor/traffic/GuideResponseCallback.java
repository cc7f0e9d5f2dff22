/*
 * Handles the result of the guide request that TrafficHavenManager.fetchTrafficHavenData
 * subscribes, reports the outcome, and then opens the returned page. A response counts as a hit
 * only when it carries a non-empty showContent. That content is turned into targetUrl by
 * UrlTransfer, after first passing through UrlExtProcessor when the URL-ext switch is on. Failures
 * and empty responses both report trafficHavenGuideEnd with value 0. The type string set by the
 * caller ("0" for the first-open guide path, "1" for the biz-code path) goes into every tracking
 * map.
 */
package com.sankuai.sailor.traffic;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.camera.video.e0;

import com.android.meituan.multiprocess.MultiProcessLogger;
import com.dianping.monitor.Monitor;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.cipstorage.StorageCenter;
import com.meituan.android.mrn.config.ConfigSwitch;
import com.sankuai.sailor.baseadapter.utils.SchemeUtils;
import com.sankuai.sailor.infra.base.network.retrofit.ApiCallback;
import com.sankuai.sailor.infra.base.network.retrofit.ApiException;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;
import com.sankuai.sailor.market.marketing.lxreport.GuideLxReporter;
import com.sankuai.sailor.market.marketing.monitor.MarketMonitor;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;
import com.sankuai.sailor.market.marketing.utils.MarketingUtils;
import com.sankuai.sailor.traffic.url.UrlTransfer;
import com.sankuai.sailor.traffic.url.UrlExtProcessor;
import com.sankuai.waimai.foundation.router.RouterHelper;

import java.util.HashMap;

public final class GuideResponseCallback extends ApiCallback {
    public final TrafficHavenManager manager;
    public final Context context;
    public final String type;
    public final TrafficHavenGuideInfo guideInfo;
    /**
     * The biz code resolved by fetchTrafficHavenData (from the uri when there is one, else the
     * manager's). It is separate from manager.bizCode, which the tracking maps read when the
     * callback fires.
     */
    public final String bizCode;
    public final String qrcodeId;
    public final Uri uri;

    public GuideResponseCallback(TrafficHavenManager manager, Context context, Uri uri, TrafficHavenGuideInfo guideInfo,
            String type, String bizCode, String qrcodeId, Monitor reporter) {
        this.manager = manager;
        this.context = context;
        this.uri = uri;
        this.guideInfo = guideInfo;
        this.type = type;
        this.bizCode = bizCode;
        this.qrcodeId = qrcodeId;
    }

    @Override
    public void onFailure(ApiException exception) {
        // Reads the manager's current bizCode rather than the one captured here;
        // buildTrackingParams replaces it anyway whenever uri is non-null.
        String currentBizCode = manager.bizCode;
        HashMap params = TrafficHavenManager.buildTrackingParams(uri, guideInfo, currentBizCode);
        params.put("type", type);
        MarketMonitor.getInstance().reportValue("trafficHavenGuideEnd", 0.0F, params);
        if (MarketingUtils.shouldReportLx(context)) {
            GuideLxReporter.reportGuideResult("", "", false);
        }
        // The fail report belongs only to the biz-code path: a uri with a biz code and no
        // first-open guide info.
        if (uri != null && !TextUtils.isEmpty(bizCode) && guideInfo == null) {
            TrafficMonitor trafficMonitor = TrafficMonitor.getInstance();
            String scheme = uri.getScheme();
            trafficMonitor.reportGuideFail(bizCode, qrcodeId, scheme);
        }
        MultiProcessLogger.log("SailorMarket", "getTrafficHavenGuide fail : " + exception.toString());
    }

    @Override
    public void onSuccess(Object success) {
        BaseResponse resp = (BaseResponse) success;
        String targetUrl = null;
        final String currentType = type;
        final Context currentContext = context;
        // A null response, null data or blank showContent all fall to the 0.0 branch below,
        // leaving targetUrl null.
        if (resp != null && resp.data != null
                && !TextUtils.isEmpty(((TrafficHavenGuideResponse) resp.data).showContent)) {
            String showContent = ((TrafficHavenGuideResponse) resp.data).showContent;
            String strategySource = ((TrafficHavenGuideResponse) resp.data).hitStrategySource;
            if (MarketingUtils.shouldReportLx(currentContext)) {
                GuideLxReporter.reportGuideResult(showContent, strategySource, true);
            }
            // With the switch on, UrlExtProcessor rewrites showContent before UrlTransfer converts
            // it, and both steps receive the same ext payload.
            if (ConfigSwitch.isUrlExtEnabled()) {
                UrlExtProcessor processor = UrlExtProcessor.getInstance();
                String extProcessUrl = processor.process(showContent, ((TrafficHavenGuideResponse) resp.data).ext);
                targetUrl = UrlTransfer.getInstance().convertUrl(extProcessUrl, ((TrafficHavenGuideResponse) resp.data).ext);
            } else {
                targetUrl = UrlTransfer.getInstance().convertUrl(showContent, ((TrafficHavenGuideResponse) resp.data).ext);
            }
            HashMap params = TrafficHavenManager.buildTrackingParams(uri, guideInfo, manager.bizCode);
            params.put("type", type);
            params.put("showContent", showContent);
            params.put("targetUrl", targetUrl);
            MarketMonitor.getInstance().reportValue("trafficHavenGuideEnd", 1.0F, params);
        } else {
            HashMap params = TrafficHavenManager.buildTrackingParams(uri, guideInfo, manager.bizCode);
            params.put("type", type);
            MarketMonitor.getInstance().reportValue("trafficHavenGuideEnd", 0.0F, params);
            if (MarketingUtils.shouldReportLx(currentContext)) {
                GuideLxReporter.reportGuideResult(null, "", false);
            }
        }
        e0.c("getTrafficHavenData targetUrl= ", targetUrl, "SailorMarket");
        // Guide-info path: the stored first-open flag is cleared after any successful response,
        // hit or miss, so this also runs when no target URL came back.
        if (guideInfo != null) {
            StorageCenter.getInstance(SecurityHelper.getContext(), "waimai_sl_market").setBoolean("_kFirstOpenFlagKey", false);
        } else {
            // Biz-code path: guideInfo is null here, and fetchTrafficHavenData returns early when
            // both uri and guideInfo are null, so uri is non-null for callbacks it creates.
            final String currentBizCode = bizCode;
            if (!TextUtils.isEmpty(currentBizCode)) {
                SchemeUtils.handleScheme(currentContext, uri);
                TrafficMonitor trafficMonitor = TrafficMonitor.getInstance();
                String scheme = uri.getScheme();
                // targetUrl is still null here when the response had no showContent, and it is
                // reported as it is.
                trafficMonitor.reportGuideSuccess(currentBizCode, qrcodeId, targetUrl, scheme);
            }
        }
        // Routing and the target-page start report happen only with a non-empty URL; the route
        // listener gets this callback and that URL.
        if (!TextUtils.isEmpty(targetUrl)) {
            HashMap params = TrafficHavenManager.buildTrackingParams(uri, guideInfo, manager.bizCode);
            params.put("type", currentType);
            params.put("uri", targetUrl);
            params.put("from", "guide");
            MarketMonitor.getInstance().reportValue("trafficHavenTargetPageStart", 1.0F, params);
            RouterHelper.Builder builder = RouterHelper.newBuilder();
            builder.setOnCompleteListener(new TrafficRouteListener(this, targetUrl));
            builder.start(currentContext, targetUrl);
        }
    }
}
