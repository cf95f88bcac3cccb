/*
 * Lets a RecyclerView.ViewHolder act as an IITemView, which ARecycleViewSwipeRefreshFragment needs
 * when it casts item views to holders. Each row stands alone, so it has size 1 at position 0, and
 * its view is the holder's itemView.
 */
package bupt.ustudy.ui.base.fragment.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import bupt.ustudy.ui.base.fragment.itemview.IITemView;

import butterknife.ButterKnife;

import java.io.Serializable;

/**
 * A row of a RecyclerView list; onBindView binds its ButterKnife fields.
 */
public abstract class ARecycleViewItemView<T extends Serializable> extends RecyclerView.ViewHolder implements IITemView<T> {

    public ARecycleViewItemView(Activity context, View itemView) {
        super(itemView);
    }

    @Override
    public void onBindView(View convertView) {
        ButterKnife.bind(this, convertView);
    }

    @Override
    public int itemSize() {
        return 1;
    }

    @Override
    public int itemPosition() {
        return 0;
    }

    @Override
    public View getConvertView() {
        return itemView;
    }

    /**
     * Keeps nothing, as this row stores no state tied to a position or size.
     */
    @Override
    public void reset(int position, int size) {
    }

}
