package com.sankuai.titans.protocol.adaptor;

import com.sankuai.titans.protocol.lifecycle.ITitansPlugin;

import java.util.List;
import java.util.Map;

/**
 * The host's plugins of every container: the top ones hear each event first, the tail ones
 * last, and the business ones by name.
 */
public interface IAppTitansPlugin {
    List<ITitansPlugin> getTopPlugins();

    Map<String, ITitansPlugin> getBusinessPlugins();

    List<ITitansPlugin> getTailPlugins();
}
