package com.sankuai.titans.protocol.lifecycle;

import com.sankuai.titans.protocol.adaptor.CookieChangeListener;
import com.sankuai.titans.protocol.context.ITitansContainerContext;

/**
 * Told as a web container is created, shown, hidden and destroyed, and asked to keep its cookies
 * current.
 */
public interface IContainerLifeCycle {
    void onContainerCreated(ITitansContainerContext containerContext);

    void onContainerStart(ITitansContainerContext containerContext);

    void onContainerResume(ITitansContainerContext containerContext);

    void onContainerPause(ITitansContainerContext containerContext);

    void onContainerStop(ITitansContainerContext containerContext);

    void onContainerDestroy(ITitansContainerContext containerContext);

    /** The listener takes the cookies to write into the web view. */
    void onCookieChange(ITitansContainerContext containerContext, CookieChangeListener listener);
}
