/*
 * Sends response status codes, or codes derived from exceptions, to RecoveryManager with the
 * request URL, on both OkHttp and the RxInterceptor channel. Only when
 * AppIdentityUtil.isSailorApp() is true does anything get reported; otherwise each interceptor
 * simply proceeds. Reports are sent only while the device is connected.
 */
package com.sankuai.sailor.infra.base.network.interceptor;

import androidx.annotation.NonNull;

import com.dianping.nvnetwork.RxInterceptor;
import com.dianping.nvnetwork.HttpResponse2;
import com.sankuai.common.utils.NetWorkUtils;
import com.sankuai.sailor.compass.recovery.RecoveryManager;
import com.sankuai.sailor.infra.base.network.cat.CatNetError;
import com.sankuai.sailor.infra.commons.utils.AppIdentityUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import rx.Observable;

public final class RecoveryInterceptors {
    @NonNull
    public static RxRecoveryInterceptor newRxInterceptor() {
        return new RxRecoveryInterceptor();
    }

    @NonNull
    public static OkRecoveryInterceptor newOkInterceptor() {
        return new OkRecoveryInterceptor();
    }

    public static final class OkRecoveryInterceptor implements Interceptor {
        @NonNull
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            if (!AppIdentityUtil.isSailorApp()) {
                return chain.proceed(chain.request());
            }
            try {
                // Every completed response's code is reported, not only failures.
                Response response = chain.proceed(chain.request());
                // The URL comes from the response's own request, which may differ from
                // chain.request() if an inner interceptor replaced it.
                String url = response.request().url().toString();
                int code = response.code();
                if (NetWorkUtils.isNetworkConnected(com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext())) {
                    RecoveryManager.getInstance().reportError(code, url);
                }
                return response;
            } catch (Exception e) {
                String url = chain.request().url().toString();
                // CatNetError.getErrorCode turns the exception into a code. The exception is then
                // rethrown unchanged, so callers still see the failure.
                int code = CatNetError.getErrorCode(e);
                if (NetWorkUtils.isNetworkConnected(com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext())) {
                    RecoveryManager.getInstance().reportError(code, url);
                }
                throw e;
            }
        }
    }

    public static final class RxRecoveryInterceptor implements RxInterceptor {

        @NonNull
        @Override
        public Observable<HttpResponse2> intercept(RxInterceptor.Chain chain) {
            if (!AppIdentityUtil.isSailorApp()) {
                return chain.proceed2(chain.request());
            }
            // Codes are reported per emitted response through doOnNext. An error signalled by the
            // observable is not reported here.
            Observable<HttpResponse2> observable = chain.proceed2(chain.request());
            String url = chain.request().N();
            return observable.doOnNext(new RecoveryStatusCallback(url));
        }
    }

}
