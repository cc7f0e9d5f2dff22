/*
 * Adapts a platform JsPromptResult to the MTJsPromptResult type: the receiver goes to the
 * superclass, and confirm(String) sends the entered text straight to the wrapped platform result.
 */
package com.meituan.mtwebkit.fusion.internal.system;

import android.webkit.JsPromptResult;

import com.meituan.mtwebkit.MTJsPromptResult;

public final class JsPromptResultWrapper extends MTJsPromptResult {
    public final JsPromptResult promptResult;
    public JsPromptResultWrapper(PromptResultReceiver receiver, JsPromptResult promptResult) {
        super(receiver);
        this.promptResult = promptResult;
    }

    @Override
    public final void confirm(String result) {
        this.promptResult.confirm(result);
    }
}
