/*
 * Adds tracking query parameters to URLs loaded in a Titans web page. The plugin hooks only the
 * web page lifecycle. Its adapter passes the URL from each override-loading or load event through
 * appendAnalyzeParams and writes the result back into the same param object. appendAnalyzeParams
 * reads values from the provider returned by PayBaseConfig and from PayParams. It adds a parameter
 * only when the URL lacks it or has it with an empty value. The plugin does no ready-time work and
 * has no container lifecycle or debug view.
 */
package com.sankuai.globalpay.service.container.webview;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.dianping.nvnetwork.DynamicLayoutReportBinder;
import com.sankuai.globalpay.service.config.PayBaseConfig;
import com.sankuai.globalpay.service.config.PayBaseProvider;
import com.sankuai.globalpay.service.config.PayParams;
import com.sankuai.globalpay.service.report.type.Lx;
import com.sankuai.titans.protocol.context.ITitansContext;
import com.sankuai.titans.protocol.context.ITitansWebPageContext;
import com.sankuai.titans.protocol.lifecycle.IContainerLifeCycle;
import com.sankuai.titans.protocol.lifecycle.ITitansPlugin;
import com.sankuai.titans.protocol.lifecycle.IWebPageLifeCycle;
import com.sankuai.titans.protocol.lifecycle.WebOverrideUrlLoadingParam;
import com.sankuai.titans.protocol.lifecycle.WebPageLifeCycleAdapter;
import com.sankuai.titans.protocol.lifecycle.WebUrlLoadParam;
import com.sankuai.titans.protocol.lifecycle.annotation.TitansPlugin;

@TitansPlugin(
        name = "TitansBaseTopPlugin",
        events = {},
        version = "20.21.1.37"
)
public final class AnalyzeParamsPlugin implements ITitansPlugin {
    @Override
    public final void onTitansReady(ITitansContext context) {

    }
    @Override
    public final IContainerLifeCycle getContainerLifeCycle() {
        return null;
    }
    @Override
    public final IWebPageLifeCycle getWebPageLifeCycle() {
        return new WebPageLifeCycleAdapter() {

            // 为将要跳转的 URL 补齐统计参数
            @Override
            public final boolean onWebOverrideUrlLoading(ITitansWebPageContext context, WebOverrideUrlLoadingParam param) {
                if (param != null) {
                    String originUrl = param.getUrl();
                    String newUrl = appendAnalyzeParams(originUrl);
                    param.setUrl(newUrl);
                }
                // Returns false whether or not the URL was rewritten, and also for a null param;
                // the rewrite reaches the page only through param.setUrl.
                return false;
            }

            // 为将要加载的 URL 补齐统计参数
            @Override
            public final boolean onWebUrlLoad(ITitansWebPageContext context, WebUrlLoadParam param) {
                if (param != null) {
                    String originUrl = param.getUrl();
                    String newUrl = appendAnalyzeParams(originUrl);
                    param.setUrl(newUrl);
                }
                return false;
            }
        };
    }
    @Override
    public final View getDebugItem(Activity activity) {
        return null;
    }
    /**
     * 为 URL 补齐缺失的统计参数
     *
     * @param  originUrl 原始 URL
     * @return           追加参数后的 URL
     */
    public static String appendAnalyzeParams(String originUrl) {
        // A null or empty URL comes back unchanged, so callers may pass either without a guard.
        if (TextUtils.isEmpty(originUrl)) {
            return originUrl;
        }
        PayBaseProvider provider = PayBaseConfig.getProvider();
        // The parsed uri is only read for existing values and every addition goes through builder,
        // so each check sees the original query, not parameters added earlier in this method.
        Uri uri = Uri.parse(originUrl);
        Uri.Builder builder = uri.buildUpon();
        // getQueryParameter gives null when the key is missing, and isEmpty treats that like an
        // empty value. Because appendQueryParameter adds rather than replaces, a URL with "ci="
        // ends up with two ci entries, the first one empty.
        if (TextUtils.isEmpty(uri.getQueryParameter("ci"))) {
            long cityId = 0;
            try {
                // A null or non-numeric city id makes parseLong throw; the error is reported and
                // cityId stays 0.
                cityId = Long.parseLong(provider.getCityId());
            } catch (NumberFormatException e) {
                Lx lx = DynamicLayoutReportBinder.createReport("b_forex_pay_common_error_sc", "class_name",
                        "PayBaseWebViewWithTitansFragment_appendAnalyzeParams");
                lx.putParam(e.getMessage(), "error_message");
                lx.send();
            }
            // A non-positive id becomes an empty value rather than being skipped: a city id of "0"
            // or "abc" gives ci=, while "310" gives ci=310.
            builder.appendQueryParameter("ci", cityId <= 0 ? "" : String.valueOf(cityId));
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("uuid"))) {
            // The same provider uuid is read again below for utm_content.
            String uuid = provider.getUuid();
            builder.appendQueryParameter("uuid", uuid);
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("version_name"))) {
            PayParams.getPaySdkVersion();
            builder.appendQueryParameter("version_name", "3.12.411");
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("utm_term"))) {
            PayParams.getSdkVersionCode();
            builder.appendQueryParameter("utm_term", String.valueOf(300120411));
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("utm_campaign"))) {
            String countryId = PayParams.getRegionId();
            builder.appendQueryParameter("utm_campaign", countryId);
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("utm_medium"))) {
            provider.getPlatform();
            builder.appendQueryParameter("utm_medium", "android");
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("utm_content"))) {
            String uuidStr = provider.getUuid();
            builder.appendQueryParameter("utm_content", uuidStr);
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("utm_source"))) {
            String channelId = provider.getChannelId();
            builder.appendQueryParameter("utm_source", channelId);
        }
        // The rebuilt URL keeps the original parameters first, followed by any additions in the
        // order they are checked above.
        return builder.toString();
    }
}
