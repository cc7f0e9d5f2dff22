package com.meituan.android.common.weaver.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * The pages opened lately, newest last, so a first-frame report can name the page the user came
 * from. A page not put on the stack (a widget's record) is still the current page until the next
 * one comes.
 */
public final class PageStacker {

    private static final int MAX_PAGES = 20;

    private static final PageStacker INSTANCE = new PageStacker();

    private final LinkedList<Page> pages = new LinkedList<>();

    private Page current;

    public static PageStacker getInstance() {
        return INSTANCE;
    }

    public synchronized void addPage(long pageTime, @NonNull String pageName, @Nullable String moduleName, boolean stack) {
        Page page = new Page(pageTime, pageName, moduleName);
        current = page;
        if (stack) {
            pages.addLast(page);
            if (pages.size() > MAX_PAGES) {
                pages.removeFirst();
            }
        }
    }

    /**
     * The newest stacked page recorded before the given time, as "pageName", "moduleName" and
     * "pageTime"; null when there is none.
     */
    @Nullable
    public synchronized Map<String, Object> getLastPage(long beforeTime) {
        Iterator<Page> it = pages.descendingIterator();
        while (it.hasNext()) {
            Page page = it.next();
            if (page.time < beforeTime) {
                return page.toMap();
            }
        }
        return null;
    }

    @Nullable
    public synchronized Map<String, Object> getCurrentPage() {
        return current != null ? current.toMap() : null;
    }

    private static final class Page {
        final long time;
        final String name;
        final String module;

        Page(long time, String name, String module) {
            this.time = time;
            this.name = name;
            this.module = module;
        }

        Map<String, Object> toMap() {
            Map<String, Object> map = new HashMap<>();
            map.put("pageName", name);
            map.put("moduleName", module != null ? module : "");
            map.put("pageTime", time);
            return map;
        }
    }
}
