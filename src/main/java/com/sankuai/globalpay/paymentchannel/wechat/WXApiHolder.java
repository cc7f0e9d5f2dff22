/*
 * Lazily creates one static IWXAPI from the application context and the configured WeChat app ID,
 * registers that ID once, and returns the cached instance afterwards.
 */
package com.sankuai.globalpay.paymentchannel.wechat;

import android.content.Context;

import com.sankuai.globalpay.service.config.PayBaseConfig;
import com.sankuai.globalpay.service.util.annotation.MTPaySuppressFBWarnings;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class WXApiHolder {
    public static IWXAPI api;

    @MTPaySuppressFBWarnings("LI_LAZY_INIT_UPDATE_STATIC")
    public static IWXAPI getApi(Context context) {
        String appId = PayBaseConfig.getProvider().getWechatAppId();
        if (api == null) {
            if (context == null) {
                // Null comes back only while nothing is cached; once created, a null context still
                // gets the cached api.
                return null;
            }
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId);
            api.registerApp(appId);
        }
        return api;
    }

}
