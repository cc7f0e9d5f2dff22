package androidx.camera.camera2.internal;

import com.sankuai.globalpay.service.container.neo.framework.compat.BaseCompatContainer;
import com.sankuai.globalpay.service.container.neo.protocol.config.NeoConfig;

/**
 * A holder that the minified build put under this CameraX name: here the pay container a Neo page
 * context was made for, through which the page's plugins reach the container's config.
 */
public final class l {
    public final Object target;

    public l(Object target) {
        this.target = target;
    }

    public final NeoConfig getConfig() {
        return ((BaseCompatContainer) target).config;
    }
}
