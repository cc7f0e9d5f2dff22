/*
 * Plugs the infinite-effect tag into the dynamic layout: for that tag it builds an IrmoDynamicData
 * from the node's custom data and an IrmoDynamicView to display it, and returns null for every
 * other tag name.
 */
package com.sankuai.waimai.irmo.flexbox;

import android.content.Context;

import com.meituan.android.dynamiclayout.extend.processor.ProcessorDataHelper;
import com.meituan.android.dynamiclayout.extend.processor.ProcessorFactory;
import com.meituan.android.dynamiclayout.extend.processor.ViewProcessor;

import java.util.Arrays;
import java.util.List;

public class IrmoDynamicViewProcessor implements ProcessorFactory {
    @Override
    public ViewProcessor convert(Context context, String tagName, ProcessorDataHelper customDataHelper) {
        if (IrmoDynamicView.IRMO_TAG.equals(tagName)) {
            return new IrmoDynamicData(context, customDataHelper);
        }
        return null;
    }

    @Override
    public ProcessorCallbacks createView(Context context, String tagName) {
        if (IrmoDynamicView.IRMO_TAG.equals(tagName)) {
            return new IrmoDynamicView(context);
        }
        return null;
    }

    @Override
    public List<String> getSupportedTagNames() {
        // The only tag this factory advertises, matching the checks in convert and createView.
        return Arrays.asList(
                IrmoDynamicView.IRMO_TAG
        );
    }
}
