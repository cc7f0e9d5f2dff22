/*
 * Initializes the KSI runtime during MSI module startup and supplies it with app, user and
 * reporting data. init first makes sure the KSI manager is loaded, then hands the singleton a
 * provider. The provider's getters read the baseline props, build info, environment and the
 * passport user on each call rather than caching them.
 */
package com.sankuai.sailor.ksi.api.common;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;

import com.dianping.logreportswitcher.UserIdHelper;
import com.meituan.msi.init.MsiModuleInit;
import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.ksi.runtime.KsiManager;
import com.sankuai.sailor.ksi.runtime.KsiProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
public class KSIAsyncInitModule implements MsiModuleInit {
    @Override
    public void init(Context context) {
        KsiManager.ensureLoaded();
        KsiManager.Holder.INSTANCE.init(context, new KsiProviderImpl());
    }

    @Keep
    public static class KsiProviderImpl implements KsiProvider {
        @Override
        public String getAppID() {
            boolean initialized = BaselineState.initialized;
            // The app id is converted with String.valueOf, so it always arrives as text.
            return String.valueOf(((SailorInit.SailorProps) BaselineState.getProps()).appProps().appId());
        }

        @Override
        public String getUserId() {
            User user = UserCenter.getInstance(SecurityHelper.getContext()).getUser();
            // A logged-out user yields an empty id rather than null.
            return user != null ? UserIdHelper.userIdOf(user) : "";
        }

        @Override
        public String getUUID() {
            // Always empty; no device identifier is supplied.
            return "";
        }

        @Override
        public String getChannel() {
            boolean initialized = BaselineState.initialized;
            return ((SailorInit.SailorProps) BaselineState.getProps()).appProps().channel();
        }

        @Override
        public boolean isDebugMode() {
            boolean initialized = BaselineState.initialized;
            BaselineState.getBuild();
            return false;
        }

        @Override
        public String getAppCode() {
            boolean initialized = BaselineState.initialized;
            return ((SailorInit.SailorProps) BaselineState.getProps()).appProps().appName();
        }

        @Override
        public Map<String, Object> commonReportParams() {
            Map<String, Object> params = new HashMap<>();
            boolean initialized = BaselineState.initialized;
            params.put("region", BaselineState.getEnvironment().getAppRegion());
            params.put("slCityId", BaselineState.getEnvironment().getCityId());
            BaselineState.getBuild();
            // The environment tag is fixed to "prod".
            params.put("slEnv", "prod");
            params.put("slAppVer", BaselineState.getBuild().versionName());
            params.put("slSysVer", Build.VERSION.RELEASE);
            params.put("slPlatform", "Android");
            // When no build number exists, the build version key is left out entirely rather than
            // mapped to null.
            if (BaselineState.getBuild().buildNumber() != null) {
                params.put("slBuildVer", BaselineState.getBuild().buildNumber());
            }

            return params;
        }

    }

}
