/*
 * Adds a user-agent header to every Rx request. The string is built on first use and kept in the
 * instance for later calls. It takes the form package/number (Linux; U; Android release; locale;
 * model; Build/id), with model and build id left out when empty.
 */
package com.sankuai.sailor.infra.base.network.interceptor.nvnetwork;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.RxInterceptor;
import com.dianping.nvnetwork.HttpResponse2;
import com.sankuai.sailor.baseline.BaselineState;

import java.util.Locale;

import rx.Observable;

/**
 * 由拦截器统一为请求添加UA
 */
public final class UserAgentRxInterceptor implements RxInterceptor {

    /**
     * Built lazily in intercept and reused as long as it is non-empty.
     */
    public String userAgent = null;

    @Override
    public Observable<HttpResponse2> intercept(RxInterceptor.Chain chain) {
        Request request = chain.request();

        if (TextUtils.isEmpty(userAgent)) {
            Context context = com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext().getApplicationContext();
            StringBuilder sb;
            sb = new StringBuilder();
            sb.append(context.getPackageName());
            sb.append('/');
            // Runs on every build of the string, before the fixed number after the slash is
            // appended.
            BaselineState.ensureInitialized();
            sb.append(300120411);
            sb.append(" (Linux; U; Android ");
            sb.append(Build.VERSION.RELEASE);
            sb.append("; ");
            // Locale.toString yields forms such as en_US.
            sb.append(Locale.getDefault());
            String model = Build.MODEL;
            if (!model.isEmpty()) {
                sb.append("; ");
                sb.append(model);
            }
            String id = Build.ID;
            if (!id.isEmpty()) {
                sb.append("; Build/");
                sb.append(id);
            }
            sb.append(')');
            userAgent = sb.toString();
        }

        // The built string always contains at least the package name and slash, so once the block
        // above has run it is never empty.
        if (!TextUtils.isEmpty(userAgent)) {
            // 重新构造请求
            Request newRequest = request.z().addHeaders("user-agent", userAgent).build();

            return chain.proceed2(newRequest);
        }

        return chain.proceed2(request);
    }
}
