package com.sankuai.waimai.machpro.module;

import android.content.Context;

import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.machpro.instance.MPContext;

/**
 * A native module that the JS of a page calls: its methods marked JSMethod are the calls.
 */
public abstract class MPModule {
    private final MPContext machContext;

    public MPModule(MPContext machContext) {
        this.machContext = machContext;
    }

    public MPContext getMachContext() {
        return machContext;
    }

    public Context getContext() {
        return machContext == null ? null : machContext.getContext();
    }

    public MPBundle getBundle() {
        return machContext == null ? null : machContext.getBundle();
    }

    public String getBundleName() {
        return machContext == null ? null : machContext.getBundleName();
    }

    /** Called when the page's JS context goes away; a module lets its resources go here. */
    public void onJSContextDestroy() {
    }
}
