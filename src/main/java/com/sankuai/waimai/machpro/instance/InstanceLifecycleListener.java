package com.sankuai.waimai.machpro.instance;

/**
 * Told of the stages of a page's instance; a listener overrides the stages it cares about.
 */
public abstract class InstanceLifecycleListener {

    /** The page's JS context is going away: whatever was tied to the page is to be let go. */
    public void onJSContextDestroy() {
    }
}
