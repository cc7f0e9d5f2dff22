/*
 * Turns any throwable from the rest of the chain into a RuntimeException whose message is a
 * localized text, chosen by whether the device is connected.
 */
package com.sankuai.sailor.infra.base.network.interceptor;

import com.meituan.passport.oversea.monitor.module.s;
import com.sankuai.common.utils.NetWorkUtils;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.e0;
import com.sankuai.meituan.retrofit2.raw.c;
import com.sankuai.sailor.infra.provider.I18nClientProvider;
import com.rallavik.android.i18n.client.I18nClient;

public final class ErrorMessageInterceptor implements Interceptor {

    @Override
    public c intercept(Interceptor.a_2 chain) {
        e0 request = chain.request();
        String url = request.l();
        try {
            return chain.a(request);
        } catch (Throwable tr) {
            s.h(tr, url);
            I18nClient i18nClient = I18nClientProvider.createI18nClient();
            // The cause is preferred as the wrapped throwable, dropping one wrapping layer. A
            // throwable without a cause is wrapped itself.
            Throwable lastThrowable = tr.getCause() != null ? tr.getCause() : tr;
            // Connected devices get the cart_system_error text and offline ones get
            // c_common_load_error. Both keep lastThrowable as the cause.
            if (NetWorkUtils.isNetworkConnected(com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext())) {
                throw new RuntimeException(i18nClient.getText("cart_system_error"), lastThrowable);
            } else {
                throw new RuntimeException(i18nClient.getText("c_common_load_error"), lastThrowable);
            }
        }
    }
    
}
