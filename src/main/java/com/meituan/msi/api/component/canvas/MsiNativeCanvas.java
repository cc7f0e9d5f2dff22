package com.meituan.msi.api.component.canvas;

import android.content.Context;
import android.view.View;

import com.meituan.msi.MsiContext;
import com.meituan.msi.component.IMsiComponent;

/**
 * The canvas component: the native view that the front end's canvas takes on the page. Its
 * drawing commands are GCanvas's, which is not in the build, so it shows the page's background.
 */
public class MsiNativeCanvas extends View implements IMsiComponent {

    public MsiNativeCanvas() {
        super(MsiContext.getContext());
    }

    public MsiNativeCanvas(Context context) {
        super(context);
    }
}
