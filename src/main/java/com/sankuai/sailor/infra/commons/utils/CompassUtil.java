/*
 * Lazily creates one shared i18n SDK instance and caches its current compass info in static
 * fields. A change listener registered when the SDK is created keeps that cache current.
 * getCompassInfo reads the cache, and its callers use it: getPlatformHost maps a platform key to a
 * configured host, and applyRaptorProject rewrites a name with the configured project value.
 */
package com.sankuai.sailor.infra.commons.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.camera.video.e0;

import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassChangeEventParams;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;
import com.sankuai.sailor.infra.provider.ProviderHub;

import java.net.URI;
import java.util.Map;

public final class CompassUtil {

    public static I18nInterfaceSDK sdk;

    public static I18nCompassInfo compassInfo;

    public static String extractHost(String url) {
        String extractedHost = url;
        try {
            URI uri = new URI(url);
            extractedHost = uri.getHost();
        } catch (Exception e) {
            //ignored
        }
        return extractedHost;
    }

    public static String getPlatformHost(String platform, String host) {
        I18nCompassInfo compassInfo = getCompassInfo();
        if (compassInfo != null && compassInfo.getConfig() != null) {
            Map<String, String> platformHosts = compassInfo.getConfig().getPlatformtHostsMap();
            // Falls back to the passed host when there is no config, no host map, or an empty
            // entry for this platform.
            if (platformHosts != null && !TextUtils.isEmpty(platformHosts.get(platform))) {
                String originalHost = platformHosts.get(platform);
                return originalHost;
            }
        }
        return host;
    }

    @Nullable
    public static I18nCompassInfo getCompassInfo() {
        try {
            // The SDK is queried only while the cache is empty; after that, only the change
            // listener replaces the value. Any exception, including one from SDK creation, yields
            // null and caches nothing.
            if (compassInfo == null) {
                compassInfo = getSdk().compassService().currentCompassInfo();
            }
            return compassInfo;
        } catch (Exception e) {
            return null;
        }
    }

    public static I18nInterfaceSDK getSdk() {
        if (sdk == null) {
            ProviderHub.getInstance().getLocationProvider();
            sdk = I18nInterfaceSDKFactory.create("Sailor.C.App");
            // The listener writes the shared static field, so later getCompassInfo calls see the
            // new config without querying the SDK again.
            sdk.listenCompassChangeEvent(new I18nInterfaceSDK.OnCompassChangeListener() {
                @Override
                public final void OnCompassChange(I18nCompassChangeEventParams i18nCompassChangeEventParams) {
                    if (i18nCompassChangeEventParams != null) {
                        compassInfo = i18nCompassChangeEventParams.getValueCompassInfo();
                    }
                }
            });
        }
        return sdk;
    }

    public static String applyRaptorProject(String url) {
        String newUrl = url;
        I18nCompassInfo compassInfo = getCompassInfo();
        if (compassInfo != null && compassInfo.getConfig() != null && compassInfo.getConfig().getCommonConfig() != null) {
            String newRaptorProject = compassInfo.getConfig().getCommonConfig().getRaptorProject();
            // Names that already contain the project value are left alone. Otherwise every
            // occurrence of either marker substring is replaced, so only names carrying a marker
            // actually change.
            if (!TextUtils.isEmpty(newRaptorProject) && !url.contains(newRaptorProject)) {
                e0.c("Raptor project changed: ", newRaptorProject, "CompassUtil");
                newUrl = url.replace("sankuai", newRaptorProject).replace("keetapp", newRaptorProject);
            }
        }
        return newUrl;
    }
}
