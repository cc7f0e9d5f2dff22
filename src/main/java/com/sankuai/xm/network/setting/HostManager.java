/*
 * Holds the active server Setting for the runtime environment behind a lazily created singleton.
 * The constructor derives the client type and calls initSetting with the environment read from
 * RuntimeConfig. initSetting prefers hosts parsed from the injector-key JSON, then an entry in
 * settingsByEnv, then a built-in Release, Test or Staging setting, and stores the choice and the
 * environment in static fields before writing the environment back to RuntimeConfig. getSetting,
 * getEnvType, getEnvName and initSetting are synchronized on the instance.
 */
package com.sankuai.xm.network.setting;

import java.util.HashMap;

import org.json.JSONObject;

import com.meituan.android.recce.utils.CommonUtils;
import com.sankuai.xm.base.RuntimeConfig;
import com.sankuai.xm.log.XmLog;

public final class HostManager {

    public static EnvType currentEnv;
    public final short clientType;
    public final HashMap<EnvType, Setting> settingsByEnv;
    public static Setting currentSetting;

    public static HostManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public HostManager() {
        settingsByEnv = new HashMap<EnvType, Setting>();
        short protocolVersion = RuntimeConfig.getInstance().getProtocolVersion();
        // A protocol version of 0 counts as unset and becomes client type 1; any other value, such
        // as 3, is used as is.
        clientType = protocolVersion == 0 ? 1 : protocolVersion;
        // Runs at construction, so getSetting normally finds currentSetting already set.
        initSetting(RuntimeConfig.getInstance().getEnv());
    }

    // 获取本端client的类型
    public short getClientType() {
        return clientType;
    }

    public synchronized EnvType getEnvType() {
        return getSetting().getType();
    }

    public synchronized String getEnvName() {
        // Any value besides staging and test, including release or null, yields prod.
        String env = "prod";
        if (currentEnv == EnvType.ENV_STAGING) {
            env = "st";
        } else if (currentEnv == EnvType.ENV_TEST) {
            env = "test";
        }
        return env;
    }

    public synchronized Setting getSetting() {
        // Only reached if no setting was stored; initializing release here also changes currentEnv
        // and the environment in RuntimeConfig.
        if (currentSetting == null) {
            // 默认使用release
            XmLog.info("HostManager.getInstance()::getSetting => use default env : release.");
            initSetting(EnvType.ENV_RELEASE);
        }
        return currentSetting;
    }

    public synchronized void initSetting(EnvType envType) {
        // Injector-key hosts take precedence over the map and the built-in settings for every env
        // type.
        Setting settings = loadI18nSetting(envType);
        if (settings == null) {
            settings = settingsByEnv.get(envType);
            if (settings == null) {
                switch (envType) {
                    case ENV_RELEASE:
                    // Release and any env type without its own case fall back to the release
                    // setting.
                    default:
                        settings = new ReleaseSetting();
                        break;
                    case ENV_TEST:
                        settings = new TestSetting();
                        break;
                    case ENV_STAGING:
                        settings = new StagingSetting();
                        break;
                }
                XmLog.info("HostManager.getInstance()::initSetting => use default setting: " + settings + " region:"
                        + RuntimeConfig.getInstance().getRegion());
            } else {
                XmLog.info("HostManager.getInstance()::initSetting => use hashmap setting: " + settings + " region:"
                        + RuntimeConfig.getInstance().getRegion());
            }
        } else {
            XmLog.info("HostManager.getInstance()::initSetting => use i18n setting: " + settings + " region:"
                    + RuntimeConfig.getInstance().getRegion());
        }
        currentSetting = settings;
        currentEnv = envType;
        // Writing the env back keeps RuntimeConfig in step, so reloadSetting rereads the same env
        // unless it is changed elsewhere.
        RuntimeConfig.getInstance().setEnv(currentEnv);
    }

    public void reloadSetting() {
        // Re-runs selection, picking up an env or injector key changed in RuntimeConfig since the
        // last initSetting.
        EnvType envType = RuntimeConfig.getInstance().getEnv();
        initSetting(envType);
    }

    /**
     * Returns null when the injector key is empty or cannot be parsed, which makes initSetting
     * fall back.
     */
    public static UdfSettings loadI18nSetting(EnvType envType) {
        UdfSettings settings = null;
        try {
            String im_url = RuntimeConfig.getInstance().getInjectorKey();

            XmLog.info("HostManager createSettingByI18nInfo IM.URL value:" + im_url + " region:"
                    + RuntimeConfig.getInstance().getRegion());
            if (!CommonUtils.isEmptyString(im_url)) {
                // Missing fields become empty strings, so a partial JSON object still produces
                // settings, with empty hosts.
                JSONObject json = new JSONObject(im_url);
                String httpUrl;
                String httpUrl2;
                String lvsTcpUrl;
                String fallBackUrl;
                // Release keys serve every env other than test and staging.
                if (envType == EnvType.ENV_TEST) {
                    httpUrl = json.optString("TestHttpHost", "");
                    httpUrl2 = json.optString("TestLvsHttpHost", "");
                    lvsTcpUrl = json.optString("TestLvsTcpHost", "");
                    fallBackUrl = json.optString("TestHostFallBack", "");
                } else if (envType == EnvType.ENV_STAGING) {
                    httpUrl = json.optString("StHttpHost", "");
                    httpUrl2 = json.optString("StLvsHttpHost", "");
                    lvsTcpUrl = json.optString("StLvsTcpHost", "");
                    fallBackUrl = json.optString("StHostFallBack", "");
                } else {
                    httpUrl = json.optString("ReleaseHttpHost", "");
                    httpUrl2 = json.optString("ReleaseLvsHttpHost", "");
                    lvsTcpUrl = json.optString("ReleaseLvsTcpHost", "");
                    fallBackUrl = json.optString("ReleaseHostFallBack", "");
                }
                settings = new UdfSettings();
                settings.setType(envType);
                settings.setHttpUrl(httpUrl);
                settings.setHttpUrl2(httpUrl2);
                settings.setLvsTcpUrl(lvsTcpUrl);
                settings.setFallbackUrl(fallBackUrl);
                // Both signal link types get the same fallback host.
                settings.setFallbackUrlLive(fallBackUrl);
            }
        } catch (Throwable e) {
            // Parsing failures are logged rather than thrown, so the caller receives null and
            // falls back.
            XmLog.error(e);
        }
        return settings;
    }

    /**
     * INSTANCE is created once, when getInstance first loads the holder class.
     */
    public static final class InstanceHolder {
        public static final HostManager INSTANCE = new HostManager();
    }
}
