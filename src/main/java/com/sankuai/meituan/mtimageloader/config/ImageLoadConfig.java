package com.sankuai.meituan.mtimageloader.config;

public class ImageLoadConfig {
    private Object bitmapCallback;
    private Object callback;
    private Object loadListener;
    private Object statusListener;

    public Object getBitmapCallback() {
        return bitmapCallback;
    }

    public Object getCallback() {
        return callback;
    }

    public Object getLoadListener() {
        return loadListener;
    }

    public Object getStatusListener() {
        return statusListener;
    }
}
