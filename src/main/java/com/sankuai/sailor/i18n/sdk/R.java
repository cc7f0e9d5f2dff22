package com.sankuai.sailor.i18n.sdk;

public final class R {
    private R() {
    }

}
