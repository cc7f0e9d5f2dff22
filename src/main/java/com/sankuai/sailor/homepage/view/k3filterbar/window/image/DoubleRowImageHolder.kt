/*
 * Wraps a DoubleRowImageView so the adapter can bind one page into it.
 */
package com.sankuai.sailor.homepage.view.k3filterbar.window.image

import androidx.recyclerview.widget.RecyclerView

class DoubleRowImageHolder(view: DoubleRowImageView) : RecyclerView.ViewHolder(view) {
}
