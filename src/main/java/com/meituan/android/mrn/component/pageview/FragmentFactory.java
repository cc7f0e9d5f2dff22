package com.meituan.android.mrn.component.pageview;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.meituan.android.mrn.component.MRNPageViewProvider;
import com.meituan.android.mrn.knb.KNBPageViewProvider;

/**
 * Makes the fragment a page view shows for its URL: each provider is asked in turn (an MRN page
 * first, then a web page) and the first fragment given wins. Null when no provider takes the URL.
 */
public final class FragmentFactory {
    private static final IMRNPageViewProvider[] PROVIDERS = {
            new MRNPageViewProvider(), new KNBPageViewProvider()
    };

    private FragmentFactory() {
    }

    public static Fragment createFragment(Context context, String pageUrl) {
        for (IMRNPageViewProvider provider : PROVIDERS) {
            Fragment fragment = provider.createFragment(pageUrl);
            if (fragment != null) {
                return fragment;
            }
        }
        return null;
    }
}
