/*
 * A Runnable that dispatches on tag a to one of four actions, each given the stored object b cast
 * to the type that action takes.
 */
package androidx.compose.material.ripple;

import com.sankuai.meituan.location.core.receiver.LocationServiceStatusReceiver;
import com.sankuai.sailor.kmp.shop.android.component.productlist.list.ListUpdateAction;
import com.sankuai.sailor.kmp.shop.android.component.productlist.list.ShopListComponent;
import com.tencent.qcloud.tuikit.callkit.manager.feature.CallingBellFeature;

public final class b implements Runnable {
    public final int a;
    public final Object b;

    public b(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // b is read once here and each case casts it, so the tag and the object's type must match
        // or run throws ClassCastException.
        Object obj = this.b;
        switch (this.a) {
            case 0:
                RippleHostView.a((RippleHostView) obj);
                return;
            case 1:
                LocationServiceStatusReceiver.handleStatusChange((LocationServiceStatusReceiver) obj);
                return;
            case 2:
                int i = ShopListComponent.DEFAULT_INDEX;
                ((ListUpdateAction) obj).invoke();
                return;
            // Any tag other than 0, 1 or 2 falls through to this branch.
            default:
                CallingBellFeature.a((CallingBellFeature) obj);
                return;
        }
    }
}
