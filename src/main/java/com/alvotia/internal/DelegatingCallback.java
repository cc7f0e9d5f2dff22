/*
 * Wraps one target object and acts on it in three different ways, casting it to whatever the
 * invoked interface needs. A back press on an IM session fragment finishes its activity, an Rx
 * action renders a key and JSON pair through a sticky manager's renderer, and the deferred task
 * runs a scheduled job.
 */
package com.alvotia.internal;

import android.util.Pair;

import com.sankuai.sailor.homepage.k3.spcialbusiness.StickyManager;
import com.sankuai.sailor.oversea.im.ui.adapter.IMTitleBarAdapter;
import com.sankuai.sailor.oversea.im.cb_im.ui.view.BIMSessionFragment;
import com.sankuai.sailor.oversea.im.utils.ActivityUtil;

import org.json.JSONObject;

import rx.functions.Action1;

public final class DelegatingCallback implements DeferredTask, Action1, ActivityUtil.BackPressListener {
    public final Object target;

    @Override
    public void onBackPressed() {
        BIMSessionFragment fragment = (BIMSessionFragment) this.target;
        // Nothing happens on back press until the fragment has a title bar adapter.
        if (fragment.titleBarAdapter != null) {
            IMTitleBarAdapter.finishActivitySafely(fragment.getActivity(), null);
        }
    }

    @Override
    public void call(Object obj) {
        // The pair must hold a String template key first and a JSONObject second; other types fail
        // the casts.
        Pair pair = (Pair) obj;
        ((StickyManager) this.target).dynamicRenderer.render((String) pair.first, (JSONObject) pair.second);
    }

    public DelegatingCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public void run() {
        // Runs the wrapped job through its static execute helper.
        ScheduledJob.execute((ScheduledJob) this.target);
    }
}
