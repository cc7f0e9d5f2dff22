/*
 * Builds a statistics map for one image option and sends it through a report builder made from the
 * given source model, either as a panel item click or as a panel item view. Null names and codes
 * are sent as empty strings.
 */
package com.sankuai.sailor.homepage.view.k3filterbar.window.image

import com.sankuai.sailor.homepage.k3.model.K3OptionData
import com.sankuai.sailor.homepage.statistics.LxReportSourceModel
import com.sankuai.sailor.homepage.statistics.LxStatisticsReporter

object FilterReportHelper {

    fun reportSelectClick(
        lxReportSourceModel: LxReportSourceModel,
        option: K3OptionData.K3FilterOptionValue,
        index: Int,
        filterCode: String?,
        filterName: String?
    ) {
        val valMap = HashMap<String, Any?>()
        // filter_button_select is 1 when the option is selected and 2 otherwise.
        valMap["filter_button_select"] = if (option.isSelected) 1 else 2
        valMap["brand_index"] = index
        valMap["brand_name"] = option.filterDisplayName ?: ""
        // bizId is sent as an empty string when filterId is null. Otherwise it is sent as bizId
        // itself, which may still be null because the map accepts null values.
        valMap["bizId"] = if (option.filterId == null) "" else option.bizId
        valMap["source_filter_code"] = filterCode ?: ""
        valMap["source_filter_name"] = filterName ?: ""
        LxStatisticsReporter.createReportBuilder(lxReportSourceModel).reportPanelItemClick(valMap)
    }

    fun reportSelectView(
        lxReportSourceModel: LxReportSourceModel,
        item: K3OptionData.K3FilterOptionValue,
        index: Int,
        filterCode: String?,
        filterName: String?
    ) {
        // Fills the same keys by the same rules as reportSelectClick; only the final report call
        // differs.
        val valMap = HashMap<String, Any?>()
        valMap["filter_button_select"] = if (item.isSelected) 1 else 2
        valMap["brand_index"] = index
        valMap["brand_name"] = item.filterDisplayName ?: ""
        valMap["bizId"] = if (item.filterId == null) "" else item.bizId
        valMap["source_filter_code"] = filterCode ?: ""
        valMap["source_filter_name"] = filterName ?: ""
        LxStatisticsReporter.createReportBuilder(lxReportSourceModel).reportPanelItemView(valMap)
    }


}
