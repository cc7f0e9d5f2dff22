/*
 * Generic codec base typed over an AdaptiveTunnelConnection subtype, TunnelRequest and
 * BinaryBuffer; it only keeps the CodecOwner passed in for subclasses.
 */
package com.dianping.nvnetwork.tnold;

import com.dianping.nvbinarytunnel.BinaryBuffer;
import com.dianping.nvnetwork.TunnelRequest;
import com.dianping.nvtunnelkit.codec.CodecHandler;

public abstract class BaseCodec<C extends AdaptiveTunnelConnection> implements CodecHandler<C, TunnelRequest, BinaryBuffer> {
    public final CodecOwner<C> factory;

    public BaseCodec(CodecOwner<C> factory) {
        this.factory = factory;
    }
}
