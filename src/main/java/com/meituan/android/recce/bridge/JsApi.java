package com.meituan.android.recce.bridge;

/**
 * A bridge that a plugin or package hands in under its own name, next to the bridges of the
 * global table.
 */
public abstract class JsApi extends BaseBridge {
}
