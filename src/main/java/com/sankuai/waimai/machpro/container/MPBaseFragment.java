/*
 * Hosts a Mach Pro page in a fragment. onCreate reads the arguments and picks the page adapter and
 * a render delegate, either the debug playground one or MPRenderDelegate. onCreateView builds the
 * root view, with an inner container when layout tags are on, and starts the delegate once. Later
 * lifecycle callbacks and activity results go to the delegate, and each call first checks that the
 * delegate exists. As the page's scene it keeps the loaded bundles and puts the loading and error
 * views over the page. reload swaps in a new delegate that keeps the old one's environment, theme
 * and data.
 */
package com.sankuai.waimai.machpro.container;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sankuai.waimai.mach.manager_new.common.CommonUtils;
import com.sankuai.waimai.mach.manager.cache.CacheException;
import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.machpro.MPGlobalConfig;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.daltavo.debug.MPDebugBridge;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Fragment host of a Mach Pro page. The bundle name comes from the "bundle_name" argument and the
 * page data from "bundle_params"; the render delegate is made in onCreate and follows the
 * fragment's lifecycle, as MPActivity's does for a whole screen.
 */
public class MPBaseFragment extends Fragment implements IMPScene, ITestEnv {
    public static final String BUNDLE_NAME = "bundle_name";
    public static final String BUNDLE_PARAMS = "bundle_params";

    /**
     * When this is null or empty, setup stops in onCreate.
     */
    private String mBundleName;
    private MachMap mMachData;
    /**
     * Set when the main bundle loads; used to report JS errors and by isJsThread.
     */
    private MPBundle mBundle;
    /**
     * Made at the first sub-bundle, so getSubBundleMap returns null until one loads.
     */
    private HashMap<String, MPBundle> mSubBundleMap;
    /**
     * The fragment's view; the loading and error views are added here, above the page.
     */
    private FrameLayout mRootView;
    /**
     * Where the page renders; this is the same view as mRootView unless layout tags are enabled.
     */
    private FrameLayout mContainerView;
    private View mLoadingView;
    private View mErrorView;
    private MPPageAdapter mPageAdapter;
    private AbstractRenderDelegate mRenderDelegate;
    /**
     * Keeps the delegate's onCreate to one call when the fragment's view is created again for the
     * same instance.
     */
    private boolean mCreated;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mBundleName = args.getString(BUNDLE_NAME);
            Serializable params = args.getSerializable(BUNDLE_PARAMS);
            // Any other serializable type is ignored, and mMachData stays null.
            if (params instanceof MachMap) {
                mMachData = (MachMap) params;
            }
        }
        // Without a bundle name or the engine's environment there is nothing to render, and the
        // delegate stays null; every lifecycle callback checks for that.
        if (mBundleName == null || mBundleName.length() == 0) {
            CommonUtils.logSdk("BundleName参数为空 | Mach Pro页面启动失败！");
            return;
        }
        if (MPGlobalConfig.getInstance().getDebugConfig() == null) {
            CommonUtils.logSdk("环境变量为空 | Mach Pro页面启动失败！");
            return;
        }
        mPageAdapter = MPGlobalConfig.getInstance().getPageAdapter(mBundleName);
        if (mPageAdapter == null) {
            // Bundles with no registered adapter fall back to the default one.
            mPageAdapter = new MPPageAdapterDefault();
        }
        if (MPGlobalConfig.getInstance().getDebugConfig().debug) {
            mRenderDelegate = MPDebugBridge.createPlaygroundDelegate(this);
        }
        // This also covers a debug build whose playground delegate came back null.
        if (mRenderDelegate == null) {
            mRenderDelegate = new MPRenderDelegate(this);
        }
        if (mMachData != null) {
            MachMap env = new MachMap();
            // The page data reaches the delegate under the "schemeParams" key of a new environment
            // map.
            env.put("schemeParams", mMachData);
            mRenderDelegate.setSchemeParams(env);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = new FrameLayout(inflater.getContext());
        // The config is checked again because onCreate may have stopped early with it null.
        if (MPGlobalConfig.getInstance().getDebugConfig() != null
                && MPGlobalConfig.getInstance().getDebugConfig().layoutTagEnabled) {
            mContainerView = new FrameLayout(inflater.getContext());
            mRootView.addView(mContainerView, new FrameLayout.LayoutParams(-1, -1));
            // The tag view sits in the root beside the container, so clearing the container on
            // reload leaves it in place.
            MPDebugBridge.addTagView(this, mRootView, mBundleName);
        } else {
            mContainerView = mRootView;
        }
        // The page is loaded once its views exist, since the delegate renders into the root view.
        if (mRenderDelegate != null && !mCreated) {
            mCreated = true;
            mRenderDelegate.onCreate();
        }
        return mRootView;
    }

    public AbstractRenderDelegate getRenderDelegate() {
        return mRenderDelegate;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mRenderDelegate != null) {
            mRenderDelegate.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mRenderDelegate != null) {
            mRenderDelegate.onResume();
        }
    }

    /** The fragment's own resume, without resuming the page: for a fragment that is hidden. */
    public void superResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mRenderDelegate != null) {
            mRenderDelegate.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mRenderDelegate != null) {
            mRenderDelegate.onStop();
        }
    }

    /** The fragment's own stop, without stopping the page: for a fragment that is hidden. */
    public void superStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRenderDelegate != null) {
            mRenderDelegate.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mRenderDelegate != null) {
            mRenderDelegate.onActivityResult(requestCode, resultCode, data);
        }
    }

    public View createLoadingView() {
        // Null when onCreate stopped early and left no adapter, or when the fragment is not
        // attached.
        return mPageAdapter != null && getContext() != null ? mPageAdapter.createLoadingView(getContext()) : null;
    }

    public View createErrorView() {
        // The error view is given the delegate that is current when it is first made.
        return mPageAdapter != null && getContext() != null
                ? mPageAdapter.createErrorView(getContext(), mRenderDelegate) : null;
    }

    @Override
    public Context getSceneContext() {
        // Null while the fragment is not attached to an activity.
        return getActivity();
    }

    @Override
    public void onBundleLoadSuccess(MPBundle bundle) {
        mBundle = bundle;
    }

    @Override
    public void onBundleLoadFailed(CacheException e) {
    }

    @Override
    public void onSubBundleLoadSuccess(MPBundle bundle) {
        if (bundle == null) {
            return;
        }
        if (mSubBundleMap == null) {
            mSubBundleMap = new HashMap<>();
        }
        // Keyed by bundle name; a later load under the same name replaces the earlier one.
        mSubBundleMap.put(bundle.getBundleName(), bundle);
    }

    @Override
    public void onSubBundleLoadFailed(String bundleName, CacheException e) {
    }

    @Override
    public void onJSError(Throwable e) {
        // JS errors are shown only when debug is on; otherwise they are dropped here.
        if (MPGlobalConfig.getInstance().getDebugConfig() != null
                && MPGlobalConfig.getInstance().getDebugConfig().debug && getContext() != null) {
            MPDebugBridge.showJsError(getContext(), e, mBundle, mSubBundleMap);
        }
    }

    @Override
    public String getBundleName() {
        return mBundleName;
    }

    @Override
    public MPBundle getBundle() {
        return mBundle;
    }

    @Override
    public Map<String, MPBundle> getSubBundleMap() {
        return mSubBundleMap;
    }

    @Override
    public FrameLayout getRootView() {
        // Returns the container, not the root, so the page never renders into the layer that holds
        // the tag view.
        return mContainerView;
    }

    @Override
    public MachMap getMachData() {
        return mMachData;
    }

    @Override
    public Uri getUri() {
        // A fragment has no launch URI; its data comes from the arguments.
        return null;
    }

    @Override
    public boolean isJsThread() {
        // False until the delegate and its instance exist.
        return mRenderDelegate != null && mRenderDelegate.mInstance != null && mRenderDelegate.mInstance.isJsThread(mBundle);
    }

    @Override
    public void showLoadingView() {
        if (mRootView == null) {
            return;
        }
        if (mLoadingView == null) {
            mLoadingView = createLoadingView();
        }
        if (mLoadingView != null) {
            // The view is taken from any earlier parent first, since adding a view that still has
            // a parent throws; adding it again also puts it last, above the page.
            if (mLoadingView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mLoadingView.getParent()).removeView(mLoadingView);
            }
            mRootView.addView(mLoadingView, new FrameLayout.LayoutParams(-1, -1));
        }
    }

    @Override
    public void hideLoadingView() {
        if (mLoadingView != null && mLoadingView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mLoadingView.getParent()).removeView(mLoadingView);
        }
    }

    @Override
    public void showErrorView() {
        if (mRootView == null) {
            return;
        }
        if (mErrorView == null) {
            mErrorView = createErrorView();
        }
        if (mErrorView != null) {
            if (mErrorView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mErrorView.getParent()).removeView(mErrorView);
            }
            // As with the loading view, the error view is added last so it covers the page.
            mRootView.addView(mErrorView, new FrameLayout.LayoutParams(-1, -1));
        }
    }

    @Override
    public void hideErrorView() {
        if (mErrorView != null && mErrorView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mErrorView.getParent()).removeView(mErrorView);
        }
    }

    /** Drops the page and loads it again with the same environment and data. */
    @Override
    public void reload() {
        // With no delegate, because onCreate stopped early, there is nothing to reload.
        if (mRenderDelegate == null) {
            return;
        }
        // Environment and theme state are read from the old delegate before it is destroyed.
        MachMap currentEnv = mRenderDelegate.getCurrentEnv();
        IMPTheme loadedTheme = mRenderDelegate.getLoadedTheme();
        MPLoadThemeParams loadThemeParams = mRenderDelegate.getLoadThemeParams();
        mRenderDelegate.onDestroy();
        if (mContainerView != null) {
            // Removes the old page's views; when the container is the root itself, this also takes
            // off the loading view.
            mContainerView.removeAllViews();
        }
        hideErrorView();
        // The new delegate is always an MPRenderDelegate, even where onCreate chose the playground
        // one.
        mRenderDelegate = new MPRenderDelegate(this);
        mRenderDelegate.onLoadTheme = loadedTheme;
        mRenderDelegate.mLoadThemeParams = loadThemeParams;
        mRenderDelegate.setCurrentEnv(currentEnv == null ? null : new MachMap(currentEnv));
        mRenderDelegate.setCurrentData(mMachData);
        // Replays the lifecycle up to the fragment's state: create and start always, and resume
        // only while the fragment is resumed.
        mRenderDelegate.onCreate();
        mRenderDelegate.onStart();
        if (isResumed()) {
            mRenderDelegate.onResume();
        }
    }
}
