package com.sankuai.xm.im.vcard.db;

public class VCard {
    private String infoId;
    private int type;

    public String getInfoId() {
        return infoId;
    }

    public int getType() {
        return type;
    }
}
