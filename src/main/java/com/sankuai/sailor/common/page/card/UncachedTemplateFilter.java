/*
 * An RxJava filter predicate that passes a template name only when the manager's local cache has
 * no entry for it, so preloading skips names that are already cached.
 */
package com.sankuai.sailor.common.page.card;

import rx.functions.Func1;

public final class UncachedTemplateFilter implements Func1 {
    public final CommonListFlexBoxManager manager;

    public UncachedTemplateFilter(final CommonListFlexBoxManager manager) {
        this.manager = manager;
    }

    @Override
    public final Object call(final Object o) {
        final String s = (String) o;
        return !this.manager.templateCache.containsKey(s);
    }
}
