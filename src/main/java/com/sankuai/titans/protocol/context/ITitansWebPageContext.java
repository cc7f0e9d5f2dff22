package com.sankuai.titans.protocol.context;

/**
 * The page shown in a web container.
 */
public interface ITitansWebPageContext {
    ITitansContainerContext getContainerContext();

    /** The URL of the page now shown. */
    String getUrl();
}
