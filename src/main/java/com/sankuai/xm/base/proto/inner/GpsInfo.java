/*
 * Holds a location as integer latitude and longitude plus a place name, pushed and popped in that
 * order. marshall sets no URI.
 */
package com.sankuai.xm.base.proto.inner;

import com.sankuai.xm.base.proto.protobase.ProtoPacket;

/**
 * 地理位置
 */
public final class GpsInfo extends ProtoPacket {

    public int latitude;
    public int longitude;
    public String name;

    @Override
    public final void unmarshall(byte[] data) {
        super.unmarshall(data);

        // The coordinates are plain ints: this class stores and sends them as given, with no
        // scaling to degrees and no range check.
        latitude = popInt();
        longitude = popInt();
        name = popString();
    }

    @Override
    public final byte[] marshall() {
        pushInt(latitude);
        pushInt(longitude);
        pushString(name);

        return super.marshall();
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("PGPSInfo{");
        sb.append("uri='").append(getUri()).append('\'');
        sb.append("latitude='").append(latitude).append('\'');
        sb.append(", longitude='").append(longitude).append('\'');
        sb.append(", name='").append(name);
        return sb.toString();
    }
}
