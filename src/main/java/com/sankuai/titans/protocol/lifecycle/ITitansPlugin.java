package com.sankuai.titans.protocol.lifecycle;

import android.app.Activity;
import android.view.View;

import com.sankuai.titans.protocol.context.ITitansContext;

/**
 * A plugin of the web container: told when the container is ready, and giving the container and
 * page life cycles it listens with (either may be null).
 */
public interface ITitansPlugin {
    void onTitansReady(ITitansContext titansContext);

    IContainerLifeCycle getContainerLifeCycle();

    IWebPageLifeCycle getWebPageLifeCycle();

    /** A view for the debug panel, or null. */
    View getDebugItem(Activity activity);
}
