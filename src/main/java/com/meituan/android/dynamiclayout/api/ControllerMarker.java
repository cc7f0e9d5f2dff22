/*
 * Exposes the app name, client info and region of a controller as strings.
 */
package com.meituan.android.dynamiclayout.api;

/**
 * 标记接口
 */
public interface ControllerMarker {

    String getAppName();

    String getClientInfo();

    String getRegion();
}
