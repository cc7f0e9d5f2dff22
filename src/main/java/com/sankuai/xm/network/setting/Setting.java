/*
 * Contract for an environment's endpoints, port and env type, plus a settable list of proto
 * signals; signal hosts are looked up by link type.
 */
package com.sankuai.xm.network.setting;

import java.util.ArrayList;
import java.util.List;

import com.sankuai.xm.base.proto.protosingal.ProtoSignal;

public interface Setting {
    String getHttpUrl();

    short getPort();

    String getApiUrl();

    EnvType getType();

    void setProtoSignals(List<ProtoSignal> protoSignals);

    String getSignalHost(int hostType);

    ArrayList getProtoSignals();

    String getLvsHost();
}
