package com.meituan.msi.context;

import android.graphics.Bitmap;

import com.meituan.msi.page.IPage;

/**
 * The container's pages. A host that tracks no top page, page version or screenshot keeps the
 * defaults.
 */
public interface i {
    String getCurrentPagePath();

    IPage getPageById(int pageId);

    default IPage getTopPage() {
        return null;
    }

    default String getCurrentPageVersion() {
        return null;
    }

    default Bitmap capture() {
        return null;
    }
}
