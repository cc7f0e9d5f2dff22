/*
 * Base for list fragments that fill a pull-to-refresh RecyclerView through loader id 110, with
 * subclasses supplying the LoaderCallbacks. One FrameLayout stacks a progress view, the list and
 * an empty view, and the progress view shows first. The loader starts in onActivityCreated.
 * Tapping the empty view restarts it with a refresh flag. Scrolling near the end restarts it with
 * no arguments to fetch more. The package-visible loading and refreshing flags decide whether
 * these restarts happen.
 */
package com.sankuai.android.spawn.recyclerview;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sankuai.android.spawn.base.BaseFragment;

import java.util.List;

import unnamed.R;

/**
 * 基础Fragment，用于加载列表数据
 */
public abstract class BaseRecyclerFragment<T> extends BaseFragment implements LoaderManager.LoaderCallbacks<List<T>>, PullToRefreshBase.b {

    PullToRefreshRecyclerView pullToRefreshView;
    private LinearLayoutManager layoutManager;
    /**
     * Item count recorded when the last load was seen to finish; a higher count during scrolling
     * ends the loading state.
     */
    private int lastItemCount = 0;
    View emptyView;
    View progressView;
    /**
     * How close to the end of the list, in items, scrolling must come before the next load starts.
     */
    private int loadThreshold = 5;
    /**
     * While true, both the empty-view retry and the scroll-triggered load are skipped.
     */
    boolean loading = false;
    boolean refreshing = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentActivity context = getActivity();
        FrameLayout layout = new FrameLayout(context);
        layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressView = new LinearLayout(context);
        ((LinearLayout) progressView).setOrientation(LinearLayout.VERTICAL);
        progressView.setVisibility(View.GONE);
        ((LinearLayout) progressView).setGravity(Gravity.CENTER);
        ((LinearLayout) progressView).addView(LayoutInflater.from(context).inflate(R.layout.progress_layout, null), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(progressView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pullToRefreshView = (PullToRefreshRecyclerView) LayoutInflater.from(getActivity()).inflate(R.layout.recycle_list_view, null);
        // Kept in a field because the scroll listener reads the child count, item count and first
        // visible position from it.
        layoutManager = new LinearLayoutManager(getActivity());
        pullToRefreshView.getRefreshableView().setLayoutManager(layoutManager);
        layout.addView(pullToRefreshView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.empty_text, null);
        ((TextView) emptyView.findViewById(R.id.text)).setText(getString(R.string.empty_info));

        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry shows the refresh indicator and progress, hides the empty view, and
                // restarts loader 110 with a bundle carrying refresh=true.
                if (!loading) {
                    pullToRefreshView.setRefreshing(true);
                    refreshing = true;
                    if (emptyView != null) {
                        emptyView.setVisibility(View.GONE);
                    }
                    if (progressView != null) {
                        progressView.setVisibility(View.VISIBLE);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("refresh", true);
                    getLoaderManager().restartLoader(110, bundle, BaseRecyclerFragment.this);
                }
            }
        });
        layout.addView(emptyView);
        // Starts with progress shown and the empty view hidden; FrameLayout draws children in the
        // order added, so the empty view sits on top.
        progressView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the same loader id that the retry and scroll paths restart; initLoader reuses an
        // existing loader with that id instead of creating a new one.
        getLoaderManager().initLoader(110, null, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pullToRefreshView.setOnRefreshListener(this);
        pullToRefreshView.getRefreshableView().setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // Growth past lastItemCount means the pending load has delivered: for example,
                // lastItemCount 20 and totalItemCount 40 clear loading and store 40.
                if (loading) {
                    if (totalItemCount > lastItemCount) {
                        loading = false;
                        lastItemCount = totalItemCount;
                    }
                }
                // Loads more when the items beyond the visible window are within loadThreshold of
                // the first visible position: 40 items, 10 visible and first visible 25 give 30 <=
                // 30, so the loader restarts.
                if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + loadThreshold)) {
                    getLoaderManager().restartLoader(110, null, BaseRecyclerFragment.this);
                }
            }
        });
    }
}
