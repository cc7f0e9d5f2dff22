package com.sankuai.waimai.machpro.adapter;

import java.util.HashMap;

/**
 * Extra environment values for pages, and the project that exceptions are reported to.
 */
public interface EnvInfoAdapter {

    HashMap<String, String> getExtraEnv();

    String getExceptionProject();
}
