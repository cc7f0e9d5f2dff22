/*
 * Answers the top-page query by handing back the current page map held by PageStacker's shared
 * instance.
 */
package com.meituan.android.common.weaver.impl.utils;

import com.meituan.android.common.weaver.impl.PageStacker;
import com.meituan.android.common.weaver.interfaces.ffp.IFFPTopPage;

import java.util.Map;

public class FFPTopPageImpl implements IFFPTopPage {

    @Override
    public Map<String, Object> getTopPage() {
        return PageStacker.getInstance().getCurrentPage();
    }
}
