/*
 * Lets bridge callers read whether home popup management is on and queue a popup through the
 * HomePopupManager singleton.
 */
package com.sankuai.sailor.ksi.runtime.bridge;

import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.sailor.market.marketing.homepopup.HomePopupManager;

import java.util.HashMap;

public class SLHomePopupApi implements IKsiApi {

    @KsiApiMethod(name = "getPopupManageSwitch", response = HashMap.class, scope = "ksi.default")
    public void getPopupManageSwitch(KsiApiContext callBackFunction) {
        boolean isPopupManageSwitchEnable = HomePopupManager.INSTANCE.isPopupManageEnabled();
        HashMap<String, Object> itemMap = new HashMap<>();
        // The flag is sent under result as a boolean.
        itemMap.put("result", isPopupManageSwitchEnable);
        callBackFunction.onSuccess(itemMap);
    }

    @KsiApiMethod(name = "sendOneMsgByJson", request = HashMap.class, scope = "ksi.default")
    public void sendOneMsgByJson(HashMap<String, Object> req, KsiApiContext callBackFunction) {
        // The text entry is cast to String and handed to addPopup unchanged.
        String platformInfo = (String) req.get("text");
        HomePopupManager homePopupManager = HomePopupManager.INSTANCE;
        // The popup is added and onSuccess is called only while popup management is enabled; when
        // it is off, the method returns without calling back.
        if (homePopupManager.isPopupManageEnabled()) {
            homePopupManager.addPopup(platformInfo);
            callBackFunction.onSuccess(null);
        }
    }

}
