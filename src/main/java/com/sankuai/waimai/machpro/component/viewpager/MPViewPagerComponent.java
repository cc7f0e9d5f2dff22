package com.sankuai.waimai.machpro.component.viewpager;

import androidx.viewpager.widget.ViewPager;

import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.util.DensityUtils2;

/**
 * The pager component of a MachPro page (the "view-pager" element): a fixed number of pages whose
 * content the page builds when a page is first shown ("renderItem" with the position), and a
 * "change" event with the position the user turned to.
 */
public class MPViewPagerComponent extends MPComponent<MPViewPager> {

    /** Builds the content of the page at the position given as the single argument. */
    public interface ItemCallback {
        void call(MachArray args);
    }

    public MPViewPagerComponent(MPContext context) {
        super(context);
    }

    @Override
    public MPViewPager createView() {
        MPViewPager pager = new MPViewPager(mMachContext.getContext());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                MachArray args = new MachArray();
                args.add(position);
                dispatchEvent("change", args);
            }
        });
        return pager;
    }

    @Override
    public void updateAttribute(String key, Object value) {
        if (key == null) {
            return;
        }
        switch (key) {
            case "count":
            case "itemCount":
                MPViewPagerAdapter adapter = new MPViewPagerAdapter(DensityUtils2.toInt(value));
                adapter.setItemCallback(new ItemCallback() {
                    @Override
                    public void call(MachArray args) {
                        dispatchEvent("renderItem", args);
                    }
                });
                ((MPViewPager) getView()).setAdapter(adapter);
                break;
            case "current":
            case "currentIndex":
                ((MPViewPager) getView()).setCurrentItem(DensityUtils2.toInt(value));
                break;
            case "scrollEnabled":
            case "scroll-enabled":
                setScrollEnabled(DensityUtils2.booleanValue(value));
                break;
            default:
                super.updateAttribute(key, value);
                break;
        }
    }

    /** Whether the user may swipe between pages. */
    public void setScrollEnabled(boolean enabled) {
        ((MPViewPager) getView()).setScrollEnable(enabled);
    }
}
