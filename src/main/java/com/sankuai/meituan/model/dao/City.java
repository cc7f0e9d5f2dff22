/*
 * A city record: id, name and domestic flag, each possibly null.
 */
package com.sankuai.meituan.model.dao;

public class City {
    public Long id;
    public Boolean isDomestic;
    public String name;

    public String getName() {
        return name;
    }
}
