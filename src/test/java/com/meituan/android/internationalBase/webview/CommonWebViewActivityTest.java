package com.meituan.android.internationalBase.webview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonWebViewActivityTest {

    @Test
    public void thePayPageOpensUnderAWhiteStatusBar() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("app://web?url=https%3A%2F%2Fpay.test%2Fresult"));
        CommonWebViewActivity activity = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();

        assertEquals(Color.WHITE, activity.getWindow().getStatusBarColor());
    }
}
