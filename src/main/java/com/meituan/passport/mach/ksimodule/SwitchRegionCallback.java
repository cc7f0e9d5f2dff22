/*
 * Completes a checkSwitchAuth call once RegionManager finishes switching. A failure forwards the
 * code as a kind-2 KsiErrorCode through onFail; a success answers with success set to true. Both
 * outcomes are then logged with the requested region.
 */
package com.meituan.passport.mach.ksimodule;

import com.dianping.nvnetwork.util.MiscUtils;
import com.meituan.passport.api.PassportCallback;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrorCode;

import java.util.HashMap;

public final class SwitchRegionCallback implements PassportCallback {

    public final KsiApiContext apiContext;
    public final String switchRegion;

    public SwitchRegionCallback(KsiApiContext apiContext, String switchRegion) {
        this.apiContext = apiContext;
        this.switchRegion = switchRegion;
    }

    @Override
    public final void onFailed(int code, String msg) {
        // The code is passed through unchanged, so the caller sees RegionManager's own code rather
        // than -999.
        KsiErrorCode error = KsiErrorCode.ofKind2(code);
        apiContext.onFail("SwitchRegion failed", error);
        MiscUtils.logPassport("SOAAccount.checkSwitchAuth", "switchRegion: " + switchRegion + ", code: " + code, 
                "failed: " + msg);
    }

    @Override
    public final void onSuccess() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("success", true);
        apiContext.onSuccess(result);
        MiscUtils.logPassport("SOAAccount.checkSwitchAuth", "switchRegion: " + switchRegion, "success");
    }
}
