/*
 * Turns one K3HomeResponse into a FlashListWrapper holding the feed's header, body and footer
 * sections, using the view model's feed repository to convert module wrappers into list items. The
 * body depends on the feed state: a loading placeholder, an error item, or the converted body
 * modules. The footer holds a load-more item or a no-more tip, depending on whether more pages
 * remain. With no feed data at all, the wrapper gets only an empty FEED_BODY section.
 */
package com.sankuai.sailor.homepage.k3;

import com.sankuai.sailor.flash.list.data.FlashData;
import com.sankuai.sailor.flash.list.data.FlashDataStore;
import com.sankuai.sailor.flash.model.FlashListWrapper;
import com.sankuai.sailor.flash.puzzle.ModuleWrapper;
import com.sankuai.sailor.flash.puzzle.PuzzleResponse;
import com.sankuai.sailor.homepage.k3.model.FeedListItems;
import com.sankuai.sailor.homepage.k3.model.K3HomeResponse;
import com.sankuai.sailor.homepage.k3.net.K3HomePageRepository;
import com.sankuai.sailor.homepage.k3.utils.K3HomeResponseUtils;

import java.util.ArrayList;

import rx.functions.Func1;

public final class FeedConvertFunc
implements Func1 {
    public final K3HomeViewModel viewModel;
    public final boolean showHeader;

    public FeedConvertFunc(K3HomeViewModel k3HomeViewModel, boolean bl) {
        this.viewModel = k3HomeViewModel;
        this.showHeader = bl;
    }

    @Override
    public final Object call(Object object) {
        K3HomeResponse response = (K3HomeResponse)object;
        K3HomeViewModel viewModel = this.viewModel;
        FlashListWrapper wrapper = new FlashListWrapper();
        ArrayList bodyList = new ArrayList();
        ArrayList footerList = new ArrayList();
        // With null feed data, the header and footer sections are left out of the wrapper, not
        // added empty.
        if (response.feedListData == null) {
            wrapper.addSection(FlashDataStore.SectionData.create("FEED_BODY", bodyList));
        } else {
            ModuleWrapper moduleHeader = response.feedListData.moduleHeader;
            K3HomePageRepository repository = viewModel.feedRepository;
            // The header is converted on every non-null response, even when it is later not added.
            // The converted items are copied into a new list.
            ArrayList headerItems = repository.convertModuleWrapper(moduleHeader);
            ArrayList headerList = new ArrayList(headerItems);
            // Loading is checked before error. Any state that is neither loading nor error falls
            // into the last branch, which converts the body modules.
            if (response.feedListData.isLoading()) {
                bodyList.add(FeedListItems.feedLoadingItem());
            } else if (response.feedListData.isError()) {
                PuzzleResponse feedResponse = response.feedListData;
                FlashData errorItem = repository.createErrorItem(feedResponse.code, feedResponse.msg);
                // A null error item leaves the body empty, so a response with more pages then gets
                // no load-more footer either.
                if (errorItem != null) {
                    bodyList.add(errorItem);
                }
            } else {
                bodyList.addAll(repository.convertModuleWrapper(response.feedListData.moduleBody));
            }
            if (K3HomeResponseUtils.hasMorePage(response)) {
                // The loading footer is skipped when the body is empty. The no-more footer is added regardless of the body.
                if (!bodyList.isEmpty()) {
                    footerList.add(FeedListItems.loadMoreItem());
                }
            } else {
                footerList.add(FeedListItems.noMoreTipsItem());
            }
            // The header section is only refreshed on a successful load when requested
            if (response.feedListData.isSuccess() && this.showHeader) {
                wrapper.addSection(FlashDataStore.SectionData.create("FEED_HEADER", headerList));
            }
            // Sections are added in the order header, body, footer.
            wrapper.addSection(FlashDataStore.SectionData.create("FEED_BODY", bodyList));
            wrapper.addSection(FlashDataStore.SectionData.create("FEED_FOOTER", footerList));
        }
        return wrapper;
    }
}
