package com.meituan.android.edfu.edfucamera.argorithm;

/**
 * One camera frame as the algorithm takes it: the pixel data with its size, row stride, format
 * and orientation.
 */
public final class RawImage {
    public int m_nImgWidth;
    public int m_nImgHeight;
    public byte[] m_jDataObj;
    public int m_nStride;
    public int m_imageFormat;
    public int m_nOrientation;
}
