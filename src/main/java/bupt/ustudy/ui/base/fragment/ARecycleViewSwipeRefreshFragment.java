/*
 * Connects the paged rows of APagingFragment to a RecyclerView. The adapter reads
 * getAdapterItems() directly, so notifyItemsChanged only has to redraw it. Reaching the bottom
 * calls loadMore, and a pull asks for RefreshMode.refresh. When any load finishes, whatever its
 * mode, the refresh spinner is stopped.
 */
package bupt.ustudy.ui.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.itemview.IITemView;
import bupt.ustudy.ui.base.fragment.itemview.IItemViewCreator;

import butterknife.BindView;

import java.io.Serializable;

/**
 * Paged list in a RecyclerView (R.id.recycleview) with pull to refresh (optional
 * R.id.swipeRefreshLayout); the next page loads whenever the end of the list is on screen. Item
 * views must be ARecycleViewItemViews.
 */
public abstract class ARecycleViewSwipeRefreshFragment<T extends Serializable, Ts extends Serializable, Header extends Serializable>
        extends APagingFragment<T, Ts, Header, RecyclerView> {

    @BindView(R.id.recycleview)
    RecyclerView mRecycleView;

    @Nullable
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The adapter holds no rows of its own, so it cannot drift apart from getAdapterItems().
     */
    private final ItemAdapter mAdapter = new ItemAdapter();

    @Override
    public int inflateContentView() {
        return R.layout.fragment_recycleview_swiperefresh;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceState) {
        super.layoutInit(inflater, savedInstanceState);

        // A layout that brings its own layout manager keeps it; otherwise the rows stack
        // vertically.
        if (mRecycleView.getLayoutManager() == null) {
            mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        mRecycleView.setAdapter(mAdapter);
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // also called with dy 0 after a layout shows other rows, so a page that fits asks for the next
                if (!recyclerView.canScrollVertically(1)) {
                    // loadMore skips the request while a page loads, after an empty page or before
                    // the first page, so a burst of scroll events starts at most one load at a
                    // time.
                    loadMore();
                }
            }
        });

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    requestData(RefreshMode.refresh);
                }
            });
        }
    }

    @Override
    public RecyclerView getRefreshView() {
        return mRecycleView;
    }

    @Override
    protected void notifyItemsChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onLoadingChanged(RefreshMode mode, boolean loading) {
        super.onLoadingChanged(mode, loading);

        // Only the stop is mirrored, because the widget shows its own spinner when pulled; reset
        // and update loads also end it here.
        if (!loading && swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each new holder gets its content view and item view from the one creator cached by
            // getItemViewCreator, chosen by viewType.
            IItemViewCreator<T> creator = getItemViewCreator();
            View convertView = creator.newContentView(LayoutInflater.from(parent.getContext()), parent, viewType);
            IITemView<T> itemView = creator.newItemView(convertView, viewType);
            itemView.onBindView(convertView);

            // Every item view must also be a RecyclerView.ViewHolder, such as an
            // ARecycleViewItemView; any other IITemView fails here with a ClassCastException.
            final RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) itemView;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because the holder is reused for other
                    // rows. NO_POSITION, for a row being removed or data not yet laid out again,
                    // drops the tap.
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        // parent is null because a RecyclerView is not an AdapterView; without
                        // stable ids getItemId gives NO_ID.
                        onItemClick(null, v, position, getItemId(position));
                    }
                }
            });

            return holder;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((IITemView<T>) holder).onBindData(holder.itemView, getAdapterItems().get(position), position);
        }

        @Override
        public int getItemCount() {
            return getAdapterItems().size();
        }

    }

}
