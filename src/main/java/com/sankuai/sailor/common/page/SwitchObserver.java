package com.sankuai.sailor.common.page;

import android.view.View;

import androidx.lifecycle.Observer;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.homepage.k3.K3HomeFragment;
import com.sankuai.sailor.homepage.k3.model.ComponentJsonPair;

/**
 * Shared observer: kind 0 toggles the skeleton view of a {@link CommonListActivity},
 * any other kind handles bottom order data for a {@link K3HomeFragment}.
 */
public final class SwitchObserver implements Observer {
    public final Object target;
    public final int kind;

    public SwitchObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object param) {
        switch (this.kind) {
            case 0: {
                // param must be a non-null Boolean; a null value fails on unboxing.
                boolean isRefreshing = (Boolean) param;
                CommonListActivity activity = (CommonListActivity) this.target;
                // Made visible before the animation starts, and the animation is stopped before
                // the view is hidden.
                if (isRefreshing) {
                    ((View) activity.skeletonView).setVisibility(View.VISIBLE);
                    activity.skeletonView.startAnimation();
                } else {
                    activity.skeletonView.stopAnimation();
                    ((View) activity.skeletonView).setVisibility(View.GONE);
                }

                return;
            }

            default: {
                ComponentJsonPair result = (ComponentJsonPair) param;
                K3HomeFragment fragment = (K3HomeFragment) this.target;
                TunnelLogger.logRawTagged("Flash_K3HomeFragment", "FloatOrderStatusComponent:BottomOrderData onChanged, isOrderStatusClosed is " + fragment.mK3ViewModel.isOrderStatusClosed);
                // Once order status is closed, later data is ignored. Null data still reaches
                // updateData, but polling starts only for non-null data.
                if (!fragment.mK3ViewModel.isOrderStatusClosed) {
                    fragment.mOrderStatusBottomView.updateData(result);
                    if (result != null) {
                        fragment.mK3ViewModel.startOrderStatusPolling();
                    }
                }
            }
        }
    }
}
