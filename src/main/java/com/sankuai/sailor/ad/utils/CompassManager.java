/*
 * Lazily created singleton that reads compass info from the i18n SDK and derives the Mads host
 * from its platform hosts map. getMadsUrl caches both the compass info and the URL it returns.
 * hasMadsUrlChanged re-reads the compass info on each call and compares it with the cached URL, so
 * it can report a change only after getMadsUrl has run once.
 */
package com.sankuai.sailor.ad.utils;

import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;

import java.util.Map;

public final class CompassManager {
    public final I18nInterfaceSDK sdk;
    public I18nCompassInfo compassInfo;
    public String madsUrl;

    public CompassManager() {
        // The SDK instance is created under the name "DJ.Mads".
        this.sdk = I18nInterfaceSDKFactory.create("DJ.Mads");
        this.madsUrl = null;
    }

    public static CompassManager getInstance() {
        return CompassManager.InstanceHolder.INSTANCE;
    }

    public final I18nCompassInfo getCompassInfo() {
        // The compass info is fetched once and then reused until hasMadsUrlChanged replaces it.
        if (this.compassInfo == null) {
            this.compassInfo = this.sdk.compassService().currentCompassInfo();
        }
        return compassInfo;

    }

    public final String getMadsUrl() {
        if (this.compassInfo == null) {
            this.compassInfo = sdk.compassService().currentCompassInfo();
        }
        Map<String, String> platformtHostsMap = this.compassInfo.config.getPlatformtHostsMap();
        // The default host is used when the key is missing or maps to null; for example, a map
        // holding Mads.url=null yields the default.
        if (platformtHostsMap.containsKey("Mads.url")
                && platformtHostsMap.get("Mads.url") != null) {
            this.madsUrl = platformtHostsMap.get("Mads.url");
        } else {
            this.madsUrl = "https://adserver.example";
        }
        return this.madsUrl;
    }

    public final boolean hasMadsUrlChanged() {
        // This overwrites the cached compass info on each call, so later getCompassInfo calls
        // return the fresh value.
        this.compassInfo = this.sdk.compassService().currentCompassInfo();
        Map<String, String> platformtHostsMap = this.compassInfo.config.getPlatformtHostsMap();
        if (platformtHostsMap.containsKey("Mads.url")) {
            // A null new value, or a madsUrl not yet set by getMadsUrl, gives false; only a
            // non-null, differing value counts. The cached madsUrl is left unchanged.
            if (platformtHostsMap.get("Mads.url") != null
                    && this.madsUrl != null
                    && !madsUrl.equals(platformtHostsMap.get("Mads.url"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The holder class is initialized on first access, so the instance is created on the first
     * getInstance call.
     */
    public static final class InstanceHolder {
        public static final CompassManager INSTANCE = new CompassManager();
    }
}
