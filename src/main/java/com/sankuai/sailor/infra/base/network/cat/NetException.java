/*
 * Unchecked exception that carries only a message string.
 */
package com.sankuai.sailor.infra.base.network.cat;

public class NetException extends RuntimeException {
    public NetException(String msg) {
        super(msg);
    }
}
