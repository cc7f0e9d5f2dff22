/*
 * Clears the PreDownloadManager state on every routed request. Then, for paths containing
 * marketLocale, it replaces the request's Uri with the en_url or zh_url query value chosen by the
 * app locale. The chain always continues.
 */
package com.sankuai.sailor.baseadapter.router;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sankuai.sailor.baseadapter.predownload.PreDownloadManager;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.waimai.router.core.f;
import com.sankuai.waimai.router.core.h;
import com.sankuai.waimai.router.core.i;

public final class MarketLocaleInterceptor implements h {

    private static final String MARKET_LOCALE = "marketLocale";

    @Override
    public void a(@NonNull final i request, @NonNull final f chain) {
        PreDownloadManager.INSTANCE.setState(false);
        String path = request.i().getPath();
        // Paths without marketLocale, and requests where the app locale is empty, continue
        // unchanged.
        if (TextUtils.isEmpty(path) || !path.contains(MARKET_LOCALE)) {
            chain.a();
            return;
        }
        String appLocale = BaselineState.getEnvironment().getAppLocale();
        if (TextUtils.isEmpty(appLocale)) {
            chain.a();
            return;
        }

        String locale = request.i().getQueryParameter("zh_url");
        // Any app locale containing en selects en_url, for example en-HK. Every other locale, such
        // as zh-HK, keeps zh_url.
        if (appLocale.contains("en")) {
            locale = request.i().getQueryParameter("en_url");
        }

        // If the chosen parameter is missing or empty, the original Uri is kept.
        if (!TextUtils.isEmpty(locale)) {
            Uri afterUri = TextUtils.isEmpty(locale) ? Uri.EMPTY : Uri.parse(locale);
            request.o(afterUri);
        }

        chain.a();
    }
}
