/*
 * Unchecked exception carrying a numeric code alongside its message.
 */
package com.sankuai.sailor.network.cat;

public class NetException extends RuntimeException {
    public int code;

    public NetException(String message, int code) {
        super(message);
        this.code = code;
    }
}
