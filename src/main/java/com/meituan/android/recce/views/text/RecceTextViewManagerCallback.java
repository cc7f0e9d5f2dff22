package com.meituan.android.recce.views.text;

import android.text.Spannable;

/**
 * Lets the maker of a text's shadow nodes change the laid-out text before it is measured and
 * shown.
 */
public interface RecceTextViewManagerCallback {

    void onPostProcessSpannable(Spannable text);
}
