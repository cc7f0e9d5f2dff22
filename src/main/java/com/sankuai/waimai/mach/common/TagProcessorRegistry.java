/*
 * Builds a process-wide table from tag name to ITagProcessor, filled on demand from the services
 * ServiceLoader2 finds and returned as a read-only view.
 */
package com.sankuai.waimai.mach.common;

import com.sankuai.meituan.serviceloader.ServiceLoader2;
import com.sankuai.waimai.mach.ITagProcessor;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TagProcessorRegistry {
    public static boolean initialized;
    public final ConcurrentHashMap<String, ITagProcessor> processors = new ConcurrentHashMap<>();

    public static final class RegistryHolder {
        public static final TagProcessorRegistry instance = new TagProcessorRegistry();
    }

    public static TagProcessorRegistry getInstance() {
        return RegistryHolder.instance;
    }

    public final synchronized Map<String, ITagProcessor> getTagProcessors() {
        // Loads again whenever the table is empty, so if the loader found nothing, every later
        // call retries the load.
        if (!initialized || processors.isEmpty()) {
            List<ITagProcessor> list = ServiceLoader2.load(ITagProcessor.class, null);
            if (list != null) {
                for (ITagProcessor processor : list) {
                    // When two processors report the same tag name, the one later in the list
                    // replaces the earlier one.
                    processors.put(processor.getTagName(), processor);
                }
            }
            initialized = true;
        }
        // The view is backed by the live map, so later loads show through it.
        return Collections.unmodifiableMap(processors);
    }
}
