/*
 * Adapts an i page container to the sailor PageHostContext type. wrap passes null through, returns
 * an existing PageHostContext unchanged and otherwise wraps it. Both methods forward straight to
 * the delegate.
 */
package com.sankuai.sailor.ksi.runtime.context.wrapper;

import com.meituan.msi.context.i;
import com.meituan.msi.page.IPage;
import com.sankuai.sailor.ksi.runtime.context.PageHostContext;

/**
 * sailor的页面容器外观包装
 */
public final class PageHostContextWrapper implements PageHostContext {

    public final i delegate;

    public PageHostContextWrapper(i delegate) {
        this.delegate = delegate;
    }

    public static PageHostContext wrap(i delegate) {
        if(delegate == null) {
            return null;
        }
        if(delegate instanceof PageHostContext) {
            return (PageHostContext) delegate;
        }
        return new PageHostContextWrapper(delegate);
    }

    @Override
    public final String getCurrentPagePath() {
        return delegate.getCurrentPagePath();
    }

    @Override
    public final IPage getPageById(int i) {
        // The page comes back as the delegate's own IPage, not wrapped as a PageContext;
        // PageContextWrapper.wrap gives that type.
        return delegate.getPageById(i);
    }
}
