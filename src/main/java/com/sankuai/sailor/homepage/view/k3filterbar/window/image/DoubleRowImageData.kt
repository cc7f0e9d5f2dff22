package com.sankuai.sailor.homepage.view.k3filterbar.window.image

import com.sankuai.sailor.homepage.k3.model.K3OptionData

/**
 * 显示在同一页的参数列表以及参数尺寸信息
 * @param list 参数列表
 * @param sizeInfo 参数尺寸信息
 */
data class DoubleRowImageData(
    val list: List<K3OptionData.K3FilterOptionValue>,
    val sizeInfo: SizeInfo
)
