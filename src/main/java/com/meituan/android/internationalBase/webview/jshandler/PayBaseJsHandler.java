package com.meituan.android.internationalBase.webview.jshandler;

/**
 * A cashier bridge: errors go back to the page with their code and message.
 */
public abstract class PayBaseJsHandler extends InternationalJsHandler {

    public void jsCallbackPayError(String message, int code) {
        jsCallbackError(code, message);
    }
}
