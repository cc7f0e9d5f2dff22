package com.meituan.android.mrn.component.list.turbo;

import com.facebook.react.bridge.ReadableMap;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a turbo list item's template tree: the native module it renders as, its raw props,
 * its children, the template it belongs to and the view type under which its views are pooled.
 */
public final class TurboNode {
    public int viewType;
    public String mTemplateId;
    public String mModuleName;
    public ReadableMap rawProps;
    public List<TurboNode> mChildren = new ArrayList<>();
}
