/*
 * Adapts grouped product sections to a RecyclerView as one flat position sequence. sectionHelper
 * decides each position's view type and maps it back to a section and a local index. When a
 * load-more provider is set, a load-more row is appended last. Taps on product cards and footers
 * are relayed through nullable function callbacks, which carry the data captured at bind time.
 * Load-more state is cached here and pushed both to the live load-more holder and to the load-more
 * row on every bind.
 */
package com.sankuai.sailor.kmp.shop.android.component.productlist.list

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sankuai.kmp.log.DelegatingLogger
import com.sankuai.kmp.log.Logger
import com.sankuai.kmp.log.Logger2
import com.sankuai.sailor.baseadapter.commons.mach.component.LoadMoreProvider
import com.sankuai.sailor.baseadapter.mach.component.WMLoadMoreViewHolder
import com.sankuai.sailor.kmp.shop.android.component.productlist.card.ProductCardView
import com.sankuai.sailor.kmp.shop.android.component.productlist.model.ProductCardData
import com.sankuai.sailor.kmp.shop.android.component.productlist.model.SectionData
import com.sankuai.sailor.kmp.shop.android.component.productlist.model.SectionFooterInfo
import com.sankuai.waimai.machpro.component.list.LoadMoreListAdapter
import com.sankuai.waimai.machpro.component.list.LoadMoreViewHolder
import com.sankuai.waimai.machpro.util.DensityUtils2

internal class ShopListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), LoadMoreListAdapter {

    // 分组数据列表
    private val items = ArrayList<SectionData>()
    /**
     * Receives items at construction and is refreshed again through replaceSections in updateData.
     */
    private val sectionHelper = SectionPositionMapper(items)

    /**
     * Each product callback receives the tapped product and the holder's bindingAdapterPosition
     * read at tap time. These callbacks are readable from outside but are assigned only through
     * the setOn... setters.
     */
    var onAddToCartCallback: ((ProductCardData, Int) -> Unit)? = null
        private set
    var onMinusCartCallback: ((ProductCardData, Int) -> Unit)? = null
        private set
    var onCardClickCallback: ((ProductCardData, Int) -> Unit)? = null
        private set
    var onDeliveryTagClickCallback: ((ProductCardData, Int) -> Unit)? = null
        private set
    var onNoSingleInfoClickCallback: ((ProductCardData, Int) -> Unit)? = null
        private set
    var onAvailableTimeClickCallback: ((ProductCardData, Int) -> Unit)? = null
        private set
    /**
     * Receives three values: the number parsed from the footer dataKey (0 when absent or not
     * numeric), the footer info, and the section index captured at bind time.
     */
    var onFoldClickCallback: ((Int, SectionFooterInfo, Int) -> Unit)? = null
        private set
    private var onDietaryInfoExpandCallback: ((String) -> Unit)? = null
    /**
     * Invoked with the flat position at the start of every bind, for every holder type, including
     * the load-more row.
     */
    private var onBindCallback: ((Int) -> Unit)? = null
    private var loadMoreProvider: LoadMoreProvider? = null
    private var loadMoreHolder: WMLoadMoreViewHolder? = null
    /**
     * Holds the last state passed to setLoadMoreState, starting at 0; it is replayed onto the
     * load-more row on each bind.
     */
    private var loadMoreState = 0

    // ViewHolder类型常量
    companion object {
        /**
         * In onCreateViewHolder, any view type that matches none of these constants produces a
         * product card.
         */
        private const val VIEW_TYPE_NORMAL = 20004
        private const val VIEW_TYPE_HEADER = 20001
        private const val VIEW_TYPE_FOOTER = 20003
        private const val VIEW_TYPE_LOAD_MORE = 10003
    }

    override fun setLoadMoreProvider(provider: LoadMoreProvider?) {
        loadMoreProvider = provider
    }

    /**
     * Repeating the current state does nothing. On a change, the cached holder is updated at once.
     * When a provider is set, the whole list is also rebound, so the load-more row gets the new
     * state through onBindViewHolder.
     */
    override fun setLoadMoreState(state: Int) {
        if (this.loadMoreState != state) {
            this.loadMoreState = state
            loadMoreHolder?.updateState(state)
            if (loadMoreProvider != null) {
                Logger.d("MPSLShopList", "loadMoreStateChange state: $state")
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Matches a header dataKey of "header_" followed by headerId; for example, "header_12" matches
     * 12. Returns the first matching section index. Returns -1 when no section matches, or when a
     * key is missing or not numeric.
     */
    fun indexOfHeader(headerId: Int): Int {
        return items.indexOfFirst { item ->
            item.header?.dataKey?.removePrefix("header_")?.toIntOrNull() == headerId
        }
    }

    /**
     * Here position is a section index, not a flat adapter position. An out-of-range index, a
     * section without a header, or a key that does not parse after "header_" is removed all give
     * -1.
     */
    fun getHeaderIdAt(position: Int): Int {
        if (position < 0 || position >= items.size) return -1
        val item = items[position]
        return item.header?.dataKey?.removePrefix("header_")?.toIntOrNull() ?: -1
    }

    /**
     * 外部API：根据 section 索引和扁平位置获取该 section 内的 item 索引
     */
    fun resolveSectionIndex(sectionIndex: Int, itemIndex: Int): Int {
        return sectionHelper.getSectionItemIndex(sectionIndex, itemIndex)
    }

    /**
     * 外部API：根据 section 和 item position 获取扁平位置
     */
    fun resolveItemIndex(sectionIndex: Int, itemIndex: Int): Int {
        return sectionHelper.getFlatPosition(sectionIndex, itemIndex)
    }

    /**
     * 外部API：获取指定 section 的起始位置
     */
    fun resolveSectionOffset(sectionIndex: Int): Int {
        return sectionHelper.getSectionStartPosition(sectionIndex)
    }

    override fun getItemCount(): Int {
        val baseCount = sectionHelper.getItemCount()
        // The load-more row is counted whenever a provider is set, even with no sections: zero
        // sections with a provider gives a count of 1.
        return if (loadMoreProvider != null) baseCount + 1 else baseCount
    }

    override fun getItemViewType(position: Int): Int {
        // itemCount already includes the load-more row, so with a provider the last position is
        // always load-more and every earlier position goes to the mapper.
        if (position == itemCount - 1 && loadMoreProvider != null) {
            return VIEW_TYPE_LOAD_MORE
        }
        return sectionHelper.getItemViewType(position)
    }

    /**
     * 获取某个item属于的section索引
     */
    fun getSectionIndex(position: Int): Int {
        return sectionHelper.getSectionForPosition(position)
    }

    /**
     * 获取某个item的viewType
     */
    fun getViewTypeAt(position: Int): Int {
        // Unlike getItemViewType, this never reports the load-more row; every position is looked
        // up in the mapper.
        return sectionHelper.getItemViewType(position)
    }

    fun setOnAddToCartCallback(callback: ((ProductCardData, Int) -> Unit)?) {
        onAddToCartCallback = callback
    }

    fun setOnAvailableTimeClickCallback(callback: ((ProductCardData, Int) -> Unit)?) {
        onAvailableTimeClickCallback = callback
    }

    // 商品Footer放松勾选时回调,position表示是哪一组数据的footer
    fun setOnFoldClickCallback(listener: ((folded: Int, footerInfo: SectionFooterInfo?, position: Int) -> Unit)?) {
        onFoldClickCallback = listener
    }

    fun setOnBindCallback(callback: ((Int) -> Unit)?) {
        onBindCallback = callback
    }

    fun setOnCardClickCallback(callback: ((ProductCardData, Int) -> Unit)?) {
        onCardClickCallback = callback
    }

    fun setOnDeliveryTagClickCallback(callback: ((ProductCardData, Int) -> Unit)?) {
        onDeliveryTagClickCallback = callback
    }

    fun setDietaryInfoExpandCallback(callback: ((String) -> Unit)?) {
        onDietaryInfoExpandCallback = callback
    }

    fun setOnMinusCartCallback(callback: ((ProductCardData, Int) -> Unit)?) {
        onMinusCartCallback = callback
    }

    fun setOnNoSingleInfoClickCallback(callback: ((ProductCardData, Int) -> Unit)?) {
        onNoSingleInfoClickCallback = callback
    }

    class HeaderViewHolder(val headerView: ProductListHeaderView) : RecyclerView.ViewHolder(headerView)
    class ProductViewHolder(val productCard: ProductCardView) : RecyclerView.ViewHolder(productCard)
    class FooterViewHolder(val footerView: ProductListFooterView) : RecyclerView.ViewHolder(footerView)
    class SpacerViewHolder(view: android.view.View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val headerView = ProductListHeaderView(parent.context)
                headerView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                HeaderViewHolder(headerView)
            }

            VIEW_TYPE_FOOTER -> {
                val footerView = ProductListFooterView(parent.context)
                footerView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                FooterViewHolder(footerView)
            }

            VIEW_TYPE_LOAD_MORE -> {
                // The holder is cached so setLoadMoreState can update it without a rebind.
                // Creation throws if no provider is set or the provider returns null.
                loadMoreHolder = loadMoreProvider?.createViewHolder()
                loadMoreHolder ?: throw IllegalArgumentException("LoadMoreViewHolder is null")
            }

            VIEW_TYPE_NORMAL -> {
                // This type builds a full-width white view 16dp high; its holder is never bound to
                // data.
                val view = View(parent.context)
                view.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils2.dpToPx(16f).toInt(),
                )
                view.setBackgroundColor(Color.WHITE)
                SpacerViewHolder(view)
            }

            else -> {
                val productCard = ProductCardView(parent.context)
                productCard.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                ProductViewHolder(productCard)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This call sits outside the try below, so an exception thrown by the callback is not
        // caught there.
        onBindCallback?.invoke(position)
        // Any exception while binding is logged with the position and not rethrown, so the row
        // keeps whatever the holder last showed.
        try {
            when (holder) {
                is HeaderViewHolder -> {
                    // holder为header,进行对应的渲染
                    val sectionIndex = sectionHelper.getSectionForPosition(position)
                    if (sectionIndex in items.indices) {
                        val info = items[sectionIndex].header?.data
                        if (info != null) {
                            holder.headerView.setHeaderData(info)
                        }
                    }
                }

                is ProductViewHolder -> {
                    val sectionIndex = sectionHelper.getSectionForPosition(position)
                    if (sectionIndex in items.indices) {
                        val sectionData = items[sectionIndex]
                        // The mapper turns the flat position into the product's index within its
                        // section; an index outside childList skips the whole bind.
                        val localIndex = sectionHelper.getSectionItemIndex(sectionIndex, position)
                        if (localIndex in sectionData.childList.indices) {
                            val product = sectionData.childList[localIndex].data

                            // (1) 设置数据
                            holder.productCard.setProductData(product)

                            // (2) 按商品的 localIndex 判断分隔线可见性
                            val isLastItem = (localIndex == sectionData.childList.lastIndex)
                            val hasFold = (sectionData.footer?.data?.hasFold == true)
                            // The divider is hidden only on a section's last product, and only
                            // when its footer reports hasFold. With 3 products and hasFold true,
                            // localIndex 2 hides it while 0 and 1 show it. A missing footer shows
                            // it on every product.
                            holder.productCard.setBottomDividerVisible(!(isLastItem && hasFold))

                            // (4) 绑定点击事件
                            holder.productCard.setOnAddToCartClickListener {
                                // product is fixed at bind time, but the position is read at tap
                                // time, so it follows later moves. RecyclerView reports
                                // NO_POSITION (-1) when the holder is no longer bound.
                                onAddToCartCallback?.invoke(product, holder.bindingAdapterPosition)
                            }
                            holder.productCard.setOnMinusCartClickListener {
                                onMinusCartCallback?.invoke(product, holder.bindingAdapterPosition)
                            }
                            holder.productCard.setOnCardClickListener {
                                onCardClickCallback?.invoke(product, holder.bindingAdapterPosition)
                            }
                            holder.productCard.setOnDeliveryTagClickListener {
                                onDeliveryTagClickCallback?.invoke(product, holder.bindingAdapterPosition)
                            }
                            holder.productCard.setOnNoSingleInfoClickListener {
                                onNoSingleInfoClickCallback?.invoke(product, holder.bindingAdapterPosition)
                            }
                            holder.productCard.setOnAvailableTimeClickListener {
                                onAvailableTimeClickCallback?.invoke(product, holder.bindingAdapterPosition)
                            }
                        }
                    }
                }

                is FooterViewHolder -> {
                    val sectionIndex = sectionHelper.getSectionForPosition(position)
                    if (sectionIndex in items.indices) {
                        val footerData = items[sectionIndex].footer
                        val footerInfo = footerData?.data
                        // If either the footer entry or its data is missing, the footer view is
                        // left unchanged and no listeners are set.
                        if (footerData != null && footerInfo != null) {
                            // 设置数据
                            holder.footerView.setFooterData(footerInfo)

                            // 绑定点击事件
                            val footerIndex = footerData.dataKey.split("_").getOrNull(1)?.toIntOrNull() ?: 0
                            // The section index captured at bind is passed.
                            holder.footerView.setOnFoldClickListener {
                                // footerIndex is the second "_"-separated part of dataKey. For
                                // example, "footer_3" gives 3, while "footer" or "footer_x" gives
                                // 0.
                                onFoldClickCallback?.invoke(footerIndex, footerInfo, sectionIndex)
                            }
                            // Passes the footer's full dataKey, not the parsed index.
                            holder.footerView.onDietaryInfoExpandClick = {
                                onDietaryInfoExpandCallback?.invoke(footerData.dataKey)
                            }
                        }
                    }
                }

                is SpacerViewHolder -> {
                    // Spacer requires no binding logic
                }

                is LoadMoreViewHolder -> {
                    if (loadMoreProvider != null) {
                        // Replays the cached state so a recycled or rebound load-more row matches
                        // the latest setLoadMoreState call.
                        holder.updateState(loadMoreState)
                    }
                }
            }
        } catch (e: Exception) {
            Logger2.errorQuiet(DelegatingLogger, "MPSLShopList", "onBindViewHolder error at position=$position: ${e.message}")
        }
    }

    // 提供一个全局刷新方法
    fun updateData(newItems: List<SectionData>) {
        // items is refilled in place and the mapper gets newItems before the refresh is signalled,
        // so binds read updated sections and positions together. On an exception, the error is
        // logged and notifyDataSetChanged is skipped.
        try {
            items.clear()
            items.addAll(newItems)
            // 同步更新 SectionPositionMapper
            sectionHelper.replaceSections(newItems)
            // This is a full refresh with no per-item diff: every visible row rebinds, and
            // onBindCallback fires for each one.
            notifyDataSetChanged()
        } catch (e: Exception) {
            Logger2.errorQuiet(DelegatingLogger, "MPSLShopList", "updateData error: ${e.message}")
        }
    }
}
