package com.sankuai.waimai.router.common;

/**
 * The annotation handler that the generated route tables register on.
 */
public class i extends UriAnnotationHandler {

    public i(String defaultScheme, String defaultHost) {
        super(defaultScheme, defaultHost);
    }
}
