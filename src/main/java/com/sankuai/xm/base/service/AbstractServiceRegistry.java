package com.sankuai.xm.base.service;

/**
 * A module's list of the services it offers: registerServices names each service type with the
 * factory that makes it (see ServiceManager).
 */
public abstract class AbstractServiceRegistry {
    public abstract void registerServices();

    public final void register(Class<?> type, ServiceFactory factory) {
        ServiceManager.putFactory(type, factory);
    }

    /**
     * Makes a service the first time it is asked for.
     */
    public abstract static class ServiceFactory {
        public abstract Object create();
    }

    /**
     * A factory whose service is only handed out while isEnabled holds.
     */
    public abstract static class ServiceBinding<T> extends ServiceFactory {
        public boolean isEnabled() {
            return true;
        }
    }
}
