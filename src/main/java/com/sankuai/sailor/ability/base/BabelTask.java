/*
 * Starts the Babel SDK as a compass-aware startup task. The base class first subscribes to compass
 * changes. Babel is then initialised with a config that reads app identity values from
 * BaselineState each time Babel asks. Compass updates push the city id, the region and the
 * platform host map into Babel.
 */
package com.sankuai.sailor.ability.base;

import android.app.Application;

import androidx.annotation.Nullable;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.babel.BabelConfig;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;
import com.sankuai.sailor.infra.commons.utils.DeviceUtil2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BabelTask extends CompassBizTask {
    public BabelTask() {
        super("babel");
    }

    public static final class BabelAppConfig extends BabelConfig
    {
        public final Application application;

        public BabelAppConfig(final Application application) {
            this.application = application;
        }

        @Override
        public String getApkHash() {
            return BaselineState.getProps().appProps().apkHash();
        }

        @Override
        @Nullable
        public Map<String, Object> getAppQuery() {
            final ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<String, Object>();
            // Builds a new map on each call. androidGo is true when the device is low-RAM.
            map.put("androidGo", DeviceUtil2.isLowRamDevice(this.application));
            return map;
        }

        @Override
        public String getAppVersion() {
            return BaselineState.getBuild().versionName();
        }

        @Override
        public String getBuildVersion() {
            return BaselineState.getBuild().buildNumber();
        }

        @Override
        public String getChannel() {
            return BaselineState.getProps().appProps().channel();
        }

        @Override
        public String getToken() {
            return BaselineState.getProps().appProps().perfToken();
        }

        @Override
        public String getUuid() {
            return BaselineState.getEnvironment().getUuid();
        }
    }

    @Override
    public void onExecute(final Application application) {
        // Runs before Babel.init. The base class may therefore call onCompassChanged with the
        // current compass info, and the Babel setters below, before Babel is initialised.
        super.onExecute(application);
        Babel.init(application, new BabelAppConfig(application));
    }

    @Override
    public String getSdkType() {
        // The base class passes this to I18nInterfaceSDKFactory.create to select the compass SDK
        // instance, and uses it in the change report tag.
        return "MTPT.Babel";
    }

    @Override
    public void onCompassChanged(final I18nCompassInfo info) {
        Babel.setCityId(info.getCityId());
        Babel.setRegion(info.getRegion());
        // Requires info.getConfig() to be non-null; a null config throws a NullPointerException
        // here.
        Babel.setCustomParameters(info.getConfig().getPlatformtHostsMap());
    }
}
