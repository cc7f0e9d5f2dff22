/*
 * Router handler that accepts every request. When run, it turns the request's Uri into an
 * ACTION_VIEW Intent and passes the outcome of the components f.d call on that Intent to the
 * callback's onComplete.
 */
package com.sankuai.sailor.knb.adapter;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.meituan.android.globalpay.canvas.CanvasHelper;
import com.sankuai.waimai.router.core.f;
import com.sankuai.waimai.router.core.g;
import com.sankuai.waimai.router.core.i;

/**
 * 以 ACTION_VIEW Intent 打开请求中的 Uri 的处理器
 */
public final class ViewIntentHandler extends g {
    @Override
    public final void d(@NonNull i request, @NonNull f callback) {
        Uri uri = request.i();
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(uri);
        // Runs before f.d is called, so whatever CanvasHelper.putRouterFrom copies from the
        // request is already on the Intent when it is passed on.
        CanvasHelper.putRouterFrom(intent, request);
        callback.onComplete(com.sankuai.waimai.router.components.f.d(intent, request));
    }

    @Override
    public final boolean e(@NonNull i request) {
        // Returns true unconditionally, whatever the request holds.
        return true;
    }
}
