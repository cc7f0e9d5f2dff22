package com.meituan.android.recce.events;

public interface EventCallback2 {
}
