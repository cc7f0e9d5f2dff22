/*
 * Mutable pair of primary and secondary indexes, both -1 until set through the setters.
 */
package com.sankuai.sailor.homepage.statistics;

public final class IndexPair {
    public int primaryIndex = -1;
    public int secondaryIndex = -1;

    public final int getPrimaryIndex() {
        return this.primaryIndex;
    }

    public final int getSecondaryIndex() {
        return this.secondaryIndex;
    }

    public final void setPrimaryIndex(int primaryIndex) {
        this.primaryIndex = primaryIndex;
    }

    public final void setSecondaryIndex(int secondaryIndex) {
        this.secondaryIndex = secondaryIndex;
    }
}
