/*
 * Creates Yoga layout nodes from a config and disposes of them when they are no longer used.
 */
package com.meituan.android.recce.views;

import com.facebook.yoga.YogaConfig;
import com.facebook.yoga.YogaNode;

public interface IYogaFactory {
    YogaNode createYogaNode(YogaConfig config);

    void yogaNodeDispose(YogaNode node);
}
