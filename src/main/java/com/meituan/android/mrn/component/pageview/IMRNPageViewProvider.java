/*
 * Interface for building the fragment that shows the page at a given URL.
 */
package com.meituan.android.mrn.component.pageview;

import androidx.fragment.app.Fragment;

public interface IMRNPageViewProvider {
    Fragment createFragment(String pageUrl);
}
