package com.meituan.android.recce.host;

import com.meituan.android.recce.events.RecceEventResult;

/**
 * The script host of one Recce context: it runs the bundle's start message, owns the root
 * components it loads, and takes the events that the native side sends to the page.
 */
public interface HostInterface {

    void runStart(byte[] startMessage);

    void drop();

    void setInstanceId(String instanceId);

    void loadRootComponent(int rootViewTag, String url);

    void destroyRootView(int rootViewTag);

    void dispatchEvent(int type, int viewId, int param, String data);

    void dispatchEvent(int type, String name, String data);

    RecceEventResult dispatchEventWithResult(int type, String name, String data);

    RecceEventResult recceEventWithResult(int type, String name, String data);

    void sendSystemEvent(int event);

    String onSaveRecceInstanceState();

    void restoreRecceInstanceState(byte[] state);
}
