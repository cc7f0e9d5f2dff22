/*
 * Immutable record of one list change, holding the section wrapper, a change type string and an
 * int reason code, all final and set once in the constructor. The two nested annotations list the
 * allowed values and let lint flag other constants where fields and parameters carry them. Nothing
 * is checked at runtime, so any string or int is accepted. toString prints all three, including
 * the wrapper's full section list.
 */
package com.sankuai.sailor.flash.model;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

/**
 * 列表变更信息
 */
public final class FlashListChangeInfo {
    /**
     * Marked non-null, but the constructor does not check it, so callers must pass a wrapper.
     */
    @NonNull
    public final FlashListWrapper flashListWrapper;
    @NonNull
    @FlashListChangeInfo.ChangeType
    public final String changeType;
    @FlashListChangeInfo.ChangeReason
    public final int changeReason;

    public FlashListChangeInfo(
        @NonNull FlashListWrapper flashListWrapper,
        @NonNull @FlashListChangeInfo.ChangeType String changeType,
        @FlashListChangeInfo.ChangeReason int changeReason
    ) {
        this.flashListWrapper = flashListWrapper;
        this.changeType = changeType;
        this.changeReason = changeReason;
    }

    @Override
    public final String toString() {
        return "FlashListChangeInfo{flashListWrapper=" + this.flashListWrapper + ", changeType='" + this.changeType + '\'' + ", changeReason=" + this.changeReason + '}';
    }

    @IntDef({ChangeReason.UNKNOWN, ChangeReason.FIRST_LOAD_FIRST_SEGMENT_ERROR_DEFAULT, ChangeReason.FIRST_LOAD_FIRST_SEGMENT_DUAL_NORMAL, ChangeReason.FIRST_LOAD_FIRST_SEGMENT_MARKET_NORMAL, ChangeReason.FIRST_LOAD_FIRST_SEGMENT_FEED_NORMAL, ChangeReason.FIRST_LOAD_SECOND_SEGMENT_MARKET_NORMAL, ChangeReason.FIRST_LOAD_SECOND_SEGMENT_FEED_NORMAL, ChangeReason.REFRESH_FIRST_SEGMENT_ERROR_DEFAULT, ChangeReason.REFRESH_FIRST_SEGMENT_NORMAL, ChangeReason.REFRESH_SECOND_SEGMENT_MARKET_NORMAL, ChangeReason.REFRESH_SECOND_SEGMENT_FEED_NORMAL, ChangeReason.LOAD_MORE_NORMAL, ChangeReason.LOAD_MORE_SHOW_LOADING, ChangeReason.PART_REFRESH_MARKET_NORMAL, ChangeReason.PART_REFRESH_FEED_NORMAL, ChangeReason.UPDATE_CARD, ChangeReason.DELETE_CARD, ChangeReason.NUCLEAR_CLEAR_DATA})
    public @interface ChangeReason {
        // Codes are grouped by their tens digit: 10 to 16 for first load, 20 to 23 for refresh, 30
        // and 31 for load more, 40 and 41 for partial refresh, and 50, 51 and 60 for clearing
        // data, deleting cards and updating cards.
        int UNKNOWN = 0;
        int FIRST_LOAD_FIRST_SEGMENT_ERROR_DEFAULT = 10;
        int FIRST_LOAD_FIRST_SEGMENT_DUAL_NORMAL = 11;
        int FIRST_LOAD_FIRST_SEGMENT_MARKET_NORMAL = 12;
        int FIRST_LOAD_FIRST_SEGMENT_FEED_NORMAL = 13;
        int FIRST_LOAD_SECOND_SEGMENT_MARKET_NORMAL = 14;
        int FIRST_LOAD_SECOND_SEGMENT_FEED_NORMAL = 15;
        int FIRST_LOAD_SECOND_SEGMENT_FEED_NORMAL_SPLIT = 16;
        int REFRESH_FIRST_SEGMENT_ERROR_DEFAULT = 20;
        int REFRESH_FIRST_SEGMENT_NORMAL = 21;
        @Deprecated
        int REFRESH_SECOND_SEGMENT_MARKET_NORMAL = 22;
        @Deprecated
        int REFRESH_SECOND_SEGMENT_FEED_NORMAL = 23;
        int LOAD_MORE_NORMAL = 30;
        int LOAD_MORE_SHOW_LOADING = 31;
        int PART_REFRESH_MARKET_NORMAL = 40;
        int PART_REFRESH_FEED_NORMAL = 41;
        int UPDATE_CARD = 60;
        int DELETE_CARD = 51;

        int NUCLEAR_CLEAR_DATA = 50;
    }

    @StringDef({ChangeType.UPDATE_ALL, ChangeType.UPDATE_SECTION, ChangeType.UPDATE_CARD, ChangeType.APPEND, ChangeType.DELETE})
    public @interface ChangeType {
        // changeType holds these string values, not the constant names, and toString prints them.
        String UPDATE_ALL = "updateAll";
        String UPDATE_SECTION = "updateSection";
        String UPDATE_CARD = "updateCard";
        String APPEND = "append";
        String DELETE = "delete";
    }
}
