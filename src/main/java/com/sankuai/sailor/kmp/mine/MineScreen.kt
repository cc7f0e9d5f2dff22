/*
 * Renders the personal center page from the view model's state flows. It shows a skeleton while
 * loading, an error placeholder with a retry button, or a scrolling header and module list. Each
 * flow is collected as Compose state, so any new value recomposes the screen and picks the branch
 * again. Clicks go down as view model method references, or through a remembered handler that
 * turns a string action into a MineClickType. Lifecycle effects record a start timestamp, report
 * load time on stop, and call onPageDestroy when the screen leaves composition.
 */
package com.sankuai.sailor.kmp.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import com.sankuai.kmp.env.StatusBarUtil
import com.sankuai.sailor.kmp.mine.ui.components.LoadMoreFooter
import com.sankuai.sailor.kmp.mine.ui.components.Skeleton
import com.sankuai.sailor.kmp.mine.ui.renderHeaderContent
import com.sankuai.sailor.kmp.mine.ui.MineListContent
import com.sankuai.sailor.kmp.mine.utils.MineLogger
import com.sankuai.sailor.kmp.page.ErrorPlaceholder
import com.sankuai.sailor.kmp.mine.viewmodel.MineViewModel

/**
 * 个人中心界面
 */
@Composable
fun MineScreen(viewModel: MineViewModel) {
    // 收集所有状态
    val loadState by viewModel.loadStateFlow.collectAsState()
    val moduleListState by viewModel.moduleListStateFlow.collectAsState()
    val headerState by viewModel.headerStateFlow.collectAsState()
    val customerServiceInfo by viewModel.customerServiceStateFlow.collectAsState()
    // loadMoreState feeds both the list content and the decision to show the footer below.
    val loadMoreState by viewModel.loadMoreStateFlow.collectAsState()
    
    // 重组计数
    val positionTracker = remember { mutableIntStateOf(0) }
    
    // Compose 重组时记录
    SideEffect {
        // SideEffect runs after every committed recomposition. Because the holder is remembered,
        // the count keeps growing instead of resetting to 0.
        positionTracker.intValue++
    }
    
    // 生命周期管理
    DisposableEffect(Unit) {
        // Keyed on Unit, so the effect starts once when the screen enters composition. onDispose
        // runs only when the screen leaves composition, not on recomposition.
        onDispose { viewModel.onPageDestroy() }
    }
    // Fires each time the lifecycle owner reaches ON_START, so coming back from the background
    // records showList_start again.
    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        MineLogger.log("UI", "MineScreen onStart")
        viewModel.recordTimestamp("showList_start")
    }
    LifecycleEventEffect(Lifecycle.Event.ON_STOP) {
        MineLogger.log("UI", "MineScreen onStop")
        // Runs on every ON_STOP, reporting against the latest recorded start timestamp.
        viewModel.reportPageLoadTime()
    }
    
    // 创建事件处理器
    val eventHandler: (String, Any?) -> Unit = remember(viewModel) {
        { action, payload -> viewModel.onClick(MineClickType.valueOf(action), payload as String?) }
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Branches are checked in order, so if isLoading and isError are both true, the skeleton
        // is shown.
        when {
            loadState.isLoading -> Skeleton()
            loadState.isError -> {
                // 加载失败
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = StatusBarUtil.statusBarHeight().dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The status bar padding on the enclosing Box keeps the placeholder below the
                    // status bar. Pressing the button calls refreshMineInfo, which feeds new load
                    // states back into loadStateFlow.
                    ErrorPlaceholder(
                        "error",
                        "normal",
                        loadState.errorTitle,
                        loadState.errorMessage,
                        loadState.retryText,
                        buttonClick = viewModel::refreshMineInfo
                    )
                }
            }
            else -> {
                MineLogger.log("UI", "MineScreen onStart")
                viewModel.recordTimestamp("showList_start")

                // 正常显示: 模块列表
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White)
                        .onGloballyPositioned { }
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // 普通状态下渲染完整的头部内容
                    renderHeaderContent(
                        headerState = headerState,
                        customerServiceInfo = customerServiceInfo,
                        moduleListState = moduleListState,
                        onCertificationButtonClick = { eventHandler(it, null) },
                        onCUserIconClick = viewModel::onClick,
                        onCUserButtonClick = viewModel::onItemClick,
                        onShowStoreManageClick = viewModel::onItemExposure
                    )
                    
                    // 列表内容
                    MineListContent(
                        loadMoreState = loadMoreState,
                        moduleList = moduleListState.modules,
                        onModuleClick = viewModel::onItemClick,
                        onLinkClick = viewModel::onItemExposure,
                        onRefresh = { viewModel.refreshMineInfo() },
                    )
                }

                // 加载更多
                if (loadMoreState.showLoadMore) {
                    // The footer is a later child of the outer Box, so it is drawn on top of the
                    // scrolling column, not inside it. Its callbacks go through eventHandler.
                    // There the action string must exactly match a MineClickType constant name,
                    // because enum valueOf throws otherwise. The payload must be a String or null.
                    LoadMoreFooter(
                        loadMoreState = loadMoreState,
                        onLoadMore = { action, payload -> eventHandler(action, payload) }
                    )
                }
            }
        }
    }
}
