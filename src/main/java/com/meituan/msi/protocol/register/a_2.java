package com.meituan.msi.protocol.register;

/**
 * The constraints a protocol's annotation puts on one field of a request type; BodyParser checks
 * them.
 */
public interface a_2 {
    boolean required();

    boolean encoding();

    String[] in();

    int min();

    int max();

    int minLength();

    int maxLength();
}
