package com.meituan.android.recce.context;

import android.content.Context;

/**
 * Makes the usual Recce context: its host runs on a thread of its own, named by the business's
 * config.
 */
public class DefaultRecceContextFactory implements RecceContextFactory {
    @Override
    public RecceContext create(Context context, BusinessContextCompat businessContext) {
        return new MTRecceContext(context, businessContext, null);
    }
}
