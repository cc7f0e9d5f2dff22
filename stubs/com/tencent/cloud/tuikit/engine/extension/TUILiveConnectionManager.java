// Stands in for Tencent's TUIKit engine's LiveConnectionManager (live streaming).
package com.tencent.cloud.tuikit.engine.extension;

public interface TUILiveConnectionManager {
    interface Observer {
    }
}
