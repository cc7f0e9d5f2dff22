// Part of the stand-in for Tencent's TUICallKit (not served by Maven): the page of recent calls.
// D, F and I are its buttons' clicks, under the minified names their callers post: D the edit
// button starts choosing records, F the done button stops it, I the clear button drops the
// records shown. The stand-in's call service places no calls, so the page starts with none.
package com.tencent.qcloud.tuikit.callkit.view.component.recents;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class RecentCallsFragment extends Fragment {
    final List<Object> records = new ArrayList<>();
    boolean choosing;

    public static void D(RecentCallsFragment fragment, View clicked) {
        fragment.choosing = true;
    }

    public static void F(RecentCallsFragment fragment, View clicked) {
        fragment.choosing = false;
    }

    public static void I(RecentCallsFragment fragment, View clicked) {
        fragment.records.clear();
        fragment.choosing = false;
    }
}
