/*
 * Turns a page URL into a React Native container fragment. An empty URL gives null, and so does a
 * URL that lacks either "mrn_component" or "mrn_biz". Any other URL gets a fragment whose
 * arguments carry the parsed Uri under "mrn_arg". The fragment class depends on two query flags.
 */
package com.meituan.android.mrn.component;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.meituan.android.mrn.component.pageview.IMRNPageViewProvider;
import com.meituan.android.mrn.container.MRNBaseFragment;
import com.meituan.android.mrn.util.MrnLogger;

public class MRNPageViewProvider implements IMRNPageViewProvider {
    @Override
    public final Fragment createFragment(String url) {
        MrnLogger.log("MRNPageViewProvider", "createFragment url:" + url);
        Fragment fragment = null;
        if (TextUtils.isEmpty(url)) {
            MrnLogger.log("MRNPageViewProvider", "createFragment error because url is empty!");
            return null;
        }
        if (url.contains("mrn_component") && url.contains("mrn_biz")) {
            final Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();
            Bundle bundle = new Bundle();
            // buildUpon().build() yields a Uri with the same content as the parsed one. That Uri
            // is stored as the argument the fragment reads.
            bundle.putParcelable("mrn_arg", builder.build());
            String isTransparent = uri.getQueryParameter("isTransparent");
            String hideLoading = uri.getQueryParameter("hideLoading");
            // Either flag equal to "true" in any case picks NoLoadingMRNFragment; for example,
            // ?hideLoading=TRUE chooses it. Missing or other values fall back to MRNBaseFragment.
            if ("true".equalsIgnoreCase(isTransparent) || "true".equalsIgnoreCase(hideLoading)) {
                fragment = new NoLoadingMRNFragment();
            } else {
                fragment = new MRNBaseFragment();
            }
            // The Bundle's class loader is matched to the chosen fragment's class before the
            // Bundle is attached as its arguments.
            bundle.setClassLoader(fragment.getClass().getClassLoader());
            fragment.setArguments(bundle);
        }
        return fragment;
    }
}
