package com.meituan.android.recce.views.image;

import androidx.annotation.Nullable;

import com.meituan.android.recce.views.base.uimanager.Spacing;
import com.meituan.android.recce.views.base.viewmanager.ICommonViewStyle;

/**
 * The background and border styles of a round image view. The image draws one border for all
 * edges, so only the styles given for all edges apply; corner radii apply per corner.
 */
public class RecceImageViewCommonStyle implements ICommonViewStyle {

    private final RecceRoundImageView mView;

    public RecceImageViewCommonStyle(RecceRoundImageView view) {
        mView = view;
    }

    @Override
    public void setBackgroundColor(int color) {
        mView.setBackgroundColor(color);
    }

    @Override
    public void setBorderWidth(int position, float width) {
        if (position == Spacing.ALL) {
            mView.setBorderWidth(width);
            mView.invalidate();
        }
    }

    @Override
    public void setBorderColor(int position, @Nullable Integer color) {
        if (position == Spacing.ALL && color != null) {
            mView.setBorderColor(color);
            mView.invalidate();
        }
    }

    @Override
    public void setBorderStyle(@Nullable String style) {
        mView.setBorderStyle(style);
    }

    @Override
    public void setBorderRadius(float borderRadius) {
        mView.setRoundedCornerRadius(borderRadius);
        mView.invalidate();
    }

    @Override
    public void setBorderRadius(float borderRadius, int position) {
        mView.setRoundedCornerRadius(borderRadius, position);
        mView.invalidate();
    }
}
