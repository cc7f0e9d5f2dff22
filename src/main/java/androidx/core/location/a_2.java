package androidx.core.location;

import com.google.gson.JsonObject;
import com.meituan.android.internationalBase.neo.framework.compat.ContainerCompat;
import com.meituan.android.internationalBase.neo.framework.context.BridgeContext;
import com.meituan.android.internationalBase.neo.protocol.config.UIConfig;

/**
 * A posted step that the minified build put under this name; its kind says what it does:
 * 2 applies the "ui" bridge's payload to the neo page (as globalpay's UiConfigRunnable does):
 * only the keys present change the page's ui config, then the container sets up its system
 * bars again.
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final Object arg;
    public final int kind;

    public a_2(Object target, Object arg, int kind) {
        this.target = target;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                BridgeContext bridgeContext = (BridgeContext) target;
                JsonObject payload = (JsonObject) arg;
                UIConfig uiConfig = bridgeContext.getParams().getPluginConfig("ui");
                if (payload.has(UIConfig.TRANSPARENT)) {
                    uiConfig.setTransparent(payload.get(UIConfig.TRANSPARENT).getAsBoolean());
                }
                if (payload.has(UIConfig.NO_SWIPE_BACK)) {
                    uiConfig.setNoSwipeBack(payload.get(UIConfig.NO_SWIPE_BACK).getAsBoolean());
                }
                ((ContainerCompat) bridgeContext.getContainer()).updateSystemUi();
                return;
            }
            default:
                throw new IllegalStateException("no step of kind " + kind);
        }
    }
}
