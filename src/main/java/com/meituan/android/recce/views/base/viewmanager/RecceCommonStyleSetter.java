package com.meituan.android.recce.views.base.viewmanager;

/**
 * A view that hands its background and border styles to a delegate; null when the view draws none.
 */
public interface RecceCommonStyleSetter {

    ICommonViewStyle getCommonStyleDelegate();
}
