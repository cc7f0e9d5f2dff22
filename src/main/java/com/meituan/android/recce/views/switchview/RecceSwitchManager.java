/*
 * Registers the "RECSwitch" component on a RecceSwitch view, with a plain RecceShadowNodeImpl for
 * layout. Prop updates reach onUpdateSelfProperty, which hands switch-only indexes to
 * PropVisitorAcceptIndex; that table calls back into the visit methods here, and each one forwards
 * its decoded value to the view. visitOnChange installs the listener that reports toggles to the
 * page. Because setValue on the view keeps that listener quiet, a value pushed by the page is not
 * sent back as an onChange.
 */
package com.meituan.android.recce.views.switchview;

import android.view.View;

import androidx.annotation.NonNull;

import com.meituan.android.recce.context.RecceComponentApi;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.android.recce.views.base.RecceUIManagerUtils;
import com.meituan.android.recce.views.base.shadow.RecceShadowNodeImpl;
import com.meituan.android.recce.views.base.viewmanager.AbstractRecceBaseViewManager;
import com.meituan.android.recce.views.switchview.props.gens.PropVisitor;
import com.meituan.android.recce.views.switchview.props.gens.PropVisitorAcceptIndex;

/**
 * Binds the Recce "RECSwitch" component to a RecceSwitch.
 */
public class RecceSwitchManager extends AbstractRecceBaseViewManager<RecceSwitch, RecceShadowNodeImpl>
        implements PropVisitor<RecceSwitch> {

    public static final String RECCE_CLASS = "RECSwitch";

    @NonNull
    @Override
    public String getName() {
        return RECCE_CLASS;
    }

    @NonNull
    @Override
    public RecceSwitch createViewInstance(@NonNull RecceComponentApi component) {
        return new RecceSwitch(component.getSelf());
    }

    @Override
    public Class<? extends RecceShadowNodeImpl> getShadowNodeClass() {
        return RecceShadowNodeImpl.class;
    }

    @NonNull
    @Override
    public RecceShadowNodeImpl createShadowNodeInstance() {
        return new RecceShadowNodeImpl();
    }

    @Override
    public boolean onUpdateSelfProperty(@NonNull View view, int propKey, BinReader dataReader) {
        // True when the index was a switch-only prop and was applied; for any other index nothing
        // is read and false is returned.
        return PropVisitorAcceptIndex.accept(propKey, view, dataReader, this);
    }

    @Override
    public void visitValue(RecceSwitch view, boolean value) {
        // RecceSwitch returns early when the value is unchanged, and otherwise sets it without
        // calling the page's listener.
        view.setValue(value);
    }

    @Override
    public void visitThumbColor(RecceSwitch view, int value) {
        view.setThumbColor(value);
    }

    @Override
    public void visitTrackColorOn(RecceSwitch view, int value) {
        view.setTrackColorOn(value);
    }

    @Override
    public void visitTrackColorOff(RecceSwitch view, int value) {
        view.setTrackColorOff(value);
    }

    /**
     * Event 1000 carries the new value when the user toggles the switch.
     */
    @Override
    public void visitOnChange(RecceSwitch view) {
        // RecceSwitch keeps a single listener, so a later call replaces this one; a toggle to on
        // sends the payload {"value":true}.
        view.setOnCheckedChangeListener((button, checked) -> RecceUIManagerUtils.dispatchEvent2View(
                view,
                PropVisitorAcceptIndex.ON_CHANGE,
                "onChange",
                "{\"value\":" + checked + "}"));
    }
}
