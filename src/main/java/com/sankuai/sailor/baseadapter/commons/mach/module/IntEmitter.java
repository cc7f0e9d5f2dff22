package com.sankuai.sailor.baseadapter.commons.mach.module;

/**
 * Receives one int result, e.g. the mobile signal level (-1 when unknown).
 */
public interface IntEmitter {
    void emit(int value);
}
