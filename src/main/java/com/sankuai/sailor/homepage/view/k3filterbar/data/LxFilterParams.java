/*
 * A plain holder for the selected sort code and name, the joined filter codes and names, and a tab
 * key that only its setter changes.
 */
package com.sankuai.sailor.homepage.view.k3filterbar.data;

import androidx.annotation.Keep;

@Keep
public class LxFilterParams {
    /**
     * Every field starts as an empty string, but the four-argument constructor and the setters
     * store whatever they are given, including null.
     */
    private String sortCode = "";
    private String sortName = "";
    private String filterCode = "";
    private String filterName = "";
    private String tab_key = "";

    public LxFilterParams() {
        //no op
    }

    public LxFilterParams(
            String sortCode,
            String sortName,
            String filterCode,
            String filterName
    ) {
        this.sortCode = sortCode;
        this.sortName = sortName;
        this.filterCode = filterCode;
        this.filterName = filterName;
    }

    public String getFilterCode() {
        return filterCode;
    }

    public String getFilterName() {
        return filterName;
    }

    public String getSortCode() {
        return sortCode;
    }

    public String getSortName() {
        return sortName;
    }

    public String getTabKey() {
        return tab_key;
    }

    public void setFilterCode(String filterCode) {
        this.filterCode = filterCode;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public void setSortCode(String sortCode) {
        this.sortCode = sortCode;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public void setTabKey(String tab_key) {
        this.tab_key = tab_key;
    }
}
