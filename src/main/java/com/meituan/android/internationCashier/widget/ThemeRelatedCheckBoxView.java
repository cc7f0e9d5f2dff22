/*
 * Check box whose constructors all run the same initialization step, which reads the current theme
 * from ThemeConfig. Whichever of the three constructors inflation or code uses, initView runs only
 * after the AppCompat superclass has finished its own setup.
 */
package com.meituan.android.internationCashier.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.meituan.android.internationCashier.config.ThemeConfig;

public class ThemeRelatedCheckBoxView extends AppCompatCheckBox {
    public ThemeRelatedCheckBoxView(Context context) {
        super(context);
        initView();
    }

    public ThemeRelatedCheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ThemeRelatedCheckBoxView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Calls ThemeConfig.getCurrentTheme twice and discards both results, so the view's look is
     * left to the superclass and the XML attributes.
     */
    private void initView() {
        ThemeConfig.getCurrentTheme();
        ThemeConfig.getCurrentTheme();
    }
}
