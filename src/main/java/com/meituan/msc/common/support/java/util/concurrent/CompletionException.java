/*
 * Unchecked exception with a fixed serialVersionUID, keeping its serialized form stable.
 */
package com.meituan.msc.common.support.java.util.concurrent;

public class CompletionException extends RuntimeException {
    private static final long serialVersionUID = 7830266012832686185L;
}
