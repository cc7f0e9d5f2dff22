package com.meituan.android.common.weaver.impl;

import android.view.View;

/**
 * A root finder of React Native pages that also reads a view's nativeID, the id the page's
 * script gave it.
 */
public interface IMRNFinder {
    String getNativeID(View view);
}
