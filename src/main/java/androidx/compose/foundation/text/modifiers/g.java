package androidx.compose.foundation.text.modifiers;

import com.dianping.nvlbservice.ServiceLocator;
import com.meituan.met.mercury.load.utils.LogUtils2;
import com.sankuai.globalpay.service.registry.service.IGPEnvService;

/**
 * The pay SDK's helper that the minified build put under this Compose name: once the pay JS
 * handlers are registered, each change of the app's compass (city and region) runs the pay
 * configs' set-up again through the given helper, so they are registered with the new values (b).
 */
public final class g {

    private g() {
    }

    public static void b(final LogUtils2 configs) {
        IGPEnvService env = ServiceLocator.getEnvService();
        if (env != null) {
            env.setListener(() -> configs.releaseEdfuCamera(true));
        }
    }

    /**
     * alvotia's TextIndexHelper.findIndex (start, end, then the text); nothing calls it.
     */
    public static int a(int start, int end, String text) {
        throw new IllegalStateException("g.a: no file shows which index of the text this finds");
    }
}
