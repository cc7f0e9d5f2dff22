/*
 * Lets KSI callers read whether home popup management is on and hand a popup payload to
 * HomePopupManager, checking that switch on every send.
 */
package com.sankuai.sailor.ksi.api.common;

import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.sailor.market.marketing.homepopup.HomePopupManager;

import java.util.HashMap;

/**
 * @description: 注册到 ksi
 */
public class SLHomePopupApi implements IKsiApi {



    /**
     * 弹窗管理开关是否打开
     */
    @KsiApiMethod(name = "getPopupManageSwitch", response = HashMap.class, scope = "ksi.default")
    public void getPopupManageSwitch(KsiApiContext api) {
        boolean triggerSwitch = HomePopupManager.INSTANCE.isPopupManageEnabled();
        HashMap<String, Object> switchTmp = new HashMap<>();
        switchTmp.put("result", triggerSwitch);
        api.onSuccess(switchTmp);
    }

    /**
     * 开关打开时发送首页弹窗消息
     */
    @KsiApiMethod(name = "sendHomePopupTMatrixMsg", request = HashMap.class, scope = "ksi.default")
    public void sendOneMsgByJson(HashMap<String, Object> input, KsiApiContext api) {
        // The "text" entry must be a string if present; a missing one is passed on as null.
        String payload = (String) input.get("text");
        // With the switch off, the payload is dropped and neither onSuccess nor onError is sent.
        if (HomePopupManager.INSTANCE.isPopupManageEnabled()) {
            HomePopupManager.INSTANCE.addPopup(payload);
            api.onSuccess(null);
        }
    }
}
