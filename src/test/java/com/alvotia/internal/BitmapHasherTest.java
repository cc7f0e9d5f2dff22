package com.alvotia.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class BitmapHasherTest {

    private static BitmapDrawable filled(int color) {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return new BitmapDrawable(Resources.getSystem(), bitmap);
    }

    @Test
    public void aBitmapDrawableHashesToTheHexDigestOfItsPixels() throws Exception {
        String red = BitmapHasher.hashDrawable(filled(Color.RED));

        assertTrue(red, red.matches("[0-9a-f]{64}"));
        assertEquals(red, BitmapHasher.hashDrawable(filled(Color.RED)));
        assertNotEquals(red, BitmapHasher.hashDrawable(filled(Color.BLUE)));
        assertNull(BitmapHasher.hashDrawable(new ColorDrawable(Color.RED)));
    }
}
