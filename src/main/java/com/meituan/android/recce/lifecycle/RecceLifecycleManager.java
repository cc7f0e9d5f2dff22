package com.meituan.android.recce.lifecycle;

import androidx.annotation.Nullable;

import com.meituan.android.recce.RecceProcessMonitor;
import com.meituan.android.recce.context.BusinessContextCompat;
import com.meituan.android.recce.views.base.root.RecceRootView;

import java.util.Map;

/**
 * Follows the page of one business context through its run: the root view it is bound to, each
 * launch (a reload launches again) with its params, the first show, and the unmount. The steps
 * are recorded in the context's process monitor.
 */
public class RecceLifecycleManager {
    private final BusinessContextCompat businessContext;
    @Nullable
    private RecceRootView rootView;
    @Nullable
    private Map<String, Object> launchParams;
    private int launchCount;
    private boolean shown;
    private boolean unmounted;

    public RecceLifecycleManager(BusinessContextCompat businessContext) {
        this.businessContext = businessContext;
    }

    public void bindRootView(RecceRootView rootView) {
        this.rootView = rootView;
        unmounted = false;
    }

    @Nullable
    public RecceRootView getRootView() {
        return rootView;
    }

    public void onLaunch(@Nullable Map<String, Object> launchParams) {
        this.launchParams = launchParams;
        launchCount++;
        shown = false;
        unmounted = false;
    }

    /** The first show after a launch marks the page shown; later ones change nothing. */
    public void onPageShow() {
        if (shown || unmounted) {
            return;
        }
        shown = true;
        businessContext.markPageShown();
    }

    public void onUnmount() {
        if (unmounted) {
            return;
        }
        unmounted = true;
        rootView = null;
        businessContext.getProcessMonitor().setStatus(RecceProcessMonitor.Process.RECCE_RUN_DESTROY,
                RecceProcessMonitor.ProcessStatus.SUCCESS);
    }

    @Nullable
    public Map<String, Object> getLaunchParams() {
        return launchParams;
    }

    public boolean isShown() {
        return shown;
    }
}
