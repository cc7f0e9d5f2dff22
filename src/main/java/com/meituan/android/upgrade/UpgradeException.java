/*
 * Unchecked exception for upgrade failures; the int constructor always uses a fixed
 * invalid-response message.
 */
package com.meituan.android.upgrade;

public class UpgradeException extends RuntimeException {

    public UpgradeException() {
    }

    public UpgradeException(int code) {
        super("server response not valid!");
    }

    public UpgradeException(Throwable throwable) {
        super(throwable);
    }

}
