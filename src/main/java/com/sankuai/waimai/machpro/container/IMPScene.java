package com.sankuai.waimai.machpro.container;

import android.content.Context;
import android.net.Uri;
import android.widget.FrameLayout;

import com.sankuai.waimai.mach.manager.cache.CacheException;
import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.machpro.base.MachMap;

import java.util.Map;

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

    /** The page's address, or null for a page that no Uri opened. */
    Uri getUri();

    /** Whether the page's JS runs on a thread of its own. */
    boolean isJsThread();

    MPBundle getBundle();

    /** The sub-bundles loaded for the page, by name; null before the first one. */
    Map<String, MPBundle> getSubBundleMap();

}
