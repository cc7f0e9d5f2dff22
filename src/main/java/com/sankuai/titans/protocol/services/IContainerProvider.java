package com.sankuai.titans.protocol.services;

/**
 * An activity or fragment that hosts a web container and says how it is set up.
 */
public interface IContainerProvider {
    IContainerAdapter getIContainerAdapter();
}
