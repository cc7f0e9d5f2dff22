/*
 * A Callable that runs one of two unrelated jobs, chosen by kind, and casts source and argument to
 * the types that job expects. Kind 0 runs the controller's current pipeline on one ScanFrame and
 * returns its output. Any other kind builds a FlashListWrapper from a K3HomeViewModel and a
 * PuzzleResponse. Passing objects of the wrong types for the kind throws ClassCastException when
 * call runs.
 */
package com.sankuai.globalpay.feature.bankcardocr;

import com.sankuai.globalpay.feature.bankcardocr.bean.ScanFrame;
import com.sankuai.sailor.flash.list.data.FlashDataStore;
import com.sankuai.sailor.flash.model.FlashListWrapper;
import com.sankuai.sailor.flash.puzzle.PuzzleResponse;
import com.sankuai.sailor.homepage.k3.K3HomeViewModel;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class BankCardTask implements Callable<Object> {

    public final Object argument;
    public final Object source;

    public final int kind;

    public BankCardTask(Object source, Object argument, int kind) {
        this.kind = kind;
        this.source = source;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                return ((BankCardOcrController) this.source).pipeline.recognize((ScanFrame) this.argument);
            default:
                K3HomeViewModel viewModel = (K3HomeViewModel) this.source;

                PuzzleResponse response = (PuzzleResponse) this.argument;
                // The FEED_HEADER section holds the converted module header entries, and the
                // FEED_BODY section always starts empty.
                ArrayList arrayList = new ArrayList();
                arrayList.addAll(viewModel.feedRepository.convertModuleWrapper(response.moduleHeader));
                FlashListWrapper model = new FlashListWrapper();
                model.addSection(FlashDataStore.SectionData.create("FEED_HEADER", arrayList));
                model.addSection(FlashDataStore.SectionData.create("FEED_BODY", new ArrayList()));
                return model;
        }
    }

}
