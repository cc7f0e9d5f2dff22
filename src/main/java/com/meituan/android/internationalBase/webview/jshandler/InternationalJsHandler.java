package com.meituan.android.internationalBase.webview.jshandler;

/**
 * A payment page bridge that answers the page itself.
 */
public abstract class InternationalJsHandler extends InternationalBaseJsHandler {
}
