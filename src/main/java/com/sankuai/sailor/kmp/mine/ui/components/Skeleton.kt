/*
 * Draws a fixed placeholder layout of grey cards and blocks while real content is absent, then
 * lays a moving gradient strip over it for a shimmer effect. Skeleton builds four stacked segments
 * from MineColors skeleton tones and calls SkeletonLightAnimation last inside the same Box. That
 * strip is drawn above the placeholders, and an infinite transition slides it across them from
 * left to right.
 */
package com.sankuai.sailor.kmp.mine.ui.components

import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import com.sankuai.sailor.kmp.mine.MineColors

/**
 * 骨架屏组件
 */
@Composable
fun Skeleton() {
    // Box stacks its children, so the later light strip is drawn over the column. The 92dp top
    // padding starts every placeholder below that gap.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 12.dp, top = 92.dp, end = 12.dp, bottom = 12.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Padding placed before a background sits outside the drawn card and acts as a gap.
        // Padding placed after it insets the card's content.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 第一段
            Box(
                modifier = Modifier
                    .size(width = 209.dp, height = 40.dp)
                    .background(MineColors.skeletonCard(), RoundedCornerShape(12.dp))
                    .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 16.dp)
            )

            // 第二段
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp, start = 0.dp, end = 0.dp, bottom = 0.dp)
                    .height(135.dp)
                    .background(MineColors.skeletonCard(), RoundedCornerShape(12.dp))
                    .padding(top = 27.5.dp, start = 0.dp, end = 0.dp, bottom = 0.dp),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Top
            ) {
                // Two 50dp columns share the row, and SpaceAround gives equal space around each.
                // Each column holds a 50dp square and a 40dp box whose 10dp top padding leaves a
                // 30dp visible bar.
                repeat(2) {
                    // The row's 27.5dp inner top padding moves these columns down from the top
                    // edge of the 135dp card.
                    Column(
                        modifier = Modifier.size(width = 50.dp, height = 80.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // 方形占位块
                        Box(
                            modifier = Modifier
                                .size(50.dp)
                                .background(MineColors.skeletonBlock(), RoundedCornerShape(12.dp))
                        )
                        // 条形占位块
                        Box(
                            modifier = Modifier
                                .size(width = 50.dp, height = 40.dp)
                                .padding(top = 10.dp)
                                .background(MineColors.skeletonBlock(), RoundedCornerShape(6.dp))
                        )
                    }
                }
            }

            // 第三段
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(78.dp)
                    .padding(top = 12.dp)
                    .background(MineColors.skeletonCard(), RoundedCornerShape(12.dp))
            )

            // 第四段
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(354.dp)
                    .padding(top = 12.dp)
                    .background(MineColors.skeletonCard(), RoundedCornerShape(12.dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Five rows are stacked in the 354dp card, and its 12dp top padding leaves 342dp
                // for them. Each row has a 16dp top gap plus 50dp of height, so 66dp, and 5 × 66 =
                // 330dp fits.
                repeat(5) {
                    // The horizontal padding comes after the height, so the grey bar is inset 15dp
                    // on each side and stays 50dp tall.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp, start = 0.dp, end = 0.dp, bottom = 0.dp)
                            .height(50.dp)
                            .padding(horizontal = 15.dp)
                            .background(MineColors.skeletonBlock(), RoundedCornerShape(12.dp))
                    )
                }
            }
        }

        // 添加骨架屏光效
        SkeletonLightAnimation()
    }
}

/**
 * 骨架屏光效动画
 */
@Composable
fun SkeletonLightAnimation() {
    // The transition is remembered, so the animation keeps its progress across recompositions
    // instead of restarting each time.
    val infiniteTransition = rememberInfiniteTransition(label = "skeleton_light_animation")

    // It runs from -0.2 to 1.0 over 1200ms with ease-in-out and jumps back to -0.2 on each cycle.
    // Multiplied by 1000 below, this moves the strip from -200dp, off the left edge, to 1000dp.
    val offsetX by infiniteTransition.animateFloat(
        initialValue = -0.2f,
        targetValue = 1.0f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 1200,
                easing = EaseInOut
            ),
            repeatMode = RepeatMode.Restart
        ),
        label = "skeleton_offset"
    )

    // 光效画笔
    val lightBrush = Brush.linearGradient(
        colors = listOf(
            MineColors.shimmerBase(),
            MineColors.shimmerHighlight(),
            MineColors.shimmerBase()
        )
    )

    DisposableEffect(Unit) {
        onDispose {
        }
    }

    // 绘制光效矩形条覆盖在骨架屏上
    Box(
        modifier = Modifier
            .width(100.dp)
            .fillMaxHeight()
            .offset(x = (offsetX * 1000).dp)
            .background(brush = lightBrush)
    )
}
