/*
 * Returns the current value of LocateStatus.getStatus() to bridge callers under the key
 * coreModelStatus.
 */
package com.sankuai.sailor.ksi.runtime.bridge;

import com.sankuai.sailor.baseadapter.locate.LocateStatus;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.util.HashMap;

public class SLHomeCoreApi implements IKsiApi {

    @KsiApiMethod(name = "getCoreInfo", response = HashMap.class, scope = "ksi.default")
    public void getCoreInfo(KsiApiContext callBackFunction) {
        HashMap<String, Object> itemMap = new HashMap<>();
        // The status is read at call time rather than stored, so each call reflects the latest
        // value.
        itemMap.put("coreModelStatus", LocateStatus.getStatus());
        callBackFunction.onSuccess(itemMap);
    }

}
