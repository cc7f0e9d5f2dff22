/*
 * Codec stage contract: process maps one message to a result between the attach and detach
 * callbacks, and a nested factory creates instances.
 */
package com.dianping.nvtunnelkit.codec;

import com.dianping.nvtunnelkit.kit.ConnectionHandle;

public interface CodecHandler<C, IN, OUT> {

  void onAttach(ConnectionHandle ctx);

  Object process(ConnectionHandle ctx, Object msg) throws Exception;

  void onDetach(ConnectionHandle ctx);

  interface CodecFactory<C, IN, OUT> {

    CodecHandler<C, IN, OUT> createCodec2();
  }
}
