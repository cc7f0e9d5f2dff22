/*
 * Kotlin Function0 that, on each invoke, looks up the CipStorageCenter channel named
 * I18NStorage_CHANNEL using the application context obtained from SecurityHelper's context.
 */
package com.sankuai.sailor.baseadapter.locate.i18n;

import android.content.Context;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.cipstorage.CipStorageCenter;

import kotlin.jvm.functions.Function0;

public final class I18nChannelProvider implements Function0 {

    /**
     * 获取国际化通道的 CIPStorage
     */
    @Override
    public final Object invoke() {
        Context appContext = SecurityHelper.getContext().getApplicationContext();
        CipStorageCenter storageCenter = CipStorageCenter.instance(appContext, "I18NStorage_CHANNEL");
        return storageCenter;
    }
}
