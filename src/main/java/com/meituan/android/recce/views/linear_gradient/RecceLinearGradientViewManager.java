/*
 * Registers the gradient component: it creates a RecceLinearGradientView, checks the gradient-only
 * prop indexes through the index table, and passes each decoded value to the matching setter on
 * the view.
 */
package com.meituan.android.recce.views.linear_gradient;

import android.view.View;

import androidx.annotation.NonNull;

import com.meituan.android.recce.context.RecceComponentApi;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.android.recce.views.linear_gradient.props.gens.PropVisitor;
import com.meituan.android.recce.views.linear_gradient.props.gens.PropVisitorAcceptIndex;
import com.meituan.android.recce.views.view.RecceViewGroup;
import com.meituan.android.recce.views.view.RecceViewGroupManager;

/**
 * Binds the Recce "RECLinearGradient" component to a RecceLinearGradientView; it takes the props
 * of a plain view as well.
 */
public class RecceLinearGradientViewManager extends RecceViewGroupManager implements PropVisitor<RecceViewGroup> {

    public static final String RECCE_CLASS = "RECLinearGradient";

    @Override
    public String getName() {
        return RECCE_CLASS;
    }

    @Override
    public RecceViewGroup createViewInstance(RecceComponentApi component) {
        // The declared type is RecceViewGroup, but every visit method below casts the view back to
        // RecceLinearGradientView, so the concrete type made here must stay.
        return new RecceLinearGradientView(component.getSelf());
    }

    @Override
    public boolean onUpdateSelfProperty(@NonNull View view, int propKey, BinReader dataReader) {
        // Returns false for any index outside 1000 to 1003, with the reader untouched.
        return PropVisitorAcceptIndex.accept(propKey, view, dataReader, this);
    }

    /**
     * The cast holds only for views made by createViewInstance.
     */
    @Override
    public void visitColors(RecceViewGroup view, int[] value) {
        ((RecceLinearGradientView) view).setColors(value);
    }

    @Override
    public void visitStartPoint(RecceViewGroup view, double[] value) {
        ((RecceLinearGradientView) view).setStartPoint(value);
    }

    @Override
    public void visitEndPoint(RecceViewGroup view, double[] value) {
        ((RecceLinearGradientView) view).setEndPoint(value);
    }

    @Override
    public void visitLocations(RecceViewGroup view, double[] value) {
        ((RecceLinearGradientView) view).setLocations(value);
    }
}
