/*
 * An empty drawable callback that only carries the URI it was created with, exposed through
 * getUri.
 */
package com.sankuai.sailor.baseadapter.mach.image;

import com.sankuai.meituan.mtimageloader.utils.EmptyDrawableCallback;

public class MPDrawableTarget extends EmptyDrawableCallback {
    private final String uri;

    public MPDrawableTarget(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
