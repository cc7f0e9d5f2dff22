// Stands in for the Facebook SDK's share result (Sharer.Result) under its minified name: the id of
// the post that a share made. Sharing is not rebuilt here (a share fails through its callback), so
// no result is ever handed out.
package com.facebook.share;

public final class d {
    private String postId;

    public String a() {
        return postId;
    }
}
