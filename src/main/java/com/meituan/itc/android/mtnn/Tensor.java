package com.meituan.itc.android.mtnn;

/**
 * @brief A tensor of a session, backed by a native pointer.
 */
public final class Tensor {

    /**
     * @brief The native pointer of the tensor.
     */
    public final long tensorPtr;
    /**
     * @brief The native pointer of the net the tensor belongs to.
     */
    public final long sessionPtr;
    /**
     * @brief The internal float data.
     */
    public float[] floatData = null;
    /**
     * @brief The internal int data.
     */
    public int[] intData = null;

    /**
     * @brief The constructor.
     * @param tensorPtr The address of the tensor.
     * @param sessionPtr The address of the net the tensor belongs to.
     */
    public Tensor(long tensorPtr, long sessionPtr) {
        this.tensorPtr = tensorPtr;
        this.sessionPtr = sessionPtr;
    }

    /**
     * @brief Get dimensions of tensor.
     * @return Return the dimensions of tensor.
     */
    public final int[] getDimensions() {
        return MTNNNetNative.nativeTensorGetDimensions(tensorPtr);
    }

    /**
     * @brief Get the element count in NCHW format.
     * @return Return the total size.
     */
    public final int getElementSize() {
        return MTNNNetNative.nativeTensorElementSize(tensorPtr, DataFormat.DataFormat_NCHW.getValue());
    }

    /**
     * @brief Get float data from output tensor.
     * @return Return the content by float[]; the array is cached and reused.
     */
    public final float[] getFloatData() {
        if (this.floatData == null) {
            this.floatData = new float[getElementSize()];
        }
        MTNNNetNative.nativeTensorGetData(tensorPtr, DataFormat.DataFormat_NCHW.getValue(), this.floatData);
        return this.floatData;
    }

    /**
     * @brief Get int data from output tensor.
     * @return Return the content by int[]; the array is cached and reused.
     */
    public final int[] getIntData() {
        if (this.intData == null) {
            this.intData = new int[getElementSize()];
        }
        MTNNNetNative.nativeTensorGetIntData(tensorPtr, DataFormat.DataFormat_NCHW.getValue(), this.intData);
        return this.intData;
    }

    /**
     * @brief Change the tensor's dimensions and drop the cached float data.
     * @param dims The dimensions of the tensor.
     */
    public final void reshape(int[] dims) {
        MTNNNetNative.nativeReshapeTensor(sessionPtr, tensorPtr, dims);
        this.floatData = null;
    }

    /**
     * @brief  Set float data to input tensor.
     * @param data The float array data.
     * @return Return whether it succeeds to set data to tensor.
     */
    public final boolean setInputFloatData(float[] data) {
        return MTNNNetNative.nativeSetInputFloatData(tensorPtr, DataFormat.DataFormat_NCHW.getValue(), data);
    }

    /**
     * @brief Set int data to input tensor.
     * @param data The int array data.
     * @return Return whether it succeeds to set data to tensor.
     */
    public final boolean setInputIntData(int[] data) {
        return MTNNNetNative.nativeSetInputIntData(tensorPtr, DataFormat.DataFormat_NCHW.getValue(), data);
    }
}
