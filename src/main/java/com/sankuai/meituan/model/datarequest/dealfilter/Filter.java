package com.sankuai.meituan.model.datarequest.dealfilter;

import java.util.Map;

/**
 * One deal filter as the server sends it: its name, the key of its selection, how it is shown,
 * its type and its values (value key to text, in the server's order).
 */
public class Filter {
    private String name;
    private String selectkey;
    private String showtype;
    private String type;
    private Map<String, String> values;

    public void setName(String name) {
        this.name = name;
    }

    public void setSelectkey(String selectkey) {
        this.selectkey = selectkey;
    }

    public void setShowtype(String showtype) {
        this.showtype = showtype;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValues(Map<String, String> values) {
        this.values = values;
    }
}
