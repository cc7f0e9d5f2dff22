/*
 * Renders a centered text button in one of four looks chosen by two flags, useNewStyle and active.
 * Every setter re-applies the look through setButtonStyle, so background, text color and alpha
 * follow the current pair. useNewStyle comes either from the XML attribute read in init or from
 * setUseNewStyle. Text size follows it: 18sp for the new style and 16sp for the old.
 */
package com.meituan.passport.oversea.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.meituan.passport.oversea.library.Attrs;
import com.meituan.passport.oversea.library.ColorResources;
import com.meituan.passport.oversea.library.DrawableResourceIds;

public class PassportConfirmButton extends AppCompatTextView {

    public boolean useNewStyle = false;
    public boolean active = false;

    public PassportConfirmButton(Context context) {
        super(context);
        init(context, null);
    }

    public PassportConfirmButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PassportConfirmButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Runs from every constructor. active is still false here, so each new button starts in the
     * inactive look, and without attrs useNewStyle keeps its false default.
     */
    public final void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, Attrs.PassportConfirmButton);
            useNewStyle = typedArray.getBoolean(Attrs.PassportConfirmButton_passportButtonNewStyle, false);
            typedArray.recycle();
        }
        setGravity(Gravity.CENTER);
        setButtonStyle(active);

        // 新样式使用18sp字号，旧样式使用16sp
        setTextSize(useNewStyle ? 18 : 16);
    }


    /**
     * Example: useNewStyle true and active false gives passport_confirm_yellow_bg_16dp, the black
     * color resource and 0.4 alpha. Activating it keeps the same background and color and only
     * sets alpha back to 1. The old style instead switches between passport_confirm_gray_bg with
     * the white color and passport_confirm_yellow_bg with the black color.
     */
    private void setButtonStyle(boolean active) {
        //这种方式是创建drawable确定背景
        if(active){
            // 激活状态（黄色背景）
            if (useNewStyle){
                // 新样式
                setBackgroundResource(DrawableResourceIds.passport_confirm_yellow_bg_16dp);
            } else {
                // 旧样式
                setBackgroundResource(DrawableResourceIds.passport_confirm_yellow_bg);
            }
            setTextColor(getResources().getColor(ColorResources.passport_confirm_black_color));
            // 新样式激活时设置100%透明度
            if (useNewStyle) {
                setAlpha(1.0f);
            }
        } else {
            // 非激活状态
            if (useNewStyle) {
                // 新样式：黄色背景
                setBackgroundResource(DrawableResourceIds.passport_confirm_yellow_bg_16dp);
                setTextColor(getResources().getColor(ColorResources.passport_confirm_black_color));
                // 控件透明度为40%
                setAlpha(0.4f);
            } else {
                setBackgroundResource(DrawableResourceIds.passport_confirm_gray_bg);
                setTextColor(getResources().getColor(ColorResources.passport_confirm_white_color));
            }
        }
    }

    /**
     * Unlike init, this path also bolds the current typeface when the new style is turned on.
     */
    public void setUseNewStyle(boolean useNewStyle) {
        this.useNewStyle = useNewStyle;
        setButtonStyle(active);
        // 根据新样式调整字号：新样式18sp，旧样式16sp
        setTextSize(this.useNewStyle ? 18 : 16);
        // 新样式使用加粗字体
        if (this.useNewStyle) {
            setTypeface(getTypeface(), Typeface.BOLD);
        }
    }

    /**
     * Stores the flag before restyling, so a later setUseNewStyle keeps this state.
     */
    public final void setActive(boolean active) {
        this.active = active;
        setButtonStyle(active);
    }
}
