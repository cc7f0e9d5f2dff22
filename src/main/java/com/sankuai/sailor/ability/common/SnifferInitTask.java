/*
 * Startup task, registered under the name sniffer, that initialises Sniffer with the Application
 * and a SnifferConfigImpl which supplies city and user IDs on demand.
 */
package com.sankuai.sailor.ability.common;

import android.app.Application;

import com.meituan.android.common.sniffer.Sniffer;
import com.sankuai.sailor.ability.base.SailorAuroraAsyncTask;

public final class SnifferInitTask extends SailorAuroraAsyncTask {

    public SnifferInitTask() {
        super("sniffer");
    }

    @Override
    public final void execute(Application mainApplication) {
        // 初始化 sniffer
        Sniffer.init(mainApplication, new SnifferConfigImpl());
    }
}
