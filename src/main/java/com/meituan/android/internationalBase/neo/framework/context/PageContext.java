package com.meituan.android.internationalBase.neo.framework.context;

import com.meituan.android.internationalBase.neo.protocol.context.ActivityContext;

/**
 * The web page a neo container shows, as its page observers see it: the page's context.
 */
public interface PageContext {
    ActivityContext getActivityContext();
}
