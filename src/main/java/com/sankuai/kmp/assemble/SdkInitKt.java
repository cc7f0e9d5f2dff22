/*
 * Runs one fixed sequence of module setup calls when the app starts. The enable flag reaches only
 * the first two calls: the offline debug switch and the code-log config. Every later call takes no
 * argument. The calls run in the listed order on the calling thread, so any exception thrown by
 * one step stops all the steps after it. A new setup step goes into this chain at the point where
 * its order relative to the others is wanted.
 */
package com.sankuai.kmp.assemble;

import com.android.meituan.multiprocess.PlayerUtils;
import com.bumptech.glide.n;
import com.dianping.base.push.pushservice.PushLogger;
import com.dianping.base.push.pushservice.PushMiscUtils;
import com.dianping.logreportswitcher.utils.EncryptionUtils;
import com.dianping.nvnetwork.util.MiscUtils;
import com.dianping.nvnetwork.util.NetworkUtils;
import com.facebook.react.modules.network.f;
import com.jayway.jsonpath.internal.path.j;
import com.meituan.android.mrn.utils.StatisticsUtils;
import com.meituan.android.mrn.utils.thread.ThreadUtils;
import com.meituan.android.recce.offline.OfflineUtils;
import com.meituan.android.recce.utils.CommonUtils;
import com.meituan.android.uptodate.util.MachUtils;
import com.meituan.passport.oversea.monitor.module.ImLogger;
import com.sankuai.android.spawn.utils.SpawnUtils;
import com.sankuai.kmp.net.NetInitializerKt;

import kotlin.jvm.JvmStatic;

public final class SdkInitKt {

    /**
     * 初始化各模块
     */
    @JvmStatic
    public static final void init(boolean enable) {
        // Only these first two calls depend on the flag passed to init.
        OfflineUtils.setDebugEnabled(enable);
        com.dianping.codelog.Constants.Config.init(enable);
        ThreadUtils.showDefaultToast();
        ImLogger.initKmpEnv();
        f.f();
        PushMiscUtils.initI18n();
        CommonUtils.initRouter();
        PlayerUtils.stopScan();
        n.k();
        StatisticsUtils.initRaptor();
        NetInitializerKt.register();
        MiscUtils.initLocation();
        EncryptionUtils.init();
        MachUtils.registerKmpEvents();
        PushLogger.init();
        com.meituan.android.walle.c.e();
        j.u();
        NetworkUtils.init();
        SpawnUtils.initKmp();
    }
}
