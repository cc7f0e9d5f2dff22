package com.meituan.android.knb.docPrefetch;

import java.io.InputStream;

/**
 * 增长式数据缓冲区
 *
 * <p>支持两种使用模式：
 * <ul>
 *   <li>流式模式（stream 构造器）：封装 InputStream，length 记录响应状态码</li>
 *   <li>字符串模式（无参构造）：封装 char[] 数组，支持 append 追加字符串数据</li>
 * </ul>
 *
 */
public final class PrefetchBuffer {
    /**
     * kind 0 is the stream form and kind 1 the char form. The type of data follows kind, and the
     * casts below assume the matching form.
     */
    public final int kind;
    public Object data;
    public int length;

    /**
     * 创建流式缓冲区
     *
     * @param inputStream 待封装的输入流
     * @param length      响应状态码
     */
    public PrefetchBuffer(InputStream inputStream, int length) {
        // In the stream form, length holds the status code passed in, not a byte count.
        this.kind = 0;
        this.data = inputStream;
        this.length = length;
    }

    /**
     * 创建字符串缓冲区（初始容量 16）
     */
    public PrefetchBuffer() {
        this.kind = 1;
        // length starts at 0, so the buffer begins empty.
        this.data = new char[16];
    }

    /**
     * 追加字符串数据到缓冲区
     *
     * <p>自动扩容：当剩余容量不足时，以当前容量的 2 倍为基准扩容。
     *
     * @param str 待追加的字符串
     */
    public void append(String str) {
        // Example: with length 10 and capacity 16, appending 9 chars asks for 19, so the array
        // grows to max(19, 32) = 32.
        ensureCapacity(length + str.length());
        str.getChars(0, str.length(), (char[]) data, length);
        length += str.length();
    }

    /**
     * 确保缓冲区容量充足
     *
     * <p>当当前数组长度不足以容纳 minCapacity 时，以
     * {@code max(minCapacity, currentCapacity * 2)} 为基准创建新数组，
     * 并复制原有数据。
     *
     * @param minCapacity 所需的最小容量
     */
    public void ensureCapacity(int minCapacity) {
        if (((char[]) data).length < minCapacity) {
            char[] newData = new char[Math.max(minCapacity, ((char[]) data).length * 2)];
            // Only the first length chars are in use, so only those are copied.
            System.arraycopy(data, 0, newData, 0, length);
            data = newData;
        }
    }

    /**
     * 获取缓冲区当前大小
     *
     * @return 字符串模式下为字符数，流式模式下为响应状态码
     */
    public int size() {
        return length;
    }

    /**
     * 获取缓冲区封装的输入流
     *
     * @return 输入流（仅流式模式下有效）
     */
    public InputStream getStream() {
        return (InputStream) data;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                // Only the char form turns into its text. The stream form falls back to
                // Object.toString.
                return new String((char[]) data, 0, length);
            default:
                return super.toString();
        }
    }
}
