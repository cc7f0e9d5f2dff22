package com.meituan.android.dynamiclayout.api.options;

/**
 * What a template is rendered with: Litho components or native views.
 */
public enum ViewEngine {
    LITHO,
    NATIVE
}
