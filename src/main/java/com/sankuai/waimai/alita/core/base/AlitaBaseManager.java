package com.sankuai.waimai.alita.core.base;

/**
 * The base of Alita's per-business managers, as a trigger hands them on (the data download manager).
 */
public abstract class AlitaBaseManager {
}
