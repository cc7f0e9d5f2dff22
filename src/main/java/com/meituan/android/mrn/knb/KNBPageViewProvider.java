/*
 * Builds a KNB web fragment for a page URL. It returns null when the URL is empty or is not a web
 * address.
 */
package com.meituan.android.mrn.knb;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.meituan.android.mrn.component.pageview.IMRNPageViewProvider;
import com.meituan.android.mrn.util.MrnLogger;
import com.sankuai.meituan.android.knb.KNBWebFragment;

import java.util.regex.Pattern;

public class KNBPageViewProvider implements IMRNPageViewProvider {

    @Override
    public final Fragment createFragment(String url) {
        MrnLogger.log("KNBPageViewProvider", "createFragment url:" + url);
        if (TextUtils.isEmpty(url)) {
            MrnLogger.log("KNBPageViewProvider", "createFragment error because url is empty!");
            return null;
        }
        if (url.startsWith("https://") || url.startsWith("http://") || Pattern.matches("^[a-zA-Z]+://[a-zA-Z0-9]+\\.[a-zA-Z0-9]+\\.[a-zA-Z0-9]+/web.*", url)) {
            // The lifecycle-compatible fragment is the default; only enableLifecycleCompat=0 in
            // the query selects the plain KNBWebFragment.
            boolean lifecycleCompat = !"0".equals(Uri.parse(url).getQueryParameter("enableLifecycleCompat"));
            KNBWebFragment knbFragment = lifecycleCompat ? new LifecycleCompatKNBWebFragment() : new KNBWebFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            knbFragment.setArguments(bundle);
            return knbFragment;
        }
        return null;
    }
}
