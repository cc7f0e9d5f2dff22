package com.meituan.msi.page;

/**
 * The group that holds a page's native views, as the view APIs get it from IPage.getViewGroup.
 */
public interface b {
}
