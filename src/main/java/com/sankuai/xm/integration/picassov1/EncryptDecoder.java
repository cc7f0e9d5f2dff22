/*
 * Decodes bitmaps from encrypted image streams. The source stream is first passed through
 * CryptoProxy's decryptStream. The stream that comes back is then decoded by the Glide decoder
 * inside StreamBitmapDecoder, which is built from the application context.
 */
package com.sankuai.xm.integration.picassov1;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.h;
import com.sankuai.xm.integration.crypto.CryptoProxy;
import com.squareup.picasso.bitmap.StreamBitmapDecoder;

import java.io.InputStream;

public class EncryptDecoder implements BitmapDecoder {
    private StreamBitmapDecoder decoder;

    public EncryptDecoder(Context context) {
        decoder = new StreamBitmapDecoder(context.getApplicationContext());
    }

    @Override
    public final Bitmap decode(InputStream source, int width, int height) {
        // The decrypted stream, not the raw source, is what the decoder reads; the argument 1 is
        // passed to decryptStream as is.
        InputStream inputStream = CryptoProxy.getInstance().decryptStream(source, 1);
        h<Bitmap> resource = decoder.glideDecoder.decode(inputStream, width, height);
        // When the decoder returns null, this method returns null instead of throwing.
        if (resource != null) {
            return resource.get();
        }
        return null;
    }
}
