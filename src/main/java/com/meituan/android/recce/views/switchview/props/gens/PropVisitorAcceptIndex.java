package com.meituan.android.recce.views.switchview.props.gens;

import android.view.View;

import com.meituan.android.recce.host.binary.BinReader;

/**
 * Index table of the props that only switches have (from 1000 on, past the shared props).
 */
public final class PropVisitorAcceptIndex {

    public static final int ON_CHANGE = 1000;

    private PropVisitorAcceptIndex() {
    }

    /**
     * Hands the prop with the given index to the visitor. Answers false for an index that this
     * kind of view does not know, leaving the reader where it was.
     */
    @SuppressWarnings("unchecked")
    public static <T> boolean accept(int index, View view, BinReader reader, PropVisitor<T> visitor) {
        T target = (T) view;
        switch (index) {
            case ON_CHANGE:
                visitor.visitOnChange(target);
                return true;
            default:
                return false;
        }
    }
}
