/*
 * Plugin whose init reads the current region from the i18n SDK created for "MTIC.Pay" and stores
 * it in RecceGlobalRegistry. It then registers RecceCompassChangeListener for compass changes and
 * installs a RegionUtils adapter that answers region queries live from the SDK and hands refresh
 * listeners to Horn. It lists no containers but accepts any.
 */
package com.meituan.android.recce;

import android.content.Context;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.recce.plugin.BasePlugin;
import com.meituan.android.recce.utils.RegionRefreshCallback;
import com.meituan.android.recce.utils.RegionUtils;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;

public class RecceI18nPlugin extends BasePlugin {
    @Override
    public final String[] getSupportedContainers() {
        return new String[0];
    }

    @Override
    public final boolean canSupportContainer(String s) {
        // Accepts every container name without consulting the empty list returned above.
        return true;
    }

    @Override
    public final void init(Context context) {
        I18nInterfaceSDK i18nInterfaceSDK = I18nInterfaceSDKFactory.create("MTIC.Pay");
        I18nCompassInfo i18nCompassInfo = i18nInterfaceSDK.compassService().currentCompassInfo();
        // When the SDK has no compass info, the region is stored as an empty string, not null.
        RecceGlobalRegistry.setRegion(i18nCompassInfo != null ? i18nCompassInfo.region : ""); // 初始化时同步设置 region
        i18nInterfaceSDK.listenCompassChangeEvent(RecceCompassChangeListener.INSTANCE);
        // The adapter captures the SDK instance, so getRegion queries it afresh on each call
        // instead of reusing the value stored in the registry above.
        RegionUtils.regionAdapter = new RegionUtils.RegionAdapter() {
            @Override
            public void addRegionRefreshListener(String key, final RegionRefreshCallback callback) {
                // Here `this` is the anonymous adapter; it is passed to RegionRefreshBridge along
                // with the caller's callback.
                Horn.addToRegionRefresh(key, new RegionRefreshBridge(this, callback));
            }

            @Override
            public String getRegion() {
                I18nCompassInfo i18nCompassInfo = i18nInterfaceSDK.compassService().currentCompassInfo();
                return i18nCompassInfo != null ? i18nCompassInfo.region : "";
            }
        };
    }

    @Override
    public final String getPluginName() {
        return "RecceI18nPlugin";
    }

    @Override
    public final String getPluginVersion() {
        return "0.1.0";
    }
}
