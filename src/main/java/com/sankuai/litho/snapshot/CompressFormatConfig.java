/*
 * Picks the compression format and quality used when saving snapshot bitmaps, reading both from
 * the dynamic layout config. When a value is missing or out of range, it falls back to PNG and
 * quality 100.
 */
package com.sankuai.litho.snapshot;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;

import java.util.HashMap;

public final class CompressFormatConfig {

    /**
     * Maps a format name from config to its CompressFormat and is filled once in the static block.
     * The lookup is exact, so a name not in the map yields PNG.
     */
    public static final HashMap formats = new HashMap();

    @NonNull
    public static Pair<Bitmap.CompressFormat, Integer> getCompressConfig() {
        Pair result;
        String formatConfig = DynamicLayoutConfig.getBitmapFormat();
        int quality = DynamicLayoutConfig.getBitmapQuality();
        String format = TextUtils.isEmpty(formatConfig) ? "png" : formatConfig;
        // A quality outside 1..100 becomes 100, so 0 or 150 both give 100 while 80 stays 80.
        int q = quality <= 0 || quality > 100 ? 100 : quality;
        Bitmap.CompressFormat f = !TextUtils.isEmpty(format) && formats.containsKey(format) ? (Bitmap.CompressFormat) formats.get(format) : Bitmap.CompressFormat.PNG;
        result = Pair.create(f, q);
        return result;
    }

    static {
        formats.put("png", Bitmap.CompressFormat.PNG);
        formats.put("jpeg", Bitmap.CompressFormat.JPEG);
        formats.put("", Bitmap.CompressFormat.WEBP);
    }
}
