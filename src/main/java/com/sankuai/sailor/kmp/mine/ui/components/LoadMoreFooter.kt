package com.sankuai.sailor.kmp.mine.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.rallavik.android.i18n.MLocale
import com.sankuai.sailor.kmp.mine.MineClickType
import com.sankuai.sailor.kmp.mine.repositories.MineLoadMoreState
import com.sankuai.sailor.kmp.theme.ThemeColors
import com.sankuai.sailor.kmp.theme.ThemeTextSizes

/**
 * The app language picker over the page: one row per supported language (its own name), the
 * current one marked; a tap on the dim area closes it.
 */
@Composable
fun LoadMoreFooter(
    loadMoreState: MineLoadMoreState,
    onLoadMore: (String, Any?) -> Unit,
) {
    Column(
        Modifier.fillMaxSize().background(Color(0x66000000))
            .clickable { onLoadMore(MineClickType.LANGUAGE_DISMISSED.name, null) }
            .padding(top = 200.dp)
            .background(ThemeColors.cardBackground()),
    ) {
        MLocale.getSupportLocales(0).forEach { tag ->
            val locale = MLocale.fromLanguageTag(tag).locale
            Text(
                locale.getDisplayName(locale) + if (tag == loadMoreState.locale) " ✓" else "",
                modifier = Modifier.fillMaxWidth().clickable { onLoadMore(MineClickType.LANGUAGE_SELECTED.name, tag) }.padding(16.dp),
                color = ThemeColors.primaryText(),
                fontSize = ThemeTextSizes.titleSize(),
            )
        }
    }
}
