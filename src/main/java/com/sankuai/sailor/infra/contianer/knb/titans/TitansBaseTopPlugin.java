/*
 * Titans plugin that contributes this package's two lifecycles: the web-page one, which adds
 * common URL parameters and reports load errors, and the container one, which syncs cookies on
 * login changes. It declares no events, returns no debug view and does nothing when Titans is
 * ready.
 */
package com.sankuai.sailor.infra.contianer.knb.titans;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.titans.protocol.context.ITitansContext;
import com.sankuai.titans.protocol.lifecycle.IContainerLifeCycle;
import com.sankuai.titans.protocol.lifecycle.ITitansPlugin;
import com.sankuai.titans.protocol.lifecycle.IWebPageLifeCycle;
import com.sankuai.titans.protocol.lifecycle.annotation.TitansPlugin;

@TitansPlugin(events = {}, name = "TitansBaseTopPlugin", version = "1.0")
public final class TitansBaseTopPlugin implements ITitansPlugin {

    @Override
    public void onTitansReady(@NonNull ITitansContext titansContext) {
    }

    @Override
    public IWebPageLifeCycle getWebPageLifeCycle() {
        // A new instance per call, so each page keeps its own pageUrl.
        return new TitansWebPageLifeCycle();
    }

    @Override
    public View getDebugItem(@Nullable Activity activity) {
        return null;
    }

    @Override
    public IContainerLifeCycle getContainerLifeCycle() {
        // A new instance per call, so each container owns one login observer that its destroy
        // callback removes.
        return new CookieSyncLifeCycle();
    }
}
