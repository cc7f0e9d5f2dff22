package com.sankuai.globalpay.service.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * The pay alert dialog the dialog listeners of this package close and lay out.
 */
public class BasePayDialog extends android.app.Dialog {

    /**
     * Gives the color a part of the dialog is drawn in.
     */
    public interface ColorProvider {
        int getColor();
    }

    public BasePayDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Measures the view at most as wide as the screen and as tall as it wants; returns its
     * measured width and height, or zeros for a missing view.
     */
    public static int[] measureHeight(BasePayDialog dialog, View view) {
        if (view == null) {
            return new int[]{0, 0};
        }
        int screenWidth = dialog.getContext().getResources().getDisplayMetrics().widthPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }
}
