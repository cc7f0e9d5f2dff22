package com.sankuai.waimai.machpro.adapter;

import java.util.List;

/**
 * Names of the components, modules and workers that the host registers.
 */
public interface ComponentListAdapter {

    List<String> getPageAbandonComponent();

    List<String> getAbandonComponent();

    List<String> getAbandonWorkGundamIds();
}
