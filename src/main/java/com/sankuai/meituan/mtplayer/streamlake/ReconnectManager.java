/*
 * Counts reconnect attempts after playback errors and schedules each retry on the main looper.
 * reconnectIfNeeded stores the error, then either gives up or increments the count and posts
 * reconnectTask after 3 s. Giving up calls onReconnectFailed and resets. reconnectTask passes the
 * stored error to onReconnectBegin. onPlaySucceed reports success if any retry happened, then
 * resets.
 */
package com.sankuai.meituan.mtplayer.streamlake;

import android.os.Handler;
import android.os.Looper;

import com.sankuai.meituan.player.vodlibrary.VodFeatureFlags;

/**
 * 断网重连管理器
 */
public final class ReconnectManager {

    public final ReconnectCallback listener;
    /**
     * Bound to the main looper, so onReconnectBegin runs on the main thread whichever thread
     * reported the error.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int reconnectTimes = 0;
    public int errorCode;
    public int errorExtra;
    public String errorMessage;

    public final Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {

            if (listener != null) {
                listener.onReconnectBegin(errorCode, errorExtra, errorMessage);
            }
        }
    };

    /**
     * @param callback 重连状态回调
     */
    public ReconnectManager(ReconnectCallback callback) {
        this.listener = callback;
    }

    /**
     * 播放成功时调用，重置重连计数
     */
    public final void onPlaySucceed() {
        String msg = "ReconnectManager onPlaySucceed mReconnectTimes: " + reconnectTimes;
        if (listener != null) {
            listener.logMessage(msg);
        }
        if (reconnectTimes > 0 && listener != null) {
            listener.onReconnectSucceed();
        }
        reset();
    }

    /**
     * 判断是否需要重连，并在条件满足时执行重连
     *
     * @param what  错误码
     * @param extra 附加错误码
     * @param msg   错误信息
     * @return 如果触发了重连返回 {@code true}
     */
    public final boolean reconnectIfNeeded(int what, int extra, String msg) {
        String log = "ReconnectManager reconnectIfNeed mReconnectTimes: " + reconnectTimes;
        if (listener != null) {
            listener.logMessage(log);
        }
        errorCode = what;
        errorExtra = extra;
        errorMessage = msg;
        // Gives up after three attempts, or at once for the listed error codes whatever the count.
        // For example, with four failures in a row, calls one to three return true and leave
        // reconnectTimes at 1, 2 and 3. The fourth call sees 3 and fails.
        boolean giveUp = reconnectTimes >= 3
                || -22403 == what
                || ((-5011 == what || -5012 == what) && extra == -22403);
        // For -5112, retrying is skipped only when the FFmpeg decoder switch flag is on.
        if (!giveUp && -5112 == what) {
            VodFeatureFlags.getInstance();
            giveUp = VodFeatureFlags.isFfmpegDecoderSwitchEnabled();
        }
        if (giveUp) {
            // 超过重连次数或属于不重连的错误，直接回调失败
            if (listener != null) {
                listener.onReconnectFailed();
            }
            reset();
            return false;
        }

        // 延迟3秒后执行重连
        if (reconnectTimes < 3) {
            reconnectTimes++;
            // Removing first keeps at most one retry pending. A second error inside the 3 s window
            // restarts the delay instead of queuing two begins.
            handler.removeCallbacks(reconnectTask);
            handler.postDelayed(reconnectTask, 3000);
            return true;
        }
        return false;
    }

    /**
     * 重置重连状态
     */
    public final void reset() {
        if (listener != null) {
            listener.logMessage("ReconnectManager reset");
        }
        reconnectTimes = 0;
        errorCode = 0;
        errorExtra = 0;
        // Cancels a pending retry so no onReconnectBegin fires after a success, a failure or an
        // explicit reset. errorMessage is left unchanged.
        handler.removeCallbacks(reconnectTask);
    }
}
