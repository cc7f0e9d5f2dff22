package com.meituan.android.libheif;

import androidx.annotation.Keep;

/**
 * What the heif-jni decoder gives back for one image: on success (error code 0) its size and its
 * RGB_565 pixels, otherwise the decoder's error and sub-error codes. Made by the native side.
 */
@Keep
public class HEIFItem {
    private final int errCode;
    private final int subErrCode;
    private final int width;
    private final int height;
    private final byte[] data;

    public HEIFItem(int errCode, int subErrCode, int width, int height, byte[] data) {
        this.errCode = errCode;
        this.subErrCode = subErrCode;
        this.width = width;
        this.height = height;
        this.data = data;
    }

    public boolean isSuccess() {
        return errCode == 0 && data != null;
    }

    public int getErrCode() {
        return errCode;
    }

    public int getSubErrCode() {
        return subErrCode;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public byte[] getData() {
        return data;
    }
}
