/*
 * Receives WeChat Pay results and hands them to the payment method registered as "wechatpay". Each
 * launching or new intent goes to the WeChat API with this activity as handler. onResp packs the
 * response into a Bundle under "wechat_result", feeds it to that method's onActivityResult, and
 * then finishes.
 */
package com.sankuai.sailor.afooddelivery.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.sankuai.globalpay.launcher.config.PayInitializer;
import com.sankuai.globalpay.service.paymentchannel.base.AbstractPaymentMethod;
import com.sankuai.globalpay.service.paymentchannel.base.IPaymentMethod;
import com.sankuai.globalpay.service.ui.PayBaseActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends PayBaseActivity implements IWXAPIEventHandler {
    public IWXAPI wxApi;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WeChat app id comes from the pay configuration, not from the share props.
        wxApi = WXAPIFactory.createWXAPI(this, PayInitializer.getConfig().getWechatAppId(), false);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    /**
     * Incoming WeChat requests are ignored.
     */
    @Override
    public final void onReq(BaseReq req) {
    }

    @Override
    public final void onResp(BaseResp resp) {
        Bundle bundle = new Bundle();
        // The response is serialized into the bundle so the payment method can read it back from
        // the intent.
        resp.toBundle(bundle);
        Intent intent = new Intent();
        intent.putExtra("wechat_result", bundle);
        IPaymentMethod paymentMethod = (IPaymentMethod) AbstractPaymentMethod.registry.get("wechatpay");
        // If no wechatpay method is registered, the response is dropped and the activity still
        // closes.
        if (paymentMethod != null) {
            // Request and result codes are both passed as 0; the result travels only in the intent
            // extra.
            paymentMethod.onActivityResult(0, 0, intent);
        }
        finish();
    }
}
