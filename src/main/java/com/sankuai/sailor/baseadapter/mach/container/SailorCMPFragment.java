/*
 * Container fragment that adds theme resolution, modal bookkeeping and white-screen watching on
 * top of SailorMPFragment. Instances come from the two getInstance factories, which store the
 * bundle name and optional params in the arguments. In onCreate it hooks the render delegate so
 * each modal the page shows or closes is reported as a metric, tracked by DialogTracker and
 * registered with ToastUtils3, and it plugs createTheme in as the theme loader. The white-screen
 * helper watches the fragment from creation, hears about bundle load failures, and has its worker
 * thread stopped on destroy.
 */
package com.sankuai.sailor.baseadapter.mach.container;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.ThemeManager;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseadapter.utils.WhiteScreenUtils;
import com.sankuai.sailor.bean.SLContainerTheme;
import com.sankuai.sailor.bean.SLTheme;
import com.sankuai.sailor.infra.commons.utils.ToastUtils3;
import com.sankuai.sailor.infra.contianer.mach.container.SailorMPFragment;
import com.sankuai.waimai.mach.manager.cache.CacheException;
import com.sankuai.waimai.machpro.adapter.ModalLifeCycleListener;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.container.AbstractRenderDelegate;
import com.sankuai.waimai.machpro.container.MPLoadThemeParams;
import com.sankuai.waimai.machpro.container.MPTheme;
import com.sankuai.waimai.touchmatrix.views.DialogTracker;

import java.util.HashMap;
import java.util.Map;

public class SailorCMPFragment extends SailorMPFragment {
    /**
     * Public entry to the same theme logic the render delegate is given in onCreate, for callers
     * outside the fragment.
     */
    public static MPTheme buildTheme(MPLoadThemeParams loadThemeParams) {
        return createTheme(loadThemeParams);
    }

    public static SailorMPFragment getInstance(String bundleName) {
        SailorCMPFragment fragment = new SailorCMPFragment();
        Bundle args = new Bundle();
        args.putString("bundle_name", bundleName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses the global theme's resolved data unless the load params carry a custom theme map; in
     * that case the map is turned into a container theme by ThemeManager with the global theme
     * passed as its base.
     */
    private static MPTheme createTheme(MPLoadThemeParams loadThemeParams) {
        MPTheme dynamicTheme = new MPTheme();
        SLTheme globalTheme = ThemeManager.getInstance().getTheme();
        if (loadThemeParams.customTheme != null) {
            SLContainerTheme customTheme =
                    ThemeManager.getInstance().buildContainerTheme((Map) loadThemeParams.customTheme, globalTheme);
            dynamicTheme.data = customTheme.getResolvedData();
        } else {
            dynamicTheme.data = globalTheme.getResolvedData();
        }
        return dynamicTheme;
    }

    /**
     * Reports a value of 1 tagged with the bundle name and this class as source; any exception
     * while reporting is swallowed so modal handling continues.
     */
    private static void reportDialogEvent(String metric, String bundleName) {
        try {
            Map<String, String> tags = new HashMap<>();
            tags.put("dialogName", bundleName);
            tags.put("source", "SailorCMPFragment");
            MonitorReporter.getInstance().report(metric, 1.0F, tags);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onBundleLoadFailed(CacheException exception) {
        super.onBundleLoadFailed(exception);
        // The base class handles the failure first; the white-screen helper is then told which
        // bundle failed.
        WhiteScreenUtils.getInstance().onBundleLoadError(getBundleName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the delegate is null no modal hook or theme loader is installed, but the
        // white-screen watch below still starts.
        AbstractRenderDelegate adapter = getRenderDelegate();
        if (adapter != null) {
            adapter.setModalLifeCycleListener(new ModalLifeCycleListener() {
                @Override
                public void onModalShow(Dialog dialog) {
                    // A null dialog is ignored on show; the window registered here is unregistered
                    // again in onModalClose.
                    if (dialog != null) {
                        reportDialogEvent("HomePop_NativeDialogShow", getBundleName());
                        DialogTracker.getInstance().onDialogShow(dialog);
                        ToastUtils3.registerDialogWindow(dialog.getWindow());
                        TunnelLogger.logRawTagged("SailorMPFragment",
                                "registerDialogWindow window=" + (dialog.getWindow()) + " bundle=" + getBundleName());
                    }
                }

                @Override
                public void onModalClose(Dialog dialog) {
                    reportDialogEvent("HomePop_NativeDialogClose", getBundleName());
                    DialogTracker.getInstance().onDialogDismiss(dialog);
                    ToastUtils3.unregisterDialogWindow(dialog.getWindow());
                    TunnelLogger.logRawTagged("SailorMPFragment", "unRegisterDialogWindow window=" + dialog.getWindow() + " bundle="
                            + getBundleName());
                }
            });
            // Method reference to the private createTheme, the same logic buildTheme exposes.
            adapter.onLoadTheme = SailorCMPFragment::createTheme;
        }
        WhiteScreenUtils.getInstance().watchFragment(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WhiteScreenUtils.getInstance().stopWorkerThread();
    }

    /**
     * Same as the one-argument factory but also stores the params as a serializable argument under
     * bundle_params.
     */
    public static SailorMPFragment getInstance(String bundleName, MachMap params) {
        SailorCMPFragment fragment = new SailorCMPFragment();
        Bundle args = new Bundle();
        args.putString("bundle_name", bundleName);
        args.putSerializable("bundle_params", params);
        fragment.setArguments(args);
        return fragment;
    }
}
