/*
 * Registers the "WebView" element type for Recce. Views are created through a replaceable factory
 * and laid out with RecceWebViewShadowNode. Each binary prop is decoded through
 * PropVisitorAcceptIndex, which calls back into the visit methods here. Those setters only store
 * values on the view, and recceOnAfterUpdateTransaction then lets the view act on them once per
 * batch.
 */
package com.meituan.android.recce.views.web;

import android.view.View;

import androidx.annotation.NonNull;

import com.meituan.android.recce.context.RecceComponentApi;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.android.recce.views.base.RecceUIManagerUtils;
import com.meituan.android.recce.views.base.shadow.RecceShadowNodeImpl;
import com.meituan.android.recce.views.base.viewmanager.AbstractRecceViewGroupManager;
import com.meituan.android.recce.views.web.props.gens.PropVisitor;
import com.meituan.android.recce.views.web.props.gens.PropVisitorAcceptIndex;

public class RecceWebViewManager extends AbstractRecceViewGroupManager<RecceWebViewImpl> implements PropVisitor<RecceWebViewImpl> {
    @SuppressWarnings("unused") private static String TAG = "RecceWebView";

    public static final String RECCE_CLASS = "WebView";

    /**
     * Static, so a factory set through setViewFactory applies to every manager; views created
     * before the change keep their type.
     */
    private static IRecceWebViewFactory mViewFactory = new DefaultWebViewFactory();

    public static void setViewFactory(IRecceWebViewFactory viewFactory) {
        mViewFactory = viewFactory;
    }

    @NonNull
    @Override
    public String getName() {
        return RECCE_CLASS;
    }

    @NonNull
    @Override
    public RecceWebViewImpl createViewInstance(@NonNull RecceComponentApi rootViewContext) {
        return mViewFactory.createRecceWebViewInstance(rootViewContext);
    }

    @Override
    public Class<? extends RecceShadowNodeImpl> getShadowNodeClass() {
        
        return RecceWebViewShadowNode.class;
    }

    @NonNull
    @Override
    public RecceShadowNodeImpl createShadowNodeInstance() {
        return new RecceWebViewShadowNode();
    }

    @Override
    public boolean onUpdateSelfProperty(@NonNull View view, int PropKey, BinReader dataReader) {
        
        // Returns whatever PropVisitorAcceptIndex reports for this key and reader.
        return PropVisitorAcceptIndex.accept(PropKey, view, dataReader, this);
    }

    @Override
    public void recceOnAfterUpdateTransaction(RecceWebViewImpl view) {
        super.recceOnAfterUpdateTransaction(view);

        // Runs after the base processing and after all visit calls of the batch, so the view sees
        // both url and html before deciding whether to load.
        view.onAfterUpdateTransaction();
    }

    @Override
    public void visitHtml(RecceWebViewImpl view, String html) {
        view.setHTML(html);
    }

    @Override
    public void visitUrl(RecceWebViewImpl view, String url) {
        view.setUrl(url);
    }

    @Override
    public void visitScrollEnabled(RecceWebViewImpl view, boolean scrollEnabled) {
        // The base class handles its part first, and then the view applies the flag.
        super.visitScrollEnabled(view, scrollEnabled);

        view.setScrollEnabled(scrollEnabled);
    }

    @Override
    public void visitOnError(RecceWebViewImpl view) {
        // On an error, the message is dispatched to the view as an onError event with id 1001. All
        // child views are then removed, which detaches the embedded web content from this view.
        view.setOnError((msg) -> {
            RecceUIManagerUtils.dispatchEvent2View(
                    view,
                    1001,
                    "onError",
                    msg
            );
            view.removeAllViews();
        });
    }

    @Override
    public void visitOnLoadEnd(RecceWebViewImpl view) {
        // The client listener fires this only for loads without errors; it is dispatched as
        // onLoadEnd with id 1002 and no payload.
        view.setOnLoadEnd(() -> {
            RecceUIManagerUtils.dispatchEvent2View(
                    view,
                    1002,
                    "onLoadEnd"
            );
        });
    }
}
