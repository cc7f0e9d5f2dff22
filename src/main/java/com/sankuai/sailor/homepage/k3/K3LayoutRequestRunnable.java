/*
 * Re-checks layout after the home tab is selected. If the fragment's view still has a layout
 * request pending, it asks the activity window's decor view to lay out again. It returns without
 * doing anything when the view, activity or window is gone.
 */
package com.sankuai.sailor.homepage.k3;

import com.android.meituan.multiprocess.TunnelLogger;

public final class K3LayoutRequestRunnable implements Runnable {
    public final K3HomeFragment fragment;

    public K3LayoutRequestRunnable(K3HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        K3HomeFragment k3HomeFragment = this.fragment;
        if (k3HomeFragment.getView() == null) {
            return;
        }
        TunnelLogger.logRawTagged("Flash_K3HomeFragment", "onTAb selected: 02 " + k3HomeFragment.getView().isLayoutRequested());
        if (k3HomeFragment.getView().isLayoutRequested() && k3HomeFragment.getActivity() != null && k3HomeFragment.getActivity().getWindow() != null) {
            k3HomeFragment.getActivity().getWindow().getDecorView().requestLayout();
        }
    }
}
