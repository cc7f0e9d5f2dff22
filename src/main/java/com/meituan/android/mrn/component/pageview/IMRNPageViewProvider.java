package com.meituan.android.mrn.component.pageview;

import android.support.v4.app.Fragment;

/**
 * Returns the Fragment to show for the given page URL.
 */
public interface IMRNPageViewProvider {
    Fragment createFragment(String pageUrl);
}
