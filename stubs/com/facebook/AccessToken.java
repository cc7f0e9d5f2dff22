// Stands in for the Facebook SDK's AccessToken: a Facebook access token. None is ever granted here, so the current one is null.
// Members are called under the short names of the minified build (d() current, g() token,
// j() expired).
package com.facebook;

import java.util.Date;

public final class AccessToken {
    private static volatile AccessToken current;

    private String token;
    private Date expires;

    public static AccessToken d() {
        return current;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /** The token's text. */
    public String g() {
        return token;
    }

    public boolean j() {
        return expires != null && new Date().after(expires);
    }
}
