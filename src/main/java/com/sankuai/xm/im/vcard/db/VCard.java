package com.sankuai.xm.im.vcard.db;

import com.sankuai.xm.base.tinyorm.annotation.Entity;

/**
 * One card row of the "vcard" table (columns info_id and type, as its delete task matches them).
 */
@Entity(name = "vcard")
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
