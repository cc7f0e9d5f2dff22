/*
 * Reporter contract that adds a custom exposure callback to ViewReporter's events.
 */
package com.meituan.android.dynamiclayout.controller.reporter;

public interface ExtendedReporter extends ViewReporter {
    void onCustomExpose();
}
