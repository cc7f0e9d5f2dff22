/*
 * Hosts a Compose screen in a fragment and sends page reports around its lifecycle. onCreate
 * records a start time on the view model and obtains a page key. onCreateView renders MineScreen
 * with that same view model. When the fragment is resumed or unhidden, it sends a report with flag
 * 0 and pageParams, then resets the page name. When it is stopped or hidden, it sends a report
 * with flag 1 and no params.
 */
package com.sankuai.sailor.kmp.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.meituan.android.common.statistics.Statistics
import com.meituan.android.common.statistics.utils.AppUtil
import com.sankuai.sailor.baseadapter.commons.judas.JudasManualManager
import com.sankuai.sailor.kmp.mine.viewmodel.MineViewModel
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

class MineFragment() : Fragment() {

    /**
     * Stays empty until onCreate fills it, so resetPageName must not run before onCreate.
     */
    var pageInfoKey: String = ""
    /**
     * Created once per fragment instance, so every recreated view and every lifecycle callback
     * shares its state.
     */
    val viewModel = MineViewModel()
    /**
     * Sent only with the flag-0 reports; the flag-1 reports pass null instead.
     */
    val pageParams = mapOf(
        "dynBundleId" to "mach_pro_sailor_c_mine",
        "dynBundleVersion" to "0.0.62",
        "pageUrl" to "mine",
        "isKmp" to "1",
    )

    @OptIn(ExperimentalTime::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.recordPageStartTime(Clock.System.now().toEpochMilliseconds())
        // requireContext cannot throw here because the fragment is already attached by onCreate.
        pageInfoKey = AppUtil.generatePageInfoKey(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposing the composition with the view tree lets a recreated view start a fresh
            // composition over the retained viewModel.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MineScreen(viewModel)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // Falls back to the fragment itself when it has no context.
            JudasManualManager.newMPTBuilder(
                "c_waimai_c_overseas_oebhyydh",
                1,
                context ?: this,
                null,
            ).commit()
        } else {
            viewModel.onPageAppear()

            JudasManualManager.newMPTBuilder(
                "c_waimai_c_overseas_oebhyydh",
                0,
                context ?: this,
                pageParams,
            ).commit()
            Statistics.resetPageName(pageInfoKey, "c_waimai_c_overseas_oebhyydh")
        }
    }

    override fun onResume() {
        super.onResume()
        JudasManualManager.newMPTBuilder(
            "c_waimai_c_overseas_oebhyydh",
            0,
            context ?: this,
            pageParams,
        ).commit()
        Statistics.resetPageName(pageInfoKey, "c_waimai_c_overseas_oebhyydh")
        // A fragment resumed while hidden is not counted as shown; onHiddenChanged(false) calls
        // onPageAppear once it is revealed.
        if (!isHidden) {
            viewModel.onPageAppear()
        }
    }

    override fun onStop() {
        super.onStop()
        // Sends the same flag-1 report as hiding does, so leaving the screen by either path
        // reports it.
        JudasManualManager.newMPTBuilder(
            "c_waimai_c_overseas_oebhyydh",
            1,
            context ?: this,
            null,
        ).commit()
    }
}
