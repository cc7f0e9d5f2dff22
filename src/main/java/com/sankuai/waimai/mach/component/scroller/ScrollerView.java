package com.sankuai.waimai.mach.component.scroller;

public class ScrollerView {
    private java.util.List<Integer> visibleIndexes;

    public java.util.List<Integer> getVisibleIndexes() {
        return visibleIndexes;
    }
}
