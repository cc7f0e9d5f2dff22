package com.sankuai.sailor.kmp.shop.android.component.productlist.list

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sankuai.kmp.i18n.I18nService
import com.sankuai.kmp.log.DelegatingLogger
import com.sankuai.kmp.log.Logger2
import com.sankuai.kmp.raptor.RaptorDispatcherImpl
import com.sankuai.kmp.raptor.RaptorRequest
import com.sankuai.sailor.kmp.shop.ShopIds
import com.sankuai.sailor.kmp.shop.android.component.productlist.model.ProductCardData
import com.sankuai.sailor.kmp.shop.android.component.productlist.model.SectionData
import com.sankuai.sailor.kmp.shop.android.component.productlist.model.parseShopList
import com.sankuai.waimai.machpro.base.JSMethod
import com.sankuai.waimai.machpro.base.MachArray
import com.sankuai.waimai.machpro.base.MachMap
import com.sankuai.waimai.machpro.component.MPComponent
import com.sankuai.waimai.machpro.component.list.RecyclerViewContainer
import com.sankuai.waimai.machpro.instance.MPContext
import com.sankuai.waimai.machpro.util.DensityUtils2
import java.util.LinkedList
import java.util.PriorityQueue

class MPSLShopList(context: MPContext) : MPComponent<ShopListComponent>(context), RecyclerViewContainer {
    private lateinit var component: ShopListComponent
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: ShopListAdapter
    private lateinit var layoutManager: SLLinearLayoutManager

    /** 当前等待重排期的 categoryId，用于在数据刷新后尝试重新定位 */
    private var pendingCategoryId: Int? = null

    /** 当前等待重排期的滚动选项 */
    private var pendingOptions: MachMap? = null

    // 当前可见 cell 的位置集合，用于检测新增和消失的 cell
    private val appearedPositions = PriorityQueue<Int>()

    private val pendingPositions = LinkedList<Int>()
    private val mainHandler = Handler(Looper.getMainLooper())


    @Keep
    @JSMethod(methodName = "scrollToItem")
    fun scrollToItem(indexPath: MachMap?, options: MachMap?) {
        if (indexPath == null || !::recyclerView.isInitialized) {
            Logger2.warnQuiet(
                DelegatingLogger,
                "MPSLShopList",
                "scrollToItem: indexPath is null or recyclerView not initialized"
            )
            return
        }
        val section = (indexPath.get("section") as? Number)?.toInt() ?: -1
        val categoryId = if (section >= 0 && ::adapter.isInitialized) {
            adapter.getHeaderIdAt(section)
        } else -1
        // The header id is stored rather than the section index, so that a later data refresh can
        // find the same category at its new section. Ids of zero or less are never retried.
        pendingCategoryId = categoryId.takeIf { it > 0 }
        pendingOptions = options
        DelegatingLogger
            .d("MPSLShopList", "scrollToItem: section=$section, categoryId=$categoryId")
        performScrollToItem(indexPath, options, forceImmediate = false)
    }

    /**
     * 执行滚动定位逻辑。
     *
     * 供两个调用场景复用：
     * 1. 外部主动调用 scrollToItem 时（forceImmediate=false）
     * 2. 内部数据刷新后自动重新定位时（forceImmediate=true）
     *
     * @param indexPath 目标位置（MachMap，含 section/item 源数据）
     * @param options 滚动动效配置（animated 等）
     * @param forceImmediate true 则强制使用无动画瞬移，忽略当前滚动状态和动效配置
     */
    fun performScrollToItem(
        indexPath: MachMap,
        options: MachMap?,
        forceImmediate: Boolean
    ) {
        val section = (indexPath.get("section") as? Number)?.toInt()
        if (section == null) {
            Logger2.warnQuiet(
                DelegatingLogger,
                "MPSLShopList",
                "scrollToItem: section is null"
            )
            return
        }

        val item = (indexPath.get("item") as? Number)?.toInt() ?: 0
        val position = if (::adapter.isInitialized) {
            // Item 0 resolves to the section's start offset, while other items are resolved inside
            // the section. A result of -1 or less means the section or item does not map to a row.
            if (item == 0) adapter.resolveSectionOffset(section) else adapter.resolveItemIndex(
                section,
                item
            )
        } else -1

        if (position <= -1) {
            Logger2.warnQuiet(
                DelegatingLogger,
                "MPSLShopList",
                "scrollToItem: invalid position, section=$section"
            )
            return
        }

        // 冲突检测逻辑：
        // 如果列表正在滚动，说明可能有其他用户操作（如松手回弹）。
        // 如果 forceImmediate 为 true（来自 reExecutePendingScroll），也强制使用无动画瞬移
        val isScrolling = recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE
        val shouldForceImmediate = forceImmediate || isScrolling
        val animated = if (shouldForceImmediate) {
            // 如果正忙，或者是自动重定位，强制无动画
            if (isScrolling) {
                recyclerView.stopScroll()
                DelegatingLogger.d(
                    "MPSLShopList",
                    "scrollToItem: conflict detected, stopping current scroll, using immediate positioning"
                )
            }
            false
        } else {
            // 常规滚动调用，读取动效配置，默认有动画
            (options?.get("animated") as? Boolean) ?: true
        }

        DelegatingLogger
            .d(
                "MPSLShopList",
                "scrollToItem: section=$section, position=$position, animated=$animated, forceImmediate=$forceImmediate"
            )

        // smoothScrollToPosition only brings the row into view. The immediate path pins the row to
        // the top edge with offset 0.
        if (animated) {
            recyclerView.smoothScrollToPosition(position)
        } else {
            // 立即定位
            val lm = recyclerView.layoutManager as? LinearLayoutManager
            lm?.scrollToPositionWithOffset(position, 0)
        }
    }

    override fun getRecyclerView(): RecyclerView {
        return recyclerView
    }

    override fun createView(): ShopListComponent {
        component = ShopListComponent(mMachContext.context)
        component.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )

        recyclerView = component.recyclerView
        layoutManager = SLLinearLayoutManager(
            mMachContext.context
        )
        recyclerView.layoutManager = layoutManager
        adapter = component.adapter

        // 添加滚动监听器，用于检测可见 cell 的变化
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var lastScrollState = RecyclerView.SCROLL_STATE_IDLE
            private var isScrolling = false

            // JS garbage collection is paused while the list moves and run once when it stops.
            // Failures are only logged, so scroll events keep flowing.
            private fun setJsGcEnabled(enabled: Boolean) {
                isScrolling = enabled
                try {
                    mMachContext.jsContext.disableGc(isScrolling)
                    if (!isScrolling) {
                        mMachContext.jsContext.runGc()
                    }
                } catch (e: Throwable) {
                    DelegatingLogger.e(
                        "MPSLShopList",
                        "disableGc error: ${e.message}",
                        e
                    )
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                try {
                    // Only real state changes act here, so GC toggling and scrollEnd fire once per
                    // transition.
                    if (newState != lastScrollState) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            dispatchScrollEvent("scrollEnd")
                            setJsGcEnabled(false)
                            // 滚动停止，清理 pending scroll 状态
                            pendingCategoryId = null
                            pendingOptions = null
                        } else {
                            setJsGcEnabled(true)
                        }
                        lastScrollState = newState
                    }
                } catch (e: Throwable) {
                    DelegatingLogger.e(
                        "MPSLShopList",
                        "onScrollStateChanged error: ${e.message}",
                        e
                    )
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                try {
                    dispatchScrollEvent("scroll")
                    handleScroll(dy)
                } catch (e: Throwable) {
                    DelegatingLogger
                        .e("MPSLShopList", "onScrolled error: ${e.message}", e)
                }
            }
        })

        // 设置 ViewHolder 回调
        adapter.setOnAddToCartCallback(AddToCartCallback(this))
        adapter.setOnMinusCartCallback(MinusCartCallback(this))
        adapter.setOnCardClickCallback(CardClickCallback(this))
        adapter.setOnDeliveryTagClickCallback(DeliveryTagCallback(this))
        adapter.setOnNoSingleInfoClickCallback(NoSingleInfoCallback(this))
        adapter.setOnAvailableTimeClickCallback(AvailableTimeCallback(this))
        // Only fold status 1 counts as expanded.
        adapter.setOnFoldClickCallback { categoryId, footerInfo, section ->
            FoldClickHandler(this).invoke(categoryId, footerInfo?.foldStatus == 1, section)
        }
        adapter.setSelectionManager { type: String, product: ProductCardData, position: Int ->
            dispatchCardEvent(type, product, position)
        }
        adapter.setOnBindCallback { type: String, product: ProductCardData, position: Int ->
            dispatchCardEvent(type, product, position)
        }

        return component
    }

    /**
     * 分发卡片操作事件（cardMethodsTrigger）。
     * 点击加购按钮或卡片时，附带加购按钮在屏幕上的位置。
     */
    fun dispatchCardEvent(type: String, product: ProductCardData, position: Int) {
        // section and item are sent as indices inside the section, not as adapter positions.
        val sectionIndex = adapter.getSectionIndex(position)
        val itemIndex = adapter.resolveSectionIndex(sectionIndex, position)
        val params = MachArray()
        val eventData = MachMap()
        eventData.put("type", type)
        eventData.put("spuId", product.id)
        eventData.put("section", sectionIndex)
        eventData.put("item", itemIndex)
        if (type == "onAddClick" || type == "onCardClick") {
            // This returns null when the row is off screen, and then the event is sent without
            // addButtonLocation.
            val itemView = layoutManager.findViewByPosition(position)
            if (itemView != null) {
                val addButton = findAddToCartButton(itemView)
                if (addButton != null) {
                    val location = IntArray(2)
                    addButton.getLocationOnScreen(location)
                    val addButtonLocation = MachMap()
                    addButtonLocation.put("x", DensityUtils2.pxToDp(mMachContext.context, location[0].toFloat()))
                    addButtonLocation.put("y", DensityUtils2.pxToDp(mMachContext.context, location[1].toFloat()))
                    addButtonLocation.put("width", DensityUtils2.pxToDp(mMachContext.context, addButton.width.toFloat()))
                    addButtonLocation.put("height", DensityUtils2.pxToDp(mMachContext.context, addButton.height.toFloat()))
                    // RTL 布局下 x 以屏幕右侧为起点计算
                    if (I18nService.isRtl()) {
                        val displayMetrics: DisplayMetrics =
                            mMachContext.context.resources.displayMetrics
                        addButtonLocation.put(
                            "x",
                            DensityUtils2.pxToDp(mMachContext.context, displayMetrics.widthPixels.toFloat())
                                - DensityUtils2.pxToDp(mMachContext.context, location[0].toFloat())
                                - DensityUtils2.pxToDp(mMachContext.context, addButton.width.toFloat())
                        )
                    }
                    eventData.put("addButtonLocation", addButtonLocation)
                }
            }
        }
        params.add(eventData)
        dispatchEvent("cardMethodsTrigger", params)
    }

    @Keep
    @JSMethod(methodName = "visibleItems")
    fun visibleItems(): MachArray {
        val result = MachArray()
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            // A bottom of 0 or less means the child is entirely above the top edge. Only view type
            // 20002 is reported.
            if (child != null && child.visibility == View.VISIBLE && child.bottom > 0) {
                val pos = recyclerView.getChildAdapterPosition(child)
                val viewType = adapter.getItemViewType(pos)
                if (viewType == 20002) {
                    val section = adapter.getSectionIndex(pos)
                    val item = adapter.resolveSectionIndex(section, pos)
                    val indexPath = MachMap()
                    indexPath.put("section", section)
                    indexPath.put("item", item)
                    result.add(indexPath)
                }
            }
        }
        return result
    }

    override fun updateAttribute(attribute: String?, value: Any?) {
        if (attribute == null) {
            return
        }
        try {
            // Only sectionData is handled. A missing or empty sections array leaves the current
            // list unchanged, with no update and no pending scroll retry.
            when (attribute) {
                "sectionData" -> {
                    if (value != null && value is MachMap) {
                        val rawSectionData = value
                        val sections = rawSectionData.get("sections")
                        if (sections != null && sections is MachArray && sections.size > 0) {
                            val sectionData = parseShopList(rawSectionData)
                            if (sectionData != null) {
                                val updateAction = rawSectionData.get("updateAction")
                                handleUpdateAction(
                                    updateAction as? MachMap,
                                    sectionData.sections
                                )
                            }
                        }
                    }
                }
            }
        } catch (throwable: Throwable) {
            DelegatingLogger
                .e("MPSLShopList", "updateAttribute error: ${throwable.message}", throwable)

            // The report carries the full stack trace as referrerId, and the bizId is built from
            // its last line. Reporting failures are logged so they cannot escape updateAttribute.
            try {
                val builder = RaptorRequest()
                builder.setSourcePageShopList()
                builder.setBizTypeShop()
                builder.setPageTypeShopList()
                builder.setReferrerId(throwable.stackTraceToString())
                builder.setBizId("updateAttribute_${builder.referrerId?.lines()?.lastOrNull()}")
                RaptorDispatcherImpl.instance.handleRequest(builder)
            } catch (innerThrowable: Throwable) {
                DelegatingLogger.e(
                    "MPSLShopList",
                    "reportShopListError error: ${innerThrowable.message}",
                    innerThrowable
                )
            }
        }
    }

    /**
     * 处理列表更新动作
     */
    private fun handleUpdateAction(updateAction: MachMap?, sectionList: List<SectionData>) {
        val updateActionType = updateAction?.get("type") as? String ?: ""
        // Positions tracked for appear and disappear refer to the old data, so they are reset on
        // every update. Cells already on screen report cellAppear again on the next scroll.
        pendingPositions.clear()
        appearedPositions.clear()
        // Any type other than insertTop, including a missing updateAction, replaces the whole
        // list. insertTop without previousIndexPath changes nothing.
        if (updateActionType == "insertTop") {
            val previousIndexPath = updateAction?.get("previousIndexPath") as? MachMap
            if (previousIndexPath != null) {
                val previousSection = (previousIndexPath.get("section") as? Number)?.toInt() ?: -1
                val previousItem = (previousIndexPath.get("item") as? Number)?.toInt()
                // Counts the items in every section before previousSection, which is the number of
                // rows inserted above the old content. A missing section gives -1, so subList
                // throws and the catch in updateAttribute logs and reports it.
                val previousSectionData = sectionList.subList(0, previousSection).toMutableList()
                val previousMapper = SectionPositionMapper(previousSectionData)
                val previousItemCount = previousMapper.getItemCount()
                DelegatingLogger.d(
                    "MPSLShopList",
                    "handleUpdateAction: insertTop previousSection=$previousSection, insertedItemCount=$previousItemCount"
                )
                val lm = recyclerView.layoutManager as LinearLayoutManager

                // 获取当前可视第一个 item 的位置和偏移量，用于在更新后恢复
                // 如果取不到 view，偏移量默认为 0
                val firstVisibleView = lm.findViewByPosition(lm.findFirstVisibleItemPosition())
                val topOffset = firstVisibleView?.top ?: 0
                val firstVisiblePos = lm.findFirstVisibleItemPosition()
                component.setSectionList(sectionList)

                // Keeps the same row on screen after the insert. For example, if the first visible
                // position was 3 and 12 items were inserted above it, the list jumps to position
                // 15 with the same top offset, so the content does not visibly move.
                val propPosition = firstVisiblePos + previousItemCount
                DelegatingLogger.d(
                    "MPSLShopList",
                    "handleUpdateAction: insertTop restore pos=$propPosition, topOffset=$topOffset"
                )
                lm.scrollToPositionWithOffset(propPosition, topOffset)
                reExecutePendingScroll()
            }
        } else {
            DelegatingLogger
                .d("MPSLShopList", "handleUpdateAction: refresh All，updateActionDict=$updateAction")
            component.setSectionList(sectionList)
            reExecutePendingScroll()
        }
    }

    /**
     * The list scrolls only vertically, so x and scrollLeft are always 0. y and scrollTop both
     * carry the same offset in dp.
     */
    private fun dispatchScrollEvent(type: String) {
        if (!TextUtils.isEmpty(type)) {
            val event = MachMap().apply {
                put("x", 0)
                put(
                    "y",
                    DensityUtils2.pxToDp(
                        mMachContext.context, recyclerView.computeVerticalScrollOffset().toFloat()
                    )
                )
                put("scrollLeft", 0)
                put(
                    "scrollTop",
                    DensityUtils2.pxToDp(
                        mMachContext.context, recyclerView.computeVerticalScrollOffset().toFloat()
                    )
                )
            }
            val args = MachArray().apply { add(event) }
            dispatchEvent(type, args)
        }
    }

    /**
     * 根据滚动方向处理可见 cell 的变化
     *
     * @param scrollDelta 滚动距离，正值表示向上滚动（cell 消失），负值表示向下滚动（cell 出现）
     */
    private fun handleScroll(scrollDelta: Int) {
        val currentPositions = appearedPositions

        // A positive dy means content moved up, so rows leave at the top. Rows that leave are
        // those below firstVisible. The visible range is then re-added.
        if (scrollDelta > 0) {
            // 向上滚动，cell 消失（从列表顶部离开）
            // 找出消失的位置（在当前集合中但不在新集合中），且位置小于 firstVisible
            val firstVisible = layoutManager.findFirstVisibleItemPosition()
            var toRemove: LinkedList<Int>? = null
            for (pos in currentPositions) {
                if (pos < firstVisible) {
                    dispatchCellDisappear(pos)
                    if (toRemove == null) toRemove = LinkedList()
                    toRemove.add(pos)
                }
            }
            // Removals are collected first, because the queue cannot be changed while it is being
            // iterated.
            toRemove?.takeIf { it.isNotEmpty() }?.let { currentPositions.removeAll(it) }            // 找出出现的位置（在新集合中但不在当前集合中）
            val lastVisible = layoutManager.findLastVisibleItemPosition()
            for (pos in firstVisible..lastVisible) {
                if (!currentPositions.contains(pos)) {
                    currentPositions.add(pos)
                    dispatchCellAppear(pos)
                }
            }
        } else if (scrollDelta < 0) {
            // 向下滚动，cell 出现（从列表顶部进入）
            val lastVisible = layoutManager.findLastVisibleItemPosition()
            // 找出消失的位置（在当前集合中但不在新集合中），且位置大于 lastVisible
            val toRemove = LinkedList<Int>()
            for (pos in currentPositions) {
                if (pos > lastVisible) {
                    dispatchCellDisappear(pos)
                    toRemove.add(pos)
                }
            }
            if (toRemove.isNotEmpty()) currentPositions.removeAll(toRemove)

            // 找出出现的位置（在新集合中但不在当前集合中）
            val firstVisible = layoutManager.findFirstVisibleItemPosition()
            // Iterating from the bottom up sends cellAppear for rows entering at the top in order
            // of their distance from the rows already shown.
            for (pos in lastVisible downTo firstVisible) {
                if (!currentPositions.contains(pos)) {
                    currentPositions.add(pos)
                    dispatchCellAppear(pos)
                }
            }
        }
    }

    /** 分发 cell appear 事件 */
    private fun dispatchCellAppear(position: Int) {
        // 跳过 10003 类型的 item
        if (adapter.getItemViewType(position) == 10003) return
        val sectionIndex = adapter.getSectionIndex(position)
        val viewType = adapter.getViewTypeAt(position)

        // 只处理 20002/20004 类型的 cell
        if (viewType == 20002 || viewType == 20004) {
            val itemIndex = adapter.resolveSectionIndex(sectionIndex, position)
            val params = MachArray()
            val eventData = MachMap().apply {
                put("section", sectionIndex)
                put("item", itemIndex)
            }
            params.add(eventData)
            dispatchEvent("cellAppear", params)
        }
    }

    /** 分发 cell disappear 事件 */
    private fun dispatchCellDisappear(position: Int) {
        // 跳过 10003 类型的 item
        if (adapter.getItemViewType(position) == 10003) return
        val sectionIndex = adapter.getSectionIndex(position)
        val viewType = adapter.getViewTypeAt(position)

        // 只处理 20002/20004 类型的 cell
        if (viewType == 20002 || viewType == 20004) {
            val itemIndex = adapter.resolveSectionIndex(sectionIndex, position)
            val params = MachArray()
            val eventData = MachMap().apply {
                put("section", sectionIndex)
                put("item", itemIndex)
            }
            params.add(eventData)
            dispatchEvent("cellDisappear", params)
        }
    }

    /**
     * 当列表数据刷新后，若存在 pending 的 scrollToItem 请求，
     * 重新执行定位（因为刷新前的 section/item 坐标可能已失效）。
     */
    private fun reExecutePendingScroll() {
        val categoryId = pendingCategoryId
        val options = pendingOptions
        pendingCategoryId = null
        pendingOptions = null
        // The pending request is cleared before any check, so a stored scroll is retried at most
        // once, even when the category is not found or the checks below return early.
        if (categoryId == null || categoryId <= 0 || !::adapter.isInitialized) return

        val newSection = adapter.indexOfHeader(categoryId)
        if (newSection < 0) {
            Logger2.warnQuiet(
                DelegatingLogger,
                "MPSLShopList",
                "reExecutePendingScroll: categoryId=$categoryId not found in adapter"
            )
            return
        }

        val indexPath = MachMap().apply {
            put("section", newSection)
            put("item", 0)
        }
        DelegatingLogger.d(
            "MPSLShopList",
            "reExecutePendingScroll: categoryId=$categoryId → newSection=$newSection"
        )
        // post 到主线程，等布局完成后再滚动
        recyclerView.post {
            performScrollToItem(indexPath, options, forceImmediate = true)
        }
    }

    companion object {
        @JvmStatic
        fun findAddToCartButton(view: View?): View? {
            if (view !is ViewGroup) return null

            for (index in 0 until view.childCount) {
                val child = view.getChildAt(index)
                if (child.id == ShopIds.add_to_cart_button_view) {
                    return child
                } else {
                    findAddToCartButton(child)?.let { return it }
                }
            }

            return null
        }
    }
}
