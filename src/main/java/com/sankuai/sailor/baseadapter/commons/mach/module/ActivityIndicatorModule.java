/*
 * Exposes showLoading and hideLoading to JS, callable from the JS thread, and posts both to the
 * main thread. There they share one Dialog field that holds the most recently shown loading
 * dialog.
 */
package com.sankuai.sailor.baseadapter.commons.mach.module;

import android.app.Dialog;

import com.sankuai.sailor.infra.commons.widget.LoadingDialogs;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.SupportJSThread;
import com.sankuai.waimai.machpro.base.SupportJSThreadMethod;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;
import com.sankuai.waimai.machpro.util.ThreadUtils;

@SupportJSThread
public class ActivityIndicatorModule extends MPModule {
    public ActivityIndicatorModule(MPContext mpContext) {
        super(mpContext);
    }
    /**
     * Read and written only inside main-thread runnables, so show and hide calls take effect in
     * the order they were posted.
     */
    Dialog dialog;
    @JSMethod(methodName = "hideLoading")
    @SupportJSThreadMethod
    public void hideLoading() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialogs.dismiss(dialog);
            }
        });
    }

    @JSMethod(methodName = "showLoading")
    @SupportJSThreadMethod
    public void showLoading(final String style) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The previous dialog is dismissed first so a repeated showLoading does not leave
                // an untracked dialog behind. "style1" selects style 1; any other value, null
                // included, selects 0.
                LoadingDialogs.dismiss(dialog);
                int st = 0;
                if("style1".equals(style)){
                    st = 1;
                }
                if(getMachContext() == null || getMachContext().getContext() == null){
                    return;
                }
                dialog = LoadingDialogs.show(st,getMachContext().getContext());
            }
        });
    }
}
