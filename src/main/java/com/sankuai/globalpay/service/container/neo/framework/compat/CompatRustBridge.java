/*
 * Exposes the container's kernel to the page context: the engine name, user agent and executeRust
 * calls come from the kernel, while foreground and background events are ignored.
 */
package com.sankuai.globalpay.service.container.neo.framework.compat;

import com.sankuai.globalpay.service.container.neo.protocol.container.ContainerLifecycle;

public final class CompatRustBridge implements ContainerLifecycle {
  public final BaseCompatContainer container;

  public CompatRustBridge(BaseCompatContainer container) {
    this.container = container;
  }

  public String getEngineName() {
    // An empty name means that no kernel was loaded.
    return container.kernel == null ? "" : "recce";
  }

  public String getUserAgent() {
    return container.kernel.getUserAgent();
  }

  @Override
  public String executeRust(String method, Object[] argumentsJSON) {
    return container.kernel.executeRust(method, argumentsJSON);
  }

  @Override
  public void onForeground() {
  }

  @Override
  public void onBackground() {
  }
}
