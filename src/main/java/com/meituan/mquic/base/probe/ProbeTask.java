/*
 * Plain holder of one probe's settings, filled by ProbeStatusProvider.createProbeTask and passed
 * field by field to the native call in ProbeEngine.
 */
package com.meituan.mquic.base.probe;

import com.meituan.android.cipstorage.ObjectSerializer;

public final class ProbeTask implements ObjectSerializer {
    public int type;
    public String ip;
    public int port;
    public int count;
    public int interval;
    public int timeout;

    @Override
    public String serializeAsString(Object o) {
        return null;
    }

    @Override
    public Object deserializeFromString(String s) {
        return null;
    }
}
