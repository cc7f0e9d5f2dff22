package com.meituan.msi.interceptor;

import com.sankuai.xm.im.message.bean.ImMessage;

import java.util.Comparator;

/**
 * Orders IM messages newest first (the kind of comparator the callers ask for, 1).
 */
public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object object1, Object object2) {
        return compare((ImMessage) object1, (ImMessage) object2);
    }

    /**
     * Newest first: descending sts, with ties broken by descending msgId, so sts 5 sorts before
     * sts 3. A non-positive sts is first overwritten with cts on the message itself.
     */
    private int compare(ImMessage o1, ImMessage o2) {
        if (o1.getSts() <= 0) {
            o1.setSts(o1.getCts());
        }
        if (o2.getSts() <= 0) {
            o2.setSts(o2.getCts());
        }
        //时间戳相同的情况下，使用 msgId 作为比较
        return o1.getSts() >= o2.getSts() ? (o1.getSts() == o2.getSts() && o1.getMsgId() < o2.getMsgId() ? 1 : (o1.getSts() == o2.getSts() && o1.getMsgId() == o2.getMsgId() ? 0 : -1)) : 1;
    }
}
