package com.sankuai.sailor.homepage.k3;

import android.text.TextUtils;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.cipstorage.CipStorage;
import com.sankuai.sailor.flash.list.data.FlashData;
import com.sankuai.sailor.flash.list.data.FlashDataStore;
import com.sankuai.sailor.flash.model.FlashListChangeInfo;
import com.sankuai.sailor.homepage.k3.statistics.HomePageMonitor;

import java.util.ArrayList;
import java.util.HashSet;

public final class K3HomeUtils {

    // Reports feed cards of the incoming change whose tags are already present in the current feed section.
    public static void reportRepeatedFeedItems(FlashDataStore flashDataStore, FlashListChangeInfo flashListChangeInfo, String str) {
        HashSet hashSet = new HashSet();
        FlashDataStore.SectionData findSection = flashDataStore.findSection("FEED_BODY");
        // With no current feed section there is nothing to compare against, so nothing is
        // reported.
        if (findSection == null) {
            return;
        }
        for (FlashData next2 : (ArrayList<FlashData>) findSection.getCards()) {
            // Cards with empty tags are never counted as duplicates.
            if (!TextUtils.isEmpty(next2.getTag())) {
                hashSet.add(next2.getTag());
            }
        }
        FlashDataStore.SectionData findSectionById = flashListChangeInfo.flashListWrapper.findSectionById("FEED_BODY");
        if (findSectionById == null) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        for (FlashData next : (ArrayList<FlashData>) findSectionById.getCards()) {
            if (!TextUtils.isEmpty(next.getTag()) && hashSet.contains(next.getTag())) {
                arrayList.add(next.getTag());
            }
        }
        // Example: incoming tags [a, b, c] against current {b, c} report 2 with "[b, c]". An
        // incoming tag that repeats is counted each time.
        if (!arrayList.isEmpty()) {
            HomePageMonitor.reportFeedDuplicateCards(arrayList.size(), arrayList.toString(), str);
        }
    }

    /**
     * Writes to key k3_kingkong_mode in the K3Home storage; each call overwrites the previous
     * mode.
     */
    public static void saveKingKongMode(String str) {
        CipStorage.getInstance(SecurityHelper.getContext(), "K3Home").putString("k3_kingkong_mode", str);
    }
}
