/*
 * Per-connection codec contract: attach and detach hooks surround dispatch, which gets the first
 * character and first object and appends its output to out. The nested factory creates codec
 * instances.
 */
package com.dianping.nvtunnelkit.codec;

import com.dianping.nvtunnelkit.kit.ConnectionHandle;

import java.util.LinkedList;

public interface ChannelCodec<C, IN, OUT> {

    void onAttach(ConnectionHandle connectionHandle);

    void dispatch(ConnectionHandle connectionHandle, int firstChar, Object first,
            LinkedList out) throws Exception;

    void onDetach(ConnectionHandle connectionHandle);

    interface ChannelCodecFactory<C, IN, OUT> {

        ChannelCodec<C, IN, OUT> createCodec();
    }
}
