/*
 * Factory for custom-tag views. It lists the supported tag names, creates lifecycle callbacks for
 * a tag, and converts a tag's data, read through a ProcessorDataHelper, into a ViewProcessor that
 * the callbacks receive in onBind.
 */
package com.meituan.android.dynamiclayout.extend.processor;

import android.content.Context;

import java.util.List;

public interface ProcessorFactory {
    /**
     * 获取当前视图工厂支持的标签名列表
     */
    List<String> getSupportedTagNames();

    ProcessorCallbacks createView(final Context context, final String tagName);

    ViewProcessor convert(final Context context, final String tagName, final ProcessorDataHelper helper);

    /**
     * Every callback defaults to a no-op, so an implementer overrides only the mount, unmount or
     * bind events it needs.
     */
    interface ProcessorCallbacks<DATA extends ViewProcessor> {
        default void onMount() {
        }

        default void onUnmount() {
        }

        default void onBind(DATA data) {
        }
    }
}
