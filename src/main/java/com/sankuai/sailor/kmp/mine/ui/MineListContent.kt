package com.sankuai.sailor.kmp.mine.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sankuai.sailor.kmp.mine.data.ModuleDto
import com.sankuai.sailor.kmp.mine.data.PageModuleGroup
import com.sankuai.sailor.kmp.mine.repositories.MineLoadMoreState
import com.sankuai.sailor.kmp.theme.ThemeColors
import com.sankuai.sailor.kmp.theme.ThemeTextSizes

/**
 * The mine page's module groups, each a card of rows (title, subtitle); a tap on a row opens its
 * module, and the language row shows the app language.
 */
@Composable
fun MineListContent(
    loadMoreState: MineLoadMoreState,
    moduleList: List<PageModuleGroup>,
    onModuleClick: (ModuleDto) -> Unit,
    onLinkClick: (ModuleDto) -> Unit,
    onRefresh: () -> Unit,
) {
    moduleList.forEach { group ->
        Column(Modifier.fillMaxWidth().padding(12.dp, 6.dp).background(ThemeColors.cardBackground())) {
            group.moduleDtos.forEach { module ->
                Row(
                    modifier = Modifier.fillMaxWidth().clickable { onModuleClick(module) }.padding(16.dp, 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(module.title.orEmpty(), color = ThemeColors.primaryText(), fontSize = ThemeTextSizes.titleSize())
                    Text(
                        if (module.type == 8) loadMoreState.displayName else module.subTitle.orEmpty(),
                        modifier = Modifier.padding(start = 8.dp),
                        color = ThemeColors.tertiaryText(),
                        fontSize = ThemeTextSizes.bodySize(),
                    )
                }
            }
        }
    }
}
