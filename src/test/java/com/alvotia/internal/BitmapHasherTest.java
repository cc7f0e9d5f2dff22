package com.alvotia.internal;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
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

    @Test
    public void bitmapHashesToSha256HexAndOtherDrawablesToNull() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);

        String hash = BitmapHasher.hashDrawable(new BitmapDrawable(null, bitmap));

        assertTrue(hash, hash.matches("[0-9a-f]{64}"));
        assertNull(BitmapHasher.hashDrawable(new ColorDrawable(Color.RED)));
    }
}
