/*
 * One owner reference serves two callbacks, and its type depends on the role. As a config listener
 * the owner is cast to HornConfigManager; as an Rx Func1 it is cast to K3HomeRequestParams, so an
 * owner of the other type throws ClassCastException.
 */
package com.sankuai.meituan.mtlive.core;

import android.text.TextUtils;

import com.dianping.nvnetwork.tunnel.tool.LiveLogUtils;
import com.sankuai.meituan.mtlive.core.horn.PlayController;
import com.sankuai.meituan.mtliveqos.common.ConfigChangeListener;
import com.sankuai.sailor.flash.puzzle.PuzzleResponse;
import com.sankuai.sailor.homepage.k3.model.K3HomeRequestParams;
import com.sankuai.sailor.homepage.k3.model.K3HomeResponse;

import org.json.JSONObject;

import rx.functions.Func1;

public final class PlayControlListener implements ConfigChangeListener, Func1 {
    public final Object owner;

    public PlayControlListener(Object obj) {
        this.owner = obj;
    }

    @Override
    public final void onChanged(boolean z, String str) {
        HornConfigManager manager = (HornConfigManager) this.owner;
        // Dereferences the owner first, so a null owner fails here with NullPointerException.
        manager.getClass();
        // When the flag is false, nothing below runs and PlayController is not updated.
        if (z) {
            manager.applyAegonSwitch(str);
            if (!TextUtils.isEmpty(str)) {
                try {
                    new JSONObject(str).optBoolean("enableAegonMextrixCollector", true);
                } catch (Exception e) {
                    LiveLogUtils.debugPrint("EngineHornSelector", String.valueOf(e));
                }
            }
            if (!TextUtils.isEmpty(str)) {
                try {
                    new JSONObject(str).optBoolean("enable_live_info", false);
                } catch (Exception e2) {
                    LiveLogUtils.debugPrint("EngineHornSelector", String.valueOf(e2));
                }
            }
            if (!TextUtils.isEmpty(str)) {
                try {
                    new JSONObject(str).optBoolean("sps-changed-report", true);
                } catch (Exception e3) {
                    LiveLogUtils.debugPrint("EngineHornSelector", String.valueOf(e3));
                }
            }
            // Each parse above catches its own error, so PlayController receives the string even
            // when it is empty or not valid JSON.
            PlayController.getInstance().realtimeUpdateHornConfig(str);
        }
    }

    @Override
    public final Object call(Object obj) {
        PuzzleResponse puzzleResponse = (PuzzleResponse) obj;
        return new K3HomeResponse("feed", "part_refresh", ((K3HomeRequestParams) this.owner).marketParams.requestEvent,
                puzzleResponse, null);
    }
}
