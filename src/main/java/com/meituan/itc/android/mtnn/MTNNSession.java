package com.meituan.itc.android.mtnn;

/**
 * @brief The mtnn session for inference.
 */
public final class MTNNSession {

    /*
     * The native pointer of the scheduled session.
     */
    public long sessionPtr;
    /*
     * The native pointer of the net.
     */
    public final long netPtr;

    /**
     * @brief The constructor.
     * @param sessionPtr The address of the session.
     * @param netPtr The address of the mtnn net.
     */
    public MTNNSession(long sessionPtr, long netPtr) {
        this.sessionPtr = sessionPtr;
        this.netPtr = netPtr;
    }

    /**
     * Throws if the session has been released.
     */
    public final void checkValid() throws Exception {
        if (this.sessionPtr == 0) {
            throw new RuntimeException("MTNNSession native pointer is null, it may has been released");
        }
    }

    /**
     * @brief Get session's input tensor by name.
     * @param name The name of the tensor to be get.
     * @return Return the tensor by the name, or null if there is none.
     */
    public final Tensor getSessionInput(String name) throws Exception {
        checkValid();
        long tensorPtr = MTNNNetNative.nativeGetSessionInput(netPtr, sessionPtr, name);
        if (0 == tensorPtr) {
            return null;
        }
        return new Tensor(tensorPtr, netPtr);
    }

    /**
     * @brief Get session's output tensor by name.
     * @param name The name of the tensor to be get.
     * @return Return the tensor by the name, or null if there is none.
     */
    public final Tensor getSessionOutput(String name) throws Exception {
        checkValid();
        long tensorPtr = MTNNNetNative.nativeGetSessionOutput(netPtr, sessionPtr, name);
        if (0 == tensorPtr) {
            return null;
        }
        return new Tensor(tensorPtr, netPtr);
    }

    /**
     * Release the native session.
     */
    public final void release() {
        if (sessionPtr != 0) {
            MTNNNetNative.nativeReleaseSession(netPtr, sessionPtr);
            sessionPtr = 0;
        }
    }

    /**
     * Reshape the native session.
     */
    public final void reshape() throws Exception {
        checkValid();
        MTNNNetNative.nativeReshapeSession(netPtr, sessionPtr);
    }

    /**
     * Run inference.
     *
     * @return Return the error code of the run.
     */
    public final ErrorCode run() throws Exception {
        checkValid();
        return ErrorCode.fromValue(MTNNNetNative.nativeRunSession(netPtr, sessionPtr));
    }
}
