package com.meituan.android.yoda.model;

/**
 * What the face detection found out; failInfo tells why it failed, for the hosts' listeners.
 */
public final class FaceDetectInfo {
    public String failInfo;
}
