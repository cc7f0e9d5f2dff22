package com.sankuai.waimai.machpro.container;

import android.content.Context;
import android.widget.FrameLayout;

import com.sankuai.waimai.mach.manager.cache.CacheException;
import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.machpro.base.MachMap;

/**
 * Host of a rendered page. The delegate uses its context for broadcasts and activity results, and
 * reloadPage calls reload.
 */
public interface IMPScene {
    Context getSceneContext();

    void onBundleLoadSuccess(MPBundle bundle);

    void onBundleLoadFailed(CacheException e);

    void onSubBundleLoadSuccess(MPBundle bundle);

    void onSubBundleLoadFailed(String subBundleName, CacheException e);

    void onJSError(Throwable error);

    String getBundleName();

    FrameLayout getRootView();

    void showLoadingView();

    void hideLoadingView();

    void showErrorView();

    void hideErrorView();

    MachMap getMachData();

    void reload();

}
