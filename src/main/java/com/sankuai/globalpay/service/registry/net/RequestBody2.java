package com.sankuai.globalpay.service.registry.net;

import java.io.IOException;

/**
 * Request body that provides its content as bytes.
 */
public interface RequestBody2 {

    /**
     * Return the serialized request body as bytes.
     */
    byte[] toBytes() throws IOException;

    /**
     * Media type of the bytes from toBytes(), e.g. application/x-www-form-urlencoded for FormBody.
     */
    String contentType();
}
