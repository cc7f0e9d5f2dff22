/*
 * Web page lifecycle observer that, on a load error, opens the exception config's downgrade URL as
 * a view intent inside the app and then finishes the current activity. It skips the redirect when
 * there is no exception config, when onPageFinished has already been called, or when the page type
 * is "component". The flag set by onPageFinished is never cleared, so after the first finished
 * page every later error on this instance is ignored.
 */
package com.meituan.android.neohybrid.app.base.plugin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alvotia.internal.c0;
import com.meituan.android.neohybrid.framework.context.NeoContext;
import com.meituan.android.neohybrid.framework.context.WebContext;
import com.meituan.android.neohybrid.protocol.config.ExceptionConfig;
import com.meituan.android.neohybrid.protocol.context.NeoBaseContext;
import com.meituan.android.neohybrid.protocol.lifecycle.WebPageLifeCycleAdapter;

public final class DowngradeObserver extends WebPageLifeCycleAdapter {
    private boolean failed = false;

    @Override
    public void onPageFinished(WebContext webContext, int code, String message) {
        failed = true;
    }

    @Override
    public void onReceivedError(WebContext webContext, int code, String message) {
        NeoBaseContext neoBaseContext = webContext.getNeoBaseContext();
        NeoContext neoContext = (NeoContext) neoBaseContext;
        c0 configProvider = neoContext.getConfigProvider();
        ExceptionConfig exceptionConfig = (ExceptionConfig) configProvider.a().getPluginConfig("exception");
        if (exceptionConfig == null) {
            return;
        }
        if(failed){
            return;
        }
        if (configProvider.a().getPageType().equals("component")) {
            return;
        }
        //降级
        if(!TextUtils.isEmpty(exceptionConfig.getDowngradeUrl())){
            Intent intent = new Intent();
            intent.setData(Uri.parse(exceptionConfig.getDowngradeUrl()));
            intent.setAction(Intent.ACTION_VIEW);
            // Limiting the intent to the app's own package means the downgrade URL can only
            // resolve to an activity inside this app.
            intent.setPackage(((NeoContext) webContext.getNeoBaseContext()).getContext().getPackageName());
            neoContext.getContext().startActivity(intent);
            // Finishing is posted to the main looper, so it runs after startActivity returns. It
            // is skipped if the activity is already destroyed or finishing by then.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    if (neoBaseContext == null) {
                        return;
                    }
                    Activity activity = neoBaseContext.getActivity();
                    if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
            });
        }
    }
}
