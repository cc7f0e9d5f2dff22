/*
 * Answers the getFingerprint bridge call with a device fingerprint from FingerprintHelper. The
 * reply is sent asynchronously from the helper's callback.
 */
package com.sankuai.sailor.ksi.runtime.bridge;

import com.dianping.titansmodel.TTFingerprint;
import com.sankuai.sailor.infra.base.owl.FingerprintCallback;
import com.sankuai.sailor.infra.base.owl.FingerprintHelper;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.util.HashMap;

public class GetFingerprintApi implements IKsiApi {

    @KsiApiMethod(name = "getFingerprint", scope = "ksi.default", response = HashMap.class)
    public void scanCode(KsiApiContext callback) {
        // The only reply is sent from onFingerprint; this method defines no error or timeout path.
        FingerprintHelper.getInstance().requestFingerprint(new FingerprintCallback() {
            @Override
            public void onFingerprint(String s) {
                // The raw string is wrapped in a TTFingerprint, so callers read it at
                // result.fingerprint, not at result itself.
                TTFingerprint fingerprint = new TTFingerprint();
                fingerprint.fingerprint = s;

                HashMap<String, Object> retMap = new HashMap<>();
                retMap.put("result", fingerprint);
                callback.onSuccess(retMap);
            }
        });
    }
}
