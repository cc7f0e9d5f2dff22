/*
 * Returns the string for a key from the first IGetString in the list that c.load gives back, or
 * defValue when that list is null or empty.
 */
package com.sankuai.titans.protocol.utils;

import com.sankuai.meituan.serviceloader.c;

import java.util.List;

public class TitansStringUtils {
    public static String getString(String key, final String defValue) {
        IGetString iGetString = null;
        List<IGetString> list = c.load(IGetString.class, null);
        if (list != null && list.size() > 0) {
            iGetString = list.get(0);
        }

        // Once an IGetString exists, its result is returned as is, even if null, and defValue is
        // not used.
        if (iGetString != null) {
            return iGetString.getString(key);
        }

        return defValue;
    }
}
