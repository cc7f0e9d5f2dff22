/*
 * Serializable JSON bean holding a custom command name, a list of float durations and a
 * string-to-string tag map. The setters store the caller's list and map references directly, so
 * later changes the caller makes to them show through the getters.
 */
package com.meituan.android.internationalBase.common.analyse.cat;

import androidx.annotation.Keep;

import com.sankuai.globalpay.service.util.json.JsonBean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@Keep
@JsonBean
public class CatCustomInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String customCommand;
    private List<Float> customCommandDurationArray;
    private Map<String, String> customCommandTagDic;

    public String getCustomCommand() {
        return customCommand;
    }

    public List<Float> getCustomCommandDurationArray() {
        return customCommandDurationArray;
    }

    public Map<String, String> getCustomCommandTagDic() {
        return customCommandTagDic;
    }

    public void setCustomCommand(String str) {
        customCommand = str;
    }

    public void setCustomCommandDurationArray(List<Float> list) {
        customCommandDurationArray = list;
    }

    public void setCustomCommandTagDic(Map<String, String> map) {
        customCommandTagDic = map;
    }
}
