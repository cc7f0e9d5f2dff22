package com.meituan.android.dynamiclayout.api;

/**
 * Why a layout run failed: the kind of failure, the state it failed in, and the message.
 */
public class ExecuteException extends Exception {

    public final String type;
    public final String stateName;

    public ExecuteException(String type, String stateName, String message) {
        super(message);
        this.type = type;
        this.stateName = stateName;
    }

    @Override
    public String toString() {
        return type + "[" + stateName + "]: " + getMessage();
    }
}
