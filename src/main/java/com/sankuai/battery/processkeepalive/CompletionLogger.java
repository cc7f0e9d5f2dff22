/*
 * Completion callback that writes a debug log line and passes the finished MediaPlayer to
 * KeepAliveRecorder.recordMediaPlayerCompletion, which records it only while keep-alive recording
 * is enabled.
 */
package com.sankuai.battery.processkeepalive;

import android.media.MediaPlayer;

import com.meituan.android.common.metricx.utils.XLog;

/**
 * @Description 播放结束事件监听器
 */
public final class CompletionLogger implements MediaPlayer.OnCompletionListener {

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        XLog.d("KeepAliveRecorder", "setOnCompletionListener onCompletion");
        KeepAliveRecorder.recordMediaPlayerCompletion(mediaPlayer);
    }
}
