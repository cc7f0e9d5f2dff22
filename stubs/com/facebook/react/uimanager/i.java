// Stands in for React Native's native view hierarchy optimizer (NativeViewHierarchyOptimizer,
// under its shrunk name): k places a node's view where the node was last laid out on screen.
package com.facebook.react.uimanager;

import android.view.View;

public class i {
    public void k(ReactShadowNodeImpl node, View view) {
        if (view != null) {
            int x = node.getScreenX();
            int y = node.getScreenY();
            view.layout(x, y, x + node.getScreenWidth(), y + node.getScreenHeight());
        }
    }
}
