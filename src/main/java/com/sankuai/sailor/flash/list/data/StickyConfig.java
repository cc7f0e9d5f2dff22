/*
 * Holds the stick type copied from a card's ComponentProperties at construction.
 */
package com.sankuai.sailor.flash.list.data;

import androidx.annotation.NonNull;

import com.sankuai.sailor.flash.puzzle.ComponentProperties;

public final class StickyConfig {

    public final int stickType;

    public StickyConfig(@NonNull ComponentProperties componentProperties) {
        this.stickType = componentProperties.stickType;
    }

}
