package com.sankuai.sailor.infra.base.storage.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.rallavik.android.i18n.client.model.SLTextReplaceRule;

import java.util.List;

/**
 * The text replacement rules of a region, as Horn and the region defaults send them.
 */
@Keep
public class SLTextReplaceRuleBean {
    @SerializedName("rules")
    public List<SLTextReplaceRule> rules;
}
