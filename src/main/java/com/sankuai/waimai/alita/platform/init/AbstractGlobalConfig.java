package com.sankuai.waimai.alita.platform.init;

/**
 * The base that a host's global config extends; the host answers every fact itself.
 */
public abstract class AbstractGlobalConfig implements IGlobalConfig {
}
