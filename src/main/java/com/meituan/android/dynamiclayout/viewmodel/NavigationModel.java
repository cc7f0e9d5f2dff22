/*
 * Reads navigation attributes: from and to fall back to an empty string when absent, while name
 * may return null.
 */
package com.meituan.android.dynamiclayout.viewmodel;

@Deprecated
public final class NavigationModel extends ElementModel {
    public final String getFrom() {
        String from = this.getAttribute("from");
        return from == null ? "" : from;
    }

    public final String getTo() {
        String to = this.getAttribute("to");
        return to == null ? "" : to;
    }

    public final String getName() {
        return this.getAttribute("name");
    }
}
