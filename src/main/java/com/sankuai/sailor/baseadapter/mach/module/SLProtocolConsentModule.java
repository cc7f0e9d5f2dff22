/*
 * Forwards a script's consent action for a placement and protocol type to ProtocolConsentService;
 * null params return without reporting, and the callback is never invoked.
 */
package com.sankuai.sailor.baseadapter.mach.module;

import com.sankuai.sailor.baseadapter.protocol.ProtocolConsentService;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

public class SLProtocolConsentModule extends MPModule {

    public SLProtocolConsentModule(MPContext machContext) {
        super(machContext);
    }

    @JSMethod(methodName = "reportConsent")
    public void reportConsent(MachMap params, MPJSCallBack mpJSCallBack) {
        if (params == null) {
            return;
        }
        Object placementIdValue = params.get("placementId");
        Object actionValue = params.get("action");
        Object protocolTypeValue = params.get("protocolType");

        // Any non-null value is turned into text with String.valueOf, so the number 12 becomes
        // "12"; an action that is not a number becomes 0, and a fractional one is truncated, so
        // 1.9 becomes 1.
        String placementId = placementIdValue == null ? null : String.valueOf(placementIdValue);
        int action = actionValue instanceof Number ? ((Number) actionValue).intValue() : 0;
        String protocolType = protocolTypeValue == null ? null : String.valueOf(protocolTypeValue);
        ProtocolConsentService.reportConsent(action, placementId, protocolType);
    }
}
