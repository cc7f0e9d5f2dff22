/*
 * Holds the unset sentinel -1 and a factory for mutable int holders that start at it. This lets
 * callers tell a value that was never written from a real 0.
 */
package com.dianping.nvnetwork.util;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.CopyOnWriteArraySet;

final public class NetworkConstants
{
    /**
     * 未初始化的值
     */
    public static final int UNSET_VALUE = -1;

    // 类加载时创建主线程 Handler 与集合，不保存引用
    static
    {
        new Handler(Looper.getMainLooper());
        new CopyOnWriteArraySet<String>();
    }

    /**
     * 创建一个新的值持有者，用于保存未初始化的值
     */
    @NonNull
    public static ValueHolder createHolder()
    {
        ValueHolder holder = new ValueHolder();
        // A new ValueHolder's field would be 0, so -1 is written explicitly.
        holder.value = UNSET_VALUE;
        return holder;
    }

    public static final class ValueHolder
    {
        public int value;
    }
}
