/*
 * Holds a single shared countdown for a preheat refresh and issues the nuclear-refresh network
 * request. startRefresh always stops any running countdown before starting a new one, so at most
 * one is tracked.
 */
package com.sankuai.sailor.homepage.k3.net;

import androidx.camera.core.q0;

import com.dianping.nvnetwork.util.AppUtils2;
import com.sankuai.sailor.baseadapter.location.LocationParam;
import com.sankuai.sailor.baseadapter.location.LocationUtils2;
import com.sankuai.sailor.flash.list.carddelegate.dynamic.CountdownFinishedAction;
import com.sankuai.sailor.homepage.k3.model.preheat.NuclearRefreshRequestParam;
import com.sankuai.sailor.homepage.k3.utils.CountdownTimer;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class K3PreheatManager {

    /**
     * Volatile so the double-checked getInstance publishes a fully built instance to other
     * threads.
     */
    public static volatile K3PreheatManager instance;

    public CountdownTimer refreshTask;

    public static K3PreheatManager getInstance() {
        if (instance == null) {
            synchronized (K3PreheatManager.class) {
                if (instance == null) {
                    instance = new K3PreheatManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs the request on the IO scheduler and delivers the result on the scheduler from
     * AndroidSchedulers.a(). NuclearRefreshObserver then passes the callback a single Boolean.
     */
    public static void requestNuclearRefresh(AppUtils2 appUtils2) {
        LocationParam locationParam = LocationUtils2.getLocationParam();
        NuclearRefreshRequestParam requestParam = new NuclearRefreshRequestParam(locationParam);
        ((K3PreheatApi) RequestManager.createApi(K3PreheatApi.class)).nuclearRefresh(requestParam)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.a()).subscribe(new NuclearRefreshObserver(appUtils2));
    }

    /**
     * Safe to call when nothing is running; the field is cleared so a stopped timer is not stopped
     * twice.
     */
    public final void releaseRefreshTask() {
        CountdownTimer countdownTimer = this.refreshTask;
        if (countdownTimer != null) {
            countdownTimer.stop();
            this.refreshTask = null;
        }
    }

    /**
     * The argument is passed straight to CountdownTimer.start; the finish action is wrapped in q0
     * with the value 2.
     */
    public final void startRefresh(int i, CountdownFinishedAction countdownFinishedAction) {
        releaseRefreshTask();
        this.refreshTask = new CountdownTimer(new q0(countdownFinishedAction, 2));
        this.refreshTask.start(i);
    }
}
