/*
 * Abstract base for app lifecycle observers; subclasses must implement every callback.
 */
package com.sankuai.globalpay.service.container.neo.protocol.lifecycle;

public abstract class AppLifecycleAdapter implements AppLifecycleObserver {

}
