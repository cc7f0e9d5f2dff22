/*
 * Receives address-selection events from the event bus and moves the home page to the chosen
 * address. It acts only when the event's bizLine is one the toolbar supports, its scene is
 * non-empty and it carries an addressInfo map. Coordinates are normalized to strings in place, the
 * map is converted to a SimpleAddressInfo, logged under two tags and handed to LocateController.
 * Every MachMap event, accepted or not, ends with a monitor report of bizLine, scene and whether
 * it passed.
 */
package com.sankuai.sailor.homepage.k3.toolbar;

import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.locate.LocateController;
import com.sankuai.sailor.baseadapter.location.SimpleAddressInfo;
import com.sankuai.sailor.baseadapter.utils.EventBus;
import com.sankuai.sailor.homepage.k3.statistics.HomePageMonitor;
import com.sankuai.waimai.daltavo.base.MachMap;
import com.sankuai.waimai.daltavo.util.DensityUtils2;

import java.util.Arrays;

public final class AddressSelectListener implements EventBus.EventReceiver {

    public final Toolbar toolbar;

    public AddressSelectListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void onReceiveEvent(Object event) {
        // Events that are not MachMap are ignored entirely, with no monitor report.
        if (event instanceof MachMap) {
            final MachMap eventMap = (MachMap) event;
            // A missing or non-String value falls back to an empty string, which is then matched
            // against supportedSources like any other bizLine.
            final String bizLine = 
                (eventMap.get("bizLine") != null && (eventMap.get("bizLine") instanceof String)) ? 
                (String) eventMap.get("bizLine") : "";
            final String scene = 
                (eventMap.get("scene") != null && (eventMap.get("scene") instanceof String)) ?
                (String) eventMap.get("scene") : "";
            final MachMap addressInfo = 
                (eventMap.get("addressInfo") != null && (eventMap.get("addressInfo") instanceof MachMap)) ?
                (MachMap) eventMap.get("addressInfo") : null;
            // Exact, case-sensitive match against the supported array; scene only has to be
            // non-empty, its value is not checked.
            if (Arrays.asList(toolbar.supportedSources).contains(bizLine) && 
                    !TextUtils.isEmpty(scene) && addressInfo != null) {
                // 转换为string数据类型用于后续调用LocateController.getInstance().locateByAddressInfo()
                addressInfo.put("latitude", 
                        addressInfo.get("latitude") != null && 
                        (addressInfo.get("latitude") instanceof String) ?
                        String.valueOf(addressInfo.get("latitude")) : "");
                addressInfo.put("longitude", 
                        addressInfo.get("longitude") != null && 
                        (addressInfo.get("longitude") instanceof String) ?
                        String.valueOf(addressInfo.get("longitude")) : "");
                // Without a context no locate happens, yet the event is still reported as accepted
                // below.
                if (toolbar.getContext() != null) {
                    final SimpleAddressInfo info = SimpleAddressInfo.toSimpleAddressInfo(
                            3, DensityUtils2.convertMachMap(addressInfo));
                    TunnelLogger.logFormattedTagged("HomeAddressBar", "用户从地址列表选择位置, addressName:{0},addressLocation:{1},latitude:{2},longitude:{3}",
                            new Object[]{info.addressName, info.addressLocation, info.latitude, info.longitude});
                    TunnelLogger.logFormattedTagged("LocateController", "用户从地址列表选择位置, addressName:{0},addressLocation:{1},latitude:{2},longitude:{3}",
                            new Object[]{info.addressName, info.addressLocation, info.latitude, info.longitude});
                    LocateController.getInstance().locateByAddressInfo(3, false, info, 1);
                }
                // true here means the event passed the filter, not that locating finished.
                HomePageMonitor.reportRefreshHomeAddress(bizLine, scene, true);
            } else {
                HomePageMonitor.reportRefreshHomeAddress(bizLine, scene, false);
            }
        }
    }
}
