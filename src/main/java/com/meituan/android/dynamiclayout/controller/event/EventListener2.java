/*
 * Declares the single callback through which a listener receives an Event2.
 */
package com.meituan.android.dynamiclayout.controller.event;

public interface EventListener2 {

    void handle(Event2 event);
}
