/*
 * Render failure whose message RenderReporter2 reports as the msg tag.
 */
package com.sankuai.clc.ad.pouch.core.model.error;

public final class RenderError {
    public final String message;

    public RenderError(String message) {
        this.message = message;
    }
}
