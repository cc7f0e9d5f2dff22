package com.sankuai.sailor.kmp.page

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sankuai.sailor.kmp.theme.ThemeColors
import com.sankuai.sailor.kmp.theme.ThemeTextSizes

/**
 * A Kotlin page's error or empty state: its title, its explanation and a button; [tr] and
 * [caseName] name the kind of state.
 */
@Composable
fun ErrorPlaceholder(
    tr: String,
    caseName: String = "normal",
    title: String,
    subtitles: String,
    buttonText: String,
    buttonClick: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = 120.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(title, color = ThemeColors.primaryText(), fontSize = ThemeTextSizes.titleSize())
        Text(subtitles, color = ThemeColors.secondaryText(), fontSize = ThemeTextSizes.bodySize())
        if (buttonText.isNotEmpty()) {
            Text(
                buttonText,
                modifier = Modifier.clickable(onClick = buttonClick).padding(12.dp),
                color = ThemeColors.tagTextColor(),
                fontSize = ThemeTextSizes.titleSize(),
            )
        }
    }
}
