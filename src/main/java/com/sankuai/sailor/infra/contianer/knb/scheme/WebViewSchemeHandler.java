/*
 * Turns the request's URI into a view intent aimed at the web container and passes that result to
 * the callback. The method e returns true unconditionally.
 */
package com.sankuai.sailor.infra.contianer.knb.scheme;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.dianping.networklog.Logan;
import com.meituan.android.globalpay.canvas.CanvasHelper;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.waimai.router.core.f;
import com.sankuai.waimai.router.core.g;
import com.sankuai.waimai.router.core.i;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 将原始URI编码后拼接到KNB路径前缀之后，交由KNB容器打开。
 */
public final class WebViewSchemeHandler extends g {

    @Override
    public final void d(@NonNull final i request, @NonNull final f callback) {
        Uri uri = request.i();
        try {
            // The whole URI is encoded as one parameter value, so its '?', '=' and '&' cannot be
            // read as part of the outer URI: a?x=1&y=2 becomes a%3Fx%3D1%26y%3D2.
            String urlCode = URLEncoder.encode(uri.toString(), "UTF-8");
            // The encoded URI is appended with no separator, so the prefix itself must end where
            // the parameter value starts.
            uri = Uri.parse(((SailorInit.SailorProps) BaselineState.getProps()).uriProps().buildKNBPathWithParamPrefix() + urlCode);

            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);

            CanvasHelper.putRouterFrom(intent, request);

            callback.onComplete(com.sankuai.waimai.router.components.f.d(intent, request));
        } catch (UnsupportedEncodingException e) {
            Logan.w("WebViewHandler", 35, new String[]{e.toString()});
        }
    }

    @Override
    public final boolean e(@NonNull final i request) {
        return true;
    }
}
