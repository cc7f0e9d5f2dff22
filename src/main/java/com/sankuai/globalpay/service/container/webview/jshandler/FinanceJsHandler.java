/*
 * Contract for handlers that expose a method name and a signature string.
 */
package com.sankuai.globalpay.service.container.webview.jshandler;

public interface FinanceJsHandler {
    String getMethodName();
    String getSignature();
}
