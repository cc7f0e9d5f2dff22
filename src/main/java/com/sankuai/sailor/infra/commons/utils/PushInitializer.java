/*
 * Registers the Huawei and Honor push helpers with PushConfig and copies the Honor push state into
 * HuaweiPushHelper. startMainProcessTimer runs only in the main process, where it starts a
 * one-second interval whose Subscription is kept in the static field.
 */
package com.sankuai.sailor.infra.commons.utils;

import android.app.Application;

import com.android.meituan.multiprocess.ErrorAction;
import com.sankuai.common.utils.ProcessUtils;
import com.dianping.base.push.pushservice.PushConfig;
import com.dianping.honorpush.HonorPushHelper;
import com.dianping.huaweipush.HuaweiPushHelper;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public final class PushInitializer {
    public static Subscription subscription;
    public static void registerPushServices(Application app) {
        PushConfig.register(new HuaweiPushHelper());
        PushConfig.register(new HonorPushHelper());
        HuaweiPushHelper.honorPushState = HonorPushHelper.getPushState(app);
    }

    public static void startMainProcessTimer(Application app) {
        // Other processes return without starting the timer.
        if (!ProcessUtils.isMainProcess(app)) {
            return;
        }
        // Ticks from interval are moved to the io scheduler and handed to an a_2 instance built
        // with 0, with errors going to ErrorAction(0).
        subscription = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .subscribe(new com.google.i18n.phonenumbers.internal.a_2(0), new ErrorAction(0));
    }
}
