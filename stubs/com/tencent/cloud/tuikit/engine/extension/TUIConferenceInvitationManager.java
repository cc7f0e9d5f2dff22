// Stands in for Tencent's TUIKit engine's conference invitation manager.
package com.tencent.cloud.tuikit.engine.extension;

public interface TUIConferenceInvitationManager {
    enum RejectedReason {
        REJECT_TO_ENTER, IN_OTHER_CONFERENCE
    }

    interface Observer {
    }
}
