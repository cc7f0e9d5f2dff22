/*
 * A Toolbar whose title can be sent to another view. Once a target holder is set, getTitle and
 * setTitle read and write the text of the holder's target instead of the toolbar's own title.
 * Without a holder, both fall back to the normal Toolbar title. The navigation icon and listener
 * overrides only pass straight through to Toolbar.
 */
package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.dianping.nvtunnelkit.ext.TargetHolder;

public class YodaToolbar extends Toolbar {

    // 设置后，标题的读写转到其目标 TextView 上
    public TargetHolder targetHolder;

    public YodaToolbar(Context context) {
        super(context);
    }

    public YodaToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public YodaToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setTargetHolder(TargetHolder targetHolder) {
        this.targetHolder = targetHolder;
    }


    @Override
    public CharSequence getTitle() {
        if (targetHolder != null) {
            // The holder's target must be a TextView, or this cast throws ClassCastException.
            return ((TextView) targetHolder.getTarget()).getText();
        }

        return super.getTitle();
    }

    @Override
    public void setNavigationIcon(@Nullable Drawable icon) {
        super.setNavigationIcon(icon);
    }

    @Override
    public void setNavigationOnClickListener(View.OnClickListener listener) {
        super.setNavigationOnClickListener(listener);
    }

    @Override
    public void setTitle(CharSequence title) {
        // On this path the title is passed as a plain String through toString, so styling spans
        // are not kept and the title must not be null.
        if (targetHolder != null) {
            ((TextView) targetHolder.getTarget()).setText(title.toString());
        } else {
            super.setTitle(title);
        }
    }

}
