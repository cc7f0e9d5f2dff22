/*
 * One page of the search bar's ViewFlipper: each constructor inflates the page layout into itself
 * and keeps its text view, which bindText fills with a word.
 */
package com.sankuai.sailor.homepage.k3.searchbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.sankuai.sailor.homepage.HomepageLayoutIds;
import com.sankuai.sailor.homepage.HomepageViewIds;
import com.sankuai.sailor.homepage.utils.ScaleTextView;

public class SwiperPage extends LinearLayout {

    public final ScaleTextView text;

    public SwiperPage(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(HomepageLayoutIds.swiper_page, this, true);
        text = findViewById(HomepageViewIds.swiper_text);
    }

    /**
     * A null word leaves the previous text; SearchBar passes an empty string for a null list
     * entry, which clears it.
     */
    public final void bindText(String word) {
        if (word != null) {
            text.setText(word);
        }
    }

    public SwiperPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(HomepageLayoutIds.swiper_page, this, true);
        text = findViewById(HomepageViewIds.swiper_text);
    }
}
