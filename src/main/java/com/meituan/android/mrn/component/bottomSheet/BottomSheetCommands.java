package com.meituan.android.mrn.component.bottomSheet;

import com.facebook.react.bridge.ReadableArray;

/**
 * The "show" and "close" commands JS sends to a bottom sheet; neither reads an argument.
 */
public final class BottomSheetCommands {

    private BottomSheetCommands() {
    }

    public static void show(RCTBottomSheetView view, ReadableArray args) {
        view.show();
    }

    public static void close(RCTBottomSheetView view, ReadableArray args) {
        view.close();
    }
}
