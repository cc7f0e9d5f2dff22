/*
 * Exposes two methods to script pages: one reads the popup management switch, and one hands a
 * single JSON popup message to HomePopupManager.
 */
package com.sankuai.sailor.market.marketing.homepopup;

import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

public class SLHomePopupModule extends MPModule {

    public SLHomePopupModule(MPContext mpContext) {
        super(mpContext);
    }

    @JSMethod(methodName = "getPopupManageSwitch")
    public boolean getPopupManageSwitch() {
        return HomePopupManager.INSTANCE.isPopupManageEnabled();
    }

    @JSMethod(methodName = "sendOneMsgByJson")
    public void sendOneMsgByJson(String text) {
        // When the switch is off, the message is dropped here and is not dispatched.
        if (HomePopupManager.INSTANCE.isPopupManageEnabled()) {
            HomePopupManager.INSTANCE.addPopup(text);
        }
    }
}
