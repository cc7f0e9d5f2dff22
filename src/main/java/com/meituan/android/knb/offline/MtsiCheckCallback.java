/*
 * Plays two roles. It is a holder that carries either a built web resource response or, in its
 * place, a reason string. It is also a network callback that forwards the outcome of a check
 * request to a Callback2 under its request code. buildWebResourceResponse reads callbackTarget
 * back as the response and logs requestCode when that is null, while onFailure and onResponse cast
 * callbackTarget to Callback2.
 */
package com.meituan.android.knb.offline;

import androidx.compose.ui.graphics.n1;

import com.meituan.android.yoda.callbacks.Callback2;
import com.meituan.android.yoda.monitor.YodaLogger;
import com.meituan.android.yoda.util.ViewTreeUtils;
import com.meituan.mtwebkit.MTWebResourceResponse;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.ErrorBody;
import com.sankuai.meituan.retrofit2.Response;

// 离线资源响应结果；同时作为 Mtsi 校验请求的网络回调
public final class MtsiCheckCallback implements Callback {
    /**
     * Holds an MTWebResourceResponse or a Callback2, depending on which constructor was used. The
     * single-string constructor leaves it null, and the reader takes null to mean there is no
     * response.
     */
    public Object callbackTarget;
    public String requestCode;

    public MtsiCheckCallback(MTWebResourceResponse mTWebResourceResponse) {
        this.callbackTarget = mTWebResourceResponse;
    }

    /**
     * callbackTarget stays null here, so the string serves as the reason the response is missing.
     */
    public MtsiCheckCallback(String requestCode) {
        this.requestCode = requestCode;
    }

    public MtsiCheckCallback(String requestCode, Callback2 callback2) {
        this.requestCode = requestCode;
        this.callbackTarget = callback2;
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        // The failure is logged with the request code, then handed to the Callback2 as an error
        // built from that same code and the throwable.
        YodaLogger.logInfo("RetrofitNetworkHelperImpl", "postForMtsiCheck, onFailure, requestCode = " + this.requestCode + ", reason = " + th.getMessage());
        ((Callback2) this.callbackTarget).onError(this.requestCode, ViewTreeUtils.createError(this.requestCode, th));
    }

    @Override
    public void onResponse(Call call, Response response) {
        StringBuilder sb = new StringBuilder();
        sb.append("postForMtsiCheck, onResponse, requestCode = ");
        String str = this.requestCode;
        n1.c(sb, str, "RetrofitNetworkHelperImpl");
        Callback2 callback2 = (Callback2) this.callbackTarget;
        // Only an HTTP 200 reaches the Callback2, carrying the body and the request code; any
        // other status produces no callback.
        if (response.getCode() == 200) {
            callback2.onSuccess((ErrorBody) response.getBody(), str);
        }
    }
}
