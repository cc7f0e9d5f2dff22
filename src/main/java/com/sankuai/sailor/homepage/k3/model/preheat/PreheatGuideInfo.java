/*
 * Guide info block of the preheat component; areaInfos stays as raw Gson elements and scheme stays
 * an untyped Object.
 */
package com.sankuai.sailor.homepage.k3.model.preheat;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;

import java.util.List;

@Keep
public class PreheatGuideInfo {
    /**
     * areaInfos : []
     * button :
     * scheme :
     * subTitle :
     * title :
     */
    public List<JsonElement> areaInfos;
    public String button;
    public Object scheme;
    public String subTitle;
    public String title;
}
