/*
 * Stands in for androidx.viewpager2.adapter.FragmentStateAdapter (viewpager2, an AAR no registry
 * serves): ViewPager2 pages that are fragments, made with createFragment when their page is bound,
 * added into the page's container once it is attached, and removed when the page is recycled.
 */
package androidx.viewpager2.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes a fragment per item id on bind, adds it once the container is attached, and removes it on
 * rebind or recycling.
 */
public abstract class FragmentStateAdapter extends RecyclerView.Adapter<FragmentViewHolder> {
    private final FragmentManager fragmentManager;
    private final Map<Long, Fragment> fragments = new HashMap<>();
    private final Map<FragmentViewHolder, Long> boundItems = new HashMap<>();

    public FragmentStateAdapter(FragmentActivity fragmentActivity) {
        this(fragmentActivity.getSupportFragmentManager());
    }

    public FragmentStateAdapter(Fragment fragment) {
        this(fragment.getChildFragmentManager());
    }

    public FragmentStateAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        // Unlike the library, setHasStableIds is not overridden to throw, so callers can turn
        // stable ids off.
        super.setHasStableIds(true);
    }

    public abstract Fragment createFragment(int position);

    @Override
    public final FragmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return FragmentViewHolder.create(parent);
    }

    @Override
    public final void onBindViewHolder(FragmentViewHolder holder, int position) {
        long itemId = getItemId(position);
        Long previous = boundItems.get(holder);
        if (previous != null && previous != itemId) {
            removeFragment(holder, previous);
        }
        boundItems.put(holder, itemId);
        Fragment fragment = fragments.get(itemId);
        if (fragment == null) {
            fragment = createFragment(position);
            fragments.put(itemId, fragment);
        }
        if (holder.getContainer().isAttachedToWindow()) {
            placeFragment(holder, fragment, itemId);
        }
    }

    private void placeFragment(FragmentViewHolder holder, Fragment fragment, long itemId) {
        if (!fragment.isAdded()) {
            fragmentManager.beginTransaction()
                    .add(holder.getContainer().getId(), fragment, "f" + itemId)
                    .commitNowAllowingStateLoss();
        } else if (fragment.getView() != null && fragment.getView().getParent() != holder.getContainer()) {
            if (fragment.getView().getParent() instanceof ViewGroup) {
                ((ViewGroup) fragment.getView().getParent()).removeView(fragment.getView());
            }
            holder.getContainer().addView(fragment.getView());
        }
    }

    @Override
    public final void onViewAttachedToWindow(FragmentViewHolder holder) {
        Long itemId = boundItems.get(holder);
        Fragment fragment = itemId == null ? null : fragments.get(itemId);
        if (fragment != null) {
            placeFragment(holder, fragment, itemId);
        }
    }

    @Override
    public final void onViewRecycled(FragmentViewHolder holder) {
        Long itemId = boundItems.remove(holder);
        if (itemId != null) {
            removeFragment(holder, itemId);
        }
    }

    /**
     * The library saves the removed fragment's instance state for a later page at this id; this
     * stub discards it.
     */
    private void removeFragment(FragmentViewHolder holder, long itemId) {
        Fragment fragment = fragments.remove(itemId);
        if (fragment != null && fragment.isAdded() && !fragmentManager.isDestroyed()) {
            fragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        }
        holder.getContainer().removeAllViews();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean containsItem(long itemId) {
        return itemId >= 0 && itemId < getItemCount();
    }
}
