/*
 * Experiment entry that reads one string at construction: "shiyanzu1" is test and "duizhaozu" is
 * base. A null or unknown value reports neither.
 */
package com.sankuai.meituan.mtlive.core.arena;

import android.content.Context;

public final class IpSocketReuseConfig extends AbstractArenaConfig {
    @Override
    public final String getKey() {
        return "ab_arena_ip_socket_resue_android";
    }

    @Override
    public final boolean isTest() {
        return "shiyanzu1".equals(this.value);
    }

    @Override
    public final String getValue() {
        return this.value;
    }

    @Override
    public final boolean isBase() {
        return "duizhaozu".equals(this.value);
    }

    public IpSocketReuseConfig(Context context) {
        // value already starts null from the superclass, so a failed read below still leaves null.
        this.value = null;
        try {
            this.value = ((com.sankuai.meituan.abtestv2.c) com.sankuai.meituan.abtestv2.j.a(context)).g("ab_arena_ip_socket_resue_android");
        } catch (Exception e) {
            // The error is logged and swallowed; both checks then return false.
            com.dianping.base.push.pushservice.PushLogger.logError(e);
        }
    }
}
