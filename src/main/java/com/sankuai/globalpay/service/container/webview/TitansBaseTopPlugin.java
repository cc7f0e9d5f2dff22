/*
 * Registers a Titans plugin whose only contribution is the web page lifecycle that appends _mtcq=0
 * to navigation URLs. It does no ready-time work and provides no container lifecycle or debug
 * view. Each call to getWebPageLifeCycle returns a new MtcqWebPageLifeCycle.
 */
package com.sankuai.globalpay.service.container.webview;

import android.app.Activity;
import android.view.View;

import com.sankuai.titans.protocol.context.ITitansContext;
import com.sankuai.titans.protocol.lifecycle.IContainerLifeCycle;
import com.sankuai.titans.protocol.lifecycle.ITitansPlugin;
import com.sankuai.titans.protocol.lifecycle.IWebPageLifeCycle;
import com.sankuai.titans.protocol.lifecycle.annotation.TitansPlugin;

@TitansPlugin(
        name = "TitansBaseTopPlugin",
        events = {},
        version = "20.21.1.37"
)
public final class TitansBaseTopPlugin implements ITitansPlugin {
    @Override
    public final void onTitansReady(ITitansContext context) {

    }
    @Override
    public final IContainerLifeCycle getContainerLifeCycle() {
        return null;
    }
    @Override
    public final IWebPageLifeCycle getWebPageLifeCycle() {
        return new MtcqWebPageLifeCycle();
    }
    @Override
    public final View getDebugItem(Activity activity) {
        return null;
    }
}
