/*
 * Warms the i18n date-format cache for three month patterns and three weekday patterns by
 * requesting each one in turn on whatever thread runs it. Any exception stops the remaining
 * patterns and is logged rather than rethrown.
 */
package com.sankuai.sailor.baseadapter.utils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.commons.mach.module.DaltaVoI18nModule;

import java.util.ArrayList;

/**
 * Sailor日期格式预加载器，预先初始化常用日期格式的缓存
 */
public final class DateFormatPreloader implements Runnable {

    @Override
    public void run() {
        try {
            ArrayList<String> list = new ArrayList<>();
            list.add("MMMMM");
            list.add("MMM");
            list.add("MMMM");
            list.add("EEEEE");
            list.add("EEEEEE");
            list.add("EEEE");
            for (String s : list) {
                DaltaVoI18nModule.getI18nDateFormatWithCache(s);
            }
        } catch (Exception e) {
            TunnelLogger.logThrowableFormatted("提前初始化icu dateFormat失败", e);
        }
    }
}
