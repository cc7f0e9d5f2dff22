/*
 * Keeps the card list as ordered, named sections and turns every change into a DiffUtil result for
 * an UpdateListener. Each queue method either runs its apply method at once or, while an earlier
 * diff is still being dispatched, appends it to pendingTasks. onDispatchFinished clears the flag
 * and runs the oldest pending task, whose own dispatch sets the flag again, so changes apply one
 * at a time in order. An apply method edits sections, rebuilds flatList (and, when asked, the
 * visible list, tag index and market count), registers card keys in indexCache, and diffs the
 * previous visibleCards against the new flatList.
 */
package com.sankuai.sailor.flash.list.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.flash.list.card.CardCategory;
import com.sankuai.sailor.flash.model.FlashListChangeInfo;
import com.sankuai.sailor.flash.model.FlashListWrapper;
import com.sankuai.sailor.flash.utils.BiMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 卡片数据存储，封装 Section/Card 的增删改以及 diff 相关的索引管理
 */
public final class FlashDataStore {

    // --- start 数据存储、更新相关 ---
    public final AtomicInteger version = new AtomicInteger(0);
    public final ArrayList<SectionData> sections = new ArrayList<>();
    /**
     * A copy of flatList taken by rebuildIndexes. Lookups read it, and the next diff uses it as
     * the old list. After a merge it still holds the list from before the merge, because merges
     * skip rebuildIndexes.
     */
    public final ArrayList<FlashData> visibleCards = new ArrayList<>();
    /**
     * All section cards joined in section order. It is rebuilt from scratch each time and serves
     * as the new list in every diff.
     */
    @NonNull
    public final ArrayList<FlashData> flatList = new ArrayList<>();
    /**
     * Set to the diff's old list at each dispatch, so while the listener runs it still shows what
     * the adapter held before the update.
     */
    @Nullable
    public ArrayList<FlashData> displayList = new ArrayList<>();
    public UpdateListener updateListener;
    public ItemComparator itemComparator;
    /**
     * Maps a dynamic card's render key to its position. When two cards share a key, the later
     * position overwrites the earlier one.
     */
    public final HashMap<String, Integer> indexByTag = new HashMap<>();
    /** Each new card key takes the next view type, counted by version from 0. */
    public final BiMap<FlashDataKey, Integer> indexCache = new BiMap<>(version::getAndIncrement);
    public int marketCardCount = 0;
    /**
     * Tasks held back while dispatching is true; onDispatchFinished takes them from the front, one
     * per call.
     */
    public final LinkedList<Runnable> pendingTasks = new LinkedList<>();
    /**
     * True from dispatchDiff until onDispatchFinished. While it is true, every queue method defers
     * its work instead of applying it.
     */
    public boolean dispatching = false;
    // --- end 数据存储、更新相关 ---

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public void setItemComparator(ItemComparator itemComparator) {
        this.itemComparator = itemComparator;
    }

    @Nullable
    public List<FlashData> getDisplayList() {
        return displayList;
    }

    /** 合并 section 数据并Diff更新 */
    public void queueMergeSections(@NonNull ArrayList<SectionData> sections, @NonNull List<String> sectionsToReplace, ChangeInfoHolder changeInfoHolder) {
        // The lambda keeps references to the caller's lists, so any edits made to them before the
        // task runs are seen when it runs.
        if (dispatching) {
            pendingTasks.add(() -> applyMergeSections(sections, sectionsToReplace, changeInfoHolder));
            return;
        }
        applyMergeSections(sections, sectionsToReplace, changeInfoHolder);
    }

    public void applyMergeSections(@Nullable ArrayList<SectionData> sections, @NonNull List<String> sectionsToReplace,
        ChangeInfoHolder changeInfoHolder) {
        if (sections == null || sections.isEmpty()) {
            return;
        }
        BaselineState.getBuild();
        // Only the outer list is copied, so dropping sections that have no cards leaves the
        // caller's list intact.
        ArrayList<SectionData> filteredData = new ArrayList<>(sections);
        if (!filteredData.isEmpty()) {
            Iterator<SectionData> dataIterator = filteredData.iterator();
            while (dataIterator.hasNext()) {
                ArrayList<FlashData> list = dataIterator.next().cards;
                if (list.isEmpty()) {
                    dataIterator.remove();
                }
            }
        }
        if (filteredData.isEmpty()) {
            return;
        }
        for (SectionData section : filteredData) {
            String sectionName = section.sectionName;
            // For example, with sectionsToReplace ["MARKET"], an incoming MARKET of 2 cards turns
            // an existing MARKET of 5 into those 2. Without the replace entry it would hold 7.
            boolean needReplace = sectionsToReplace.contains(sectionName);
            SectionData pd = findSection(sectionName);
            if (!needReplace) {
                // 不需要替换，直接添加到section内部
                if (pd != null) {
                    pd.cards.addAll(section.cards);
                } else {
                    // Added by reference, so the store later edits the caller's SectionData cards
                    // in place.
                    this.sections.add(section);
                }
            } else {
                // A section marked for replacement that does not exist yet is dropped rather than
                // appended, unlike in applyReplaceSections.
                if (pd != null) {
                    pd.cards.clear();
                    pd.cards.addAll(section.cards);
                }
            }
        }
        BaselineState.getBuild();
        ArrayList<FlashData> oldList = new ArrayList<>(visibleCards);
        // Passing false skips rebuildIndexes, so visibleCards, indexByTag and marketCardCount keep
        // their pre-merge values until a later rebuild.
        rebuildFlatList(false);
        dispatchDiff(oldList, changeInfoHolder, false);
    }

    /** 按类型移除所有匹配的卡片 */
    public void queueRemoveCards(String targetType, ChangeInfoHolder changeInfoHolder) {
        // The empty check happens at queue time, not when a deferred removal finally runs.
        if (sections.isEmpty()) {
            return;
        }
        if (dispatching) {
            // DeferredAction kind 0 later calls applyRemoveCards with these same arguments.
            pendingTasks.add(new DeferredAction(this, targetType, changeInfoHolder, 0));
            return;
        }
        applyRemoveCards(targetType, changeInfoHolder);
    }

    public void applyRemoveCards(String targetType, ChangeInfoHolder changeInfoHolder) {
        BaselineState.getBuild();
        for (SectionData sd : sections) {
            SectionData ps = findSection(sd.sectionName);
            if (ps == null) {
                continue;
            }
            ArrayList<FlashData> newCards = new ArrayList<>(ps.cards);
            // Loops over the original list while removing from a copy, which avoids
            // ConcurrentModificationException. A card listed twice is visited twice and loses both
            // entries.
            for (FlashData card : ps.cards) {
                if (TextUtils.equals(targetType, card.getType())) {
                    newCards.remove(card);
                }
            }
            ps.cards.clear();
            ps.cards.addAll(newCards);
        }
        BaselineState.getBuild();
        ArrayList<FlashData> oldList = new ArrayList<>(visibleCards);
        rebuildFlatList(true);
        dispatchDiff(oldList, changeInfoHolder, true);
    }

    /** 用给定 section 的卡片替换同名 section 的卡片，不存在时追加该 section */
    public void queueReplaceSections(@Nullable ArrayList<SectionData> sections, ChangeInfoHolder changeInfoHolder,
        boolean animated) {
        // Unlike queueReplaceAllSections, a null or empty input does nothing here.
        if (sections == null || sections.isEmpty()) {
            return;
        }
        if (dispatching) {
            pendingTasks.add(() -> applyReplaceSections(sections, changeInfoHolder, animated));
            return;
        }
        applyReplaceSections(sections, changeInfoHolder, animated);
    }

    public void applyReplaceSections(ArrayList<SectionData> sections, ChangeInfoHolder changeInfoHolder, boolean animated) {
        BaselineState.getBuild();
        for (SectionData sectionData : sections) {
            String sectionName = sectionData.sectionName;
            SectionData pd = findSection(sectionName);
            // An existing section's cards are swapped wholesale; an unknown name is appended at
            // the end of the section order.
            if (pd != null) {
                pd.cards.clear();
                pd.cards.addAll(sectionData.cards);
            } else {
                this.sections.add(sectionData);
            }
        }
        BaselineState.getBuild();
        ArrayList<FlashData> oldList = new ArrayList<>(visibleCards);
        rebuildFlatList(true);
        dispatchDiff(oldList, changeInfoHolder, animated);
    }

    /** 全量替换所有节，并重建索引 */
    public void queueReplaceAllSections(@Nullable ArrayList<SectionData> list, ChangeInfoHolder changeInfoHolder) {
        if (list == null) {
            return;
        }
        if (dispatching) {
            pendingTasks.add(() -> applyReplaceAllSections(list, changeInfoHolder));
            return;
        }
        applyReplaceAllSections(list, changeInfoHolder);
    }

    public void applyReplaceAllSections(ArrayList<SectionData> list, ChangeInfoHolder changeInfoHolder) {
        BaselineState.getBuild();

        // 清空原有数据
        sections.clear();
        // Only the outer list is copied, so the store's later in-place card edits change the
        // caller's SectionData objects.
        sections.addAll(new ArrayList<>(list));

        BaselineState.getBuild();
        // The diff runs from the previous visibleCards, even if a preceding merge left them
        // unrefreshed.
        ArrayList<FlashData> prevUnfiltered = new ArrayList<>(visibleCards);
        rebuildFlatList(true);
        dispatchDiff(prevUnfiltered, changeInfoHolder, false);
    }

    /** 更新指定卡片的数据，支持替换与插入 */
    public void queueUpdateCardData(ArrayList<SectionData> sections, String type, ChangeInfoHolder changeInfoHolder) {
        if (this.sections.isEmpty()) {
            return;
        }
        if (dispatching) {
            pendingTasks.add(() -> applyUpdateCardData(sections, type, changeInfoHolder));
            return;
        }
        applyUpdateCardData(sections, type, changeInfoHolder);
    }

    public void applyUpdateCardData(ArrayList<SectionData> sections, String type, ChangeInfoHolder changeInfoHolder) {
        BaselineState.getBuild();
        for (SectionData section : sections) {
            String sectionName = section.sectionName;
            SectionData ps = findSection(sectionName);
            if (ps != null) {
                ArrayList<FlashData> newCards = new ArrayList<>(ps.cards);
                boolean hasUpdate = false;
                FlashData matchCard = null;
                // If several incoming cards have the type, the last one wins. Incoming sections
                // the store does not have are ignored.
                for (FlashData card : section.cards) {
                    if (TextUtils.equals(type, card.getType())) {
                        matchCard = card;
                    }
                }
                if (matchCard != null) {
                    // Every existing card of that type is replaced by the same instance. For
                    // example, [A:x, B:y, C:x] updated with D:x for type x becomes [D, B, D].
                    for (int i = 0; i < ps.cards.size(); i++) {
                        FlashData card = ps.cards.get(i);
                        if (TextUtils.equals(type, card.getType())) {
                            hasUpdate = true;
                            newCards.set(i, matchCard);
                            TunnelLogger.logRawTagged("FlashDataStore", "internalUpdateCardData: replace card, sectionName=" + sectionName + ", type=" + type + ", position=" + i);
                        }
                    }
                    // When the section had no card of that type, the incoming card is appended at
                    // its end.
                    if (!hasUpdate) {
                        newCards.add(matchCard);
                        TunnelLogger.logRawTagged("FlashDataStore", "internalUpdateCardData: insert missing card, sectionName=" + sectionName + ", type=" + type + ", position=" + (newCards.size() - 1));
                    }
                }
                ps.cards.clear();
                ps.cards.addAll(newCards);
            }
        }
        BaselineState.getBuild();
        ArrayList<FlashData> oldList = new ArrayList<>(visibleCards);
        rebuildFlatList(true);
        dispatchDiff(oldList, changeInfoHolder, false);
    }

    /** 重建 indexByTag、visibleCards、marketCardCount 等运行时索引 */
    public void rebuildIndexes() {
        visibleCards.clear();
        visibleCards.addAll(flatList);
        indexByTag.clear();
        for (int i = 0; i < flatList.size(); i++) {
            // Only dynamic cards with a render key are indexed; positions refer to flatList, which
            // equals visibleCards right after the copy above.
            if (flatList.get(i).getDynamicData() != null
                    && flatList.get(i).getDynamicData().getRenderKey() != null) {
                indexByTag.put(flatList.get(i).getDynamicData().getRenderKey(), i);
            }
        }
        marketCardCount = 0;
        for (SectionData section : sections) {
            // Adds up cards of both sections; for example, 3 MARKET cards and 2 FEED_HEADER cards
            // give 5.
            if (TextUtils.equals(section.sectionName, "MARKET")
                    || TextUtils.equals(section.sectionName, "FEED_HEADER")) {
                marketCardCount += section.cards.size();
            }
        }
    }

    @Nullable
    public SectionData findSection(String sectionName) {
        for (SectionData sd : sections) {
            if (TextUtils.equals(sd.sectionName, sectionName)) {
                return sd;
            }
        }
        return null;
    }

    /** 返回在 wrapper 中找不到对应 section 的卡片下标 */
    public ArrayList<Integer> getKeepPositions(FlashListWrapper flashListWrapper) {
        // Returns null for a null or empty wrapper, and an empty list when each section is found
        // in it.
        if (flashListWrapper == null || flashListWrapper.isEmpty()) {
            return null;
        }

        ArrayList<Integer> unfilteredIndices = new ArrayList<>();
        int startIndex = 0;
        int endIndex = 0;
        for (int i = 0; i < sections.size(); i++) {
            SectionData sectionData = sections.get(i);

            // Each section covers startIndex..endIndex in flatList order. An empty section gives
            // endIndex = startIndex - 1 and adds nothing; for example, sizes 2, 0, 3 give ranges
            // 0-1, 2-1 and 2-4.
            startIndex = (i == 0) ? 0 : endIndex + 1;
            endIndex = startIndex + sectionData.size() - 1;
            if (flashListWrapper.findSectionById(sectionData.sectionName) == null) {
                for (int j = startIndex; j <= endIndex; j++) {
                    unfilteredIndices.add(j);
                }
            }
        }

        return unfilteredIndices;
    }

    public int getMarketCardCount() {
        return marketCardCount;
    }

    /** 吸顶卡片位置：头部类型，或未启用特性的 old_user_sticky 卡片 */
    public int indexOfStickyHeader() {
        List<String> stickyHeaderTypes = Arrays.asList(
            "native_sailor_c_home_page_header_new_user",
            "native_sailor_c_home_page_header_new_user_hot_dish"
        );
        for (int i = 0; i < visibleCards.size(); i++) {
            FlashData flashData = visibleCards.get(i);
            if (stickyHeaderTypes.contains(flashData.getType())) {
                return i;
            }
            // An old_user_sticky card whose stickType is 1 is skipped, and the scan goes on.
            if (!flashData.isFeatureEnabled()) {
                if (flashData.getType().startsWith("kflexbox_sailor_c_old_user_sticky")) {
                    return i;
                }
            }
        }
        return -1;
    }

    public int indexOfTag(String tag) {
        // Reflects the last index rebuild, which may predate a merge.
        final Integer index = indexByTag.get(tag);
        return index != null ? index : -1;
    }

    public int indexOfType(String type) {
        if (TextUtils.isEmpty(type)) {
            return -1;
        }
        for (int i = 0; i < visibleCards.size(); i++) {
            if (TextUtils.equals(visibleCards.get(i).getType(), type)) {
                return i;
            }
        }
        return -1;
    }

    public int indexOfKey(String itemType, String itemSubType, @CardCategory String cardCategory) {
        final FlashDataKey key = new FlashDataKey(itemType, itemSubType, cardCategory);
        // The result is the integer indexCache assigned to the key, that is, a view type and not a
        // list position. A key never registered gives -1.
        final Integer index = indexCache.getIdByKey(key);
        return index != null ? index : -1;
    }

    public int getVisibleCount() {
        return visibleCards.size();
    }

    public FlashData getVisibleCard(int index) {
        if (index < 0 || index >= visibleCards.size()) {
            return null;
        }
        return visibleCards.get(index);
    }

    public FlashData getFlatCard(int index) {
        if (index < 0 || index >= flatList.size()) {
            return null;
        }
        return flatList.get(index);
    }

    public SectionData getMarketSection() {
        for (SectionData sectionData : sections) {
            if (TextUtils.equals(sectionData.sectionName, "MARKET")) {
                return sectionData;
            }
        }
        return null;
    }

    @NonNull
    public FlashDataKey getCardKey(int index) {
        FlashDataKey cardKey = indexCache.getKeyById(index);
        // An unknown view type yields an all-empty key instead of null.
        return cardKey != null ? cardKey : new FlashDataKey("", "", "");
    }

    public int countOfType(String type) {
        if (TextUtils.isEmpty(type)) {
            return 0;
        }
        int count = 0;
        for (FlashData card : visibleCards) {
            if (TextUtils.equals(card.getType(), type)) {
                count++;
            }
        }
        return count;
    }

    /** 从 sections 重建扁平列表，支持按需清空并重建索引 */
    public void rebuildFlatList(boolean clearAndRebuildIndexes) {
        flatList.clear();
        for (SectionData section : sections) {
            flatList.addAll(section.cards);
        }

        if (clearAndRebuildIndexes) {
            rebuildIndexes();
        }
        // 更新 indexCache
        for (FlashData flashData : flatList) {
            if (flashData != null && flashData.getType() != null) {
                FlashDataKey cardKey = new FlashDataKey(flashData.getType(), flashData.getSubType(), flashData.getCardCategory());
                indexCache.put(cardKey);
            }
        }
    }

    @NonNull
    public ArrayList<FlashData> getFlatList() {
        return flatList;
    }

    public void dispatchDiff(ArrayList<FlashData> oldList, ChangeInfoHolder changeInfoHolder, boolean forceRebuild) {
        if (updateListener == null) {
            return;
        }
        displayList = oldList;
        // The diff compares the old snapshot with flatList itself. The listener gets a fresh copy,
        // so later rebuilds of flatList do not alter the list it was handed.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
            new FlashDataDiffCallback(oldList, flatList, itemComparator));
        // Set before onDiff, so anything queued from inside the listener is deferred. Queued work
        // proceeds only after onDispatchFinished is called.
        dispatching = true;
        updateListener.onDiff(diffResult, new ArrayList<>(flatList), changeInfoHolder, forceRebuild);
    }

    public void refreshBaseline() {
        BaselineState.getBuild();
    }

    public void onDispatchFinished() {
        dispatching = false;
        // Runs only one task. If that task ends without reaching dispatchDiff, for example a merge
        // whose sections all turn out empty, the remaining tasks stay queued until the next
        // onDispatchFinished.
        if (!pendingTasks.isEmpty()) {
            pendingTasks.pollFirst().run();
        }
    }

    public static final class SectionData {
        public final String sectionName;
        public final ArrayList<FlashData> cards = new ArrayList<>();

        /**
         * Copies the given cards into its own list, but the FlashData objects are shared.
         */
        public SectionData(String sectionName, ArrayList<FlashData> cards) {
            this.sectionName = sectionName;
            this.cards.addAll(cards);
        }

        public static SectionData create(@NonNull String sectionName, @NonNull ArrayList<FlashData> items) {
            return new SectionData(sectionName, items);
        }

        @NonNull
        public ArrayList<FlashData> getCards() {
            return cards;
        }

        @NonNull
        public String getSectionName() {
            return sectionName;
        }

        public boolean isEmpty() {
            return cards.isEmpty();
        }

        public int size() {
            return cards.size();
        }

        @Override
        public String toString() {
            return "SectionData{" +
                    "sectionName='" + sectionName + '\'' +
                    ", listSize=" + cards.size() +
                    '}';
        }
    }

    /** Told each computed diff, with a copy of the new list. */
    public interface UpdateListener {
        /**
         * The last argument receives forceRebuild from dispatchDiff. It is true from
         * applyRemoveCards, the animated flag from applyReplaceSections, and false from merge,
         * replace-all and card-data updates.
         */
        void onDiff(DiffUtil.DiffResult diffResult, ArrayList items, ChangeInfoHolder changeInfoHolder, boolean hasDynamicUpdate);
    }

    /**
     * Passed unchanged from a queue call through any deferral to onDiff, so the caller can attach
     * change info to that specific update.
     */
    public static final class ChangeInfoHolder {
        public FlashListChangeInfo changeInfo;
    }
}
