package com.meituan.crashreporter;

/**
 * A page (fragment, view host) that reports crashes under another class than its own, such as the
 * activity or container it stands for.
 */
public interface PageClassProvider {

    Class getPageClass();
}
