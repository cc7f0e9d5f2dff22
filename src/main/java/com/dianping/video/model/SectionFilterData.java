/*
 * A serializable section entry whose overlaps always returns false and whose getSectionIndex
 * always returns 0.
 */
package com.dianping.video.model;

import java.io.Serializable;

public class SectionFilterData
        implements Serializable {
    private static final long serialVersionUID = 1;

    public final boolean overlaps(SectionFilterData sectionFilterData) {
        return false;
    }

    public final int getSectionIndex() {
        return 0;
    }
}
