package com.meituan.android.recce.views.base.viewmanager;

import androidx.annotation.Nullable;

/**
 * The background and border styles that every Recce view takes: its colour, the border's width,
 * colour and style per edge, and the corner radii.
 */
public interface ICommonViewStyle {

    void setBackgroundColor(int color);

    void setBorderWidth(int position, float width);

    void setBorderColor(int position, @Nullable Integer color);

    void setBorderStyle(@Nullable String style);

    void setBorderRadius(float borderRadius);

    void setBorderRadius(float borderRadius, int position);
}
