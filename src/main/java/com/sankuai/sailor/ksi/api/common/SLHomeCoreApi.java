/*
 * Reports the current locate status from LocateStatus.getStatus() under "coreModelStatus", read
 * afresh on each call, with no request parameters and no error path.
 */
package com.sankuai.sailor.ksi.api.common;

import com.sankuai.sailor.baseadapter.locate.LocateStatus;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.util.HashMap;

/**
 * @description: 定位相关
 */
public class SLHomeCoreApi implements IKsiApi {

    /**
     * 获取当前定位状态
     */
    @KsiApiMethod(name = "getCoreInfo", response = HashMap.class, scope = "ksi.default")
    public void getCoreInfo(KsiApiContext api) {
        HashMap<String, Object> coreInfo = new HashMap<>();
        coreInfo.put("coreModelStatus", LocateStatus.getStatus());
        api.onSuccess(coreInfo);
    }
}
