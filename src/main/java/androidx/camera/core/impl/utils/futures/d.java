package androidx.camera.core.impl.utils.futures;

import com.meituan.android.internationCashier.view.GlobalPayScrollComponent;
import com.meituan.android.internationCashier.view.overscroll.OverScrollHandler;

/**
 * The pay scroller's over-scroll start callback, under the name the minified build gave it: it
 * keeps the offset each pull starts from in the component's initialOffset.
 */
public final class d implements OverScrollHandler.StartCallback {
    public final GlobalPayScrollComponent component;

    public d(GlobalPayScrollComponent component) {
        this.component = component;
    }

    @Override
    public void onOverScrollStart(float offset) {
        component.initialOffset = offset;
    }
}
