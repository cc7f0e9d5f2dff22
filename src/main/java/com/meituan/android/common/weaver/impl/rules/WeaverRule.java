package com.meituan.android.common.weaver.impl.rules;

import androidx.annotation.NonNull;

import com.meituan.android.common.weaver.interfaces.WeaverEvent;

import java.util.LinkedList;

/**
 * A rule over the kept timeline events: {@code RootRule} runs each rule in turn on its list after
 * an event is added, and a rule removes the events it no longer needs kept.
 */
public interface WeaverRule {
    void consumerEvents(@NonNull LinkedList<WeaverEvent> events);
}
