// Part of the stand-in for Tencent's TUIKit engine: the answer every engine call gets here, where
// no TUIKit engine (its native pipeline and servers) runs.
package com.tencent.cloud.tuikit.engine.common;

public final class EngineAbsent {
    public static final String MESSAGE = "TUIKit engine is not available";

    private EngineAbsent() {
    }
}
