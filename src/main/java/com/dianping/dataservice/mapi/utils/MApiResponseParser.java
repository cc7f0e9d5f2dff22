package com.dianping.dataservice.mapi.utils;

import com.dianping.dataservice.mapi.impl.BasicMApiResponse;
import com.dianping.dataservice.mapi.impl.MapiCipher;
import com.dianping.model.SimpleMsg;
import com.dianping.nvnetwork.HttpResponse2;

/**
 * Turns a network answer into a mapi response: the body is decrypted and parsed into its archive
 * objects or string; a failure carries its status code and error as the message.
 */
public final class MApiResponseParser {

    public static BasicMApiResponse parse(HttpResponse2 response) {
        int statusCode = response.statusCode();
        Object error = response.error();
        Object result = null;
        byte[] body = response.result();
        if (body != null && body.length > 0) {
            try {
                result = MapiCipher.parseBody(MapiCipher.decrypt(body));
            } catch (Exception e) {
                if (error == null) {
                    error = e;
                }
            }
        }
        SimpleMsg message = null;
        if (!response.isSuccess() || error != null) {
            message = new SimpleMsg(statusCode, null, error == null ? null : String.valueOf(error));
        }
        return new BasicMApiResponse(statusCode, response.headers(), result, error, message);
    }
}
