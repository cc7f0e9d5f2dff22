package com.sankuai.sailor.kmp.mine.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.sankuai.sailor.kmp.mine.MineClickType
import com.sankuai.sailor.kmp.mine.data.ModuleDto
import com.sankuai.sailor.kmp.mine.repositories.CustomerServiceInfoRepository
import com.sankuai.sailor.kmp.mine.repositories.MineHeaderState
import com.sankuai.sailor.kmp.mine.repositories.MineModuleListState
import com.sankuai.sailor.kmp.mine.ui.theme.HeaderTheme
import com.sankuai.sailor.kmp.theme.ThemeColors
import com.sankuai.sailor.kmp.theme.ThemeTextSizes

/**
 * The mine page's header: the user's avatar and name (the login guide's title when signed out),
 * the settings and customer service entries, and the scan and login guide modules.
 */
@Composable
fun renderHeaderContent(
    headerState: MineHeaderState,
    customerServiceInfo: CustomerServiceInfoRepository,
    moduleListState: MineModuleListState,
    onCertificationButtonClick: (String) -> Unit,
    onCUserIconClick: (MineClickType, String?) -> Unit,
    onCUserButtonClick: (ModuleDto) -> Unit,
    onShowStoreManageClick: (ModuleDto) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            Modifier.size(56.dp).background(ThemeColors.imageBackground(), CircleShape)
                .testTag("mine_avatar").clickable { onCUserIconClick(MineClickType.USER_INFO, null) }
        )
        Text(
            moduleListState.notLoginGuideModule()?.title.orEmpty(),
            modifier = Modifier.weight(1f).padding(horizontal = 12.dp),
            color = HeaderTheme.defaultColor(),
            fontSize = ThemeTextSizes.titleSize(),
        )
        val service = customerServiceInfo.customerServiceInfo
        if (service != null) {
            Text(
                service.title.orEmpty() + if (customerServiceInfo.unReadCount > 0) " ${customerServiceInfo.unReadCount}" else "",
                modifier = Modifier.clickable { onCertificationButtonClick(MineClickType.CUSTOMER_SERVICE.name) }.padding(8.dp),
                color = ThemeColors.secondaryText(),
                fontSize = ThemeTextSizes.bodySize(),
            )
        }
        Box(
            Modifier.size(24.dp).background(ThemeColors.imageBackground(), CircleShape)
                .testTag("mine_settings").clickable { onCertificationButtonClick(MineClickType.NAVIGATION.name) }
        )
    }
    listOfNotNull(moduleListState.keetaScanMyPageModuleDto, moduleListState.notLoginGuideModule()).forEach { module ->
        LaunchedEffect(module) { onShowStoreManageClick(module) }
        Row(
            modifier = Modifier.fillMaxWidth().clickable { onCUserButtonClick(module) }.padding(16.dp, 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(module.subTitle.orEmpty(), modifier = Modifier.weight(1f), color = ThemeColors.secondaryText(), fontSize = ThemeTextSizes.bodySize())
            Text(module.buttonName, color = HeaderTheme.highlightColor(), fontSize = ThemeTextSizes.bodySize())
        }
    }
}
