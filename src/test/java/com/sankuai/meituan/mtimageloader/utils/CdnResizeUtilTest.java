package com.sankuai.meituan.mtimageloader.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sankuai.meituan.mtimageloader.config.ImageLoaderConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CdnResizeUtilTest {

    @After
    public void tearDown() {
        ImageLoaderConfig.resizeMaxWidth = 0;
    }

    @Test
    public void aCdnImageGetsTheSizeQualityAndWebpPrefixInPlaceOfAnOldOne() {
        ImageLoaderConfig.addCdnHost("img1.cdn.test");
        assertEquals("https://img1.cdn.test/300.0.100/a/b.jpg.webp?x=1",
                CdnResizeUtil.resizeUrl("https://img1.cdn.test/200.100.80/a/b.jpg?x=1", 1, 300, -4, 120, null, true));
        // mode 0 only asks for webp
        assertEquals("https://img1.cdn.test/a/b.jpg.webp",
                CdnResizeUtil.resizeUrl("https://img1.cdn.test/a/b.jpg", 0, 300, 0, 80, null, true));
    }

    @Test
    public void onlyListedCdnHostsAreResized() {
        assertEquals("https://img.cdn.test/a/b.jpg",
                CdnResizeUtil.resizeUrl("https://img.cdn.test/a/b.jpg", 1, 300, 0, 80, null, false));

        ImageLoaderConfig.addCdnHost("img.cdn.test");
        assertEquals("https://img.cdn.test/300.0.80/a/b.jpg",
                CdnResizeUtil.resizeUrl("https://img.cdn.test/a/b.jpg", 1, 300, 0, 80, null, false));
    }

    @Test
    public void theWidthIsCappedAtTheConfiguredMaximumAndAMissingWidthTakesIt() {
        ImageLoaderConfig.addCdnHost("img3.cdn.test");
        ImageLoaderConfig.setResizeMaxWidth();
        assertEquals("https://img3.cdn.test/720.0.80/b.jpg",
                CdnResizeUtil.resizeUrl("https://img3.cdn.test/b.jpg", 1, 1500, 0, 80, null, false));
        assertEquals("https://img3.cdn.test/720.90.80/b.jpg",
                CdnResizeUtil.resizeUrl("https://img3.cdn.test/b.jpg", 1, 0, 90, 80, null, false));
    }
}
