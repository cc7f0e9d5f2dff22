/*
 * Builds the map of common request parameters sent with network calls: client, build, device,
 * session, locale, region, location, user, cookie, platform, partner and experiment values, mostly
 * read from the global BaselineState. buildParams fills a fresh HashMap on every call, so callers
 * may change their copy freely. buildTrackedParams runs buildParams and then adds three tracing
 * keys. The path argument is used only for the empty-region report and for the final
 * WithdrawAPI.INSTANCE.process call, which receives the finished map. It is not used to choose
 * which values go in.
 */
package com.sankuai.sailor.infra.base.network;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.compose.ui.graphics.colorspace.b;
import androidx.lifecycle.MutableLiveData;

import com.android.meituan.multiprocess.TunnelLogger;
import com.google.gson.GsonBuilder;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.session.SessionManager;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.impl.AppProviders;
import com.sankuai.sailor.infra.base.config.SsoConfig;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;
import com.sankuai.sailor.infra.compliance.WithdrawAPI;
import com.sankuai.sailor.infra.provider.ProviderHub;
import com.rallavik.android.i18n.MLocale;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.nvtunnelkit.logger.NetUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class NetworkParams {

    private static final String KEY_CLIENT_TYPE = "clientType";

    private static final String KEY_APP_VERSION = "appVersion";

    private static final String KEY_DEVICE_TYPE = "deviceType";

    private static final String KEY_OS_VERSION = "osVersion";

    private static final String KEY_UUID = "uuid";

    //渠道号
    public static final String KEY_CHANNEL = "channel";

    private static final String KEY_APP_ID = "appId";

    private static final String KEY_SESSION = "appSession";

    private static final String KEY_LOCALE = "locale";

    private static final String KEY_REGION = "region";

    private static final String KEY_CITY_ID = "cityId";

    private static final String KEY_TIME_ZONE = "timeZone";

    public static final String KEY_DISTRICT_ID = "districtId";

    private static final String KEY_USER_ID = "userId";

    private static final String KEY_COOKIE = "Cookie";

    public static final String KEY_PLATFORM = "platform";

    public static final String KEY_PARTNER = "partner";

    private static final String KEY_GLOBAL_EXP = "globalExp";

    private static final String BIZ_EXTRA_INFO_TRACE_ID = "trace_id";

    private static final String BIZ_EXTRA_INFO_SEQ_ID = "seq_id";

    private static final String BIZ_EXTRA_INFO_REQUEST_ID = "request_id";

    /**
     * Returns the shared immutable empty map, so callers must not put entries into it;
     * Collections.emptyMap throws UnsupportedOperationException on a put.
     */
    @NonNull
    public static Map<String, String> emptyParams() {
        return Collections.emptyMap();
    }

    /**
     * Most values are put even when they are null or empty, because HashMap accepts null values,
     * so those keys still appear. Only channel, userId and globalExp are left out when they have
     * no usable value.
     */
    public static HashMap<String, String> buildParams(String path) {
        HashMap<String, String> params = new HashMap<>();
        params.put(KEY_CLIENT_TYPE, BaselineState.getProps().commonProps().clientType());
        params.put(KEY_APP_VERSION, BaselineState.getBuild().versionName());
        params.put(KEY_DEVICE_TYPE, BaselineState.getEnvironment().getDeviceType());
        params.put(KEY_OS_VERSION, BaselineState.getEnvironment().getDeviceVersion());
        params.put(KEY_UUID, BaselineState.getEnvironment().getUuid());
        String channel = BaselineState.getProps().appProps().channel();
        // An empty or null channel leaves the key out entirely instead of storing an empty string.
        if (!TextUtils.isEmpty(channel)) params.put(KEY_CHANNEL, channel);
        String appId = CompassUtil.getSdk().compassService().getAppId();
        params.put(KEY_APP_ID, appId);
        String appSessionId = SessionManager.getOrNewAppSessionId();
        params.put(KEY_SESSION, appSessionId);
        Locale locale = MLocale.getCurrentLocale().getLocale().toLocale();
        // Converts to a BCP 47 tag: for example, Locale("zh", "CN") becomes "zh-CN".
        String languageTag = locale.toLanguageTag();
        params.put(KEY_LOCALE, languageTag);

        String region = BaselineState.getEnvironment().getAppRegion();
        // A missing region does not stop the request. It is reported under the monitor key
        // statsparams_empty_region with the request path as context and logged, and the empty
        // value is still stored under region below.
        if (TextUtils.isEmpty(region)) {
            //Raptor 上报, key = statsparams_empty_region,用来监控用
            HashMap tags = b.b("url", path);
            ((AppProviders.MonitorProvider) ProviderHub.getInstance().getConfigProvider())
                    .reportTagged("statsparams_empty_region", tags);
            // The log line names the tags only when the tag map is not empty.
            TunnelLogger.logRawTagged("StatsParams",
                    !tags.isEmpty() ? "raptorKey: statsparams_empty_region tags:" + tags
                    : "raptorKey: statsparams_empty_region");
        }
        params.put(KEY_REGION, region);

        params.put(KEY_CITY_ID, BaselineState.getEnvironment().getCityId());
        ProviderHub.getInstance().getLocationProvider();
        params.put(KEY_TIME_ZONE, BaselineState.getEnvironment().getTimeZone());
        params.put(KEY_DISTRICT_ID, BaselineState.getEnvironment().getDistrictId());
        MutableLiveData<String> cipStrategyData = SsoConfig.ssoIdLiveData;
        String passportUserId = BaselineState.getEnvironment().getUserId();
        //过滤掉为 -1 的 userId
        if (!TextUtils.isEmpty(passportUserId) && !TextUtils.equals(passportUserId, "-1")) {
            params.put(KEY_USER_ID, passportUserId);
        }
        //添加Cookie头
        StringBuilder cookieBuilder = new StringBuilder();

        // The cookie has the form "token=<loginToken>". StringBuilder appends a null token as the
        // text "null".
        cookieBuilder.append("token")
                .append("=")
                .append(BaselineState.getEnvironment().getLoginToken());

        params.put(KEY_COOKIE, cookieBuilder.toString());

        params.putAll(emptyParams());
        String platformCode = BaselineState.getProps().commonProps().platformCode();
        params.put(KEY_PLATFORM, platformCode);
        String partnerCode = BaselineState.getProps().commonProps().partnerCode();
        params.put(KEY_PARTNER, partnerCode);
        // The strategies are serialized with a default Gson instance into one JSON array string,
        // for example "[{...},{...}]". The globalExp key is set only when at least one strategy
        // exists.
        ArrayList<?> abStrategies = NetUtils.getAbStrategies(SecurityHelper.getContext());
        if (!abStrategies.isEmpty()) {
            String json = new GsonBuilder().create().toJson(abStrategies);
            params.put(KEY_GLOBAL_EXP, json);
        }
        // Runs last so it sees every key built above, together with the request path.
        WithdrawAPI.INSTANCE.process(params, path);
        return params;
    }

    /**
     * request_id, seq_id and trace_id are always present in the result. They are written after the
     * common parameters are copied, so they override any keys of the same name.
     */
    public static HashMap<String, String> buildTrackedParams(String path) {
        HashMap<String, String> params = new HashMap<>();
        params.putAll(buildParams(path));

        // 注入 Tracing Params
        params.put(BIZ_EXTRA_INFO_REQUEST_ID, Statistics.getRequestId(""));
        // Starts as "" so that if getSeq throws, seq_id is sent as an empty string and the
        // exception does not reach the caller.
        String seqId = "";
        try {
            // getSeq有可能崩溃
            seqId = String.valueOf(Statistics.getChannel().getSeq());
        } catch (Exception e) {
        }
        params.put(BIZ_EXTRA_INFO_SEQ_ID, seqId);
        params.put(BIZ_EXTRA_INFO_TRACE_ID, "");

        return params;

    }

}
