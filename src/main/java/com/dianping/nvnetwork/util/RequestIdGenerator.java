/*
 * Produces request ids as one concatenated string. It holds the current sequence, a literal 1, the
 * provider's union id, six random hex characters, the millisecond clock and six more random hex
 * characters. One instance is created on first use and shared. The provider is static, so setting
 * it through any instance affects all ids.
 */
package com.dianping.nvnetwork.util;

import com.dianping.nvnetwork.UnionIdProvider;

import java.util.UUID;

public final class RequestIdGenerator {
    public static volatile RequestIdGenerator sInstance;
    public static UnionIdProvider sIdProvider;
    public int sequence;

    /**
     * Double-checked locking on the volatile field creates the instance only once, even when
     * threads race.
     */
    public static RequestIdGenerator getInstance() {
        if (sInstance == null) {
            synchronized (RequestIdGenerator.class) {
                if (sInstance == null) {
                    sInstance = new RequestIdGenerator();
                }
            }
        }

        return sInstance;
    }

    public final void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public final void setIdProvider(UnionIdProvider provider) {
        sIdProvider = provider;
    }

    public final String generateId() {
        UnionIdProvider provider = sIdProvider;
        // sequence is not advanced here; it changes only through setSequence. A null provider adds
        // nothing, so sequence 5 with no provider starts the id with 51.
        StringBuilder sb = new StringBuilder().append(sequence).append(1)
                .append(provider == null ? "" : provider.getUnionId());

        String unionAndRandRawStr = UUID.randomUUID().toString().replace("-", "");
        String unionAndRandStr;
        // A UUID string without dashes has 32 characters, so the first branch is the one taken.
        if (unionAndRandRawStr.length() > 6) {
            unionAndRandStr = unionAndRandRawStr.substring(0, 6);
        } else {
            unionAndRandStr = unionAndRandRawStr;
        }
        sb.append(unionAndRandStr).append(System.currentTimeMillis());

        String randRawStr = UUID.randomUUID().toString().replace("-", "");
        String randStr;
        if (randRawStr.length() > 6) {
            randStr = randRawStr.substring(0, 6);
        } else {
            randStr = randRawStr;
        }

        return sb.append(randStr).toString();
    }
}
