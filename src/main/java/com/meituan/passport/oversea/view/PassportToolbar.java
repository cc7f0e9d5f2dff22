/*
 * A Toolbar that inflates its own layout into itself and exposes a close button and a help button,
 * both found by id. Each method looks its button up again on every call, and most of them do
 * nothing when the id is absent. The close button's image can be set from a raw drawable id or
 * from a BackImageType. Only the enum form is remembered, in backImageType, and refreshBackImage
 * reapplies it when the button is shown again.
 */
package com.meituan.passport.oversea.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.meituan.passport.oversea.library.DrawableResourceIds;
import com.meituan.passport.oversea.library.R;

/**
 * <p/>
 * 自定义 ToolBar 的 widget，提供关闭按钮和帮助按钮，可设置关闭按钮背景图片和点击监听器
 */
public class PassportToolbar extends Toolbar {

    public static boolean debugMode;

    /**
     * The close button's kinds of image: an arrow back, or a cross that closes the flow.
     */
    public enum BackImageType {
        BACK(DrawableResourceIds.passport_back),
        CLOSE(DrawableResourceIds.passport_close);

        @DrawableRes
        public final int drawableRes;

        BackImageType(@DrawableRes int drawableRes) {
            this.drawableRes = drawableRes;
        }
    }

    /**
     * The last kind passed to setBackImage(BackImageType), null included; setBackImage(int) leaves
     * it unchanged.
     */
    public BackImageType backImageType;

    public PassportToolbar(Context context) {
        this(context, null);
    }

    public PassportToolbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PassportToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true, the layout's children go straight into this toolbar, so
        // findViewById on this view finds both buttons.
        LayoutInflater.from(getContext()).inflate(R.layout.passport_toolbar_customed, this, true);
    }

    /**
     * The listener goes to the close button instead of the toolbar, so the toolbar view itself
     * gets no click listener from this call.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        TextView closeButton = findViewById(R.id.close_button);
        if (closeButton != null) {
            closeButton.setOnClickListener(listener);
        }
    }

    /**
     * Setting a listener also makes the help button visible; hideHelpButton hides it again.
     */
    public void setHelpOnClickListener(OnClickListener listener) {
        TextView helpButton = findViewById(R.id.help_button);
        if (helpButton != null) {
            helpButton.setVisibility(View.VISIBLE);
            helpButton.setOnClickListener(listener);
        }
    }

    /**
     * 隐藏Toolbar上帮助按钮，视图不可见。
     */
    public final void hideHelpButton() {
        TextView helpButton = findViewById(R.id.help_button);
        // Only a VISIBLE button is switched to GONE, so an INVISIBLE one stays INVISIBLE.
        if (helpButton != null && helpButton.getVisibility() == View.VISIBLE) {
            helpButton.setVisibility(View.GONE);
        }
    }

    /**
     * 点击Toolbar上的关闭按钮（设定好了关闭事件监听器）
     *
     * @return 如果有按钮,并performClick, 则return true; 找不到按钮就return false
     */
    public final boolean clickCloseButton() {
        TextView closeButton = findViewById(R.id.close_button);
        if (closeButton != null) {
            // Runs whatever listener setOnClickListener placed, and the method returns true even
            // when no listener is set.
            closeButton.performClick();
            return true;
        }
        return false;
    }

    /**
     * 设置关闭按钮的背景图片
     *
     * @param resId image id
     */
    public void setBackImage(@DrawableRes int resId) {
        TextView closeButton = findViewById(R.id.close_button);
        if (closeButton != null) {
            closeButton.setBackgroundResource(resId);
        }
    }

    public void setBackImage(BackImageType type) {
        // Stored before the null check, so passing null clears the remembered kind and leaves the
        // current image as it is.
        backImageType = type;
        if (type != null) {
            setBackImage(type.drawableRes);
        }
    }

    /**
     * Shows the close button again, with the image of the kind last set, after a page had hidden
     * it.
     */
    public void refreshBackImage() {
        TextView closeButton = findViewById(R.id.close_button);
        if (closeButton == null) {
            return;
        }
        closeButton.setVisibility(View.VISIBLE);
        // With no remembered kind, the button is only made visible and keeps its current
        // background.
        if (backImageType != null) {
            closeButton.setBackgroundResource(backImageType.drawableRes);
        }
    }

    /**
     * @param visibility 关闭按钮的可见性
     */
    public void setImageVisible(int visibility) {
        TextView closeButton = findViewById(R.id.close_button);
        // Takes View.VISIBLE, View.INVISIBLE or View.GONE.
        closeButton.setVisibility(visibility);
    }

    /**
     * Over the marketing header the close and help buttons get a light backing, else none.
     */
    public void setButtonContainerBackground(boolean onHeader) {
        // 0xCCFFFFFF is white at alpha 204 of 255, about 80%; 0 is fully transparent.
        // setBackgroundColor replaces any image set earlier through setBackImage.
        int color = onHeader ? 0xCCFFFFFF : 0;
        findViewById(R.id.close_button).setBackgroundColor(color);
        findViewById(R.id.help_button).setBackgroundColor(color);
    }
}
