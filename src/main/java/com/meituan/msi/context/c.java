package com.meituan.msi.context;

import com.meituan.msi.bean.ContainerInfo;
import com.meituan.msi.page.IPage;

/**
 * What the container offers an API method: i() its description, j() the event dispatcher, o()
 * the page host, d() the file paths, n() a page by id, q() the intent support, r() the stored
 * preferences.
 */
public interface c {
    ContainerInfo i();

    com.meituan.msi.dispather.d j();

    i o();

    com.meituan.msi.provider.a_2 d();

    IPage n(int pageId);

    j q();

    com.meituan.msi.provider.e r();
}
