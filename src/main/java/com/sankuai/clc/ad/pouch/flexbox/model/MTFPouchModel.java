/*
 * MTF-specific pouch state that carries an optional list item controller, extra action subscribers
 * and a request factory bound to this model.
 */
package com.sankuai.clc.ad.pouch.flexbox.model;

import com.meituan.android.dynamiclayout.api.list.DynamicLayoutItem;
import com.meituan.android.dynamiclayout.controller.event.ActionSubscriber;
import com.sankuai.clc.ad.pouch.core.model.PouchState;

import java.util.HashSet;
import java.util.List;

/**
 * Pouch为MTF提供的模型
 */
public final class MTFPouchModel extends PouchState {

    public DynamicLayoutItem listController;

    public List<ActionSubscriber> extraEvents;

    public HashSet eventKeys = new HashSet();

    public HashSet reportKeys = new HashSet();

    public final MTFRequestFactory requestFactory;

    public MTFPouchModel(String key) {
        super(key);
        // The factory keeps a back-reference to this model, so each model has exactly one factory.
        requestFactory = new MTFRequestFactory(this);
    }
}
