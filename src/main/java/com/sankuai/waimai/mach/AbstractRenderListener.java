/*
 * Forwards each dispatchEvent call unchanged to onMessage; subclasses supply the other
 * RenderListener callbacks.
 */
package com.sankuai.waimai.mach;

public abstract class AbstractRenderListener implements RenderListener {

    public final void dispatchEvent(String type, String args) {
        onMessage(type, args);
    }
}
