package com.sankuai.xm.base.proto.protobase;

/**
 * A packet of the protocol's second version, packed as ProtoPacket packs; its subclasses name
 * their uri with setPacketUri and read themselves back in unpack.
 */
public class ProtoPacketV2 extends ProtoPacket {
    public void setPacketUri(int uri) {
        setUri(uri);
    }

    /**
     * Reads the packet's length and uri; the subclass then pops its fields.
     */
    public void unpack(byte[] data) {
        unmarshall(data);
    }
}
