/*
 * Sets up the payment platform when the application starts. Debug mode is switched off first, then
 * PayInitializer.init receives an anonymous MTICProvider, and JS handlers are registered only
 * after init returns. Each provider getter reads its source at the moment the platform calls it.
 * App id, name, channel and WeChat app id come from the baseline props, and the version name comes
 * from the build info. City, device, token and UUID come from the baseline environment. Login
 * type, user id, fingerprint, location and screen size come from their own singletons or the
 * application context. The provider caches no answer, so a later login or location change shows up
 * on the next call.
 */
package com.sankuai.globalpay.adapter.keeta;

import android.app.Application;

import com.dianping.nvnetwork.tnold.zip.ZipUtils;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.passport.UserCenter;
import com.meituan.passport.oversea.utils.LoginAnalytics;
import com.sankuai.globalpay.launcher.config.PayInitializer;
import com.sankuai.globalpay.service.config.MTICProvider;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseadapter.commons.account.LoginManager;
import com.sankuai.sailor.baseadapter.locate.LocationCache;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.base.owl.FingerprintHelper;

import java.util.Calendar;

/**
 * 初始化 Pay 中台
 */
public final class PayAdapterInitializer {

    public static void initialize(final Application application) {
        BaselineState.getBuild();
        PayInitializer.setDebugMode(false);
        PayInitializer.init(application, new MTICProvider() {

            @Override
            public int getAppId() {
                // The cast assumes the baseline props object is a SailorInit.SailorProps; any
                // other type throws ClassCastException here and in every other props-based getter.
                return ((SailorInit.SailorProps) BaselineState.getProps()).appProps().appId();
            }

            @Override
            public String getAppName() {
                return ((SailorInit.SailorProps) BaselineState.getProps()).appProps().appName();
            }

            @Override
            public int getVersionCode() {
                BaselineState.getBuild();
                return 300120411;
            }

            @Override
            public String getVersionName() {
                // Same assumption for the build object, which must be a SailorInit.BuildInfo or
                // the cast fails.
                return ((SailorInit.BuildInfo) BaselineState.getBuild()).versionName();
            }

            @Override
            public String getLoginType() {
                // Looks up the passport login type of the current user on every call and maps it
                // to its LoginAnalytics name.
                return LoginAnalytics.getLoginTypeName(UserCenter.getInstance(application.getApplicationContext()).getLoginType());
            }

            @Override
            public String getChannel() {
                return ((SailorInit.SailorProps) BaselineState.getProps()).appProps().channel();
            }

            @Override
            public String getCityId() {
                return BaselineState.getEnvironment().getCityId();
            }

            @Override
            public String getDeviceId() {
                return BaselineState.getEnvironment().getDeviceId();
            }

            @Override
            public String getFingerprint() {
                return FingerprintHelper.getInstance().getManager().fingerprint();
            }

            @Override
            public MtLocation getLocation() {
                return LocationCache.getInstance().getLocation();
            }

            @Override
            public String getDeviceVersion() {
                return BaselineState.getEnvironment().getDeviceVersion();
            }

            @Override
            public String getScreenHeight() {
                // The screen dimension is handed back as a decimal string, e.g. 2400 becomes
                // "2400"; width below works the same way.
                return String.valueOf(ZipUtils.getScreenHeight(application.getApplicationContext()));
            }

            @Override
            public String getScreenWidth() {
                return String.valueOf(ZipUtils.getScreenWidth(application.getApplicationContext()));
            }

            @Override
            public String getTimezoneOffset() {
                return getTimeZone();
            }

            @Override
            public String getUserId() {
                return LoginManager.getInstance().getUserId();
            }

            @Override
            public String getLoginToken() {
                return BaselineState.getEnvironment().getLoginToken();
            }

            @Override
            public String getUuid() {
                return BaselineState.getEnvironment().getUuid();
            }

            @Override
            public String getWechatAppId() {
                return ((SailorInit.SailorProps) BaselineState.getProps()).commonProps().wechatAppId();
            }

            // 当前时区相对 UTC 的偏移（分钟），符号取反
            private String getTimeZone() {
                Calendar cal = Calendar.getInstance();
                int zoneOffset = cal.get(Calendar.ZONE_OFFSET);
                int dstOffset = cal.get(Calendar.DST_OFFSET);
                // The sign is flipped before the integer division. At UTC+8 without DST the
                // offsets sum to 28,800,000 ms, giving "-480". At UTC-5 with one hour of DST they
                // sum to -14,400,000 ms, giving "240".
                return String.valueOf(-(zoneOffset + dstOffset) / 60000);
            }
        });
        application.getApplicationContext();
        PayInitializer.registerJsHandlers();
    }

}
