/*
 * Shows the order list with Compose inside an inflated fragment layout and relays lifecycle and
 * visibility changes to OrderListViewModel. onCreate signals page creation to its pageController.
 * onCreateView mounts OrderScreen, which renders stateFlow and launches each user intent into
 * viewModel.onIntent on a scope taken from the composition. Visibility changes and onResume drive
 * enterPage and leavePage.
 */
package com.sankuai.sailor.kmp.order.android.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.sankuai.kmp.log.LogLevel
import com.sankuai.sailor.kmp.biz.order.android.ui.R
import com.sankuai.sailor.kmp.order.list.viewmodels.OrderListViewModel
import kotlinx.coroutines.launch

class OrderListFragment : Fragment() {

    /**
     * Created per fragment instance, so a recreated fragment starts with a new view model and
     * fresh state.
     */
    val viewModel = OrderListViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.pageController.onPageCreate()
    }

    @Composable
    private fun OrderScreen() {
        val state by viewModel.stateFlow.collectAsState()
        val scope = LocalScope.current
        OrderList(
            state = state,
            intent = { intent ->
                scope?.launch {
                    viewModel.onIntent(intent)
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        val view: View = inflater.inflate(R.layout.fragment_order_list, container, false)
        view.findViewById<ComposeView>(R.id.compose_view).apply {
            // Dispose the Composition when viewLifecycleOwner is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                OrderScreen()
            }
        }
        return view
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogLevel.i("OrderList", "OrderListFragment onHiddenChanged, hidden: $hidden")
        // Fragment 被隐藏/显示状态变化时的处理
        if (hidden) {
            // Fragment 被隐藏
            viewModel.leavePage()
        } else {
            // Fragment 显示
            viewModel.enterPage()
        }
    }

    override fun onResume() {
        super.onResume()
        LogLevel.i("OrderList", "OrderListFragment onResume")
        // 仅在可见时进入页面
        if (!isHidden) {
            viewModel.enterPage()
        }
    }
}
