package com.sankuai.waimai.touchmatrix.rebuild.factory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The content view factories that every business can fall back on, in the order they were added.
 */
public final class ContentViewFactoryRegistry {
    private static final ContentViewFactoryRegistry INSTANCE = new ContentViewFactoryRegistry();

    private final List<ContentViewFactory> factories = new CopyOnWriteArrayList<>();

    private ContentViewFactoryRegistry() {
    }

    public static ContentViewFactoryRegistry getInstance() {
        return INSTANCE;
    }

    public ContentViewFactoryRegistry addFactory(ContentViewFactory factory) {
        factories.add(factory);
        return this;
    }
}
