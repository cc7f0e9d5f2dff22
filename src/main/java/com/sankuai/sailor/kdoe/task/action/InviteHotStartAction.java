/*
 * Handles a marketing invite link on hot start. execute reads the link URI from the task state and
 * posts a scheme-check event for each outcome. It stores an online or offline invite token, with
 * its timestamp, in the "waimai_sl_market" CipStorage, then either runs checkOperate at once for a
 * logged-in user or starts login. checkOperate works out the invite type from what is stored,
 * checking online first, and requests user info through UserInfoCallback. jump2InvitePage opens a
 * landing page only for an online invite stored less than two minutes ago. The static submit
 * methods post the stored token with the current location, and buildInviteParams builds the shared
 * event payload.
 */
package com.sankuai.sailor.kdoe.task.action;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.video.log.AppServiceAdapter;
import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.common.locate.MtLocation;
import com.sankuai.sailor.baseadapter.commons.account.LoginManager;
import com.sankuai.sailor.baseadapter.commons.monitor.LoginSourceType;
import com.sankuai.sailor.baseadapter.locate.LocationCache;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.impl.AppProviders;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;
import com.sankuai.sailor.infra.base.owl.FingerprintCallback;
import com.sankuai.sailor.infra.base.owl.FingerprintHelper;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;
import com.sankuai.sailor.infra.provider.ProviderHub;
import com.sankuai.sailor.kdoe.data.KDoeTaskState;
import com.sankuai.sailor.kdoe.utils.ContextUtils;
import com.sankuai.sailor.kdoe.utils.KdoeLogger;
import com.sankuai.sailor.market.marketing.monitor.MarketMonitor;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;
import com.sankuai.sailor.market.marketing.InviteType;
import com.sankuai.sailor.market.marketing.newcomer.InvitorBean;
import com.sankuai.sailor.market.marketing.service.MarketingApi;
import com.sankuai.sailor.market.marketing.statistics.MarketingStatistics;
import com.sankuai.waimai.foundation.router.RouterHelper;

import java.util.HashMap;

/**
 * KDOE 热启动邀请处理任务。
 * <p>
 * 负责解析市场营销邀请链接，在热启动时完成：
 * <ol>
 *   <li>解析邀请 Scheme 参数（type/token/campaign_id）</li>
 *   <li>保存邀请数据到本地存储</li>
 *   <li>登录态校验（未登录时触发登录）</li>
 *   <li>邀请结果回传服务端</li>
 *   <li>邀请状态枚举校验</li>
 *   <li>跳转到邀请落地页</li>
 * </ol>
 */
public final class InviteHotStartAction {

    /**
     * Task state whose flowContext link info supplies the invite URI; it may be null, which
     * execute treats as a missing URI.
     */
    public final KDoeTaskState data;

    public InviteHotStartAction(KDoeTaskState data) {
        this.data = data;
    }

    /**
     * 执行热启动邀请处理。
     *
     * @param activity 当前上下文
     */
    public void execute(Context activity) {
        KdoeLogger.logInfo("KDOEInviteHotStartAction: execute called");
        // Falls back to null when there is no task state or no link info; flowContext itself is
        // assumed present whenever data is not null.
        Uri uri = data != null && data.flowContext.getLinkInfo() != null
                ? data.flowContext.getLinkInfo().uri
                : null;
        // Posted before any validation, so every call counts as a flow start, including the
        // null-URI case, which buildInviteParams turns into empty fields and uri "null".
        TrafficMonitor.getInstance().postEvent("MarketInviteFlowStart", buildInviteParams(uri));
        if (uri == null) {
            KdoeLogger.logInfo("KDOEInviteHotStartAction: skip due to null context or uri");
            HashMap<String, String> params = buildInviteParams(uri);
            params.put("valid", "0");
            params.put("reason", "null_uri");
            TrafficMonitor.getInstance().postEvent("MarketInviteSchemeCheck", params);
            return;
        }

        // A null or empty type ends the flow with reason empty_type before anything is stored or
        // any observer is subscribed.
        String type = uri.getQueryParameter("type");
        if (TextUtils.isEmpty(type)) {
            HashMap<String, String> params = buildInviteParams(uri);
            params.put("valid", "0");
            params.put("reason", "empty_type");
            TrafficMonitor.getInstance().postEvent("MarketInviteSchemeCheck", params);
            return;
        }

        boolean initialized = BaselineState.initialized;
        // The login observer, the logged-out report and checkOperate all share these parameters,
        // so the same uuid, token and campaign id travel through the whole flow.
        HashMap<String, String> params = MarketingStatistics.buildEventParams(
                BaselineState.getEnvironment().getUuid(),
                uri.getQueryParameter("token"),
                uri.getQueryParameter("campaign_id"));
        MarketingStatistics.reportMpt(params, activity);

        // 订阅登录状态变化
        LoginManager.getInstance().getLoginObservable().subscribe(new LoginStateObserver(this, activity, params));

        String token = uri.getQueryParameter("token");
        if (TextUtils.equals(type, "marketing_invite_online")) {
            // Stores the token with the current time under "invitor"; checkOperate,
            // jump2InvitePage and submitOnlineHelp read this key, and the time drives the age
            // check in jump2InvitePage.
            CipStorage.getInstance(SecurityHelper.getContext(), "waimai_sl_market").setParcelable("invitor",
                    new InvitorBean(token, System.currentTimeMillis()));
            HashMap<String, String> validParams = buildInviteParams(uri);
            validParams.put("valid", "1");
            validParams.put("reason", "valid");
            validParams.put("storeKey", "invitor");
            TrafficMonitor.getInstance().postEvent("MarketInviteSchemeCheck", validParams);
        } else if (TextUtils.equals(type, "marketing_invite_offline")) {
            // Offline tokens go under a separate key, which checkOperate and submitOfflineHelp
            // read but jump2InvitePage does not.
            CipStorage.getInstance(SecurityHelper.getContext(), "waimai_sl_market").setParcelable("offline_invite",
                    new InvitorBean(token, System.currentTimeMillis()));
            HashMap<String, String> validParams = buildInviteParams(uri);
            validParams.put("valid", "1");
            validParams.put("reason", "valid");
            validParams.put("storeKey", "offline_invite");
            TrafficMonitor.getInstance().postEvent("MarketInviteSchemeCheck", validParams);
        } else {
            // Any other type is reported to MarketMonitor with the token passed as the model id,
            // and the flow stops without storing anything or logging in.
            String modelId = uri.getQueryParameter("token");
            String campaignId = uri.getQueryParameter("campaign_id");
            MarketMonitor.getInstance().reportInviteSchemeInfo(type, modelId, campaignId);
            HashMap<String, String> invalidParams = buildInviteParams(uri);
            invalidParams.put("valid", "0");
            invalidParams.put("reason", "unknown_type");
            TrafficMonitor.getInstance().postEvent("MarketInviteSchemeCheck", invalidParams);
            return;
        }

        // Logged-in users go straight to checkOperate; otherwise login is started and checkOperate
        // is not called from here.
        if (LoginManager.getInstance().isLoggedIn()) {
            TunnelLogger.logWithTag("MarketInviteV2", "checkOperate 用户已登录");
            checkOperate(activity, uri, params);
        } else {
            TunnelLogger.logWithTag("MarketInviteV2", "checkOperate 用户未登录");
            TrafficMonitor.getInstance().postEvent("MarketInviteLoginCheck", buildInviteParams(uri));
            MarketingStatistics.reportWithContext(params, activity);
            LoginManager.getInstance().login(LoginSourceType.MARKETING, new AppServiceAdapter(0));
        }
    }

    public void checkOperate(Context activity, Uri uri, HashMap<String, String> params) {
        MarketMonitor.getInstance().reportInviteStart();
        CipStorage cipStorage = CipStorage.getInstance(SecurityHelper.getContext(), "waimai_sl_market");
        // The online key wins when both are stored: with both "invitor" and "offline_invite"
        // present, the type is online and the reported value is 0.
        InviteType type = cipStorage.getParcelable("invitor", InvitorBean.CREATOR) != null
                ? InviteType.online_invite_type
                : CipStorage.getInstance(SecurityHelper.getContext(), "waimai_sl_market").getParcelable("offline_invite",
                        InvitorBean.CREATOR) != null ? InviteType.offline_invite_type
                        : InviteType.without_invite_type;
        // Maps offline to 1, online to 0 and no invite to 2, the same codes the submit methods
        // pass to reportInviteRequestResult for offline (1) and online (0).
        int integerValue = type == InviteType.offline_invite_type ? 1
                : type == InviteType.online_invite_type ? 0 : 2;

        MarketMonitor.getInstance().reportInviteType(integerValue);
        TunnelLogger.logWithTag("MarketInviteV2", "completeHelp 邀请类型：" + integerValue);
        HashMap<String, String> params2 = buildInviteParams(uri);
        params2.put("inviteType", type == InviteType.online_invite_type ? "online"
                : type == InviteType.offline_invite_type ? "offline" : "without_invite");
        TrafficMonitor.getInstance().postEvent("MarketInviteStateCheck", params2);

        // With neither key stored, only the state-check event is posted and no user-info request
        // is made.
        if (type != InviteType.without_invite_type) {
            String region = uri.getQueryParameter("region");
            String abTest = uri.getQueryParameter("ab_test");
            // Exact, case-sensitive match: "group_A" through "group_D" set the flag, while null,
            // "group_a" or "group_E" leave it false.
            boolean isAbTest = TextUtils.equals("group_A", abTest)
                    || TextUtils.equals("group_B", abTest)
                    || TextUtils.equals("group_C", abTest)
                    || TextUtils.equals("group_D", abTest);
            String shareChannelFrom = uri.getQueryParameter("share_channel_from");
            // A missing region is only reported; the user-info request below is still sent with
            // that null or empty region.
            if (TextUtils.isEmpty(region)) {
                HashMap<String, String> map = new HashMap<>(1);
                // String.valueOf gives the enum constant name, for example "online_invite_type".
                map.put("inviteType", String.valueOf(type));
                MonitorReporter.getInstance().report("marketingInvitorRegion", map);
            }
            // UserInfoCallback receives this action together with the flag, channel and params
            // computed above to handle the response.
            RequestManager.subscribe(RequestManager.createApi(MarketingApi.class).getUserInfo(region),
                    new UserInfoCallback(this, activity, params, uri, isAbTest, type, shareChannelFrom),
                    null);
        }
    }

    /**
     * Only the "invitor" key is read, so an offline-only invite returns at once and no page opens.
     */
    public void jump2InvitePage(Uri uri, String schemeUrl) {
        CipStorage cipStorage = CipStorage.getInstance(SecurityHelper.getContext(), "waimai_sl_market");
        InvitorBean bean = cipStorage.getParcelable("invitor", InvitorBean.CREATOR);
        if (bean == null) {
            return;
        }
        TunnelLogger.logWithTag("MarketInviteV2", "jump2InvitePage");
        // Reported with code 2 and false before the age check, so it is posted even when the
        // invite has expired and no page opens.
        MarketMonitor.getInstance().reportInviteRequestResult(2, false);
        // For an invite stored at time t, a call at t + 119999 ms still jumps, while one at t +
        // 120000 ms returns.
        if (System.currentTimeMillis() - bean.getInviteTime() >= 120000L) {
            // 2分钟失效
            return;
        }
        Uri finalUri;
        // A non-empty scheme URL gets each query name of the incoming URI appended.
        // getQueryParameterNames yields each name once and getQueryParameter returns its first
        // value, so a=1&a=2 is carried over as a=1 only. Keys already present in schemeUrl are
        // added again rather than replaced.
        if (!TextUtils.isEmpty(schemeUrl)) {
            Uri.Builder builder = Uri.parse(schemeUrl).buildUpon();
            if (uri != null) {
                for (String key : uri.getQueryParameterNames()) {
                    builder.appendQueryParameter(key, uri.getQueryParameter(key));
                }
            }
            finalUri = builder.build();
        } else {
            Pair defaultHost = ((AppProviders.UrlConfigProvider) ProviderHub.getInstance()
                    .getLocationProvider()).getProductUrl();
            CompassUtil.getPlatformHost((String) defaultHost.first, (String) defaultHost.second);
            boolean initialized = BaselineState.initialized;
            // Called before BaselineState.getProps is read to build the path prefix.
            BaselineState.ensureInitialized();
            Pair hostPair = ((AppProviders.UrlConfigProvider) ProviderHub.getInstance()
                    .getLocationProvider()).getProductUrl();
            String host = CompassUtil.getPlatformHost((String) hostPair.first, (String) hostPair.second);
            // Uri.encode escapes the whole target, including the '#' and '?', so the landing page
            // address travels as one value after the prefix.
            finalUri = Uri.parse(BaselineState.getProps().uriProps()
                    .buildKNBPathWithParamPrefix()
                    + Uri.encode(host + "/web/marketing#/pages/resourceLandingPage?senior=1"));
        }
        // The jump uses the context from ContextUtils, since this method receives no activity; a
        // null context ends it without navigating.
        Context context = ContextUtils.getContext();
        if (context == null) {
            KdoeLogger.logInfo("KDOEInviteHotStartAction: skip jump2InvitorPage due to null activity and null context");
            return;
        }
        RouterHelper.RouterBuilder builder = RouterHelper.create();
        // PageJumpCallback reports whether the router opened finalUri.
        builder.setOnCompleteListener(new PageJumpCallback(this, finalUri));
        builder.start(context, finalUri.toString());
    }

    /**
     * Reads only the "invitor" entry and does nothing when it is absent; campaignId is passed
     * unchanged to acceptInvitation.
     */
    public static void submitOnlineHelp(String campaignId) {
        CipStorage cipStorage = CipStorage.getInstance(SecurityHelper.getContext(), "waimai_sl_market");
        InvitorBean invitor = cipStorage.getParcelable("invitor", InvitorBean.CREATOR);
        if (invitor == null) {
            return;
        }
        // Without a cached location, latitude and longitude stay empty strings; otherwise string
        // concatenation turns each double into text such as "31.23".
        String lat = "";
        String lon = "";
        MtLocation location = LocationCache.getInstance().getActualLocation();
        if (location != null) {
            lat += location.getLatitude();
            lon += location.getLongitude();
        }
        TunnelLogger.logWithTag("MarketInviteV2", "submitOnlineHelp visitorToken：" + invitor.getName());
        final String latitude = lat;
        final String longitude = lon;
        // The request is sent only when the fingerprint callback fires, using the final copies
        // captured above and the fingerprint it supplies.
        FingerprintHelper.getInstance().requestFingerprint(new FingerprintCallback() {
            @Override
            public void onFingerprint(String fp) {
                RequestManager.subscribe(RequestManager.createApi(MarketingApi.class)
                        .acceptInvitation(invitor.getName(), fp, latitude, longitude, campaignId),
                        new OnlineHelpCallback(), null);
            }
        });
    }

    /**
     * Unlike the online path, this reads "offline_invite", sends no fingerprint or campaign id,
     * and posts the request immediately.
     */
    public static void submitOfflineHelp() {
        CipStorage cipStorage = CipStorage.getInstance(SecurityHelper.getContext(), "waimai_sl_market");
        InvitorBean invitor = cipStorage.getParcelable("offline_invite", InvitorBean.CREATOR);
        if (invitor == null) {
            return;
        }
        String lat = "";
        String lon = "";
        MtLocation location = LocationCache.getInstance().getActualLocation();
        if (location != null) {
            lat += location.getLatitude();
            lon += location.getLongitude();
        }
        TunnelLogger.logWithTag("MarketInviteV2", "submitOfflineHelp offlineToken：" + invitor.getName());
        RequestManager.subscribe(RequestManager.createApi(MarketingApi.class)
                .acceptOfflineInvitation(invitor.getName(), lat, lon),
                new RequestManager.CompletionSubscriber() {
                    @Override
                    public void onError(Throwable throwable) {
                        // Both failure and success report code 1, the offline code also used in
                        // checkOperate.
                        TunnelLogger.logMessageWithThrowable("MarketInviteV2", "submitOfflineHelp failed", throwable);
                        MarketMonitor.getInstance().reportInviteRequestResult(1, false);
                    }

                    @Override
                    public void onNext(Object o) {
                        TunnelLogger.logWithTag("MarketInviteV2", "submitOfflineHelp success: " + (BaseResponse) o);
                        MarketMonitor.getInstance().reportInviteRequestResult(1, true);
                    }
                }, null);
    }

    /**
     * With a null URI, every field is empty and "uri" becomes "null"; with a URI, only type is
     * normalized, so a missing campaign_id or token is stored as a null value.
     */
    public static HashMap<String, String> buildInviteParams(Uri uri) {
        HashMap<String, String> params = new HashMap<>();
        String type = uri != null ? uri.getQueryParameter("type") : "";
        params.put("type", type == null ? "" : type);
        params.put("campaignId", uri != null ? uri.getQueryParameter("campaign_id") : "");
        params.put("token", uri != null ? uri.getQueryParameter("token") : "");
        params.put("uri", String.valueOf(uri));
        return params;
    }


}
