/*
 * Map for the optional part of a Babel record, built entirely in the constructor: it copies the
 * given params, then adds device and app-state fields over them, so any copied key with the same
 * name is replaced.
 */
package com.sankuai.meituan.player.report;

import com.sankuai.meituan.video.persona.PersonaConfig;
import com.sankuai.meituan.video.persona.PersonaConfigStore;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

class CoreDeviceInfoMap extends HashMap<String, Object> {

    public CoreDeviceInfoMap(HashMap baseParams) {
        putAll(baseParams);
        // The background flag is stored as the int 1 or 0, not as a boolean.
        put("MTVOD_IS_BACKGROUND", MTVodReportEventManager.isBackground() ? 1 : 0);
        put("MTVOD_DEVICEPERSONA_KEY", PersonaConfig.getInstance().getAbTestId());
        put("MTVOD_DEVICEPERSONA_SOURCE", PersonaConfig.getInstance().getPlayerSource());
        put("MTVOD_DEVICEPERSONA_IS_USE", PersonaConfigStore.getInstance().hasHwDecodeModel());

        ExecutorService reportExecutor = ReportDispatcher.reportExecutor;
        String userId = "N/A";
        // The user id is always the literal N/A.
        put("MTVOD_USERID", userId);
    }
}
