/*
 * A FrameLayout that stores the DynamicDialogNew.DialogEventListener for the dialog content inside
 * it; here the listener is only held and returned, never called.
 */
package com.sankuai.waimai.touchmatrix.dialog.gesture;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.waimai.touchmatrix.rebuild.DynamicDialogNew;

/**
 * Root layout of a dialog's content. It holds the listener that the content's events go to.
 */
public class GestureControlFrameLayout extends FrameLayout {
    /**
     * Public as well as settable, so it may be assigned directly; null until set.
     */
    public DynamicDialogNew.DialogEventListener eventListener;

    public GestureControlFrameLayout(@NonNull Context context) {
        // Passes null attributes, as when the view is built in code.
        this(context, null);
    }

    public GestureControlFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEventListener(@NonNull DynamicDialogNew.DialogEventListener listener) {
        this.eventListener = listener;
    }

    public DynamicDialogNew.DialogEventListener getEventListener() {
        return eventListener;
    }
}
