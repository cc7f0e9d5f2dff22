/*
 * Callback told once how an IM connection attempt ended, either connected or with an error code.
 */
package com.sankuai.sailor.oversea.im.init.listener;

public interface ImConnectionCallback {
    void onConnected();
    void onError(int code);
}
