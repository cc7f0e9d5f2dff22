/*
 * Checks that KNBTransparentWebViewActivity loads the page named by the percent-encoded
 * "inner_url" query parameter of its launch intent, not the one in "url", once the activity is
 * fully set up.
 */
package com.sankuai.sailor.baseadapter.knb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KNBTransparentWebViewActivityTest {

    @Test
    public void theAlertPageOpensTheUrlOfItsInnerUrlParameterNotTheUrlOne() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("sailorpartner://keeta.com/knb_alert?inner_url=https%3A%2F%2Falert.test%2Fnotice&url=https%3A%2F%2Fother.test"));
        KNBTransparentWebViewActivity activity = Robolectric.buildActivity(KNBTransparentWebViewActivity.class, intent).setup().get();

        WebView webView = (WebView) activity.getTitansFragment().getWebView().get();
        // The shadow records the last loadUrl call, so the chosen url can be checked without any
        // real page load.
        assertEquals("https://alert.test/notice", shadowOf(webView).getLastLoadedUrl());
    }
}
