package com.android.meituan.multiprocess.exception;

/**
 * A value whose type no transfer can carry between processes.
 */
public class TypeTransferExecption extends Exception {
    public TypeTransferExecption(String typeName) {
        super(buildMessage(typeName));
    }

    public static String buildMessage(String typeName) {
        return "no transfer for type " + typeName;
    }
}
