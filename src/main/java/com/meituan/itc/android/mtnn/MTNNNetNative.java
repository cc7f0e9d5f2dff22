package com.meituan.itc.android.mtnn;

/**
 * The JNI entry points of the native MTNN runtime that sessions and tensors call. The runtime's
 * library is not part of this build and nothing loads it, so a call ends in
 * UnsatisfiedLinkError.
 */
public final class MTNNNetNative {

    private MTNNNetNative() {
    }

    public static native long nativeGetSessionInput(long netPtr, long sessionPtr, String name);

    public static native long nativeGetSessionOutput(long netPtr, long sessionPtr, String name);

    public static native void nativeReleaseSession(long netPtr, long sessionPtr);

    public static native void nativeReshapeSession(long netPtr, long sessionPtr);

    public static native int nativeRunSession(long netPtr, long sessionPtr);

    public static native int[] nativeTensorGetDimensions(long tensorPtr);

    public static native int nativeTensorElementSize(long tensorPtr, int dataFormat);

    public static native void nativeTensorGetData(long tensorPtr, int dataFormat, float[] dest);

    public static native void nativeTensorGetIntData(long tensorPtr, int dataFormat, int[] dest);

    public static native void nativeReshapeTensor(long netPtr, long tensorPtr, int[] dims);

    public static native boolean nativeSetInputFloatData(long tensorPtr, int dataFormat, float[] data);

    public static native boolean nativeSetInputIntData(long tensorPtr, int dataFormat, int[] data);
}
