package androidx.camera.core.impl.utils;

import com.sankuai.sailor.homepage.k3.K3HomeViewModel;

/**
 * The home page's delayed refresh of the order status (the app's own runnable under the name the
 * minified build gave it): K3HomeViewModel posts it, kind 1, in place of calling
 * doRefreshOrderStatusLightweight(from) at once, and removes it when a newer request comes first.
 */
public final class a_2 implements Runnable {
    public final Object owner;
    public final Object value;
    public final int kind;

    public a_2(Object owner, Object value, int kind) {
        this.owner = owner;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ((K3HomeViewModel) owner).doRefreshOrderStatusLightweight((String) value);
    }
}
