/*
 * Contract for the host side of a bridge: serving calls asynchronously through a callback or
 * synchronously as bytes, and receiving error reports, event batches and panic messages.
 */
package com.meituan.android.recce.host;

import com.meituan.android.recce.logger.RecceLogEvent;
import com.meituan.android.recce.logger.ReportEvent;

import java.util.List;

public interface HostBridgeHandler extends HostHandler {
    void asyncInvokeBridge(String method, String args, AsyncCallback callback);

    void reportError(RecceLogEvent event);

    void reportEvents(List<ReportEvent> events);

    byte[] syncInvokeBridge(String method, String args);

    void unhandledPanic(String message);
}
