package com.meituan.passport.pojo;

/**
 * The answer to a token refresh: status 1 with the new token.
 */
public class TokenResult {
    public int status;
    public String token;
    public String tkContext;
}
