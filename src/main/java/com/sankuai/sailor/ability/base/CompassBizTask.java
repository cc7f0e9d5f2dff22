/*
 * Base for startup tasks whose SDK follows the compass region and city. onExecute creates the
 * compass SDK instance for the subclass's getSdkType and registers a listener. On each change that
 * carries compass info, the listener logs the region and city, calls the subclass's
 * onCompassChanged and reports a tagged monitor event. After registering, onExecute applies the
 * current compass info once if there is any. Subclasses supply the SDK type and the reaction to a
 * change.
 */
package com.sankuai.sailor.ability.base;

import android.app.Application;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassChangeEventParams;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;
import com.sankuai.sailor.impl.AppProviders.MonitorProvider;
import com.sankuai.sailor.infra.provider.ProviderHub;
import com.sankuai.sailor.infra.provider.interfaces.ConfigProvider;

import java.util.HashMap;

public abstract class CompassBizTask extends SailorAuroraUITask
{
    public CompassBizTask(final String name) {
        super(name);
    }

    /**
     * Selects the compass SDK instance and tags the change report.
     */
    public abstract String getSdkType();

    public abstract void onCompassChanged(final I18nCompassInfo info);

    @Override
    public void onExecute(final Application application) {
        final String sdkType = this.getSdkType();
        final I18nInterfaceSDK create = I18nInterfaceSDKFactory.create(sdkType);
        create.listenCompassChangeEvent(new I18nInterfaceSDK.OnCompassChangeListener() {
            @Override
            public void OnCompassChange(final I18nCompassChangeEventParams i18nCompassChangeEventParams) {
                final String s = sdkType;
                // Events with null params or null compass info are only logged and skipped, so
                // onCompassChanged never receives null from here.
                if (i18nCompassChangeEventParams != null && i18nCompassChangeEventParams.getValueCompassInfo() != null) {
                    final Object[] array = new Object[3];
                    array[0] = s;
                    final I18nCompassInfo valueCompassInfo = i18nCompassChangeEventParams.getValueCompassInfo();
                    array[1] = valueCompassInfo.getRegion();
                    array[2] = valueCompassInfo.getCityId();
                    TunnelLogger.logFormattedTagged("SailorCompass", "[\u7f57\u76d8]\u66f4\u65b0, compassBiz: {0}, region: {1}, cityId: {2}", array);
                    CompassBizTask.this.onCompassChanged(valueCompassInfo);
                    final ConfigProvider configProvider = ProviderHub.getInstance().getConfigProvider();
                    final HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("sdkType", CompassBizTask.this.getSdkType());
                    ((MonitorProvider)configProvider).reportTagged("android_sdk_compass_change", hashMap);
                    return;
                }
                TunnelLogger.logFormattedTagged("SailorCompass", "[\u7f57\u76d8]\u66f4\u65b0, \u65b0\u7f57\u76d8\u4fe1\u606f\u4e3a\u7a7a, compassBiz: {0}, return", s);
            }
        });
        // Applies the compass info already current at start, so the subclass is set up without
        // waiting for a change event. A null result means there is none yet and is skipped.
        final I18nCompassInfo currentCompassInfo = create.compassService().currentCompassInfo();
        if (currentCompassInfo != null) {
            this.onCompassChanged(currentCompassInfo);
        }
    }
}
