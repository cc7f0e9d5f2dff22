// Stands in for Tencent's TUIKit engine's CallStateMonitor: phone call state changes.
package com.tencent.cloud.tuikit.engine.base;

public class CallStateMonitor {
    public interface CallStateListener {
    }
}
