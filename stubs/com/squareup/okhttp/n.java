// The app's own class merged by the minified build under this OkHttp name: the CDN fallback of
// the Mach bundle downloads for one config key, which DaltaVoTask hands to the bundle manager.
package com.squareup.okhttp;

import com.meituan.phoenix.Phoenix;
import com.meituan.phoenix.core.PhoenixConfig;
import com.meituan.phoenix.core.PhoenixInstance;

public final class n extends PhoenixInstance {
    public n(PhoenixConfig config) {
        super(Phoenix.context, config);
    }
}
