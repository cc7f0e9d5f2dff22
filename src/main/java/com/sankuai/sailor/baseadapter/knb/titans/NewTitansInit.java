package com.sankuai.sailor.baseadapter.knb.titans;

import android.content.Context;

import com.sankuai.titans.protocol.adaptor.IAppTitansInit;

import unnamed.TitansInitializer;

/**
 * Delegates all setup to TitansInitializer with the given context.
 */
public class NewTitansInit implements IAppTitansInit {
    @Override
    public void init(Context app) {
        TitansInitializer.init(app);
    }
}
