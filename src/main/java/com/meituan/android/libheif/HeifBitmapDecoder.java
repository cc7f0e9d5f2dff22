/*
 * Decodes HEIF input into a bitmap and tracks a persisted set of URLs under "mic_url_set".
 * decodeHeif buffers the whole input, runs the native decoder and copies its pixels into an
 * RGB_565 bitmap from the pool or a new one. addMicUrl and removeMicUrl first call
 * appendMicCrashInfo. Its first run with non-null info appends the URLs stored earlier to that
 * info's H text and clears the set. One per-instance lock guards the flag and each update of the
 * set.
 */
package com.meituan.android.libheif;

import android.graphics.Bitmap;
import android.os.Build;

import com.bumptech.glide.load.engine.bitmap_recycle.b;
import com.bumptech.glide.load.resource.gifbitmap.HEIFDecodeException;
import com.bumptech.glide.util.f;
import com.meituan.android.cipstorage.CipStorage;
import com.squareup.picasso.e;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;

public final class HeifBitmapDecoder {
    /**
     * Set only by HEIFDec.init after a successful load; isSupported also checks it.
     */
    public static boolean loaded = false;
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built object.
     */
    public static volatile HeifBitmapDecoder instance = null;
    public final Object lock = new Object();
    /**
     * Cleared after the first report-and-clear, so stored URLs are reported at most once per
     * instance.
     */
    public boolean micCleanupPending = true;
    public CipStorage cache;

    public static DecodedImage decodeHeif(f decodeStream, b bitmapPool) {
        // 从InputStream 中取数据, 获取heif数据
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int len;
            // Reads 4 KB chunks until read returns -1; an IOException ends reading, and whatever
            // was gathered is decoded.
            while ((len = decodeStream.read(buffer, 0, buffer.length)) != -1) {
                outputStream.write(buffer, 0, len);
            }
        } catch (IOException ignore) {
        }
        byte[] heifData = outputStream.toByteArray();

        System.currentTimeMillis();
        HEIFItem heifItem = HEIFDec.decode(heifData, heifData.length);

        // A failed decode throws HEIFDecodeException carrying both codes; on success the error
        // code is still copied into the result.
        if (!heifItem.isSuccess()) {
            String errStr = "decode error with code: " + heifItem.getErrCode() + " subErr: "
                    + heifItem.getSubErrCode();
            throw new HEIFDecodeException(errStr);
        }

        int errorCode = heifItem.getErrCode();

        // 构建 Bitmap
        Bitmap decodedBitmap = bitmapPool.b(heifItem.getWidth(), heifItem.getHeight(), Bitmap.Config.RGB_565);
        if (decodedBitmap == null) {
            // 如果 bitmapPool 中无合用 Bitmap, 直接构造一个新的.
            decodedBitmap = Bitmap.createBitmap(heifItem.getWidth(), heifItem.getHeight(), Bitmap.Config.RGB_565);
        }

        // RGB_565 takes 2 bytes per pixel, so a 100x50 image needs 10,000 bytes; fewer bytes
        // throw.
        decodedBitmap.copyPixelsFromBuffer(ByteBuffer.wrap(heifItem.getData()));

        DecodedImage decodedImage = new DecodedImage();
        decodedImage.errCode = errorCode;
        decodedImage.image = decodedBitmap;

        return decodedImage;
    }

    public static final class DecodedImage {
        public Bitmap image;
        public int errCode;
    }

    public static HeifBitmapDecoder getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (HeifBitmapDecoder.class) {
            if (instance == null) {
                instance = new HeifBitmapDecoder();
            }
        }
        return instance;
    }

    public static boolean isSupported() {
        // Needs the arm64-v8a primary ABI as well as a loaded library.
        return Build.CPU_ABI.equals("arm64-v8a") && loaded;
    }

    public static boolean isHeicStream(
            final f is) {
        String type = "";

        try {
            byte[] header = new byte[12];

            // read byte[]
            is.read(header);

            // Bytes 8-11 are the major brand of the ISO base media ftyp box; a failed or short
            // read yields false.
            byte[] majorType = new byte[]{header[8], header[9], header[10], header[11]};
            type = new String(majorType);

        } catch (Exception e) {
            // ignore
        } finally {
            try {
                is.reset();
            } catch (IOException ex) {
                // ignore
            }
        }

        return "heic".equals(type);
    }

    public final void appendMicCrashInfo(e currentInfo) {
        // Null info returns before the flag is checked, so the report waits for a later call.
        if(currentInfo == null) return;
        synchronized (lock) {
            if (micCleanupPending) {
                if (cache == null) {
                    try {
                        cache = CipStorage.getInstance(null,
                                "mic_url_channel");
                    } catch (Exception ignored) {
                        return;
                    }
                }
                Set<String> defaultSet = new HashSet<String>();
                final Set<String> set = cache.getStringSet("mic_url_set",
                        defaultSet);
                // Example: a stored set {a} appends " mic jni crash: [a]"; an empty set appends
                // nothing but is still rewritten empty.
                if (set.size() > 0) {
                    currentInfo.H += (" mic jni crash: " + set.toString());
                }
                cache.setStringSet("mic_url_set",
                        new HashSet<String>());
                micCleanupPending = false;
            }
        }
    }

    public final void addMicUrl(String url, e currentInfo) {
        appendMicCrashInfo(currentInfo);

        if (cache == null) {
            try {
                cache = CipStorage.getInstance(null,
                        "mic_url_channel");
            } catch (Exception ignored) {
                return;
            }
        }
        synchronized (lock) {
            Set<String> defaultSet = new HashSet<String>();
            final Set<String> set = cache.getStringSet("mic_url_set",
                    defaultSet);
            // A duplicate url leaves the set unchanged; the lock keeps a concurrent add and remove
            // from losing each other's writes.
            set.add(url);
            cache.setStringSet("mic_url_set", set);
        }
    }

    public final void removeMicUrl(String url, e currentInfo) {
        appendMicCrashInfo(currentInfo);

        if (cache == null) {
            try {
                cache = CipStorage.getInstance(null,
                        "mic_url_channel");
            } catch (Exception ignored) {
                return;
            }
        }
        synchronized (lock) {
            Set<String> defaultSet = new HashSet<String>();
            final Set<String> set = cache.getStringSet("mic_url_set",
                    defaultSet);
            set.remove(url);
            cache.setStringSet("mic_url_set", set);
        }
    }
}
