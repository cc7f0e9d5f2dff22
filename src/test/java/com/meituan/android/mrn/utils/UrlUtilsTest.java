package com.meituan.android.mrn.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UrlUtilsTest {

    @Test
    public void aPageUrlKeepsItsRepeatedParamsAndFragmentAndIsNotEncodedTwice() {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("from", "home%20tab");

        Uri uri = UrlUtils.buildUriWithParams("imeituan://www.meituan.com/mrn?mrn_biz=food&tag=a&tag=b#top", extra, true);

        assertEquals(Arrays.asList("a", "b"), uri.getQueryParameters("tag"));
        assertEquals("home tab", uri.getQueryParameter("from"));
        assertTrue(uri.getEncodedQuery().contains("from=home%20tab"));
        assertEquals("top", uri.getFragment());
    }
}
