/*
 * Keeps an app-wide list of activities in creation order, filled by lifecycle callbacks once
 * register has been called with the Application. Creating an activity appends a record, with
 * bundle and page data captured for MPActivity pages. Destroying an activity removes its record.
 * The list backs three queries: a MachArray snapshot of the live pages, the newest activity, and
 * finishing several of the newest activities.
 */
package com.sankuai.waimai.machpro.router;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sankuai.common.utils.CollectionUtils;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.container.MPActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class MPActivityStack {
    public static volatile MPActivityStack instance;

    /**
     * Index 0 holds the oldest activity and the last element the newest.
     */
    public final ArrayList<ActivityRecord> records = new ArrayList<>();

    public static MPActivityStack getInstance() {
        if (instance == null) {
            synchronized (MPActivityStack.class) {
                if (instance == null) {
                    instance = new MPActivityStack();
                }
            }
        }
        return instance;
    }

    /**
     * Activities created before this call never get a record.
     */
    public void register(android.app.Application mApplication) {
        mApplication.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Destroyed records are skipped. For an MPActivity, pageInfo is read fresh from the activity
     * instead of the value captured at creation.
     */
    public final MachArray toMachArray() {
        MachArray array = new MachArray();

        for (int i = 0; i < records.size(); i++) {
            ActivityRecord record = records.get(i);
            if (record.isDestroyed()) {
                continue;
            }
            MachMap item = new MachMap();
            item.put("schemeParams", record.schemeParams);
            item.put("bundleName", record.bundleName);
            if (record.activity.get() instanceof MPActivity) {
                item.put("pageInfo", ((MPActivity) record.activity.get()).getPageInfo());
            } else {
                item.put("pageInfo", record.pageInfo);
            }
            item.put("isDaltaVoPage", record.isDaltaVoPage);
            array.add(item);
        }
        return array;
    }

    @Nullable
    public Activity getTopActivity() {
        if (CollectionUtils.isEmpty(records)) {
            return null;
        }
        ActivityRecord activityRecord = (ActivityRecord) androidx.compose.ui.graphics.vector.a_2.c(1, records);
        // Only the last record is checked; if that activity is gone, the result is null even when
        // older ones are alive.
        if (activityRecord != null && !activityRecord.isDestroyed()) {
            return activityRecord.activity.get();
        }
        return null;
    }

    /**
     * Walks from the newest record down and removes each one it visits. Only live activities are
     * finished and counted, so destroyed records are dropped without using up count. Index 0 is
     * never removed. With five live records and count 2, indices 4 and 3 are removed and finished.
     * Returns true whenever count > 0 and more than one record exists, even if nothing was
     * finished.
     */
    public boolean finishActivities(int count) {
        if (count > 0 && records.size() > 1) {
            for (int i = records.size() - 1; i >= 1; i--) {
                if (count > 0) {
                    ActivityRecord remove = records.remove(i);
                    if (!remove.isDestroyed()) {
                        // The record is already gone, so this activity's later destroy callback
                        // finds no match.
                        remove.activity.get().finish();
                        count--;
                    }
                } else {
                    break;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Only creation and destruction change the list; the other callbacks do nothing.
     */
    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            // Records for other activities keep bundleName, schemeParams and pageInfo null and
            // isDaltaVoPage false.
            ActivityRecord record = new ActivityRecord();
            record.activity = new WeakReference<>(activity);
            if (activity instanceof MPActivity) {
                MPActivity liveMachActivity = (MPActivity) activity;
                record.bundleName = liveMachActivity.getBundleName();
                record.isDaltaVoPage = true;
                record.schemeParams = liveMachActivity.getSchemeParams();
                record.pageInfo = liveMachActivity.getPageInfo();
            }
            // Appending keeps the newest activity last, which getTopActivity and finishActivities
            // depend on.
            records.add(record);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (records.size() > 0) {
                int index = -1;
                // Matches by identity, starting from the newest end. At most one record is removed
                // per callback.
                for (int i = records.size() - 1; i >= 0; i--) {
                    ActivityRecord r = records.get(i);
                    if (r != null && r.activity.get() == activity) {
                        index = i;
                        break;
                    }
                }
                if (index > -1) {
                    // 当前需要移除的Activity
                    ActivityRecord removedRecord = records.remove(index);
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

    };

}
