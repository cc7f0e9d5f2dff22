/*
 * Runnable that picks its work by kind. Kind 0, which MetricsReporter.reportRequestFinished posts
 * on its executor, builds a CronetCRequestFinishInfo from the three maps and swallows any throw;
 * every other kind passes first, second and third to the static method b on target, cast to a
 * conference invitation manager.
 */
package com.meituan.cronet.nativec;

import com.tencent.cloud.tuikit.engine.extension.TUIConferenceInvitationManager;
import com.tencent.cloud.tuikit.engine.extension.internal.TUIConferenceInvitationManagerImpl;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import java.util.Map;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run; only 0 has its own case.
     */
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchRunnable(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.target = obj;
        this.first = obj2;
        this.second = obj3;
        this.third = obj4;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Map map = (Map) this.first;
                Map map2 = (Map) this.second;
                Map map3 = (Map) this.third;
                MetricsReporter metricsReporter = (MetricsReporter) this.target;
                metricsReporter.getClass();
                try {
                    new CronetCRequestFinishInfo(map, map2, map3);
                    return;
                } catch (Throwable unused) {
                    return;
                }
            default:
                TUIConferenceInvitationManagerImpl.b((TUIConferenceInvitationManagerImpl) this.target, (String) this.first, (TUIConferenceInvitationManager.RejectedReason) this.second, (TUIRoomDefine.ActionCallback) this.third);
                return;
        }
    }
}
