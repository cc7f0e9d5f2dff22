/*
 * Acts as the tunnel upload signer: send applies the uploader model's auth-provider headers to
 * each RequestConfig passed to it.
 */
package com.meituan.android.mss.net;

import com.sankuai.statictunnel.common.RequestConfig;

public final class TunnelCallback {

    public final TunnelUploader uploader;

    public TunnelCallback(TunnelUploader uploader) {
        this.uploader = uploader;
    }

    public final void send(RequestConfig requestConfig) {
        this.uploader.model.getAuthProvider().applyHeaders(requestConfig);
    }
}
