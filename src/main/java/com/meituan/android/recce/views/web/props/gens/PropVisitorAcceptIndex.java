package com.meituan.android.recce.views.web.props.gens;

import android.view.View;

import com.meituan.android.recce.host.binary.BinReader;

/**
 * Index table of the props that only web views have (from 1000 on, past the shared props).
 */
public final class PropVisitorAcceptIndex {

    public static final int URL = 1000;
    public static final int ON_ERROR = 1001;
    public static final int ON_LOAD_END = 1002;

    private PropVisitorAcceptIndex() {
    }

    /**
     * Reads the value of the prop with the given index and hands it to the visitor. Answers false
     * for an index that this kind of view does not know, leaving the reader where it was.
     */
    @SuppressWarnings("unchecked")
    public static <T> boolean accept(int index, View view, BinReader reader, PropVisitor<T> visitor) {
        T target = (T) view;
        switch (index) {
            case URL:
                visitor.visitUrl(target, reader.getString());
                return true;
            case ON_ERROR:
                visitor.visitOnError(target);
                return true;
            case ON_LOAD_END:
                visitor.visitOnLoadEnd(target);
                return true;
            default:
                return false;
        }
    }
}
