package com.sankuai.waimai.machpro.i18n;

/**
 * Marks a page host whose texts the engine's i18n module localizes.
 */
public interface I18nHost {
}
