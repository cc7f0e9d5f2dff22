/*
 * Applies each list change the view model emits to the fragment's adapter data source. It first
 * passes the change to the fragment through onListChanged, then picks one queued operation by
 * changeType. "append" calls queueMergeSections with FEED_FOOTER as the single extra name, and
 * "updateAll" calls queueReplaceAllSections. "updateSection" calls queueReplaceSections. "delete"
 * and "updateCard" call queueRemoveCards and queueUpdateCardData with the string payload. Any
 * other type stops after onListChanged.
 */
package com.sankuai.sailor.flash;

import android.text.TextUtils;
import android.util.Pair;

import androidx.lifecycle.Observer;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.metrics.speedmeter.CHomepageMeter;
import com.sankuai.sailor.flash.list.data.FlashDataStore;
import com.sankuai.sailor.flash.model.FlashListChangeInfo;
import com.sankuai.sailor.homepage.k3.K3HomeConstants;

import java.util.Collections;

public final class ListChangeObserver implements Observer<Pair<FlashListChangeInfo, String>> {

    public final FlashBaseListFragment fragment;

    public ListChangeObserver(FlashBaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Pair<FlashListChangeInfo, String> pair) {
        FlashBaseListFragment fragment = this.fragment;
        // A null pair is dropped first because the log and every branch read pair.first.
        if (pair == null) {
            return;
        }
        TunnelLogger.logRawTagged("Flash_BaseListFragment", "observeListDataChange: changType: " + pair.first.changeType + " changeReason: " + pair.first.changeReason + ", flashListWrapper:" + pair.first.flashListWrapper);
        fragment.onListChanged(((FlashListChangeInfo) pair.first));
        // One holder carries the change info into whichever queued operation runs. It is built
        // even when no branch matches.
        FlashDataStore.ChangeInfoHolder changeInfoHolder = new FlashDataStore.ChangeInfoHolder();
        changeInfoHolder.changeInfo = pair.first;

        // Reasons listed in K3HomeConstants.fallbackIds record the first-render step for the speed
        // meter, whatever the change type is.
        if (K3HomeConstants.fallbackIds.contains(pair.first.changeReason)) {
            CHomepageMeter.recordStep("home_fragment_list_first_render");
        }

        if (TextUtils.equals(pair.first.changeType, "append")) {
            fragment.adapter.getDataSource().queueMergeSections(pair.first.flashListWrapper.getSections(), Collections.singletonList("FEED_FOOTER"), changeInfoHolder);
        } else if (TextUtils.equals(pair.first.changeType, "updateAll")) {
            fragment.adapter.getDataSource().queueReplaceAllSections(pair.first.flashListWrapper.getSections(), changeInfoHolder);
        } else if (TextUtils.equals(pair.first.changeType, "updateSection")) {
            // Only change reason 14 sets the flag passed to queueReplaceSections; every other
            // reason passes false.
            boolean isSectionUpdate = pair.first.changeReason == 14;
            fragment.adapter.getDataSource().queueReplaceSections(pair.first.flashListWrapper.getSections(), changeInfoHolder, isSectionUpdate);
        } else if (TextUtils.equals(pair.first.changeType, "delete")) {
            // Only these two branches read pair.second. dispatchListChange itself sends "" or " "
            // there.
            fragment.adapter.getDataSource().queueRemoveCards(pair.second, changeInfoHolder);
        } else if (TextUtils.equals(pair.first.changeType, "updateCard")) {
            fragment.adapter.getDataSource().queueUpdateCardData(pair.first.flashListWrapper.getSections(), pair.second, changeInfoHolder);
        }
    }
}
