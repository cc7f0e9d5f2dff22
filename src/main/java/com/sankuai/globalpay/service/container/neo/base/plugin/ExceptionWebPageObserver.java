package com.sankuai.globalpay.service.container.neo.base.plugin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.msi.api.component.canvas.b;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.protocol.config.ExceptionConfig;
import com.sankuai.globalpay.service.container.neo.protocol.config.NeoConfig;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.WebPageLifecycleAdapter;

/**
 * A page that fails before it ever finished loading is replaced by the downgrade page of its
 * "exception" config, opened inside this app.
 */
public final class ExceptionWebPageObserver extends WebPageLifecycleAdapter {

    /** Set by the first successful load; later errors then open nothing. */
    public boolean pageFinished;

    @Override
    public final void onCanvasError(b bridge, int code, String message) {
        // Code 200 means the page finished loading.
        if (code == 200) {
            pageFinished = true;
            return;
        }
        if (pageFinished) {
            return;
        }
        NeoFrameworkContext context = (NeoFrameworkContext) bridge.b();
        NeoConfig neoConfig = context.getCameraInternal().getConfig();
        ExceptionConfig config = neoConfig.getPluginConfig("exception");
        // Nothing happens without an exception config, for component pages, or with an empty
        // downgrade URL.
        if (config == null || "component".equals(neoConfig.getPageType())
                || TextUtils.isEmpty(config.getDowngradeUrl())) {
            return;
        }
        Activity activity = context.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(config.getDowngradeUrl()));
        intent.setPackage(activity.getPackageName());
        activity.startActivity(intent);
        activity.finish();
    }
}
