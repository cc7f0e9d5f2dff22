/*
 * Base for Setting implementations that keeps proto signals in one static list shared by all
 * subclass instances; setProtoSignals replaces its contents and getProtoSignals returns a copy.
 */
package com.sankuai.xm.network.setting;

import java.util.ArrayList;
import java.util.List;

import com.sankuai.xm.base.proto.protosingal.ProtoSignal;
import com.sankuai.xm.base.util.CollectionUtils;

public abstract class BaseSetting implements Setting {
    public static final ArrayList<ProtoSignal> sProtoSignals =
            new ArrayList<ProtoSignal>();

    @Override
    public void setProtoSignals(List<ProtoSignal> protoSignals) {
        // Empty input leaves the stored signals as they were rather than clearing them.
        if (CollectionUtils.isEmpty(protoSignals)) {
            return;
        }
        synchronized (this) {
            sProtoSignals.clear();
            sProtoSignals.addAll(protoSignals);
        }
    }

    @Override
    public ArrayList getProtoSignals() {
        synchronized (this) {
            if (!sProtoSignals.isEmpty()) {
                ArrayList list = new ArrayList();
                list.addAll(sProtoSignals);
                return list;
            }
        }

        // Returns null, not an empty list, when no signals are stored.
        return null;
    }
}
