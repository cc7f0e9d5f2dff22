/*
 * Hosts a MachPro page inside a Fragment. The static factories store the bundle name, and
 * optionally page parameters, as fragment arguments. onCreate gives the render delegate a no-op
 * modal listener. Hide and show changes become appear and disappear events sent through the
 * delegate. onResume and onStop use the base lifecycle path only while the fragment is visible and
 * call superResume or superStop when it is hidden. The remaining overrides only forward to the
 * base class, so subclasses can replace views or react to load and script errors.
 */
package com.meituan.passport.mach;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.waimai.mach.manager.cache.CacheException;
import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.container.AbstractRenderDelegate;
import com.sankuai.waimai.machpro.container.MPBaseFragment;

public class PassportMPFragment extends MPBaseFragment {

    /**
     * 获取实例，包含页面的内置参数
     *
     * @param bundleName bundlename
     * @param data       页面参数
     * @return PassportMPFragment
     */
    public static PassportMPFragment getInstance(String bundleName, MachMap data) {
        Bundle args = new Bundle();
        // PhoneLoginFragment.buildArgs writes the same "bundle_name" key, so arguments built there
        // and here agree on where the bundle name lives.
        args.putString("bundle_name", bundleName);
        // Page parameters are stored as a Serializable under "bundle_params"; a null map is stored
        // as null.
        args.putSerializable("bundle_params", data);
        PassportMPFragment fragment = new PassportMPFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 获取实例，无页面内置参数
     *
     * @param bundleName bundlename
     * @return PassportMPFragment
     */
    public static PassportMPFragment getInstance(String bundleName) {
        // Same as the two-argument factory, but no "bundle_params" entry is written.
        Bundle args = new Bundle();
        args.putString("bundle_name", bundleName);
        PassportMPFragment fragment = new PassportMPFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化自己的View，可以重写
     *
     * @param inflater           inflater
     * @param container          container
     * @param savedInstanceState savedInstanceState
     * @return View
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 创建时为 RenderDelegate 设置弹窗生命周期监听
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The delegate is checked for null, so the listener is attached only when a delegate
        // already exists after base creation.
        AbstractRenderDelegate delegate = this.getRenderDelegate();
        if (delegate != null) {
            // 设置空的弹窗生命周期监听
            delegate.setModalLifeCycleListener(new EmptyModalLifeCycleListener());
        }
    }

    /**
     * 创建错误View，如果需要自定义，需要重写
     */
    @Override
    public View createErrorView() {
        return super.createErrorView();
    }

    /**
     * 创建加载View，如果需要自定义，需要重写
     */
    @Override
    public View createLoadingView() {
        return super.createLoadingView();
    }

    /**
     * onResume
     */
    @Override
    public void onResume() {
        // A hidden fragment resumes through superResume instead of super.onResume; appear and
        // disappear events for hide and show changes come from onHiddenChanged below.
        if (!isHidden()) {
            super.onResume();
        } else {
            superResume();
        }
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        // Each transition sends two events back to back with no payload: the "Will" event first,
        // then the "Did" event. Nothing is sent when there is no delegate.
        if (isHidden) {
            // 离开 fragment，页面不可见
            if (getRenderDelegate() != null) {
                getRenderDelegate().sendEvent("pageWillDisappear", null);
                getRenderDelegate().sendEvent("pageDidDisappear", null);
            }
        } else {
            // 进入 fragment，页面可见
            if (getRenderDelegate() != null) {
                getRenderDelegate().sendEvent("pageWillAppear", null);
                getRenderDelegate().sendEvent("pageDidAppear", null);
            }
        }
    }

    /**
     * onStop
     */
    @Override
    public void onStop() {
        // Mirrors onResume: a hidden fragment stops through superStop rather than super.onStop.
        if (!isHidden()) {
            super.onStop();
        } else {
            superStop();
        }
    }

    /**
     * 主Bundle加载成功后回调
     *
     * @param bundle bundle
     */
    @Override
    public void onBundleLoadSuccess(MPBundle bundle) {
        // This and the following load and JS error callbacks only delegate to the base class;
        // override them in a subclass to handle bundle or script failures.
        super.onBundleLoadSuccess(bundle);
    }

    /**
     * 主Bundle加载失败后回调
     *
     * @param e CacheException
     */
    @Override
    public void onBundleLoadFailed(CacheException e) {
        super.onBundleLoadFailed(e);
    }

    /**
     * 子Bundle加载成功后回调
     *
     * @param bundle bundle
     */
    @Override
    public void onSubBundleLoadSuccess(MPBundle bundle) {
        super.onSubBundleLoadSuccess(bundle);
    }

    /**
     * 子Bundle加载失败后回调
     *
     * @param bundleName bundleName
     * @param e          CacheException
     */
    @Override
    public void onSubBundleLoadFailed(String bundleName, CacheException e) {
        super.onSubBundleLoadFailed(bundleName, e);
    }

    /**
     * JS 异常错误回调
     *
     * @param e Throwable
     */
    @Override
    public void onJSError(Throwable e) {
        super.onJSError(e);
    }

}
