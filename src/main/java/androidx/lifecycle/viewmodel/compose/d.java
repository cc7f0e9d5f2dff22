package androidx.lifecycle.viewmodel.compose;

import com.sankuai.sailor.homepage.k3.K3HomeFragment;
import com.sankuai.sailor.homepage.k3.bottomorder.OrderStatusBottomView;

/**
 * The home page's callback on its bottom order status, which the minified build put under this
 * Compose name: once the bar hides (no order data, a closed or failed bar, a detach), nothing is
 * left for the order status polling to refresh, so it stops, as the view model stops it when the
 * order card leaves the list. New order data starts it again (SwitchObserver).
 */
public final class d implements OrderStatusBottomView.StatusCallback {
    public final K3HomeFragment fragment;

    public d(K3HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onHide() {
        fragment.mK3ViewModel.stopOrderStatusPolling();
    }
}
