/*
 * CodecHandler for plain Object messages whose createCodec turns each message into a PriorityTask
 * through the supplied TaskConverter; the connection factory and both managers go straight to the
 * parent constructor.
 */
package com.dianping.nvtunnelkit.kit;

import com.dianping.nvnetwork.tnold.TaskConverter;
import com.dianping.nvtunnelkit.core.PriorityTask;

/**
 * 通过 TaskConverter 转换待发送对象的编解码处理器
 */
public final class CodecAdapter extends CodecHandler<ConnectionHandle, Object,
        Object, PriorityTask<Object>, Object> {
    public final TaskConverter factory;

    public CodecAdapter(ConnectionFactory connectionFactory,
                 AbstractTunnelManager t1,
                 AbstractTunnelManager t2, TaskConverter factory) {
        super(connectionFactory, t1, t2);
        this.factory = factory;
    }

    @Override
    public final PriorityTask<Object> createCodec(Object message) {
        return (PriorityTask<Object>) factory.convert(message);
    }
}
