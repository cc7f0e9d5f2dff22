/*
 * Default handling for chrome client events: permission requests are refused, and for console
 * messages the text, line number and source are read.
 */
package com.meituan.mtwebkit.fusion;

import com.meituan.mtwebkit.MTConsoleMessage;
import com.meituan.mtwebkit.MTPermissionRequest;

/**
 * 用于WebChromeClient的帮助类
 */
public class FusionWebChromeHelper {

    public void denyPermissionRequest(MTPermissionRequest permissionRequest) {
        permissionRequest.deny();
    }

    public static void handleConsoleMessage(MTConsoleMessage consoleMessage) {
        String message = consoleMessage.message();
        int lineNumber = consoleMessage.lineNumber();
        String sourceId = consoleMessage.sourceId();
    }
}
