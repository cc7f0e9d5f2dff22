package com.meituan.android.recce.offline;

/**
 * 包装回调，保证结果只通知一次。用于多路回调汇聚到同一个最终回调时去重。
 */
public final class OnceResultCallback implements RecceOfflineHornManager.HornResultCallback {

    public final RecceOfflineHornManager manager;
    public final boolean[] flags;
    public final RecceOfflineHornManager.HornResultCallback callback;

    public OnceResultCallback(RecceOfflineHornManager manager, boolean[] flags,
                              String callback, RecceOfflineHornManager.HornResultCallback callback2) {
        this.manager = manager;
        this.flags = flags;
        this.callback = callback2;
    }

    @Override
    public void onResult(boolean success) {
        boolean[] flags = this.flags;
        RecceOfflineHornManager.HornResultCallback callback = this.callback;
        manager.getClass();
        RecceOfflineHornManager.notifyOnce(flags, callback, success);
    }
}
