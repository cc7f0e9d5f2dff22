package com.meituan.android.dynamiclayout.interfaces;

/**
 * A view node that can tell whether it shows nothing (for example a text without content), so
 * that blank cards can be counted.
 */
public interface BlankStateCheckable {
    boolean isBlank();
}
