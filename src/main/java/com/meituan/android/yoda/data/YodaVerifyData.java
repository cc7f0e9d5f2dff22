package com.meituan.android.yoda.data;

import com.meituan.android.yoda.bean.YodaResult;

import java.util.ArrayList;
import java.util.List;

/**
 * What a verification request holds while its pages are open: the server's answer and the
 * verify methods it offers.
 */
public class YodaVerifyData {
    public YodaResult yodaResult;
    public TypeChecker typeChecker;

    /** The verify methods offered for one request; more than one means the user may switch. */
    public static class TypeChecker {
        public final List<String> types = new ArrayList<>();

        public int getTypeCount() {
            return types.size();
        }
    }
}
