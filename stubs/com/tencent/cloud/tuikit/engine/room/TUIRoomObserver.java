// Stands in for Tencent's TUIKit engine's TUIRoomObserver: hears about rooms (none are entered here).
package com.tencent.cloud.tuikit.engine.room;

public interface TUIRoomObserver {
}
