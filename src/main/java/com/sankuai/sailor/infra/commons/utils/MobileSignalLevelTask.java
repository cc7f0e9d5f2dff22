/*
 * Reads the mobile signal level once and reports it through an IntEmitter. It uses -1 when the SIM
 * is not ready, when nothing arrives within the timeout, or when an exception occurs. It registers
 * a PhoneStateListener and also posts a timeout runnable on NetworkStatusCheckUtil's main-thread
 * handler. That runnable is held in the shared static pendingSignalTimeout field. The two sides
 * cancel each other: a signal callback removes the pending timeout, and the timeout unregisters
 * the listener.
 */
package com.sankuai.sailor.infra.commons.utils;

import android.content.Context;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.commons.mach.module.IntEmitter;

@SuppressWarnings("deprecation")
public final  class MobileSignalLevelTask implements Runnable {
    public final Context context;
    public final IntEmitter listener;

    public MobileSignalLevelTask(Context context, IntEmitter listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        IntEmitter emitter = listener;
        try {
            TelephonyManager manager = (TelephonyManager) context.getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);

            // Without a ready SIM no signal callback is expected, so the task reports -1 right
            // away and registers nothing.
            if (manager.getSimState() != TelephonyManager.SIM_STATE_READY) {
                emitter.emit(-1);
                return;
            }

            PhoneStateListener observer = new PhoneStateListener() {
                @Override
                public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                    // Removing the timeout first stops a later -1 from following the real level.
                    NetworkStatusCheckUtil.mainHandler.removeCallbacks(NetworkStatusCheckUtil.pendingSignalTimeout);

                    int level = signalStrength.getLevel();
                    listener.emit(level);
                    // Unregistering after the first callback makes each task report one level, in
                    // the range 0 to 4.
                    manager.listen(this, PhoneStateListener.LISTEN_NONE);

                    TunnelLogger.logWithTag("NetworkStatusCheckUtil", "mobileSignalLevel=" + level);
                }
            };

            manager.listen(observer, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

            // 超时未收到信号回调时返回 -1 并取消监听
            if (NetworkStatusCheckUtil.pendingSignalTimeout == null) {
                // The timeout runnable is built only while the shared field is null, and later
                // runs reuse that stored instance.
                NetworkStatusCheckUtil.pendingSignalTimeout = new Runnable() {
                    @Override
                    public void run () {
                        listener.emit(-1);
                        manager.listen(observer, PhoneStateListener.LISTEN_NONE);
                    }
                };
            }

            Handler mainHandler = NetworkStatusCheckUtil.mainHandler;
            // Removing before posting leaves at most one pending timeout on the handler; 10000 ms
            // gives the 10-second wait.
            mainHandler.removeCallbacks(NetworkStatusCheckUtil.pendingSignalTimeout);
            mainHandler.postDelayed(NetworkStatusCheckUtil.pendingSignalTimeout, 10000);

        } catch (Exception e) {
            TunnelLogger.logMessageWithThrowable("NetworkStatusCheckUtil", "getMobileSignalLevel", e);
            emitter.emit(-1);
        }
    }
}
