package com.sankuai.sailor.baseadapter.commons.mach.module;

import android.app.Activity;
import android.content.Context;

import com.sankuai.sailor.oversea.im.constant.OpenChat;
import com.sankuai.sailor.oversea.im.ui.im_loading.IMLoadingActivity;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

/**
 * The IM's common entry for Mach pages, registered as "IMCommon": opens the chat of an order
 * with its rider, as the IM page's scheme handler does. The outcome goes back to the page's
 * callback as code and msg.
 */
public class IMModule extends MPModule {

    public IMModule(MPContext context) {
        super(context);
    }

    @JSMethod(methodName = "openChat")
    public void openChat(MachMap params, MPJSCallBack callBack) {
        MachMap result = new MachMap();
        Context context = getContext();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            result.put("code", -1);
            result.put("msg", "activity is not available");
        } else {
            // No virtual order is "", as the IM page's scheme handler passes it (the Mach chat's
            // link carries the id as text).
            String virtualOrderId = stringParam(params, "virtualOrderId");
            IMLoadingActivity.launch((Activity) context, stringParam(params, "userDxUid"),
                    stringParam(params, "courierDxUid"), stringParam(params, "orderViewId"),
                    OpenChat.ORDER_LIST.getValue(), stringParam(params, "deliveryTaskId"),
                    virtualOrderId == null ? "" : virtualOrderId);
            result.put("code", 0);
            result.put("msg", "success");
        }
        if (callBack != null) {
            callBack.invoke(result);
        }
    }

    private static String stringParam(MachMap params, String key) {
        Object value = params == null ? null : params.get(key);
        return value == null ? null : String.valueOf(value);
    }
}
