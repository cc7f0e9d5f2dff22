package com.meituan.met.mercury.load.core;

/**
 * A failed resource load: which resource (and version, when one was asked for) and why.
 */
public class DDLoaderException extends Exception {

    /** The load may only use what is on the device, and the device has no version of it. */
    public static final int ERROR_NO_LOCAL_RESOURCE = 1001;
    /** The load needs the resource service, whose address is not part of this app. */
    public static final int ERROR_NO_RESOURCE_SERVICE = 1002;

    private final String resourceName;
    private final String version;
    private final int errorCode;

    public DDLoaderException(String resourceName, String version, int errorCode, String message) {
        super(message);
        this.resourceName = resourceName;
        this.version = version;
        this.errorCode = errorCode;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getVersion() {
        return version;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
