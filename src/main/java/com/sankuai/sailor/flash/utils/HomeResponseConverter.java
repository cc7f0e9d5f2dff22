/*
 * Converts a FlashListSpacer and an untyped source object into a K3HomeResponse through its single
 * convert method.
 */
package com.sankuai.sailor.flash.utils;

import com.sankuai.sailor.flash.model.FlashListSpacer;
import com.sankuai.sailor.homepage.k3.model.K3HomeResponse;

/**
 * 将原始数据转为首页数据
 */
public interface HomeResponseConverter<T, U, R> {
    K3HomeResponse convert(FlashListSpacer flashListSpacer, Object o);
}
