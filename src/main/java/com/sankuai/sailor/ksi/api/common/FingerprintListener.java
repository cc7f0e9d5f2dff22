/*
 * Callback that wraps a received fingerprint string in a TTFingerprint and delivers it to the
 * stored KSI context under the key result, completing a getFingerprint request.
 */
package com.sankuai.sailor.ksi.api.common;

import com.dianping.titansmodel.TTFingerprint;
import com.sankuai.sailor.infra.base.owl.FingerprintCallback;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;

import java.util.HashMap;

public final class FingerprintListener implements FingerprintCallback {
    private final KsiApiContext context;

    public FingerprintListener(KsiApiContext context) {
        this.context = context;
    }

    @Override
    public final void onFingerprint(String finger) {
        TTFingerprint tTFingerprint = new TTFingerprint();
        // A null fingerprint is passed through as is.
        tTFingerprint.fingerprint = finger;
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("result", tTFingerprint);
        this.context.onSuccess(resultMap);
    }
}
