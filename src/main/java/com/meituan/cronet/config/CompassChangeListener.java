/*
 * Applies a region and city change to Cronet's HTTPDNS setup. It pushes the start host, DM host
 * and default IP held by CronetConfigManager, plus a query built from the event's region and city,
 * into CronetHornConfigAdaptor. It then asks the adaptor to refresh HTTPDNS.
 */
package com.meituan.cronet.config;

import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassChangeEventParams;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;

import org.chromium.meituan.net.meituan.CronetHornConfigAdaptor;

public final class CompassChangeListener implements I18nInterfaceSDK.OnCompassChangeListener {

    @Override
    public final void OnCompassChange(final I18nCompassChangeEventParams i18nCompassChangeEventParams) {
        // A null event, or one without compass info, changes nothing.
        if (i18nCompassChangeEventParams != null) {
            try {
                I18nCompassInfo valueCompassInfo = i18nCompassChangeEventParams.getValueCompassInfo();
                if (valueCompassInfo != null) {
                    String region = valueCompassInfo.getRegion();
                    String cityId = valueCompassInfo.getCityId();
                    System.out.println("Cronet Config region:" + region + ", cityId: " + cityId +
                            ", startHost: " + CronetConfigManager.getStartUrl() + ", dmHost: " + CronetConfigManager.getDmHost() + ", default_ip: " + CronetConfigManager.getHttpDnsIp());

                    // All hosts and the query are set before refreshNewHttpDns, so the refresh
                    // runs with the new values.
                    CronetHornConfigAdaptor.updateNewHttpDnsStartHost(CronetConfigManager.getStartUrl());
                    CronetHornConfigAdaptor.updateNewHttpDnsDmHostAndDefaultIP(CronetConfigManager.getDmHost(), CronetConfigManager.getHttpDnsIp());

                    CronetHornConfigAdaptor.updateNewHttpDnsQuery(CronetConfigManager.buildHttpDnsQuery(region, cityId));
                    CronetHornConfigAdaptor.refreshNewHttpDns();
                }
            } catch (Exception e) {
                // An exception stops the remaining steps. Updates already made stay applied and
                // the refresh is skipped. Only the cause is printed, and nothing is rethrown to
                // the SDK.
                System.out.println("Cronet Config exception in listenCompassChangeEvent:" + e.getCause());
            }
        }
    }
}
