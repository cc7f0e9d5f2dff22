package com.meituan.msi.bean;

/**
 * How an API reaches the front end: NORMAL answers the call, EVENT is a listener that later gets
 * events from the container.
 */
public enum EventType {
    NORMAL,
    EVENT
}
