/*
 * Bridges the MT side's JS result to the platform's prompt result, so the platform dialog is
 * answered once onJsResultComplete runs.
 */
package com.meituan.mtwebkit.fusion.internal.system;

import android.webkit.JsPromptResult;

import com.meituan.mtwebkit.MTJsPromptResult;
import com.meituan.mtwebkit.MTJsResult;

/**
 * Hands the answer to a prompt dialog on to the platform's prompt result.
 */
public final class PromptResultReceiver implements MTJsResult.ResultReceiver {
    public final JsPromptResult promptResult;

    public PromptResultReceiver(JsPromptResult promptResult) {
        this.promptResult = promptResult;
    }

    @Override
    public void onJsResultComplete(MTJsResult result) {
        // A confirmed prompt result passes its text on; any other confirmed result confirms
        // without text; a refused result cancels.
        if (result.getResult()) {
            if (result instanceof MTJsPromptResult) {
                promptResult.confirm(((MTJsPromptResult) result).getStringResult());
            } else {
                promptResult.confirm();
            }
        } else {
            promptResult.cancel();
        }
    }
}
