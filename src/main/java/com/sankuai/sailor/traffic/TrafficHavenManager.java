package com.sankuai.sailor.traffic;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.camera.video.e0;

import com.android.meituan.multiprocess.MultiProcessLogger;
import com.dianping.monitor.Monitor;
import com.sankuai.sailor.baseadapter.location.LocationParam;
import com.sankuai.sailor.baseadapter.location.LocationUtils2;
import com.sankuai.sailor.baseadapter.utils.SchemeUtils;
import com.sankuai.sailor.infra.base.network.retrofit.ApiCallback;
import com.sankuai.sailor.infra.base.network.retrofit.ApiException;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;
import com.sankuai.sailor.market.marketing.AdjustUtil;
import com.sankuai.sailor.market.marketing.attribute.AttributionManager;
import com.sankuai.sailor.market.marketing.attribute.AttributionCache;
import com.sankuai.sailor.market.marketing.lxreport.GuideLxReporter;
import com.sankuai.sailor.market.marketing.monitor.MarketMonitor;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;
import com.sankuai.sailor.market.marketing.service.MarketingApi;
import com.sankuai.sailor.market.marketing.utils.MarketingUtils;
import com.sankuai.sailor.traffic.url.UrlConverter;
import com.sankuai.waimai.foundation.router.RouterHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import rx.Observable;

/**
 * Process-wide guide state, reached through getInstance(). While bizCode is set, fetchGuideAsync
 * does nothing.
 */
public final class TrafficHavenManager {
    public TrafficHavenGuideInfo guideInfo;
    public final CountDownLatch readyLatch = new CountDownLatch(1);
    public String bizCode;
    public String qrcodeId;

    public static final class SingletonHolder {
        public static final TrafficHavenManager instance = new TrafficHavenManager();
    }

    /**
     * The holder class is initialized on first call, which creates the single instance.
     */
    public static synchronized TrafficHavenManager getInstance() {
        return SingletonHolder.instance;
    }

    // Common tracking tags; a biz code in the uri takes precedence over the one passed in.
    public static HashMap buildTrackingParams(Uri uri, TrafficHavenGuideInfo guideInfo, String bizCode) {
        // Both null gives an empty map, so callers can still add keys.
        if (uri == null && guideInfo == null) {
            return new HashMap<>();
        }
        String qrcodeId = null;
        if (uri != null) {
            // Whenever uri is non-null, the bizCode argument is replaced, even by null when the
            // uri has no such parameter.
            bizCode = uri.getQueryParameter(TrafficHavenGuideInfo.BIZ_CODE);
            qrcodeId = uri.getQueryParameter(TrafficHavenGuideInfo.QRCODE_ID);
        }
        boolean flag = true;
        TrafficHavenGuideInfo.DeviceReq deviceReq = null;
        LocationParam userPositionReq = null;
        // Device and stored position come from guideInfo only when no biz code remains. Otherwise
        // the live location is used.
        if (TextUtils.isEmpty(bizCode) && guideInfo != null) {
            flag = guideInfo.firstOpenFlag;
            deviceReq = guideInfo.deviceReq;
            userPositionReq = guideInfo.userPositionReq;
        } else {
            userPositionReq = LocationUtils2.getLocationParam();
        }
        HashMap params = new HashMap();
        params.put("bizCode", bizCode);
        params.put("clientType", String.valueOf(1));
        params.put("qrcodeId", qrcodeId);
        // Defaults to "1" unless guideInfo supplies the flag.
        params.put("firstOpenFlag", flag ? "1" : "0");
        if (deviceReq != null) {
            params.put("adid", deviceReq.adid);
            params.put("gaid", deviceReq.gaid);
            params.put("frid", deviceReq.frid);
        }
        if (userPositionReq != null) {
            params.put("latitude", userPositionReq.latitude);
            params.put("longitude", userPositionReq.longitude);
            params.put("actualLatitude", userPositionReq.actualLatitude);
            params.put("actualLongitude", userPositionReq.actualLongitude);
        }

        if (uri != null && !TextUtils.isEmpty(uri.getHost()) && !TextUtils.isEmpty(uri.getPath())) {
            params.put("protocol", uri.getScheme());
            params.put("host", uri.getHost());
            params.put("path", uri.getPath());
        }
        return params;
    }

    public void startBrandStore(final Context context, final Uri uri) {
        if (uri == null) {
            return;
        }

        String qrcodeId = uri.getQueryParameter(TrafficHavenGuideInfo.QRCODE_ID);
        LocationParam params = LocationUtils2.getLocationParam();
        // The uri must carry a numeric strategy_type. parseInt throws on a missing or non-numeric
        // value before any request is sent.
        int strategyType = Integer.parseInt(uri.getQueryParameter("strategy_type"));
        final String urlParam = uri.getQueryParameter("url_param");
        TrafficMonitor trafficMonitor = TrafficMonitor.getInstance();
        String uriString = uri.toString();
        MarketMonitor.reportJumpBrandStoreStart(urlParam, qrcodeId, uriString);
        MultiProcessLogger.log("SailorMarket", "getBrandStore start  uri=" + uri);

        TrafficHavenGuideRequest request = new TrafficHavenGuideRequest(1, qrcodeId, true, params, strategyType, urlParam);
        Observable observable = RequestManager.createApi(MarketingApi.class).getTrafficHavenGuide(request);
        HashMap trackingParams = buildTrackingParams(uri, this.guideInfo, this.bizCode);
        trackingParams.put("type", "2");
        MarketMonitor.getInstance().reportEvent("trafficHavenGuideStart", trackingParams);
        // The tag is the context's class name plus the current millis, so it is distinct only
        // across different milliseconds.
        RequestManager.subscribe(observable, new GuideRequestCallback(this, context, uri, urlParam, qrcodeId),
                context.getClass().getSimpleName() + System.currentTimeMillis());
    }

    /**
     * Callback for brand-store requests. Every event is tagged type "2", and URL ext processing is
     * never applied. On any success, even without content, the scheme is handled and the
     * brand-store end is reported with status 1.
     */
    static final class GuideRequestCallback extends ApiCallback {
        final TrafficHavenManager manager;
        final Context context;
        final Uri uri;
        final String urlParam;
        final String qrcodeId;

        GuideRequestCallback(TrafficHavenManager manager, Context context, Uri uri, String urlParam, String qrcodeId) {
            this.manager = manager;
            this.context = context;
            this.uri = uri;
            this.urlParam = urlParam;
            this.qrcodeId = qrcodeId;
        }

        @Override
        public void onSuccess(Object success) {
            BaseResponse result = (BaseResponse) success;
            String targetUrl = null;
            if (result != null && result.data != null
                    && !TextUtils.isEmpty(((TrafficHavenGuideResponse) result.data).showContent)) {
                String showContent = ((TrafficHavenGuideResponse) result.data).showContent;
                targetUrl = UrlConverter.convert(showContent);
                HashMap params = TrafficHavenManager.buildTrackingParams(uri, manager.guideInfo, manager.bizCode);
                params.put("type", "2");
                params.put("showContent", showContent);
                params.put("targetUrl", targetUrl);
                MarketMonitor.getInstance().reportValue("trafficHavenGuideEnd", 1.0F, params);
            } else {
                HashMap params = TrafficHavenManager.buildTrackingParams(uri, manager.guideInfo, manager.bizCode);
                params.put("type", "2");
                MarketMonitor.getInstance().reportValue("trafficHavenGuideEnd", 0.0F, params);
            }
            e0.c("getBrandStore targetUrl= ", targetUrl, "SailorMarket");
            // Runs before navigation whether or not a target URL came back.
            SchemeUtils.handleScheme(context, uri);
            TrafficMonitor trafficMonitor = TrafficMonitor.getInstance();
            String uriString = uri.toString();
            MarketMonitor.reportJumpBrandStoreEnd(1, urlParam, qrcodeId, uriString, targetUrl, "");
            if (!TextUtils.isEmpty(targetUrl)) {
                HashMap params2 = TrafficHavenManager.buildTrackingParams(uri, manager.guideInfo, manager.bizCode);
                params2.put("type", "2");
                params2.put("uri", targetUrl);
                params2.put("from", "guide");
                MarketMonitor.getInstance().reportValue("trafficHavenTargetPageStart", 1.0F, params2);
                RouterHelper.Builder builder = RouterHelper.newBuilder();
                builder.setOnCompleteListener(new RouterJumpCallback(this, targetUrl));
                // Completion of the route is reported by RouterJumpCallback.
                builder.start(context, targetUrl);
            }
        }

        @Override
        public void onFailure(ApiException exception) {
            HashMap params2 = TrafficHavenManager.buildTrackingParams(uri, manager.guideInfo, manager.bizCode);
            params2.put("type", "2");
            MarketMonitor.getInstance().reportValue("trafficHavenGuideEnd", 0.0F, params2);
            TrafficMonitor trafficMonitor = TrafficMonitor.getInstance();
            // Relies on startBrandStore having rejected a null uri.
            String uriString = uri.toString();
            final String errorMsg = exception.message;
            MarketMonitor.reportJumpBrandStoreEnd(0, urlParam, qrcodeId, uriString, "", errorMsg);
            androidx.compose.animation.c.a(new StringBuilder("getBrandStore fail e="), exception.message, "SailorMarket");
        }
    }

    /**
     * Same as fetchGuideAsync but without a reporter.
     */
    public void prefetchGuide(Context context) {
        fetchGuideAsync(context, null);
    }

    public void fetchGuideAsync(Context context, Monitor reporter) {
        // Does nothing while a biz code is set. clearBizCode allows it again.
        if (!TextUtils.isEmpty(bizCode)) {
            return;
        }
        ThreadUtils.execute(new TrafficHavenGuideRunnable(this, context, reporter));
    }

    /**
     * Requests the guide either from a link uri or from first-open guideInfo. A biz code in the
     * uri overrides the manager's, and a uri without one leaves cBizCode null even if the manager
     * holds one. With no biz code and guideInfo present, the type is "0" and device and position
     * come from guideInfo. In every other case the type is "1" and the live location is used.
     */
    public void fetchTrafficHavenData(final Context context, final Uri uri, final TrafficHavenGuideInfo guideInfo,
        Monitor reporter) {
        if (uri == null && guideInfo == null) {
            return;
        }
        String cBizCode = this.bizCode;
        String qrcodeId = null;
        String type;
        boolean firstOpenFlag = true;
        TrafficHavenGuideInfo.DeviceReq deviceReq = null;
        LocationParam userPositionReq = null;
        if (uri != null) {
            cBizCode = uri.getQueryParameter(TrafficHavenGuideInfo.BIZ_CODE);
            qrcodeId = uri.getQueryParameter(TrafficHavenGuideInfo.QRCODE_ID);
        }
        if (TextUtils.isEmpty(cBizCode) && guideInfo != null) {
            firstOpenFlag = guideInfo.firstOpenFlag;
            deviceReq = guideInfo.deviceReq;
            userPositionReq = guideInfo.userPositionReq;
            type = "0";
        } else {
            if (uri != null) {
                TrafficMonitor trafficMonitor = TrafficMonitor.getInstance();
                String uriString = uri.toString();
                trafficMonitor.reportGuideStart(cBizCode, qrcodeId, uriString);
            }
            userPositionReq = LocationUtils2.getLocationParam();
            type = "1";
        }

        MultiProcessLogger.log("SailorMarket", "getTrafficHavenData start uri= " + uri);
        // The start event goes out only on the guideInfo path, the same condition that sets type
        // "0".
        if (MarketingUtils.shouldReportLx(context) && TextUtils.isEmpty(cBizCode) && guideInfo != null) {
            GuideLxReporter.reportGuideStart();
        }

        // Attributions are collected and AdjustUtil is prepared before the request is built.
        ArrayList inputList = AttributionManager.getInstance().snapshotCachedItems();
        AdjustUtil.prepare();

        TrafficHavenGuideRequest request = new TrafficHavenGuideRequest(cBizCode, 1, qrcodeId, firstOpenFlag, deviceReq, userPositionReq,
                TextUtils.isEmpty(cBizCode) ? Integer.valueOf(1) : null, inputList);
        AttributionCache.ReferrerCacheData referrerInfo = AttributionCache.getInstance().snapshot(context);
        request.gmsInstallReferrer = referrerInfo.gmsInstallReferrer;
        request.gmsReferrerClickTime = referrerInfo.gmsClickTime;
        request.ga4ClickTime = referrerInfo.ga4ClickTime;
        Observable observable = RequestManager.createApi(MarketingApi.class).getTrafficHavenGuide(request);
        // Uses this.bizCode, not cBizCode. buildTrackingParams applies the same uri override, so
        // both match whenever uri is non-null.
        HashMap trackingParams = buildTrackingParams(uri, guideInfo, this.bizCode);
        trackingParams.put("type", type);
        MarketMonitor.getInstance().reportEvent("trafficHavenGuideStart", trackingParams);
        RequestManager.subscribe(observable, new GuideResponseCallback(this, context, uri, guideInfo, type, cBizCode, qrcodeId, reporter),
                context.getClass().getSimpleName() + System.currentTimeMillis());
    }

    public void clearBizCode() {
        bizCode = null;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }
}
