// Stands in for Tencent's TUIKit engine's conference list manager.
package com.tencent.cloud.tuikit.engine.extension;

public interface TUIConferenceListManager {
    class ConferenceInfo {
    }
}
