// Stands in for React Native's collector of a shadow node's extra updates (under its shrunk name):
// the UI operation queue they go to and the node's extra data.
package com.facebook.react.uimanager;

public final class d {
    public final l queue;
    public final Object extraData;

    public d(l queue, Object extraData) {
        this.queue = queue;
        this.extraData = extraData;
    }
}
