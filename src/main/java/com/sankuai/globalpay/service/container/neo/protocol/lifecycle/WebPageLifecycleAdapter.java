/*
 * Abstract base giving empty canvas message, warning and resize handlers; onCanvasError has no
 * default here, so each subclass must supply it.
 */
package com.sankuai.globalpay.service.container.neo.protocol.lifecycle;

import com.meituan.msi.api.component.canvas.b;

/**
 * 默认实现为空，按需实现
 */
public abstract class WebPageLifecycleAdapter implements WebPageLifecycleObserver {
    @Override
    public void onCanvasMessage(b bridge, String message, String key) {
        // 默认空实现
    }

    @Override
    public void onCanvasWarning(b bridge, int code, String message) {
        // 默认空实现
    }


    @Override
    public void onCanvasResize(b bridge, int top, int height) {
        // 默认空实现
    }
}
