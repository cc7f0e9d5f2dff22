// Part of the stand-in for Tencent's TUICallKit (not served by Maven): the two video views of a
// one-to-one call. g() is the small view's click, under the minified name its callers post: it
// swaps which side is shown large.
package com.tencent.qcloud.tuikit.callkit.view.component.videolayout;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public class SingleCallVideoLayout extends RelativeLayout {
    boolean selfShownLarge;

    public SingleCallVideoLayout(Context context) {
        super(context);
    }

    public static void g(SingleCallVideoLayout layout, View clicked) {
        layout.selfShownLarge = !layout.selfShownLarge;
        layout.requestLayout();
    }
}
