/*
 * Shows one selectable option as a square image with a caption below it, using a border and a
 * heavier font to mark the selected state. The layout is inflated once in the constructor, and
 * bind then sizes the image and applies the option's data. Only the image container receives
 * clicks.
 */
package com.sankuai.sailor.homepage.view.k3filterbar.window.image

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.squareup.picasso.Picasso
import com.sankuai.sailor.afooddelivery.DrawableIds
import com.sankuai.sailor.homepage.HomepageLayoutIds
import com.sankuai.sailor.homepage.HomepageViewIds
import com.sankuai.sailor.homepage.k3.model.K3OptionData
import com.sankuai.sailor.homepage.view.OverlayHelper
import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil

class ImageSelectItemView(context: Context) : LinearLayout(context) {

    private val imageContainer: FrameLayout
    private val imageView: ImageView
    private val borderView: ImageView
    private val textView: TextView

    init {
        orientation = VERTICAL
        // Inflating with attachToRoot true makes the layout's views children of this LinearLayout,
        // which is where findViewById then searches. Each !! throws if the layout lacks that id.
        LayoutInflater.from(context)
            .inflate(HomepageLayoutIds.k3_filter_panel_image_select_item_layout, this, true)
        imageContainer = findViewById<FrameLayout>(HomepageViewIds.image_container)!!
        imageView = findViewById<ImageView>(HomepageViewIds.image_select_item_image)!!
        borderView = findViewById<ImageView>(HomepageViewIds.image_select_item_border)!!
        textView = findViewById<TextView>(HomepageViewIds.image_select_item_text)!!
        textView.typeface = TypefaceUtil.getTypeface("KeeTa-Regular")
        OverlayHelper.createOverlay(imageContainer)
    }

    fun bind(imageWidth: Int, data: K3OptionData.K3FilterOptionValue) {
        // Writing the params back through the setter, rather than only mutating them, makes the
        // container request a new layout at the square size.
        imageContainer.layoutParams = imageContainer.layoutParams.apply {
            width = imageWidth
            height = imageWidth
        }

        // With a null imageUrl, no image request is made and the image view keeps its current
        // content.
        data.imageUrl?.let {
            val builder = Picasso.Z(context).K(data.imageUrl)
            builder.X(DrawableIds.kingkong_placeholder)
            builder.r(DrawableIds.kingkong_placeholder)
            builder.D(imageView)
        }

        // A null display name leaves the text view's existing text in place.
        data.filterDisplayName?.let { textView.text = it }

        if (data.isSelected) {
            borderView.setImageResource(DrawableIds.k3_filter_image_select_selected_border)
            borderView.visibility = VISIBLE
            textView.typeface = TypefaceUtil.getTypeface("KeeTa-Medium")
        } else {
            borderView.visibility = GONE
            textView.typeface = TypefaceUtil.getTypeface("KeeTa-Regular")
        }
    }

    fun setImageOnClickListener(listener: OnClickListener) {
        imageContainer.setOnClickListener(listener)
    }

}
