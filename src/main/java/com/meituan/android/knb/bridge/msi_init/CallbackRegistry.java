package com.meituan.android.knb.bridge.msi_init;

import android.content.Intent;

import com.meituan.android.mrn.module.jshandler.RegisterHornJsHandler;
import com.meituan.msi.context.ActivityResultListener;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ActivityResult 回调注册表
 * 用于管理 MSI 接口调用 startActivityForResult() 后的 Activity 回调
 */
public class CallbackRegistry {
    /**
     * 通过无参构造时为 requestCode 与回调的映射（ConcurrentHashMap），
     * 通过 RegisterHornJsHandler 构造时为该 handler 的弱引用
     */
    public final Object holder;

    /**
     * 构造一个新的回调注册表
     */
    public CallbackRegistry() {
        holder = new ConcurrentHashMap<>();
    }

    public Object getHandler() {
        WeakReference<Object> reference = (WeakReference<Object>) this.holder;
        if (reference == null) {
            return null;
        }
        return reference.get();
    }

    /**
     * 注册 Activity 回调
     *
     * @param requestCode 请求码，用于标识特定的 startActivityForResult 调用
     * @param callback 回调处理器，用于接收操作结果
     */
    public void registerCallback(int requestCode, ActivityResultListener callback) {
        ((ConcurrentHashMap<Integer, ActivityResultListener>) holder).put(requestCode, callback);
    }

    /**
     * 分发 Activity 回调结果
     *
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 返回的 Intent 数据
     */
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityResultListener callback = ((ConcurrentHashMap<Integer, ActivityResultListener>) holder).remove(requestCode);
        if (callback != null) {
            callback.onResult(resultCode, data);
        }
    }

    public CallbackRegistry(RegisterHornJsHandler handler) {
        holder = new WeakReference<>(handler);
    }
}
