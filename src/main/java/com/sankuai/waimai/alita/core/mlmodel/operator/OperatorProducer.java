/*
 * Contract for applying a FeatureOperator to a non-null input object, with an optional callback
 * for the result, and for listing the operator names it supports.
 */
package com.sankuai.waimai.alita.core.mlmodel.operator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public interface OperatorProducer {
    void operate(@NonNull Object obj, @NonNull FeatureOperator featureOperator, @Nullable OperatorCallback operatorCallback);

    @Nullable
    ArrayList getSupportedOperatorNames();
}
