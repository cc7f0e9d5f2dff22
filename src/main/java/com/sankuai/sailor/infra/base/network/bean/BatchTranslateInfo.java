/*
 * Wraps the successful entries of a batch translation result, kept intact through code shrinking
 * by @Keep.
 */
package com.sankuai.sailor.infra.base.network.bean;

import androidx.annotation.Keep;

import com.sankuai.sailor.network.bean.TranslateInfo;

import java.util.List;

@Keep
public class BatchTranslateInfo {
    public List<TranslateInfo> successList;
}
