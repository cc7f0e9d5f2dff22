/*
 * HTTP response exception for a locked-user error; it passes the status code and message straight
 * to HttpResponseException.
 */
package com.sankuai.model.userlocked;

import org.apache.http.client.HttpResponseException;

public class UserLockedErrorException extends HttpResponseException {
    private static final long serialVersionUID = 1L;

    public UserLockedErrorException(int statusCode, String message) {
        super(statusCode, message);
    }
}
