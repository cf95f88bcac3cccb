package bupt.ustudy.ui.base.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import bupt.ustudy.common.support.paging.IPaging;
import bupt.ustudy.ui.base.fragment.itemview.IItemViewCreator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.aisen.android.network.task.TaskException;

/**
 * A list loaded page by page. Subclasses start an APagingTask in requestData(RefreshMode); the
 * task gets the page to load from the IPaging of newPaging() and puts the rows of parseResult
 * into getAdapterItems(). Paging ends when a page brings no rows.
 */
public abstract class APagingFragment<T extends Serializable, Ts extends Serializable, Header extends Serializable, V extends ViewGroup>
        extends ABaseFragment {

    public enum RefreshMode {
        /** first page, replacing the rows */
        reset,
        /** next page, appended */
        update,
        /** first page again (pull to refresh), replacing the rows */
        refresh
    }

    private final ArrayList<T> mItems = new ArrayList<>();

    // paging state of the rows shown; null before the first page
    private IPaging<T, Ts> mPaging;

    private boolean mCanLoadMore;

    private APagingTask<?, ?, ?> mLoadingTask;

    private IItemViewCreator<T> mItemViewCreator;

    public abstract V getRefreshView();

    public abstract IItemViewCreator<T> configItemViewCreator();

    public abstract void requestData(RefreshMode mode);

    /**
     * Paging of a new first page; null for a list that is not paged.
     */
    protected IPaging<T, Ts> newPaging() {
        return null;
    }

    @Override
    public void requestData() {
        requestData(RefreshMode.reset);
    }

    public ArrayList<T> getAdapterItems() {
        return mItems;
    }

    protected IItemViewCreator<T> getItemViewCreator() {
        if (mItemViewCreator == null) {
            mItemViewCreator = configItemViewCreator();
        }

        return mItemViewCreator;
    }

    /**
     * Called for a tap on a row; view is the row, position its index in getAdapterItems().
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Shows the current getAdapterItems() in the refresh view.
     */
    protected abstract void notifyItemsChanged();

    /**
     * Called when a page starts and stops loading.
     */
    protected void onLoadingChanged(RefreshMode mode, boolean loading) {
    }

    /**
     * Loads the next page, unless a page is loading or the last one brought no rows.
     */
    protected void loadMore() {
        if (mLoadingTask == null && mCanLoadMore && mPaging != null) {
            requestData(RefreshMode.update);
        }
    }

    public abstract class APagingTask<Params, Progress, Result extends Serializable> extends ABaseTask<Params, Progress, Result> {

        private final RefreshMode mMode;

        private IPaging<T, Ts> mTaskPaging;

        private String mPreviousPage;

        private String mNextPage;

        public APagingTask(RefreshMode mode) {
            super("APagingTask");

            mMode = mode;
        }

        @Override
        protected void onPrepare() {
            super.onPrepare();

            // the next page continues the rows shown; reset and refresh start again from page one
            mTaskPaging = mMode == RefreshMode.update && mPaging != null ? mPaging : newPaging();
            if (mTaskPaging != null) {
                mPreviousPage = mTaskPaging.getPreviousPage();
                mNextPage = mTaskPaging.getNextPage();
            }
            mLoadingTask = this;
            onLoadingChanged(mMode, true);
        }

        @Override
        public Result workInBackground(Params... params) throws TaskException {
            return workInBackground(mMode, mPreviousPage, mNextPage, params);
        }

        protected abstract Result workInBackground(RefreshMode mode, String previousPage, String nextPage, Params... params) throws TaskException;

        /**
         * The rows of the page, read on the main thread; null when there are none.
         */
        protected abstract List<T> parseResult(Result result);

        @SuppressWarnings("unchecked")
        @Override
        protected void onSuccess(Result result) {
            super.onSuccess(result);

            List<T> items = parseResult(result);
            if (mTaskPaging != null) {
                mTaskPaging.processData((Ts) result, mMode);
            }
            mPaging = mTaskPaging;

            if (mMode != RefreshMode.update) {
                mItems.clear();
            }
            if (items != null) {
                mItems.addAll(items);
            }
            mCanLoadMore = items != null && !items.isEmpty();
            if (!mItems.isEmpty()) {
                setContentEmpty(false);
            }
            notifyItemsChanged();
        }

        @Override
        protected void onFinished() {
            super.onFinished();

            if (mLoadingTask == this) {
                mLoadingTask = null;
                onLoadingChanged(mMode, false);
            }
        }

    }

}
