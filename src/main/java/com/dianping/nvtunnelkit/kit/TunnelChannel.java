package com.dianping.nvtunnelkit.kit;

import com.dianping.nvnetwork.tnold.ConnectionListener;

import java.io.IOException;
import java.net.SocketAddress;
import java.nio.ByteBuffer;

import org.json.JSONObject;

/**
 * tunnel通道，负责数据读写。
 *
 */
public interface TunnelChannel {

    /**
     * 获得channel名称
     *
     * @return channel名称
     */
    String getName();

    /**
     * 尝试关闭channel通道
     */
    void close() throws IOException;

    /**
     * 设置连接状态监听器
     *
     * @param listener 连接状态监听器
     */
    void setListener(ConnectionListener listener);

    /**
     * The timeout is passed through to the implementation, which defines its unit and the meaning
     * of the returned count.
     */
    int read(ByteBuffer buffer, int timeout) throws IOException;

    boolean isConnected();

    /**
     * @param seq         序列号
     * @param destAddress 目标地址
     */
    void sendWithSeq(long seq, SocketAddress destAddress) throws IOException;


    /**
     * 通过socket发送数据
     *
     * @param byteBuffer  数据内容
     * @param destAddress 目标地址
     */
    void sendTo(SocketAddress destAddress, ByteBuffer byteBuffer) throws IOException;

    /**
     * 写入数据
     *
     * @param byteBuffer 内容
     * @throws IOException 错误
     */
    int write(ByteBuffer byteBuffer) throws IOException;

    /**
     * 获得错误信息
     *
     * @param resultCode 错误码
     * @return 错误信息
     */
    String getErrorMessage(int resultCode);

    /**
     * 获取统计信息
     */
    JSONObject getStats();

    /**
     * Mode is a plain int; the values it accepts are defined by the implementing channel.
     */
    void setMode(int mode);
}
