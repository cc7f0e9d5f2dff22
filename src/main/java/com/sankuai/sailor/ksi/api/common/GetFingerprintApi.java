/*
 * Handles the getFingerprint KSI call by asking FingerprintHelper for a fingerprint.
 */
package com.sankuai.sailor.ksi.api.common;

import com.sankuai.sailor.infra.base.owl.FingerprintHelper;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.util.HashMap;

public class GetFingerprintApi implements IKsiApi {
    @KsiApiMethod(
            name = "getFingerprint",
            response = HashMap.class,
            scope = "ksi.default"
    )
    public void scanCode(
            KsiApiContext ksiApiContext) {
        // This method sends no reply itself; only the FingerprintListener answers the caller.
        FingerprintHelper.getInstance().requestFingerprint(new FingerprintListener(ksiApiContext));
    }
}
