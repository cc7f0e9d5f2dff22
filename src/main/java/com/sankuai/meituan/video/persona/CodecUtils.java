/*
 * Queries the platform codec list for decoders of one MIME type and reports either an instance
 * limit or the largest frame size. Both methods build a fresh MediaCodecList on each call, skip
 * encoders and compare supported types to the requested type ignoring case. Nothing is cached
 * between calls.
 */
package com.sankuai.meituan.video.persona;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.util.Range;
import android.util.Size;

public final class CodecUtils {
    /**
     * 获得视频解码器的最大创建数。
     *
     * @param mimeType a mime type.
     * @return -1 if not matched.
     */
    public static int getMaxDecoderInstances(String mimeType) {
        // ALL_CODECS lists every codec, not only those meant for regular playback, so
        // special-purpose decoders are candidates too. This constructor needs API level 21.
        MediaCodecList codecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
        for (MediaCodecInfo info : codecList.getCodecInfos()) {
            if (info.isEncoder()) {
                continue;
            }
            String[] supportedTypes = info.getSupportedTypes();
            for (String support : supportedTypes) {
                // Matching ignores case, so "VIDEO/AVC" finds a decoder listing "video/avc". A
                // null mimeType never matches, and the method then returns -1.
                if (support.equalsIgnoreCase(mimeType)) {
                    MediaCodecInfo.CodecCapabilities codecCapabilities = info.getCapabilitiesForType(support);
                    if (codecCapabilities != null) {
                        // Returns at the first matching decoder in list order. With two decoders
                        // allowing 16 and 32 instances, the result depends on which is listed
                        // first, not on which is larger. getMaxSupportedInstances needs API level
                        // 23.
                        return codecCapabilities.getMaxSupportedInstances();
                    }
                }
            }
        }
        // Reached when no decoder lists the type, or when every matching decoder has null
        // capabilities.
        return -1;
    }

    /**
     * 获得视频解码器的最大分辨率。
     * <p>
     * 限制：多个硬解码器时，这里返回其中一个而不是全部。
     *
     * @param mimeType a mime type.
     * @return 最大分辨率，未匹配时为 0x0。
     */
    public static Size getMaxDecoderResolution(String mimeType) {
        MediaCodecList codecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
        // Starting with a 0x0 area means the first decoder with a positive area replaces it, and
        // an unmatched type returns 0x0 rather than null.
        Size resolution = new Size(0, 0);
        for (MediaCodecInfo info : codecList.getCodecInfos()) {
            if (info.isEncoder()) {
                continue;
            }
            String[] supportedTypes = info.getSupportedTypes();
            for (String support : supportedTypes) {
                if (support.equalsIgnoreCase(mimeType)) {
                    MediaCodecInfo.CodecCapabilities codecCapabilities = info.getCapabilitiesForType(support);
                    if (codecCapabilities != null) {
                        MediaCodecInfo.VideoCapabilities videoCapabilities = codecCapabilities.getVideoCapabilities();
                        // Capabilities of a non-video type have no video part, so that decoder is
                        // skipped instead of failing on a null.
                        if (videoCapabilities == null) {
                            continue;
                        }
                        Range<Integer> widthRange = videoCapabilities.getSupportedWidths();
                        Range<Integer> heightRange = videoCapabilities.getSupportedHeights();
                        // Takes the upper bound of the width range and the upper bound of the
                        // height range separately, then pairs them as one size.
                        int width = widthRange.getUpper();
                        int height = heightRange.getUpper();
                        Size tmp = new Size(width, height);
                        // Keeps the larger area with a strict greater-than: 4096x2304 (9,437,184)
                        // beats 1920x1080 (2,073,600), and a later decoder of equal area does not
                        // replace an earlier one.
                        if (tmp.getWidth() * tmp.getHeight() > resolution.getWidth() * resolution.getHeight()) {
                            resolution = tmp;
                        }
                    }
                }
            }
        }
        resolution.toString();
        return resolution;
    }
}
