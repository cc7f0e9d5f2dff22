package com.meituan.android.recce.views.linear_gradient.props.gens;

import android.view.View;

import com.meituan.android.recce.host.binary.BinReader;

/**
 * Index table of the props that only linear gradients have (from 1000 on, past the shared props).
 */
public final class PropVisitorAcceptIndex {

    public static final int COLORS = 1000;
    public static final int START_POINT = 1001;
    public static final int END_POINT = 1002;
    public static final int LOCATIONS = 1003;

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
            case COLORS:
                visitor.visitColors(target, readColors(reader));
                return true;
            case START_POINT:
                visitor.visitStartPoint(target, reader.getFloatList());
                return true;
            case END_POINT:
                visitor.visitEndPoint(target, reader.getFloatList());
                return true;
            case LOCATIONS:
                visitor.visitLocations(target, reader.getFloatList());
                return true;
            default:
                return false;
        }
    }

    /** A list of colours: its length, then each colour as a signed int. */
    static int[] readColors(BinReader reader) {
        int size = reader.getIntSignedLeb128();
        int[] values = new int[size];
        for (int i = 0; i < size; i++) {
            values[i] = reader.getIntSignedLeb128();
        }
        return values;
    }
}
