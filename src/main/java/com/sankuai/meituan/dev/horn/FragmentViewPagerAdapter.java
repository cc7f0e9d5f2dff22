/*
 * A pager adapter backed by two parallel lists it keeps by reference. fragments supplies the pages
 * and the page count, and titles supplies the label at the same index, so titles needs at least as
 * many entries as fragments.
 */
package com.sankuai.meituan.dev.horn;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentViewPagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;
    public List<String> titles;

    public FragmentViewPagerAdapter(final FragmentManager fm, final List<Fragment> fragments, final List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public final Fragment getItem(final int position) {
        return fragments.get(position);
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }

    @Override
    public final CharSequence getPageTitle(final int position) {
        return titles.get(position);
    }

    /**
     * This only removes the fragment's view from the container and does not call the superclass,
     * so FragmentPagerAdapter never detaches the fragment from its FragmentManager here.
     */
    @Override
    public final void destroyItem(final ViewGroup container, final int position, final Object object) {
        container.removeView(fragments.get(position).getView());
    }
}
