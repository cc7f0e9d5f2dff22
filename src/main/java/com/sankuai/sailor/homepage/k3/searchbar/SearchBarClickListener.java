/*
 * Handles a click on the search bar by choosing a search word and passing it to
 * SearchBar.jumpToSearch. In swiper mode, with a non-empty word list and a flipper present, it
 * uses the word the flipper currently shows. Otherwise it uses the fixed default word.
 */
package com.sankuai.sailor.homepage.k3.searchbar;

import android.view.View;

import com.android.meituan.multiprocess.TunnelLogger;

import java.util.ArrayList;

public final class SearchBarClickListener implements View.OnClickListener {
    public final SearchBar searchBar;
    public final boolean useSwiper;
    public final ArrayList words;
    public final SearchBarProps.InnerBoxSearchWord defaultWord;
    public SearchBarClickListener(SearchBar searchBar, boolean useSwiper, ArrayList words, SearchBarProps.InnerBoxSearchWord defaultWord){
        this.searchBar = searchBar;
        this.useSwiper = useSwiper;
        this.words = words;
        this.defaultWord = defaultWord;
    }
    @Override
    public final void onClick(View v) {
        SearchBarProps.InnerBoxSearchWord word = null;
        // All three conditions must hold. If swiper mode is off, the list is empty or the flipper
        // is null, the default word is used, even when that word is null.
        if (useSwiper && !words.isEmpty() && searchBar.flipper != null) {
            // 取轮播当前展示的搜索词，取不到时使用第一个
            if (!words.isEmpty()) {
                word = (SearchBarProps.InnerBoxSearchWord) words.get(0);
                try {
                    // The displayed index is checked against the list size before use. With words
                    // [a, b] and an index of 3, the word stays a, the first item.
                    int displayedChild = searchBar.flipper.getDisplayedChild();
                    if (displayedChild >= 0 && displayedChild < words.size()) {
                        word = (SearchBarProps.InnerBoxSearchWord) words.get(displayedChild);
                    }
                } catch (Exception e) {
                    TunnelLogger.logMessageWithThrowable("SearchBar", "Failed to get current swiper item, using first item", e);
                }
            }
        } else {
            word = defaultWord;
        }
        searchBar.jumpToSearch(word);
    }
}
