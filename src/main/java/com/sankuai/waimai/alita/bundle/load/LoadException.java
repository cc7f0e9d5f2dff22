/*
 * Unchecked exception raised when loading fails; neither constructor sets a message or cause.
 */
package com.sankuai.waimai.alita.bundle.load;

/**
 * 用于载入过程中，出现问题时，抛出的异常
 */
public class LoadException extends RuntimeException {
    public LoadException() {
    }

    public LoadException(final int bundleErrorEvaluate) {
    }
}
