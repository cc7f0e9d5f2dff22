/*
 * Hosts a bundle by name through MPBaseFragment, created by two factory methods that store the
 * bundle name and optional parameters in the fragment arguments. A modal listener is installed on
 * the render delegate in onCreate and removed in onDestroy. onResume and onStop route to different
 * base hooks depending on whether the fragment is hidden, and hide/show changes are sent to the
 * page as paired events. The remaining overrides forward straight to the base class.
 */
package com.sankuai.sailor.infra.contianer.mach.container;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.common.weaver.interfaces.Weaver;
import com.sankuai.sailor.infra.commons.utils.ToastUtils3;
import com.sankuai.waimai.mach.manager.cache.CacheException;
import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.machpro.adapter.ModalLifeCycleListener;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.container.AbstractRenderDelegate;
import com.sankuai.waimai.machpro.container.MPBaseFragment;

/**
 * DaltaVo fragment that reports view creation to Weaver, registers modal dialog windows for
 * toasts, and turns hide/show changes into page appear/disappear events.
 */
public class SailorMPFragment extends MPBaseFragment {

    public static SailorMPFragment getInstance(String bundleId) {
        SailorMPFragment fragment = new SailorMPFragment();
        Bundle bundle = new Bundle();
        // The bundle id is stored under "bundle_name"; the other factory uses the same key and
        // adds "bundle_params".
        bundle.putString("bundle_name", bundleId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static SailorMPFragment getInstance(final String bundleId, MachMap bundleParams) {
        SailorMPFragment fragment = new SailorMPFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_name", bundleId);
        // Stored as Serializable, so the parameters travel with the fragment's arguments,
        // including across state save and restore.
        bundle.putSerializable("bundle_params", bundleParams);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base view is built first, so the view passed to Weaver is the same one that is
        // returned.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Weaver.getExtension().onFragmentCreateView(getActivity(), SailorMPFragment.this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The render delegate can be absent here; in that case no modal listener is installed and
        // dialog windows are never registered for toasts.
        AbstractRenderDelegate renderDelegate = getRenderDelegate();
        if (renderDelegate != null) {
            renderDelegate.setModalLifeCycleListener(new ModalLifeCycleListener() {
                @Override
                public void onModalShow(Dialog dialog) {
                    // A null dialog is ignored when shown.
                    if (dialog != null) {
                        ToastUtils3.registerDialogWindow(dialog.getWindow());
                        TunnelLogger.logRawTagged("SailorMPFragment",
                                "registerDialogWindow window=" + dialog.getWindow() + " bundle=" + getBundleName());
                    }
                }

                @Override
                public void onModalClose(Dialog dialog) {
                    // Uses the same dialog's window as onModalShow, so the registration made on
                    // show is undone when the modal closes.
                    ToastUtils3.unregisterDialogWindow(dialog.getWindow());
                    TunnelLogger.logRawTagged("SailorMPFragment",
                            "unRegisterDialogWindow window=" + dialog.getWindow() + " bundle=" + getBundleName());
                }
            });
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each change sends the "will" event and then the "did" event back to back, both without a
        // payload, and only when a render delegate exists.
        if (hidden) {
            if (getRenderDelegate() != null) {
                getRenderDelegate().sendEvent("pageWillDisappear", null);
                getRenderDelegate().sendEvent("pageDidDisappear", null);
            }
        } else {
            if (getRenderDelegate() != null) {
                getRenderDelegate().sendEvent("pageWillAppear", null);
                getRenderDelegate().sendEvent("pageDidAppear", null);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AbstractRenderDelegate renderDelegate = getRenderDelegate();
        if (renderDelegate != null) {
            // Clearing the listener after base teardown keeps later modal callbacks from reaching
            // this destroyed fragment.
            renderDelegate.setModalLifeCycleListener(null);
        }
    }

    // 重写替换 MPBaseFragment 的 onStop()
    @Override
    public void onStop() {
        // While hidden, the fragment skips MPBaseFragment's onStop and calls superStop instead;
        // onResume applies the same rule with superResume.
        if (!isHidden()) {
            super.onStop();
        } else {
            superStop();
        }
    }

    // 重写替换 MPBaseFragment 的 onResume()
    @Override
    public void onResume() {
        if (!isHidden()) {
            super.onResume();
        } else {
            superResume();
        }
    }

    /**
     * This and the following overrides only forward to MPBaseFragment, so their behavior is the
     * base class's.
     */
    @Override
    public View createErrorView() {
        return super.createErrorView();
    }

    @Override
    public View createLoadingView() {
        return super.createLoadingView();
    }

    @Override
    public void onBundleLoadFailed(CacheException e) {
        super.onBundleLoadFailed(e);
    }

    @Override
    public void onBundleLoadSuccess(MPBundle mpBundle) {
        super.onBundleLoadSuccess(mpBundle);
    }

    @Override
    public void onSubBundleLoadFailed(String failedSubBundleId, CacheException e) {
        super.onSubBundleLoadFailed(failedSubBundleId, e);
    }

    @Override
    public void onSubBundleLoadSuccess(MPBundle mpBundle) {
        super.onSubBundleLoadSuccess(mpBundle);
    }

    @Override
    public void onJSError(Throwable throwable) {
        super.onJSError(throwable);
    }
}
