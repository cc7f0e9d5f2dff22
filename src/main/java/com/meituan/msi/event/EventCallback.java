package com.meituan.msi.event;

/**
 * An event listener under the name the page modules use.
 */
public interface EventCallback extends MsiEventListener {
}
