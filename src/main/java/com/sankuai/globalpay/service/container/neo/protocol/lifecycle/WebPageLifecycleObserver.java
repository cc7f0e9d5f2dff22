/*
 * Callbacks a page receives from a canvas bridge: plain messages with a key, errors and warnings
 * with a code, and size changes given as top and height.
 */
package com.sankuai.globalpay.service.container.neo.protocol.lifecycle;

import com.meituan.msi.api.component.canvas.b;

public interface WebPageLifecycleObserver {

    /**
     * Canvas发送普通消息
     */
    void onCanvasMessage(b bridge, String message, String key);

    /**
     * Canvas发送Error消息
     */
    void onCanvasError(b bridge, int code, String message);

    /**
     * Canvas发送警告消息
     */
    void onCanvasWarning(b bridge, int code, String message);

    /**
     * Canvas大小改变
     */
    void onCanvasResize(b bridge, int top, int height);
}
