package com.sankuai.xm.base.util.locale;

/**
 * The IM's text service (see ServiceManager.getService): a text of the IM in the language that
 * LocaleHelper gives, by its resource name.
 */
public interface II18n {
    String getString(String key);
}
