package com.sankuai.xm.im.vcard;

/**
 * Names one card: the user (uid), the kind of account it is (type: 1 a user, 3 a public account
 * ...) and the channel.
 */
public final class VCardKey {
    public final long uid;
    public final int type;
    public final short channel;

    private VCardKey(long uid, int type, short channel) {
        this.uid = uid;
        this.type = type;
        this.channel = channel;
    }

    public static VCardKey create(long uid, int type, short channel) {
        return new VCardKey(uid, type, channel);
    }
}
