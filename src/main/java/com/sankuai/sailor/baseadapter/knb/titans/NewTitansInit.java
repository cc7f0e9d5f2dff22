/*
 * Adapts the container's app-init hook by passing the Context straight to the shared
 * TitansInitializer singleton.
 */
package com.sankuai.sailor.baseadapter.knb.titans;

import android.content.Context;

import com.sankuai.titans.protocol.adaptor.IAppTitansInit;

import com.sankuai.sailor.infra.contianer.knb.titans.TitansInitializer;

public class NewTitansInit implements IAppTitansInit {
    @Override
    public void init(Context app) {
        TitansInitializer.getInstance().init(app);
    }
}
