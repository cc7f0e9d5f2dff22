package com.sankuai.sailor.flash.dynamic;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.drawable.Drawable;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlashDrawableHolderTest {

    @Test
    public void eachFlashCardPlaceholderIsReadFromTheAppsAssetsInItsShape() {
        SecurityHelper.setApplication(RuntimeEnvironment.getApplication());
        FlashDrawableHolder holder = new FlashDrawableHolder();
        int[][] sizes = {{48, 48}, {64, 36}, {48, 36}};
        for (int i = 0; i < sizes.length; i++) {
            Drawable placeholder = holder.getDrawable(holder.placeholderUris.get(i));
            assertEquals(sizes[i][0], placeholder.getIntrinsicWidth());
            assertEquals(sizes[i][1], placeholder.getIntrinsicHeight());
        }
    }
}
