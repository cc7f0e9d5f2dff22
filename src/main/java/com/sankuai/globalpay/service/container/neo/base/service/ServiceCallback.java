package com.sankuai.globalpay.service.container.neo.base.service;

/**
 * Told when a host service the pay pages depend on changes, with no details.
 */
public interface ServiceCallback {
    void run();
}
