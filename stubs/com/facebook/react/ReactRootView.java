// Stands in for React Native's ReactRootView: the view that a React application is mounted in (none is, here).
package com.facebook.react;

import android.content.Context;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
    public ReactRootView(Context context) {
        super(context);
    }
}
