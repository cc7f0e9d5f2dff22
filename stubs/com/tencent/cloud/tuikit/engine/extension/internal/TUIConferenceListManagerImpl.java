// Stands in for Tencent's TUIKit engine's conference list manager: scheduling a conference needs the engine and fails.
package com.tencent.cloud.tuikit.engine.extension.internal;

import com.tencent.cloud.tuikit.engine.common.EngineAbsent;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.extension.TUIConferenceListManager;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

public class TUIConferenceListManagerImpl implements TUIConferenceListManager {
    /** Schedules a conference. */
    public static void g(TUIConferenceListManagerImpl m, ConferenceInfo info, TUIRoomDefine.ActionCallback c) {
        if (c != null) {
            c.onError(TUICommonDefine.Error.FAILED, EngineAbsent.MESSAGE);
        }
    }
}
