/*
 * A ViewModelProvider factory that ignores the requested class. It always returns a new
 * FlashBaseListViewModel built with a null repository, cast unchecked to T.
 */
package com.sankuai.sailor.flash;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.sankuai.sailor.flash.model.FlashListPlaceholder;
import com.sankuai.sailor.flash.model.FlashListSpacer;

public class FlashBaseListViewModelFactory<A extends FlashListPlaceholder, B extends FlashListSpacer> implements ViewModelProvider.Factory {
    @NonNull
    @Override
    public final <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) new FlashBaseListViewModel(null);
    }
}
