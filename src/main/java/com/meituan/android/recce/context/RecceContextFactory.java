package com.meituan.android.recce.context;

import android.content.Context;

/**
 * Makes the context that runs a root view's Recce page for a business.
 */
public interface RecceContextFactory {
    RecceContext create(Context context, BusinessContextCompat businessContext);
}
