// Stands in for Tencent's TUIKit engine's TUICallObserver: hears about calls (none happen here).
package com.tencent.cloud.tuikit.engine.call;

public interface TUICallObserver {
}
