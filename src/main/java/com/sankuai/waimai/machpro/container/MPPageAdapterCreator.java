package com.sankuai.waimai.machpro.container;

/**
 * Makes the page adapter (loading and error views) for the pages whose URL it takes.
 */
public abstract class MPPageAdapterCreator {

    public abstract boolean canHandleRequest(String url);

    public abstract MPPageAdapter create();
}
