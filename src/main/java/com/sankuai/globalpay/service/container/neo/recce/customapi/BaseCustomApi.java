/*
 * Shared base of the custom Recce APIs, giving each the NeoFrameworkContext it passes into bridge
 * calls.
 */
package com.sankuai.globalpay.service.container.neo.recce.customapi;

import com.meituan.android.recce.bridge.BaseBridge;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;

public class BaseCustomApi extends BaseBridge {
    /**
     * Passed unchanged to every bridge invoke the subclasses make; it may be null, as
     * CustomApiPackage accepts a nullable context.
     */
    public final NeoFrameworkContext context;

    public BaseCustomApi(NeoFrameworkContext neoFrameworkContext) {
        this.context = neoFrameworkContext;
    }
}
