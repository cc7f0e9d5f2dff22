package com.sankuai.globalpay.service.container.neo.base.plugin;

import android.net.Uri;
import android.text.TextUtils;

import com.sankuai.globalpay.service.container.neo.base.config.BenchmarkConfig;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.ContainerLifecycleAdapter;
import com.sankuai.globalpay.service.report.type.Lx;

/**
 * Stores the container's creation time, names the bundle after the page URL's path, and marks the
 * page's appearance when the container first resumes.
 */
public final class BenchmarkContainerObserver extends ContainerLifecycleAdapter {

    @Override
    public final void onCreate(NeoFrameworkContext context) {
        context.getFrameworkContainer().put(BenchmarkPlugin.CREATE_TIMESTAMP_KEY, System.currentTimeMillis());
        BenchmarkConfig config = BenchmarkConfig.get(context);
        String url = context.getCameraInternal().getConfig().getUrl();
        String path = TextUtils.isEmpty(url) ? null : Uri.parse(url).getPath();
        // Only the leading slash is removed: "/pay/home" becomes "pay/home".
        if (!TextUtils.isEmpty(path)) {
            config.setBundleName(path.replaceFirst("/", ""));
        }
        Lx report = Lx.create();
        report.setPageContext(context);
        report.setBid("b_forex_pay_benchmark_sc");
        report.putParam("page_create", "action");
        report.putParam(config.getBundleName(), "bundle_name");
        report.fillParams();
    }

    @Override
    public final void onResume(NeoFrameworkContext context) {
        // Only the first appearance is kept by the config.
        BenchmarkConfig.get(context).markPageDidAppear(context);
    }
}
