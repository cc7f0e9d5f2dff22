package com.sankuai.meituan.android.knb.listener;

import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * The chrome callbacks of the container's page that its user may take over; true means handled.
 */
public interface OnWebChromeClientListener {
    boolean onConsoleMessage(ConsoleMessage consoleMessage);

    boolean onFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture);

    boolean onShowFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams fileChooserParams);
}
