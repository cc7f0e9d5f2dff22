package com.sankuai.waimai.machpro.container;

import androidx.annotation.NonNull;

import com.sankuai.waimai.mach.manager.cache.CacheException;
import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.mach.manager_new.BundleManager;
import com.sankuai.waimai.machpro.bundle.BundleLoadOptions;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.instance.MPInstance;

/**
 * The render delegate of a page host: on create it loads the host's bundle, showing the loading
 * view meanwhile, then renders the page into the host's root view with the loaded theme, or shows
 * the error view when the bundle cannot be had. retry loads it again.
 */
public class MPRenderDelegate extends AbstractRenderDelegate {
    /** How long a page waits for its bundle. */
    private static final long LOAD_TIMEOUT_MS = 10000;

    private boolean mDestroyed;

    public MPRenderDelegate(IMPScene scene) {
        mScene = scene;
        mInstance = new MPInstance(new MPContext(scene.getSceneContext()));
        // A page with no theme of its own: the hosts' theme hooks read its customTheme.
        mLoadThemeParams = new MPLoadThemeParams();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadBundle();
    }

    @Override
    public void retry() {
        if (mScene != null) {
            mScene.hideErrorView();
            loadBundle();
        }
    }

    @Override
    public void onDestroy() {
        mDestroyed = true;
        super.onDestroy();
    }

    private void loadBundle() {
        mScene.showLoadingView();
        BundleLoadOptions options = new BundleLoadOptions();
        options.minVersion = mMinVersion;
        BundleManager.getInstance().loadBundle(mScene.getBundleName(), LOAD_TIMEOUT_MS, options,
                new BundleManager.LoadCallback() {
                    @Override
                    public void onSuccess(@NonNull MPBundle bundle) {
                        // A page closed while its bundle loaded renders nothing.
                        if (mDestroyed || mScene == null) {
                            return;
                        }
                        mScene.hideLoadingView();
                        mScene.onBundleLoadSuccess(bundle);
                        MPTheme theme = getCurrentTheme(mLoadThemeParams);
                        if (theme != null) {
                            mInstance.setTheme(theme);
                        }
                        if (mScene.getRootView() != null) {
                            mInstance.render(bundle, mScene.getRootView());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull CacheException exception) {
                        if (mDestroyed || mScene == null) {
                            return;
                        }
                        mScene.hideLoadingView();
                        mScene.showErrorView();
                        mScene.onBundleLoadFailed(exception);
                    }
                });
    }
}
