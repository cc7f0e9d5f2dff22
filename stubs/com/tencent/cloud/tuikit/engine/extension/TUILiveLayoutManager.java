// Stands in for Tencent's TUIKit engine's LiveLayoutManager (live streaming).
package com.tencent.cloud.tuikit.engine.extension;

public interface TUILiveLayoutManager {
    interface Observer {
    }
}
