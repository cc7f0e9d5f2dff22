/*
 * Appends _mtcq=0 to every non-empty URL that a Titans web page is about to navigate to, and
 * reports the event as handled.
 */
package com.sankuai.globalpay.service.container.webview;

import android.net.Uri;
import android.text.TextUtils;

import com.sankuai.titans.protocol.context.ITitansWebPageContext;
import com.sankuai.titans.protocol.lifecycle.WebOverrideUrlLoadingParam;
import com.sankuai.titans.protocol.lifecycle.WebPageLifeCycleAdapter;

public final class MtcqWebPageLifeCycle extends WebPageLifeCycleAdapter {

    @Override
    public final boolean onWebOverrideUrlLoading(ITitansWebPageContext context, WebOverrideUrlLoadingParam param) {
        String urlStr = param.getUrl();
        Uri uri = Uri.parse(urlStr);
        // An empty URL is left to the adapter's default handling.
        if (TextUtils.isEmpty(urlStr)) {
            return super.onWebOverrideUrlLoading(context, param);
        }
        String url = uri.buildUpon().appendQueryParameter("_mtcq", "0").build().toString();
        param.setUrl(url);
        // Unlike the hook in AnalyzeParamsPlugin, this one returns true once the URL has been
        // rewritten.
        return true;
    }
}
