/*
 * An event that hands out a chat's extensions as an untyped Object through getExtensions.
 */
package com.sankuai.xm.im.session.listener;

public interface SessionExtensionEvent {
    Object getExtensions();
}
