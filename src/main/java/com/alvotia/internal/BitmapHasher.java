/*
 * Produces a string fingerprint of a drawable's picture. A bitmap-backed drawable is scaled to
 * 50x50 pixels without filtering, and its raw pixel bytes are copied into a buffer and fed to a
 * Digest. The digest bytes then go with HexByteFormatter.INSTANCE to m.t0, whose result is
 * returned.
 */
package com.alvotia.internal;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.nio.ByteBuffer;

import kotlin.collections.m;

public final class BitmapHasher {
    public static final String hashDrawable(Drawable drawable0) throws IOException {
        // Any drawable that is not a BitmapDrawable, or that has no bitmap, ends up null here, so
        // the method returns null instead of hashing. Scaling to a fixed 50x50 makes the hashed
        // size independent of the source image.
        Bitmap bitmap = (!(drawable0 instanceof BitmapDrawable) || ((BitmapDrawable) drawable0).getBitmap() == null) ? null : Bitmap.createScaledBitmap(((BitmapDrawable) drawable0).getBitmap(), 50, 50, false);
        if (bitmap == null) {
            return null;
        }
        int i = bitmap.getRowBytes();
        // The buffer holds row bytes times height. For example, an ARGB_8888 bitmap has 200 bytes
        // per row at 50 pixels wide, so 50 rows give 10,000 bytes for copyPixelsToBuffer to fill.
        ByteBuffer byteBuffer = ByteBuffer.allocate(i * bitmap.getHeight());
        bitmap.copyPixelsToBuffer(byteBuffer);
        byte[] byteArray = byteBuffer.array();
        Digest sha256DigestCalculator = new Digest();
        sha256DigestCalculator.update(byteArray);
        return m.t0(sha256DigestCalculator.digest(), HexByteFormatter.INSTANCE);
    }
}
