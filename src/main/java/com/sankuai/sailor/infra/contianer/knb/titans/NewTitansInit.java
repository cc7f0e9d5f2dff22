/*
 * Titans app-init hook whose only step is handing the context to
 * KnbServiceInitializer.initServicesOnce.
 */
package com.sankuai.sailor.infra.contianer.knb.titans;

import android.content.Context;

import com.meituan.android.knb.core.utils.KnbServiceInitializer;
import com.sankuai.titans.protocol.adaptor.IAppTitansInit;

public class NewTitansInit implements IAppTitansInit {

    @Override
    public void init(Context context) {
        KnbServiceInitializer.initServicesOnce(context);
    }
}
