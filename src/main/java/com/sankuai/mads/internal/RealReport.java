package com.sankuai.mads.internal;

import com.sankuai.mads.AdRecord;
import com.sankuai.mads.MadsClient;

/**
 * One report of an ad record, sent through the client that made it.
 */
public final class RealReport {
    public final MadsClient client;
    public final AdRecord record;

    public RealReport(MadsClient client, AdRecord record) {
        this.client = client;
        this.record = record;
    }
}
