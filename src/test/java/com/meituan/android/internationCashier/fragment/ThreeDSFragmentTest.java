/*
 * Checks that a ThreeDSFragment created the way the system recreates fragments, by class name with
 * an argument bundle, reads its "url" argument and loads it into its web view once it is attached.
 */
package com.meituan.android.internationCashier.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThreeDSFragmentTest {

    @Test
    public void aThreeDSPageRecreatedByTheSystemLoadsItsChallengeUrl() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("url", "https://pay.test/3ds?order=9");

        // Fragment.instantiate uses the public no-argument constructor and attaches args, the same
        // route the system takes when it restores a fragment, so the URL can only reach the
        // fragment through its arguments.
        ThreeDSFragment fragment = (ThreeDSFragment) Fragment.instantiate(activity, ThreeDSFragment.class.getName(), args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment)
                .commitNowAllowingStateLoss();

        WebView webView = (WebView) fragment.getWebView().get();
        assertEquals("https://pay.test/3ds?order=9", shadowOf(webView).getLastLoadedUrl());
    }
}
