package com.sankuai.xm.base.service;

/**
 * The Android side's source of the IM modules' service registries: ServiceManager finds them by
 * class name in the app (see ServiceManager.init).
 */
public class AndroidServiceRegistryProvider {
}
