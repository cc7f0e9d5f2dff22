package com.meituan.msi.context;

/**
 * The result listener of an activity started through a container's host, under the name the
 * web containers use.
 */
public interface StartActivityCallback extends ActivityResultListener {
}
