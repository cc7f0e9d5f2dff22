/*
 * Unchecked exception carrying a raw, untyped items list.
 */
package com.meituan.android.internationalBase.retrofit.another;

import java.util.ArrayList;

public class PayBaseException extends IllegalStateException {
    public ArrayList items;

    public PayBaseException() {
        super();
        items = new ArrayList();
    }

    /**
     * This constructor leaves items null; only the no-argument constructor creates an empty list.
     */
    public PayBaseException(Throwable e) {
        super(e);
    }
}
