package com.meituan.android.mss.net;

/**
 * A request on an object of the storage service: the object's key in its bucket, and the kind of
 * upload service that takes it.
 */
public abstract class MssBaseRequest {

    /**
     * S3Plus puts the object under its key; Venus posts it to the image service.
     */
    public enum RequestType {
        S3Plus,
        Venus
    }

    public String key;
}
