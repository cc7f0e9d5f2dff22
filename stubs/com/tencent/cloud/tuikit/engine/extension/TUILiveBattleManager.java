// Stands in for Tencent's TUIKit engine's LiveBattleManager (live streaming).
package com.tencent.cloud.tuikit.engine.extension;

public interface TUILiveBattleManager {
    interface Observer {
    }
}
