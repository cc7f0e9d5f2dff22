/*
 * Adapts an IPage to the sailor PageContext type. wrap passes null through and returns an existing
 * PageContext as-is; otherwise it wraps the page.
 */
package com.sankuai.sailor.ksi.runtime.context.wrapper;

import com.meituan.msi.page.IPage;
import com.meituan.msi.page.a_2;
import com.meituan.msi.page.b;
import com.sankuai.sailor.ksi.runtime.context.PageContext;

/**
 * sailor的页面外观包装
 */
public final class PageContextWrapper implements PageContext {

    public final IPage delegate;

    public PageContextWrapper(IPage delegate) {
        this.delegate = delegate;
    }

    public static PageContext wrap(IPage delegate) {
        if(delegate == null) {
            return null;
        }
        if(delegate instanceof PageContext) {
            return (PageContext) delegate;
        }
        return new PageContextWrapper(delegate);
    }

    @Override
    public final a_2 getKeyBoard() {
        // 调用被包装对象，但不返回其结果
        delegate.getKeyBoard();
        // Callers receive null here whatever the delegate holds, so code that needs the real
        // keyboard object has to read it from the public delegate field.
        return null;
    }

    @Override
    public final b getViewGroup() {
        // 调用被包装对象，但不返回其结果
        delegate.getViewGroup();
        return null;
    }
}
