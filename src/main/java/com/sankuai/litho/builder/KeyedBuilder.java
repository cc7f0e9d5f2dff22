/*
 * Generic base that gives its subclasses a string key and a node listener. Recycling sends the
 * builder to `BuilderPool.cacheComponent` instead of a type-specific pool.
 */
package com.sankuai.litho.builder;

import com.meituan.android.dynamiclayout.viewnode.NodeListener;

public abstract class KeyedBuilder< T extends com.facebook.litho.i.a_2> extends CssComponentBuilder < T > {

    public NodeListener node;

    @Override
    public final void recycle() {
        BuilderPool.cacheComponent(this);
    }

    public String key;

    public final String getKey() {
        return key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final void setNode(NodeListener node) {
        this.node = node;
    }
}
