/*
 * Experiment descriptor whose keys default to empty strings, with a parameter map that starts
 * empty and can be changed.
 */
package com.sankuai.sailor.homepage.k3.model;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

@Keep
public class ExpInfo {
    public String sceneKey = "";

    public String groupKey = "";

    public String expKey = "";

    public Map<String, Object> param = new HashMap<>();
}
