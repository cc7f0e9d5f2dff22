/*
 * Launches TitansWebActivity with a VIEW intent whose url parameter holds a percent-encoded page
 * address. It checks that the fragment's WebView loaded the decoded URL and that pressing back
 * with no history finishes the activity.
 */
package com.sankuai.titans.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
public class TitansWebActivityTest {

    @Test
    public void theWebPageOfTheLinksUrlOpensAndBackWithoutHistoryClosesIt() {
        // The page address is percent-encoded inside the outer link, and the WebView is expected
        // to receive it decoded.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("app://web?url=https%3A%2F%2Fshop.test%2Fmenu"));
        TitansWebActivity activity = Robolectric.buildActivity(TitansWebActivity.class, intent).setup().get();

        WebView webView = (WebView) activity.getTitansFragment().getWebView().get();
        assertEquals("https://shop.test/menu", shadowOf(webView).getLastLoadedUrl());
        // Only one page has been loaded, so the WebView has no history to go back to.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
