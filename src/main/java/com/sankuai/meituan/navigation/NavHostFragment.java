package com.sankuai.meituan.navigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sankuai.meituan.navigation.common.NavDestination;
import com.sankuai.sailor.afooddelivery.R;

import org.xmlpull.v1.XmlPullParser;

/**
 * Hosts a graph's pages in a layout: its view is the container that its NavController shows the
 * pages in, and the graph (app:navGraph) lists each page as a fragment with its id, label and class.
 */
public class NavHostFragment extends Fragment {

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    private int graphId;

    @Override
    public void onInflate(@NonNull Context context, @NonNull AttributeSet attrs, @Nullable Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavHostFragment);
        graphId = a.getResourceId(R.styleable.NavHostFragment_navGraph, 0);
        a.recycle();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = new FrameLayout(inflater.getContext());
        NavController controller = new NavController(requireActivity(), getId());
        try (XmlResourceParser parser = getResources().getXml(graphId)) {
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && "fragment".equals(parser.getName())) {
                    int label = parser.getAttributeResourceValue(ANDROID, "label", 0);
                    controller.addDestination(new NavDestination(parser.getAttributeResourceValue(ANDROID, "id", 0),
                            getString(label), parser.getAttributeValue(ANDROID, "name")));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("navigation graph " + graphId + " cannot be read", e);
        }
        Navigation.setViewNavController(view, controller);
        return view;
    }
}
