/*
 * Adds "anti-crawling: true" to each outgoing request while MiscUtils.isFanpaExpB() holds, and
 * adds "external-source: true" while MiscUtils.isFlagEnabled() is true, before passing the request
 * on with chain.proceed2.
 */
package com.sankuai.sailor.anticrawling.intercepters;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.RxInterceptor;
import com.dianping.nvnetwork.HttpResponse2;
import com.meituan.msi.api.component.canvas.imp.MiscUtils;

import rx.Observable;

public class AntiCrawlingNetInterceptor implements RxInterceptor {
    @Override
    public Observable<HttpResponse2> intercept(Chain chain) {
        Request request = chain.request();
        // 添加header
        if (MiscUtils.isFanpaExpB()) {
            request.addHeader("anti-crawling", "true");
        }
        // 外部拉活时添加header
        if (MiscUtils.isFlagEnabled()) {
            request.addHeader("external-source", "true");
        }
        return chain.proceed2(request);
    }
}
