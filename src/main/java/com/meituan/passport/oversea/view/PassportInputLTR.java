package com.meituan.passport.oversea.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The passport input for phone numbers: digits read left to right in every locale, so the field
 * keeps that direction under a right-to-left language.
 */
public class PassportInputLTR extends PassportInput {

    public PassportInputLTR(Context context) {
        super(context);
        initLtr();
    }

    public PassportInputLTR(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLtr();
    }

    public PassportInputLTR(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLtr();
    }

    private void initLtr() {
        setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        if (editText != null) {
            editText.setTextDirection(View.TEXT_DIRECTION_LTR);
        }
    }
}
