package com.sankuai.xm.im.vcard;

public class VCardChannelConfig {
    private boolean disabled;

    public boolean isDisabled() {
        return disabled;
    }
}
