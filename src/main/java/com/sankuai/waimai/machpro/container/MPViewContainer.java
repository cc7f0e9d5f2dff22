/*
 * Hosts a Mach Pro bundle inside a caller-supplied FrameLayout and serves as the scene that the
 * render delegate queries for bundle name, data, root view and context. Construction picks the
 * render delegate, chooses the layout that content renders into, and registers an
 * application-level lifecycle forwarder that passes resume, stop and destroy on to the delegate.
 * render stores the data and then drives the delegate's onCreate, and optionally its onResume. A
 * successful bundle load stores the bundle that getBundle, isJsThread and onJSError read. The
 * load-failure, sub-bundle, view-toggling and reload callbacks do nothing here.
 */
package com.sankuai.waimai.machpro.container;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sankuai.waimai.mach.manager_new.common.CommonUtils;
import com.sankuai.waimai.mach.MachStyle;
import com.sankuai.waimai.mach.manager.cache.CacheException;
import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.machpro.MPGlobalConfig;
import com.sankuai.waimai.daltavo.base.ActivityLifecycleForwarder;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.component.modal.MPModalComponent;
import com.sankuai.waimai.daltavo.debug.MPDebugBridge;
import com.sankuai.waimai.daltavo.horn.HornConfigHolder;
import com.sankuai.waimai.machpro.util.DensityUtils2;

import java.lang.ref.WeakReference;
import java.util.Map;

public class MPViewContainer implements IMPScene, ITestEnv {
    /**
     * Only this bundle name is throttled by render.
     */
    private static final String SELECT_POPUP = "mach_pro_sailor_c_address_select_popup";
    /**
     * Static, so one timestamp is shared by every container instance; it starts at zero, so the
     * first render always passes.
     */
    private static long lastLoadTime;

    /**
     * Stays false when the three-argument constructor is used; it is read only through
     * needComparePresetVersion.
     */
    private boolean usePresetBundleIfVersionHigher;
    private String mBundleName;
    private MPBundle mBundle;
    private MachMap mMachData;
    private FrameLayout mRootView; //container传进来的外部根布局
    private FrameLayout mContainerView; //实际用于渲染mach的容器，debug面板开启时为包在mRootView内的单独布局
    private AbstractRenderDelegate mRenderDelegate;
    private Activity mActivity;
    /**
     * getSceneContext reads this weak reference, while mActivity is the strong one used during
     * init.
     */
    private WeakReference<Activity> mActivityRef;
    /**
     * Each forwarded event checks for a null delegate before calling it.
     */
    private ActivityLifecycleForwarder mLifecycleCallbacks = new ActivityLifecycleForwarder() {
        @Override
        public void onActivityResumed() {
            if (mRenderDelegate != null) {
                mRenderDelegate.onResume();
            }
        }

        @Override
        public void onActivityStopped() {
            if (mRenderDelegate != null) {
                mRenderDelegate.onStop();
            }
        }

        @Override
        public void onActivityDestroyed() {
            super.onActivityDestroyed();
            if (mRenderDelegate != null) {
                mRenderDelegate.onDestroy();
            }
        }
    };

    public MPViewContainer(Activity activity, String bundleName, FrameLayout rootView) {
        init(activity, bundleName, rootView);
    }

    public MPViewContainer(Activity activity, String bundleName, boolean usePresetBundleIfVersionHigher, FrameLayout rootView) {
        this.usePresetBundleIfVersionHigher = usePresetBundleIfVersionHigher;
        init(activity, bundleName, rootView);
    }

    /**
     * activity must be non-null because init calls getApplication on it, and rootView must be
     * non-null when the debug panel is enabled.
     */
    private void init(Activity activity, String bundleName, FrameLayout rootView) {
        mActivityRef = new WeakReference<>(activity);
        mActivity = activity;
        mRootView = rootView;
        mBundleName = bundleName;
        initRenderDelegate();
        if (MPGlobalConfig.getInstance().getDebugConfig().showDebugPanel) {
            mContainerView = new FrameLayout(activity);
            // The content gets its own full-size child layout so the debug tag view added to
            // mRootView sits beside the rendered content.
            mRootView.addView(mContainerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            MPDebugBridge.addTagView(this, mRootView, mBundleName);
        } else {
            mContainerView = mRootView;
        }
        mLifecycleCallbacks.setActivity(mActivity);
        // Registered on the Application, not the Activity.
        mActivity.getApplication().registerActivityLifecycleCallbacks(mLifecycleCallbacks);
    }

    private void initRenderDelegate() {
        if (MPGlobalConfig.getInstance().getDebugConfig().debug) {
            mRenderDelegate = MPDebugBridge.createPlaygroundDelegate(this);
            // Falls back to the normal delegate when the debug bridge returns no playground
            // delegate.
            if (mRenderDelegate == null) {
                mRenderDelegate = new MPRenderDelegate(this);
            }
        } else {
            mRenderDelegate = new MPRenderDelegate(this);
        }
    }

    public void render(MachMap data) {
        long bundleLoadInterval = HornConfigHolder.getInstance().getConfig().bundleLoadInterval;
        // 地址选择弹窗在间隔时间内重复加载时直接按加载失败处理
        if (SELECT_POPUP.equals(mBundleName) && bundleLoadInterval > 100) {
            CommonUtils.logSdk("MPViewContainer.render bundleLoadInterval=" + bundleLoadInterval);
            if (System.currentTimeMillis() - lastLoadTime < bundleLoadInterval) {
                // A rejected render leaves mMachData and lastLoadTime unchanged and never reaches
                // onCreate.
                onBundleLoadFailed(null);
                return;
            }
            lastLoadTime = System.currentTimeMillis();
        }

        // The data is stored before onCreate so the delegate can read it through getMachData.
        mMachData = data;
        mRenderDelegate.onCreate();
        if (HornConfigHolder.getInstance().getConfig().bundleLoadOptHornInUse) {
            // With this flag on, onResume follows onCreate at once instead of waiting for the
            // forwarded activity resume.
            mRenderDelegate.onResume();
        }
    }

    @Override
    public Map<String, MPBundle> getSubBundleMap() {
        return null;
    }

    @Override
    public MPBundle getBundle() {
        return mBundle;
    }

    @Override
    public String getBundleName() {
        return mBundleName;
    }

    @Override
    public FrameLayout getRootView() {
        // When the debug panel is on, this returns the nested layout rather than the rootView
        // passed in.
        return mContainerView;
    }

    @Override
    public MachMap getMachData() {
        return mMachData;
    }

    public AbstractRenderDelegate getRenderDelegate() {
        return mRenderDelegate;
    }

    @Override
    public Context getSceneContext() {
        // Returns null once the activity has been garbage-collected.
        return mActivityRef != null ? mActivityRef.get() : null;
    }

    @Override
    public Uri getUri() {
        return null;
    }

    public boolean needComparePresetVersion() {
        return usePresetBundleIfVersionHigher;
    }

    /**
     * 获取mach包数据之后的回调。
     */
    @Override
    public void onBundleLoadSuccess(MPBundle mpBundle) {
        // Until this runs, getBundle returns null.
        this.mBundle = mpBundle;
    }

    /**
     * 获取mach包数据失败之后的回调。
     */
    @Override
    public void onBundleLoadFailed(CacheException cacheException) {

    }

    @Override
    public void onSubBundleLoadSuccess(MPBundle mpBundle) {

    }

    @Override
    public void onSubBundleLoadFailed(String bundleName, CacheException cacheException) {

    }

    @Override
    public void showErrorView() {
    }

    @Override
    public void hideErrorView() {

    }

    @Override
    public void reload() {

    }

    @Override
    public boolean isJsThread() {
        // Reads the delegate's mInstance directly and passes the current bundle, which may still
        // be null.
        return mRenderDelegate.mInstance.isJsThread(getBundle());
    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void onJSError(Throwable e) {
        // The error is formatted and logged in every case; the dialog appears only in debug mode
        // while the activity is still reachable.
        String error = DensityUtils2.formatJsError(e, mBundle, null);
        if (MPGlobalConfig.getInstance().getDebugConfig().debug && getSceneContext() != null) {
            FrameLayout rootLayout = new FrameLayout(getSceneContext());
            MPModalComponent.MPDialog dialog = new MPModalComponent.MPDialog(getSceneContext(), rootLayout, MachStyle.DaltaVoDialogTheme);
            // The error content is built from the dialog's root layout context, then the dialog is
            // shown.
            MPDebugBridge.showJsError(rootLayout.getContext(), e, mBundle, null);
            dialog.show();
        }
        CommonUtils.logSdk(error);
    }

    @Override
    public void hideLoadingView() {

    }
}
