/*
 * One target reference with three roles. As an Rx Func1 it turns a home response into a
 * FlashResult using a "first_load" parse, as a config listener it stores and parses the player's
 * Horn config, and as a deferred task it refreshes a polling controller.
 */
package com.alvotia.internal;

import android.util.Pair;

import com.meituan.android.cipstorage.CipStorage;
import com.sankuai.meituan.mtlive.core.HornConfigManager;
import com.sankuai.meituan.mtlive.core.LiveEngineManager;
import com.sankuai.meituan.mtliveqos.common.ConfigChangeListener;
import com.sankuai.sailor.flash.model.FlashListWrapper;
import com.sankuai.sailor.flash.utils.FlashResult;
import com.sankuai.sailor.homepage.k3.model.K3HomeResponse;
import com.sankuai.sailor.homepage.k3.net.K3HomePageRepository;

import rx.functions.Func1;

public final class HomeResponseMapper implements DeferredTask, ConfigChangeListener, Func1 {
    public final Object target;

    public HomeResponseMapper(Object target) {
        this.target = target;
    }

    @Override
    public Object call(Object o) {
        K3HomeResponse response = (K3HomeResponse) o;
        // The parse returns an android Pair. Its first element is cast to FlashListWrapper and its
        // second to Integer, and both are combined with the original response.
        Pair pair = ((K3HomePageRepository) target).parseResponse(response, "first_load");
        return new FlashResult<>((FlashListWrapper) pair.first, (Integer) pair.second, response);
    }

    @Override
    public void onChanged(boolean changed, String config) {
        HornConfigManager manager = (HornConfigManager) target;
        // On a change, the config is written to CipStorage under "MTVodPlayer_SDK_Config" before
        // being parsed. A storage exception is ignored, so parsing still happens.
        if (changed) {
            try {
                CipStorage.forKey(LiveEngineManager.getInstance().getContext(), "mtplayer_horn")
                        .putString("MTVodPlayer_SDK_Config", config);
            } catch (Exception ignored) {
            }
            manager.parseHornBean(config);
        } else {
            // An unchanged notification clears the parsed hornBean instead of keeping the previous
            // one.
            manager.hornBean = null;
        }
    }

    @Override
    public void run() {
        // In this role, target must be a PollingStateController.
        PollingStateController.refreshIfDue((PollingStateController) target);
    }
}
