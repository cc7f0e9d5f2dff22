package com.dianping.video.videofilter.transcoder.utils;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.ArrayList;

/**
 * Looks up the device's codecs in MediaCodecList.
 */
public final class CodecListUtils {
    private CodecListUtils() {
    }

    /**
     * Names of the codecs that handle the mime type, encoders or decoders as asked, in the order
     * MediaCodecList gives them; empty when none does.
     */
    public static ArrayList<String> getSupportedCodecNames(String mimeType, boolean isEncoder) {
        ArrayList<String> names = new ArrayList<>();
        MediaCodecInfo[] codecInfos = new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos();
        for (MediaCodecInfo codecInfo : codecInfos) {
            if (codecInfo.isEncoder() != isEncoder) {
                continue;
            }
            for (String type : codecInfo.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    names.add(codecInfo.getName());
                    break;
                }
            }
        }
        return names;
    }
}
