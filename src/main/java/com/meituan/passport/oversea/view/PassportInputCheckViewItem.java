/*
 * A row with a text label and a status icon, inflated from a layout by init, which every
 * constructor calls. setCheckText and setTextColor change the label. setCheckIcon loads the wrong
 * or correct drawable and shows it, or hides the icon.
 */
package com.meituan.passport.oversea.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.passport.oversea.library.R;

public class PassportInputCheckViewItem extends LinearLayout {

    /**
     * Kept from init so setCheckIcon can load the drawables.
     */
    public Context context;

    public TextView checkText;

    public ImageView checkIcon;

    public PassportInputCheckViewItem(Context context) {
        super(context);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.passport_input_check_view_item, this, true);
        checkText = rootView.findViewById(R.id.tv_check_text);
        checkIcon = rootView.findViewById(R.id.iv_check_icon);
    }

    public PassportInputCheckViewItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PassportInputCheckViewItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setCheckText(String checkText) {
        this.checkText.setText(checkText);
    }

    public void setCheckIcon(CheckIconType checkIconType) {
        // WRONG and CORRECT each load their drawable and make the icon visible.
        switch (checkIconType) {
            case WRONG:
                this.checkIcon.setImageDrawable(context.getDrawable(R.drawable.input_check_wrong));
                this.checkIcon.setVisibility(VISIBLE);
                break;
            case CORRECT:
                this.checkIcon.setImageDrawable(context.getDrawable(R.drawable.input_check_correct));
                this.checkIcon.setVisibility(VISIBLE);
                break;
            case NONE:
            default:
                // NONE, and any other value, uses GONE, so the hidden icon takes no space in the
                // row.
                this.checkIcon.setVisibility(GONE);
        }
    }

    public void setTextColor(int color) {
        this.checkText.setTextColor(color);
    }

    public enum CheckIconType {
        // 无
        NONE,
        // 正确
        CORRECT,
        // 错误
        WRONG,
    }
}
