/*
 * Receives WeChat share callbacks. Each launching or new intent goes to the WeChat API, which
 * calls back onReq or onResp on this activity. onResp logs the result, forwards it to the current
 * share callback when that callback's target is a WechatShareCallback, and closes the activity.
 * The API object is created in onCreate with the WeChat app id from the baseline props, so
 * handleWxIntent needs onCreate to have run first.
 */
package com.sankuai.sailor.afooddelivery.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.fooddelivery.share.ShareManager;
import com.sankuai.fooddelivery.share.callback.ShareCallbackWrapper;
import com.sankuai.fooddelivery.share.callback.WechatShareCallback;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseline.BaselineState;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    public IWXAPI wxApi;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean initialized = BaselineState.initialized;
        wxApi = WXAPIFactory.createWXAPI(this, BaselineState.getProps().commonProps().wechatAppId(), false);
        handleWxIntent(getIntent());
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest intent when the activity is reused.
        setIntent(intent);
        handleWxIntent(intent);
    }

    @Override
    public final void onReq(BaseReq baseReq) {
        // Requests from WeChat are only logged.
        TunnelLogger.logFormattedTagged("SailorShare", "onReq, transaction: {0}", baseReq.transaction);
    }

    @Override
    public final void onResp(BaseResp resp) {
        TunnelLogger.logFormattedTagged("SailorShare", "微信分享收到回调, onResp, code: {0}, errMsg: {1}",
                resp.errCode, resp.errStr);
        ShareCallbackWrapper wrapper = ShareManager.getInstance().getCurrentCallback();
        // With no pending share callback, the activity closes without forwarding anything.
        if (wrapper == null) {
            finish();
            return;
        }
        Object target = wrapper.target;
        // Other callback types receive nothing, but the activity still closes.
        if (target instanceof WechatShareCallback) {
            ((WechatShareCallback) target).onWechatResp(resp);
        }
        finish();
    }

    // 将微信的Intent交还给SDK处理
    public final void handleWxIntent(Intent intent) {
        try {
            // If the SDK does not recognise the intent, the activity closes at once. If handling
            // throws, the error is only logged and the activity stays open.
            if (!wxApi.handleIntent(intent, this)) {
                finish();
            }
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable("SailorShare", "handleIntent error", e);
        }
    }
}
