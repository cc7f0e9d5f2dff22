/*
 * Router completion listener that logs the result of navigating to its stored url under the
 * preheat tag. PreheatCardDelegate creates a new one for each navigate call.
 */
package com.sankuai.sailor.flash.list.carddelegate.dynamic;

import androidx.annotation.NonNull;

import androidx.compose.animation.c;
import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;

public final class NavigateToUrlCallback implements OnCompleteListener {
    public final String url;

    public NavigateToUrlCallback(String url) {
        this.url = url;
    }

    @Override
    public final void onSuccess(@NonNull UriRequest request) {
        // 输出跳转成功日志
        c.a(new StringBuilder("navigate2Url "), url, "Flash_PreheatCardDelegate");
    }

    @Override
    public final void onError(@NonNull UriRequest request, int error) {
        // The failure message takes its target from the request rather than from the stored url
        // field, and the error code is not logged.
        TunnelLogger.logWithTagRaw("Flash_PreheatCardDelegate", "fail to navigate to " + request.i());
    }
}
